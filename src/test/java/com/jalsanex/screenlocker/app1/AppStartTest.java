/*
 * Runs a first start as the launcher would. The launch intent must resolve to ActivityAdvice,
 * which shows a Cookies dialog that cannot be cancelled. Its neutral button stores isFirstRun
 * false. Then the server's advice text appears with its close button hidden for two seconds, and
 * closing the advice starts Inicio.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalsanex.screenlocker.app1.anu.activity.ActivityAdvice;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start as its host runs it, against the Parse server of server/: the manifest's
 * LAUNCHER activity, the cookie notice, the server's advice, then Inicio. Prints each screen.
 */
public class AppStartTest extends AppTest {

	@Test
	public void firstRunShowsTheCookieNoticeThenTheAdviceThenInicio() throws Exception {
		// The intent comes from the package manager, so the test fails if the manifest's LAUNCHER
		// entry names another activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity advice = Robolectric.buildActivity(ActivityAdvice.class, launch).setup().get();
		assertEquals(ActivityAdvice.class.getName(), launch.getComponent().getClassName());
		AlertDialog cookies = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Screen: ActivityAdvice, dialog: " + shadowOf(cookies).getTitle());
		assertEquals("Cookies", shadowOf(cookies).getTitle());
		assertFalse(shadowOf(cookies).isCancelable());

		cookies.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs whatever the click posted to the main looper before the preference is read.
		ShadowLooper.idleMainLooper();
		assertFalse(app.getSharedPreferences("localPreferences", 0).getBoolean("isFirstRun", true));
		idleUntil(() -> advice.findViewById(R.id.button_close) != null);
		TextView text = advice.findViewById(R.id.contenido);
		System.out.println("Screen: ActivityAdvice, advice: " + text.getText());
		assertTrue(text.getText().toString().startsWith("There is a new version"));
		View close = advice.findViewById(R.id.button_close);
		assertEquals(View.GONE, close.getVisibility());
		// Advances the main looper's clock by two seconds, enough for the close button's delayed
		// appearance.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, close.getVisibility());

		close.performClick();
		assertStarted(Inicio.class);
		System.out.println("Screen: Inicio");
	}
}
