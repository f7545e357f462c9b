package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner size: only the standard banner, 50 dp high.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
