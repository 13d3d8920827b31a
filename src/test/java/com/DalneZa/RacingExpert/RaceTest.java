/*
 * Drives a quick race from the countdown to the results, checking the opponent count, that the car
 * moved forward and that it finished every lap.
 */
package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RaceTest extends GameTest {

	@Test
	public void quickRaceRunsFromTheCountdownToTheResults() {
		toMainMenu();
		toPreRace(0.16f);
		until(22, 400);
		until(21, 400);
		assertEquals(39, main.IAnumeroDeOponentes);
		int start = main.car.poscol2;
		driveUntil(18, 60 * 200);
		assertTrue(main.car.poscol2 > start);
		assertEquals(main.car.laps, main.car.lap);
		until(6, 700);
		until(4, 700);
	}
}
