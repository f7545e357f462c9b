package com.jalsanex.screenlocker.app1.ads.classes;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one AdMob interstitial loading for the whole app. Inicio polls the load state from a
 * background thread, so both flags are volatile.
 */
public class AdManager {
	private static AdManager instance;

	private final Context context;
	private volatile InterstitialAd interstitial;
	private volatile boolean failedToLoad = false;

	private AdManager(Context context) {
		this.context = context.getApplicationContext();
		loadInterstitial();
	}

	/**
	 * The first call starts loading the interstitial.
	 */
	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager(context);
		}
		return instance;
	}

	private void loadInterstitial() {
		interstitial = null;
		failedToLoad = false;
		InterstitialAd.load(context, "YOUR_ADMOB_INTERSTITIAL_ID", new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						interstitial = interstitialAd;
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						failedToLoad = true;
					}
				});
	}

	public boolean isInterstitialLoaded() {
		return interstitial != null;
	}

	public boolean isFailedToLoad() {
		return failedToLoad;
	}

	/**
	 * Shows the loaded interstitial over the activity and starts loading the next one.
	 */
	public void showInterstitial(Activity activity) {
		interstitial.show(activity);
		loadInterstitial();
	}
}
