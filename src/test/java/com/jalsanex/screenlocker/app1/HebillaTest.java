/*
 * Tests Hebilla, the buckle chooser with the lock switch, and ActivityDialogStars. Opening Hebilla
 * sets checked, and the first tap on the switch only opens the rating prompt and clears primeraV.
 * Later taps toggle checked and its image, and buckle taps move the active image. Ok either stops
 * MiServiciaco and stays, or starts Bloqueo with kill=1 and finishes.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.jalsanex.screenlocker.app1.anu.activity.ActivityDialogStars;

import org.junit.Test;

/** The buckle chooser with the lock switch, and the rating prompt it opens. */
public class HebillaTest extends AppTest {

	private int image(Hebilla hebilla, int id) {
		// getCreatedFromResId tells which drawable resource the image view was given, which is how
		// active and resting images are told apart.
		return shadowOf(((ImageView) hebilla.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theFirstTapOnlyOpensTheRatingPrompt() {
		Hebilla hebilla = open(Hebilla.class);
		assertTrue(prefs.getBoolean("checked", false));
		click(hebilla, R.id.fr_opcion);
		assertStarted(ActivityDialogStars.class);
		assertFalse(prefs.getBoolean("primeraV", true));
		assertTrue(prefs.getBoolean("checked", false));
	}

	@Test
	public void bucklesSwitchAndOk() {
		// primeraV false skips the rating prompt, so the tap on the switch toggles the lock.
		prefs.edit().putBoolean("primeraV", false).commit();
		Hebilla hebilla = open(Hebilla.class);
		assertEquals(R.drawable.zipper1_activo, image(hebilla, R.id.iv_hebilla1));
		click(hebilla, R.id.fr_hebilla3);
		assertEquals(3, prefs.getInt("hebilla", 0));
		assertEquals(R.drawable.zipper1_reposo, image(hebilla, R.id.iv_hebilla1));
		assertEquals(R.drawable.zipper3_activo, image(hebilla, R.id.iv_hebilla3));

		click(hebilla, R.id.fr_opcion);
		assertFalse(prefs.getBoolean("checked", true));
		assertEquals(R.drawable.allow_no, image(hebilla, R.id.allow_ima));
		click(hebilla, R.id.fr_ok);
		assertEquals(MiServiciaco.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// With the lock off, ok stops the service and opens nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(hebilla.isFinishing());
		// A second Hebilla that reads checked as false shows the setting was stored and not only
		// drawn.
		assertEquals(R.drawable.allow_no, image(open(Hebilla.class), R.id.allow_ima)); // reopened, it stays off
		assertFalse(prefs.getBoolean("checked", true));

		click(hebilla, R.id.fr_opcion);
		assertTrue(prefs.getBoolean("checked", false));
		click(hebilla, R.id.fr_ok);
		// kill=1 makes Bloqueo start the lock service and close at once instead of locking now.
		assertEquals(1, assertStarted(Bloqueo.class).getIntExtra("kill", 0));
		assertTrue(hebilla.isFinishing());
	}

	@Test
	public void backGoesToElegirOrToReajustes() {
		open(Hebilla.class).onBackPressed();
		assertStarted(Elegir.class);
		Inicio.returnToSettings = true;
		open(Hebilla.class).onBackPressed();
		assertStarted(Reajustes.class);
		assertFalse(Inicio.returnToSettings);
	}

	@Test
	public void theRatingPromptOpensTheStorePageOrCloses() {
		ActivityDialogStars stars = open(ActivityDialogStars.class);
		click(stars, R.id.ok);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The link carries the app's package name as read at runtime.
		assertEquals("market://details?id=com.jalsanex.screenlocker.app1", store.getDataString());
		stars = open(ActivityDialogStars.class);
		click(stars, R.id.button_close);
		assertTrue(stars.isFinishing());
	}
}
