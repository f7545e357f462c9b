package com.jalsanex.screenlocker.app1.ads.classes;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base of the setup screens: an AdMob banner in the screen's slot and the app's interstitial.
 */
public class ClassAnuncios extends Activity {

	public void showBanner(LinearLayout bannerSlot) {
		AdView banner = new AdView(this);
		banner.setAdSize(AdSize.BANNER);
		banner.setAdUnitId("YOUR_ADMOB_BANNER_ID");
		bannerSlot.addView(banner);
		banner.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the interstitial when one has loaded; otherwise the screen goes on without one.
	 */
	public void showAd(Activity activity) {
		AdManager adManager = AdManager.getInstance(activity);
		if (adManager.isInterstitialLoaded()) {
			adManager.showInterstitial(activity);
		}
	}
}
