package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the game through its host stand-in: taps, waits for states, and a driver that follows the AI path. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	GameHost host;
	Main main;

	/** A start of the game, as a new process begins it (tests of a class share the statics). */
	@Before
	public void start() throws Exception {
		Main.tos = 0;
		host = new GameHost();
		main = host.main;
	}

	/** A new start of the game with the same files. */
	void restart() throws Exception {
		host.controller.pause().stop().destroy();
		start();
	}

	/** Runs frames until the game is in the state, and fails after max frames. */
	void until(int state, int max) {
		for (int i = 0; i < max; i++) {
			if (main.gamestate == state) {
				checkTextures();
				return;
			}
			host.frame();
		}
		fail("state " + state + " not reached in " + max + " frames, still in " + main.gamestate);
	}

	/** A tap two frames after the current screen's first frame, which drops taps. */
	void tap(float x, float y) {
		host.frames(3);
		host.touch(x, y);
	}

	void tapTo(float x, float y, int state) {
		tap(x, y);
		until(state, 60);
	}

	/** Start-up to the main menu; a first run goes through the tutorial. */
	void toMainMenu() {
		until(4, 500);
		tapTo(0.50f, 0.80f, main.FirstRun ? 43 : 19);
		until(19, 1000);
	}

	/** Main menu to the pre-race screen 23: track select, race (x .16) or time trial (x .50), colour/hour, normal. */
	void toPreRace(float mode) {
		tapTo(0.50f, 0.54f, 27);
		tapTo(mode, 0.85f, 60);
		tapTo(0.50f, 0.92f, 5);
		tapTo(0.25f, 0.30f, 23);
	}

	/** Every texture of the screen was found (a missing PKM gives -99897). */
	void checkTextures() {
		for (int t : (int[]) field("tTempi")) assertNotEquals("texture missing in state " + main.gamestate, -99897, t);
	}

	Object field(String name) {
		try {
			Field f = Main.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(main);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Drives the player's car along the AI path by holding the wheel's left or right half, until the state. */
	void driveUntil(int state, int max) {
		Logica logica = (Logica) field("Logica_2");
		int side = 0;
		for (int i = 0; i < max && main.gamestate != state; i++) {
			Game car = main.car;
			int t = (car.poscol + 12) % Math.max(Logica.NumPos2, 1);
			double want = Math.atan2(logica.iaX[t] - car.x, -(logica.iaZ[t] - car.z));
			double diff = Math.IEEEremainder(want - car.angulo2, 2 * Math.PI);
			int s = diff > 0.03 ? 1 : diff < -0.03 ? -1 : 0;
			if (s != side) {
				host.up();
				if (s != 0) host.down(s > 0 ? 0.7f : 0.2f, 0.5f);
				side = s;
			}
			host.frame();
		}
		host.up();
		until(state, 1);
	}
}
