package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for AdMob's banner view: a loaded banner is a plain yellow strip with the word "Ad"; a
 * failed load leaves the view empty.
 */
public class AdView extends TextView {
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** The stand-in serves every unit alike. */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		if (request.canLoad(getContext())) {
			setText("Ad");
			setGravity(Gravity.CENTER);
			setTextColor(Color.BLACK);
			setBackgroundColor(Color.YELLOW);
			setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
		}
	}
}
