package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;

public class TimeTrialTest extends GameTest {

	@Test
	public void timeTrialRacesAloneAndKeepsTheLapRecord() throws Exception {
		main.FirstRun = false; // the tutorial is the start-up job's
		toMainMenu();
		toPreRace(0.50f);
		until(24, 400);
		until(0, 400);
		main.car.laps = 1; // one lap keeps the test short
		GameIA ai = ((GameIA[]) field("oches"))[0];
		int aiAt = ai.poscol2;
		host.frames(30);
		// BACK opens the quit prompt, which holds the race; No resumes it
		host.key(KeyEvent.KEYCODE_BACK, false);
		long held = main.car.totime;
		host.frames(10);
		assertEquals(held, main.car.totime);
		tap(0.70f, 0.59f);
		host.frames(2);
		assertEquals(0, main.gamestate);
		assertTrue(main.car.totime > held);
		driveUntil(18, 60 * 60);
		assertEquals(aiAt, ai.poscol2);
		until(6, 700);
		host.frames(2);
		int time = (int) main.car.totime;
		assertEquals(time, main.record[Main.numPista - 1]);
		until(200, 700);
		restart();
		main.readRecord();
		assertEquals(time, main.record[Main.numPista - 1]);
	}
}
