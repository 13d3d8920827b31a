package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import org.junit.Test;

public class ChampionshipTest extends GameTest {

	/** From the main menu to the map, and once it takes input, into the next stage's race. */
	void toStageRace() {
		tapTo(0.50f, 0.36f, 72);
		while (Main.tos < 1700) host.frame();
		tapTo(0.75f, 0.60f, 33);
		until(23, 10);
		until(73, 400);
		until(70, 400);
	}

	/** The campeonato file as Main reads it, one char per value. */
	int[] saved() throws Exception {
		int[] v = new int[6];
		try (Reader r = new FileReader(new File(main.getFilesDir(), "campeonato"))) {
			for (int i = 0; i < 6; i++) v[i] = r.read();
		}
		return v;
	}

	@Test
	public void aStageRaceSavesProgressAndQuittingCountsAnAbandon() throws Exception {
		main.FirstRun = false; // the tutorial is the start-up job's
		toMainMenu();
		toStageRace();
		assertEquals(1, Main.numPista);
		assertEquals(-1000, main.car.time);
		main.car.laps = 1; // one lap keeps the test short
		driveUntil(18, 60 * 60);
		// first place, out of reach in one lap from the back of the grid, set before it is counted
		main.multiPos = 1;
		until(72, 700);
		int[] file = { 2, 1, 1, 0, 1, Main.CAMPminutosJugados };
		assertArrayEquals(file, saved());
		restart();
		main.FirstRun = false;
		toMainMenu();
		toStageRace();
		assertEquals(6, Main.numPista); // stage 2's track
		assertEquals(2, main.CAMPcarreras);
		// the back strip opens the quit prompt; Yes leaves, and the abandon is saved at once
		tap(0.03f, 0.10f);
		tapTo(0.30f, 0.59f, 19);
		file[2] = 2;
		file[3] = 1;
		file[5] = Main.CAMPminutosJugados;
		assertArrayEquals(file, saved());
	}

	@Test
	public void afterTheLastStageTheChampionScreenKeepsOrResetsTheChampionship() throws Exception {
		try (Writer w = new FileWriter(new File(main.getFilesDir(), "campeonato"))) {
			for (int v : new int[] { 10, 12, 11, 2, 5, 90 }) w.write(v);
		}
		main.FirstRun = false;
		toMainMenu();
		tapTo(0.50f, 0.36f, 72);
		until(74, 500);
		tapTo(0.75f, 0.90f, 19);
		tapTo(0.50f, 0.36f, 72);
		assertEquals(11, main.CAMPcarreras);
		until(74, 500);
		tapTo(0.25f, 0.90f, 19);
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0 }, saved());
	}
}
