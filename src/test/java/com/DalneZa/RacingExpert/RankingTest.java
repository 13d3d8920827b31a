package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

/** The time-trial ranking (state 200) from the ranking server on port 43091. */
public class RankingTest extends ServerTest {

	boolean downloaded() {
		return (Boolean) field("rankDownloadOK");
	}

	/** Track select 27 on the track, then its ranking button: the ranking with time 0 (view only). */
	void viewRanking(int track) {
		tapTo(0.50f, 0.54f, 27);
		while (Main.numPista != track) tap(Main.numPista < track ? 0.75f : 0.25f, 0.35f);
		tapTo(0.85f, 0.85f, 200);
		host.frames(2); // the request blocks the second frame
	}

	@Test
	public void aTimeTrialTimeIsUploadedAndListed() throws Exception {
		net("start");
		toMainMenu();
		toPreRace(0.50f);
		until(24, 400);
		until(0, 400);
		main.car.laps = 1; // one lap keeps the test short
		driveUntil(18, 60 * 60);
		until(6, 700);
		until(200, 600);
		int time = (int) main.car.totime;
		assertTrue(time > 0);
		enterName(); // the first upload asks for the name, then comes back
		until(200, 60);
		host.frames(2);
		assertTrue(downloaded());
		assertEquals(1, main.UserRanking); // the server's new id, adopted
		assertEquals(time, main.ses[0]);
		assertEquals("ANA", main.sas[0]);
		until(19, 520);
	}

	@Test
	public void withoutAnswerTheRankingOffersBackAndTryAgain() throws Exception {
		toMainMenu();
		viewRanking(1);
		assertFalse(downloaded());
		tapTo(0.50f, 0.70f, 19); // BACK
		viewRanking(1);
		assertFalse(downloaded());
		net("start");
		tap(0.50f, 0.30f); // TRY AGAIN: 200 from its first frame
		host.frames(2);
		assertTrue(downloaded());
		int[] none = new int[10];
		Arrays.fill(none, 335999); // the server's empty rows
		assertArrayEquals(none, main.ses);
	}
}
