package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The race rules the offline jobs rest on: laps and time, race position, gears, car-to-car hits. */
@RunWith(RobolectricTestRunner.class)
public class LogicaTest {

	Logica logica = new Logica();
	Game car = new Game();

	/** A straight path of 1000 samples one unit apart along x; the lap line is between 999 and 0. */
	@Before
	public void path() {
		Sounds.LoadSounds(RuntimeEnvironment.getApplication(), null, false);
		Logica.NumPos2 = 1000;
		for (int i = 0; i < 1000; i++) logica.iaX[i] = i;
		car.initCar(3, 10);
		car.PowerSpeed = 1;
	}

	/** Puts the car on sample at, coming from sample from, and runs one call. */
	int move(int from, int at, int gamestate) {
		car.poscol = from;
		car.x = at;
		return logica.carPOS2(car, gamestate);
	}

	@Test
	public void crossingTheLineCountsLapsBothWaysAndTheLastLapEndsTheRace() {
		car.laps = 2;
		car.time = 100;
		// the crossing that starts the race: no time is counted before it
		assertEquals(21, move(995, 2, 21));
		assertEquals(0, car.lap);
		assertEquals(0, car.totime);
		car.laptime = 50;
		assertEquals(21, move(995, 2, 21));
		assertEquals(1, car.lap);
		assertEquals(51, car.lapstime[0]);
		int bonus = car.time;
		assertTrue(bonus > 100);
		// back over the line takes the lap away; forward again counts it, without a second bonus
		assertEquals(21, move(2, 995, 21));
		assertEquals(0, car.lap);
		assertEquals(21, move(995, 2, 21));
		assertEquals(1, car.lap);
		assertEquals(bonus, car.time);
		Main.tos = 7;
		assertEquals(18, move(995, 2, 21));
		assertEquals(2, car.lap);
		assertEquals(0, Main.tos);
		assertEquals(2 * 1000 + 2, car.poscol2);
	}

	@Test
	public void timeRunningOutEndsTheRaceButNotTheChampionship() {
		car.lap = 0;
		car.time = 1;
		car.totime = 58;
		assertEquals(21, move(500, 501, 21));
		assertEquals(1, car.time);
		// the 60th call spends the last second
		assertEquals(8, move(501, 502, 21));
		assertEquals(0, car.time);
		car.time = 1;
		int minutes = Main.CAMPminutosJugados;
		car.totime = 119;
		assertEquals(70, move(502, 503, 70));
		assertEquals(0, car.time);
		assertEquals(minutes + 1, Main.CAMPminutosJugados);
	}

	@Test
	public void positionCountsTheCarsBehindOnly() {
		GameIA[] ia = new GameIA[3];
		for (int i = 0; i < 3; i++) {
			ia[i] = new GameIA();
			ia[i].poscol2 = 5 * (i + 1);
		}
		car.poscol2 = 10;
		assertEquals(3, logica.PosCaluLator(car, ia, 3));
		car.poscol2 = 16;
		assertEquals(1, logica.PosCaluLator(car, ia, 3));
	}

	@Test
	public void automaticGearsShiftAtTheLimitsAndManualGearsHold() {
		car.gearAuto = true;
		car.ac = 1;
		car.gear = 1;
		car.rpm = 7990;
		car.speed = 112 * 7990 / 8000f;
		logica.ActLogicaGearsNEW(car);
		assertEquals(2, car.gear);
		assertEquals(6000, car.rpm, 0);
		assertEquals(112, car.speed, 1e-3);
		car.gear = 3;
		car.rpm = 7999;
		car.speed = 264 * 7999 / 8000f;
		logica.ActLogicaGearsNEW(car);
		assertEquals(4, car.gear);
		assertEquals(7500, car.rpm, 0);
		car.speed = 170;
		car.gear = 3;
		logica.ActLogicaGearsNEW(car);
		assertEquals(2, car.gear);
		car.gearAuto = false;
		car.gear = 1;
		car.rpm = 7990;
		car.speed = 112 * 7990 / 8000f;
		logica.ActLogicaGearsNEW(car);
		assertEquals(1, car.gear);
		assertEquals(8000, car.rpm, 0);
	}

	/** Whether the player's probe 2 at (x, z) hits an AI car at the origin heading rad radians. */
	boolean hits(float rad, float x, float z) {
		GameIA ia = new GameIA();
		ia.angulo5 = rad;
		Game p = new Game();
		p.colVec1x = p.colVec3x = p.colVec4x = p.colVec5x = p.colVec6x = 100;
		p.colVec2x = x;
		p.colVec2z = z;
		boolean hit = logica.logicaCHOQUE_ARCADE(ia, p);
		assertEquals(hit, p.tocoAD);
		assertEquals(hit ? 1 : 0, ia.Destrucion);
		return hit;
	}

	@Test
	public void aProbeHitsAnAiCarAnywhereOnItsFootprint() {
		// the footprint is about 3.3 wide and 9 long
		assertTrue(hits(0, 1.2f, 0));
		assertTrue(hits(0, -1.2f, 0));
		assertTrue(hits(0, -1.2f, 3.5f));
		assertTrue(hits(0, 1.2f, -3.5f));
		assertFalse(hits(0, 2.5f, 0));
		assertFalse(hits(0, 0, 5.5f));
		// the AI heading is in radians, as the path gives it: turned a quarter, the car lies along x
		float quarter = (float) Math.PI / 2;
		assertTrue(hits(quarter, -3.5f, 0));
		assertFalse(hits(quarter, 0, 3.5f));
		// the same footprint for another player's car online, turned as the network gives it
		Game other = new Game();
		other.angulo5 = quarter;
		Game p = new Game();
		p.colVec1x = p.colVec3x = p.colVec4x = p.colVec5x = p.colVec6x = 100;
		p.colVec2x = -3.5f;
		logica.logica_choque_multi(other, p);
		assertTrue(p.tocoAD);
	}
}
