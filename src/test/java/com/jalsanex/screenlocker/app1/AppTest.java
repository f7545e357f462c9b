/*
 * Base of the app's Robolectric tests. Before each test it resets the static flags that the
 * screens share and drops the AdManager singleton, so that a new interstitial load starts. After
 * each test it resets Parse for the next application. Its helpers open a fully set-up screen, cut
 * the network, click with a check that a listener ran, assert the next started activity and wait
 * on background work.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jalsanex.screenlocker.app1.ads.classes.AdManager;
import com.jalsanex.screenlocker.app1.anu.AdNetworkUtils;
import com.parse.ParseReset;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: Robolectric creates AppApplication from the manifest for each test;
 * the app's static state starts as at a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Captured when the class loads, so that freshProcess can put these arrays back after a test
	 * replaces them.
	 */
	private static final String[] INTERSTITIAL_TYPES = AdNetworkUtils.interstitialTypes;
	private static final String[] BANNER_TYPES = AdNetworkUtils.bannerTypes;

	protected Application app;
	protected SharedPreferences prefs;

	@Before
	public void freshProcess() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		Inicio.showAdOnNext = true;
		Inicio.returnToSettings = false;
		AdNetworkUtils.interstitialTypes = INTERSTITIAL_TYPES;
		AdNetworkUtils.bannerTypes = BANNER_TYPES;
		BloqueoRecei.screenOn = true;
		// Without this, the singleton from an earlier test would carry its loaded or failed
		// interstitial into the next test.
		ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
	}

	@After
	public void undoParse() {
		ParseReset.destroy();
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected void offline() {
		// A null active network is what makes the screens behave as offline in these tests.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected void click(Activity screen, int id) {
		// performClick returns true only when a click listener ran, so a view without a listener
		// fails the test.
		assertTrue(screen.findViewById(id).performClick());
	}

	/** Asserts the activity that was started last and returns its intent. */
	protected Intent assertStarted(Class<? extends Activity> screen) {
		Intent started = shadowOf(app).getNextStartedActivity();
		// Each call consumes the intent it returns. A null intent is compared as null, so the
		// assertion fails with a message instead of throwing.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		return started;
	}

	/** Runs the main looper until the condition holds, while background threads do their work. */
	protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The limit is twenty seconds, checked before each 20 ms sleep. Between sleeps the main
		// looper runs whatever background threads have posted to it.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
