/*
 * Checks where the choosers lead, with Inicio.returnToSettings choosing the route. When it is
 * unset, a background pick in Elegir stores fondo and opens Hebilla, and back goes to Inicio. When
 * it is set, both lead to Reajustes and the pick clears the flag. Hebilla2 stores its buckle,
 * clears checked and returns to Reajustes on a pick or on back.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;

import org.junit.Test;

/** The background chooser Elegir and the buckle chooser from settings Hebilla2. */
public class ChoosersTest extends AppTest {

	@Test
	public void aBackgroundPickIsStoredThenHebillaOpens() {
		click(open(Elegir.class), R.id.fr_fondo2);
		assertEquals(2, prefs.getInt("fondo", 0));
		assertStarted(Hebilla.class);
	}

	@Test
	public void fromSettingsTheBackgroundPickReturnsToReajustesOnce() {
		Inicio.returnToSettings = true;
		click(open(Elegir.class), R.id.fr_fondo4);
		assertEquals(4, prefs.getInt("fondo", 0));
		assertStarted(Reajustes.class);
		assertFalse(Inicio.returnToSettings);
	}

	@Test
	public void backFromElegirGoesToInicioOrToReajustes() {
		open(Elegir.class).onBackPressed();
		assertStarted(Inicio.class);
		Inicio.returnToSettings = true;
		open(Elegir.class).onBackPressed();
		assertStarted(Reajustes.class);
	}

	@Test
	public void aBucklePickFromSettingsIsStoredAndReturnsThere() {
		Hebilla2 hebilla2 = open(Hebilla2.class);
		click(hebilla2, R.id.fr2_hebilla3);
		assertEquals(3, prefs.getInt("hebilla", 0));
		assertFalse(prefs.getBoolean("checked", false));
		assertStarted(Reajustes.class);
		open(Hebilla2.class).onBackPressed();
		assertStarted(Reajustes.class);
	}
}
