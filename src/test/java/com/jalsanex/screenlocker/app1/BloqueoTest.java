/*
 * Drives the lock screen through its Cremallera view with synthetic touches. With background 3 and
 * buckle 2 stored, the screen shows frame 1 of that background, starts MiServiciaco, sets a 15100
 * ms screen timeout and ignores back. Pulling down swaps background frames. Releasing low unlocks
 * and advances cont_publi, while releasing high snaps the zipper back. The kill extra or an
 * off-hook call finishes the screen.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The lock screen and its vertical zipper. */
public class BloqueoTest extends AppTest {

	private int resource(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private void touch(Cremallera zipper, int action, int progress) {
		// Maps a progress from 100 at the top to 0 at the bottom onto a y in the middle of that
		// percent. On a 1000-pixel view, progress 50 gives y = 50.5 * 1000 / 100 = 505.
		float y = (100 - progress + 0.5f) * zipper.getHeight() / 100f;
		zipper.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void pullingTheZipperDownSwapsTheFramesAndUnlocks() throws Exception {
		prefs.edit().putInt("fondo", 3).putInt("hebilla", 2).commit();
		Bloqueo bloqueo = open(Bloqueo.class);
		Cremallera zipper = bloqueo.findViewById(R.id.seekBar12);
		assertEquals(R.drawable.fondo3_1, resource(bloqueo.findViewById(R.id.contenedor).getBackground()));
		assertEquals(R.drawable.fondo3_7, resource(((ImageView) bloqueo.findViewById(R.id.crema6)).getDrawable()));
		assertEquals(0xFFC0C0C0, ((BitmapDrawable) zipper.getThumb()).getBitmap().getPixel(0, 0));
		assertTrue(zipper.getThumb().getBounds().left < zipper.getHeight()); // the buckle shows at the top
		assertEquals(MiServiciaco.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(15100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		bloqueo.onBackPressed();
		// onBackPressed leaves the activity open, so back cannot dismiss the lock.
		assertFalse(bloqueo.isFinishing());

		touch(zipper, MotionEvent.ACTION_DOWN, 100);
		touch(zipper, MotionEvent.ACTION_MOVE, 50);
		assertEquals(R.drawable.fondo3_3, resource(bloqueo.findViewById(R.id.contenedor).getBackground()));
		touch(zipper, MotionEvent.ACTION_MOVE, 20);
		assertEquals(R.drawable.fondo3_5, resource(bloqueo.findViewById(R.id.contenedor).getBackground()));
		assertFalse(bloqueo.isFinishing());
		touch(zipper, MotionEvent.ACTION_UP, 20);
		assertTrue(bloqueo.isFinishing());
		// One unlock moves cont_publi to 2 from an unset start.
		assertEquals(2, prefs.getInt("cont_publi", 0));
	}

	@Test
	public void releasedHighTheZipperSnapsBack() {
		Bloqueo bloqueo = open(Bloqueo.class);
		Cremallera zipper = bloqueo.findViewById(R.id.seekBar12);
		touch(zipper, MotionEvent.ACTION_DOWN, 100);
		touch(zipper, MotionEvent.ACTION_UP, 100);
		assertFalse(bloqueo.isFinishing());
		// The default of 1 in this read makes the check pass whether the counter is unset or 1.
		// Either way, the snap back counted no unlock.
		assertEquals(1, prefs.getInt("cont_publi", 1));
		touch(zipper, MotionEvent.ACTION_MOVE, 40);
		assertEquals(R.drawable.fondo1_4, resource(bloqueo.findViewById(R.id.contenedor).getBackground()));
		touch(zipper, MotionEvent.ACTION_UP, 40);
		assertFalse(bloqueo.isFinishing());
		// A release at 40 is still above the unlock point, unlike the release at 20 in the first
		// test, so the zipper returns to 100 and frame 1.
		assertEquals(100, zipper.getProgress());
		assertEquals(R.drawable.fondo1_1, resource(bloqueo.findViewById(R.id.contenedor).getBackground()));
	}

	@Test
	public void reachingTheBottomUnlocksAtOnceAndTheCounterWraps() {
		prefs.edit().putInt("cont_publi", 5).commit();
		Bloqueo bloqueo = open(Bloqueo.class);
		Cremallera zipper = bloqueo.findViewById(R.id.seekBar12);
		// A move down to 5 finishes the screen without waiting for a release. The release
		// afterwards turns the counter from 5 into 1.
		touch(zipper, MotionEvent.ACTION_MOVE, 5);
		assertEquals(R.drawable.fondo1_7, resource(bloqueo.findViewById(R.id.contenedor).getBackground()));
		assertTrue(bloqueo.isFinishing());
		touch(zipper, MotionEvent.ACTION_UP, 5);
		assertEquals(1, prefs.getInt("cont_publi", 0));
	}

	@Test
	public void killOrACallClosesIt() {
		// With kill set to 1 the screen finishes during setup, yet MiServiciaco is still started.
		Bloqueo killed = Robolectric.buildActivity(Bloqueo.class, new Intent(app, Bloqueo.class).putExtra("kill", 1)).setup().get();
		assertTrue(killed.isFinishing());
		assertNotNull(shadowOf(app).getNextStartedService());

		// A destroyed lock screen must have dropped its call listener, or the later off-hook state
		// would finish it as well.
		Bloqueo gone = Robolectric.buildActivity(Bloqueo.class).setup().destroy().get();
		Bloqueo bloqueo = open(Bloqueo.class);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(bloqueo.isFinishing());
		assertFalse(gone.isFinishing()); // its call listener went with it
	}
}
