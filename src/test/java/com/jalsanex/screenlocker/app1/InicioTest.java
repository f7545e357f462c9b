/*
 * Tests the start screen Inicio. When AdMob heads the interstitial list, Inicio shows a loading
 * dialog that cannot be cancelled until the interstitial loads, or until five seconds pass when
 * offline. With StartApp first there is no wait, and null banner types become an array holding one
 * empty string, with no banner shown. Start goes to Elegir, or to Reajustes with the lock on, and
 * back shows an interstitial before an exit question.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.jalsanex.screenlocker.app1.anu.AdNetworkUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class InicioTest extends AppTest {

	@Test
	public void waitsForTheAdmobInterstitialThenStartGoesToElegirOnce() throws Exception {
		Inicio inicio = open(Inicio.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertFalse(shadowOf(loading).isCancelable());
		idleUntil(() -> !loading.isShowing());

		click(inicio, R.id.fr_comenzar);
		// A double tap starts Elegir only once, which the null second intent proves.
		click(inicio, R.id.fr_comenzar);
		assertStarted(Elegir.class);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void withTheLockOnStartGoesToReajustes() {
		prefs.edit().putBoolean("checked", true).commit();
		click(open(Inicio.class), R.id.fr_comenzar);
		assertStarted(Reajustes.class);
	}

	@Test
	public void offlineTheLoadingWaitsFiveSeconds() throws Exception {
		offline();
		long start = System.currentTimeMillis();
		open(Inicio.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		idleUntil(() -> !loading.isShowing());
		// Measured with the wall clock, because idleUntil sleeps in real time while the wait runs.
		assertTrue(System.currentTimeMillis() - start >= 5000);
	}

	@Test
	public void withoutAdmobFirstOrBannerTypesThereIsNoWaitNorBanner() {
		AdNetworkUtils.interstitialTypes = new String[] {"StartApp", "AdMob"};
		AdNetworkUtils.bannerTypes = null;
		Inicio inicio = open(Inicio.class);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, ((LinearLayout) inicio.findViewById(R.id.hueco_banner)).getChildCount());
		assertArrayEquals(new String[] {""}, AdNetworkUtils.bannerTypes);
	}

	@Test
	public void backShowsAnInterstitialAndAsksBeforeExiting() throws Exception {
		Inicio inicio = open(Inicio.class);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		inicio.onBackPressed();
		// Three dialogs so far: the loading dialog, the interstitial and the exit question.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit?", shadowOf(exit).getMessage());
		// Negative keeps the app open, and positive on the second try finishes Inicio.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(inicio.isFinishing());

		inicio.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(inicio.isFinishing());
	}
}
