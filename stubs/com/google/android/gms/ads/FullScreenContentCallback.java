package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's callback of a full-screen ad: told when the user has closed it.
 */
public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}
}
