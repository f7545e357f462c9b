package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for AdMob's interstitial: a placeholder that loads at once when a network is up and
 * shows as a dialog with the word "Ad" that the user closes.
 */
public class InterstitialAd {
	public static void load(Context context, String adUnitId, AdRequest request,
			InterstitialAdLoadCallback loadCallback) {
		if (request.canLoad(context)) {
			loadCallback.onAdLoaded(new InterstitialAd());
		} else {
			loadCallback.onAdFailedToLoad(new LoadAdError());
		}
	}

	public void show(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView text = new TextView(activity);
		text.setText("Ad");
		text.setTextSize(48);
		text.setGravity(Gravity.CENTER);
		text.setPadding(120, 240, 120, 240);
		dialog.setContentView(text);
		dialog.show();
	}
}
