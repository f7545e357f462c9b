/*
 * Tests the settings screen Reajustes. Opening it sets checked, and its switch toggles checked and
 * stops MiServiciaco when turning the lock off. Ok starts Bloqueo with kill=1 and finishes when
 * the lock is on, or only finishes when it is off. The change buttons open Elegir, setting
 * Inicio.returnToSettings, or Hebilla2. Back goes to Inicio with showAdOnNext cleared.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class ReajustesTest extends AppTest {

	@Test
	public void openingTurnsTheLockOnAndTheSwitchTurnsItOff() {
		Reajustes reajustes = open(Reajustes.class);
		assertTrue(prefs.getBoolean("checked", false));
		click(reajustes, R.id.fr_opcion2);
		assertFalse(prefs.getBoolean("checked", true));
		assertEquals(MiServiciaco.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		click(reajustes, R.id.fr_opcion2);
		assertTrue(prefs.getBoolean("checked", false));
		click(reajustes, R.id.fr_ok2);
		assertEquals(1, assertStarted(Bloqueo.class).getIntExtra("kill", 0));
		assertTrue(reajustes.isFinishing());
	}

	@Test
	public void okWithTheLockOffStopsTheServiceAndCloses() {
		Reajustes reajustes = open(Reajustes.class);
		click(reajustes, R.id.fr_opcion2);
		assertNotNull(shadowOf(app).getNextStoppedService());
		click(reajustes, R.id.fr_ok2);
		// Ok with the lock off stops the service a second time, so a second stop record exists.
		assertNotNull(shadowOf(app).getNextStoppedService());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(reajustes.isFinishing());
	}

	@Test
	public void theChangeButtonsOpenTheChoosersAndBackGoesToInicio() {
		click(open(Reajustes.class), R.id.iv_change_fondo);
		assertStarted(Elegir.class);
		assertTrue(Inicio.returnToSettings);
		click(open(Reajustes.class), R.id.iv_change_cremallera);
		assertStarted(Hebilla2.class);
		open(Reajustes.class).onBackPressed();
		assertStarted(Inicio.class);
		assertFalse(Inicio.showAdOnNext);
	}
}
