/*
 * Checks the ads of the setup screens under Robolectric. The first screen opened shows a banner
 * and the interstitial and clears Inicio.showAdOnNext. The next screen shows only its banner and
 * sets the flag again. Offline, the interstitial load fails, no dialog appears and the banner slot
 * holds a view with empty text.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsanex.screenlocker.app1.ads.classes.AdManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The banner of every screen and the interstitial of every other screen. */
public class AdsTest extends AppTest {

	@Test
	public void everyScreenShowsABannerAndEveryOtherAnInterstitial() {
		Elegir elegir = open(Elegir.class);
		LinearLayout banner = elegir.findViewById(R.id.hueco_banner);
		assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
		assertFalse(Inicio.showAdOnNext);

		// After the first interstitial is shown, showInterstitial starts the next load, so one is
		// ready again before Hebilla2 opens.
		assertTrue(AdManager.getInstance(app).isInterstitialLoaded());
		Hebilla2 hebilla2 = open(Hebilla2.class);
		assertEquals(1, ((LinearLayout) hebilla2.findViewById(R.id.hueco_banner)).getChildCount());
		// The same dialog object still being the latest proves that Hebilla2 showed no second
		// interstitial.
		assertSame(interstitial, ShadowDialog.getLatestDialog());
		assertTrue(Inicio.showAdOnNext);
	}

	@Test
	public void offlineNoAdLoads() {
		offline();
		Reajustes reajustes = open(Reajustes.class);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(AdManager.getInstance(app).isFailedToLoad());
		assertFalse(AdManager.getInstance(app).isInterstitialLoaded());
		TextView banner = (TextView) ((LinearLayout) reajustes.findViewById(R.id.hueco_banner)).getChildAt(0);
		assertEquals("", banner.getText().toString());
	}
}
