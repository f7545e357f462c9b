/*
 * Tests the lock trigger. While MiServiciaco exists and the lock is on, a screen-off broadcast
 * starts Bloqueo as a new task and clears BloqueoRecei.screenOn, and screen-on sets it again.
 * After the service is destroyed, its receiver no longer reacts. Boot completed starts Bloqueo
 * only when checked is true.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The lock service MiServiciaco and the lock trigger BloqueoRecei. */
public class LockServiceTest extends AppTest {

	@Test
	public void whileTheServiceRunsScreenOffBringsUpTheLock() {
		prefs.edit().putBoolean("checked", true).commit();
		ServiceController<MiServiciaco> service = Robolectric.buildService(MiServiciaco.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent lock = assertStarted(Bloqueo.class);
		// The new-task flag is required because the start comes from a receiver's context, not
		// from an activity.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertFalse(BloqueoRecei.screenOn);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		assertTrue(BloqueoRecei.screenOn);

		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsTheLockOnlyWhenItIsOn() {
		new BloqueoRecei().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app).getNextStartedActivity());
		prefs.edit().putBoolean("checked", true).commit();
		new BloqueoRecei().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertStarted(Bloqueo.class);
	}
}
