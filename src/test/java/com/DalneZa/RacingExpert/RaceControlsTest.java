package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import java.util.TreeSet;
import org.junit.Test;

public class RaceControlsTest extends GameTest {

	@Test
	public void tiltManualGearsGamepadCameraAndQuitPromptThenTimeOut() {
		main.FirstRun = false; // the tutorial is the start-up job's
		toMainMenu();
		tapTo(0.50f, 0.90f, 20);
		tapTo(0.25f, 0.25f, 11);
		tap(0.35f, 0.60f);
		assertEquals(3, main.controles);
		tapTo(0.50f, 0.90f, 20);
		tapTo(0.50f, 0.90f, 19);
		tapTo(0.50f, 0.54f, 27);
		tapTo(0.16f, 0.85f, 60);
		tapTo(0.50f, 0.92f, 5);
		// hard, confirmed: manual gears
		tap(0.75f, 0.30f);
		tapTo(0.75f, 0.30f, 23);
		assertEquals(3, Main.Dificultad);
		until(21, 800);
		Game car = main.car;

		// the camera strip cycles through the five cameras
		TreeSet<Integer> cameras = new TreeSet<>();
		for (int i = 0; i < 5; i++) {
			tap(0.15f, 0.10f);
			cameras.add(car.camera_mode);
		}
		assertEquals("[0, 1, 2, 3, 5]", cameras.toString());

		// tilting the device steers one way, then the other
		host.tilt(3, 0, 9.8f);
		host.frames(10);
		assertTrue(car.volante < 0);
		host.tilt(-3, 0, 9.8f);
		host.frames(10);
		assertTrue(car.volante > 0);

		// the gear grid picks a gear, and it holds
		tap(0.95f, 0.90f);
		assertEquals(4, car.gear);
		// a finger sliding on the grid does not press the pedal there, with manual gears
		host.down(0.95f, 0.90f);
		host.down(0.96f, 0.91f);
		assertFalse((Boolean) field("derra"));
		host.up();
		tap(0.85f, 0.70f);
		host.frames(120);
		assertEquals(1, car.gear);

		// a gamepad: the stick steers (easing in, as the car slides in first), Y picks third,
		// START opens the quit prompt and B cancels it
		host.joy(-0.8f, 0);
		host.frames(10);
		assertTrue(car.volante < 0);
		host.key(KeyEvent.KEYCODE_BUTTON_Y, true);
		assertEquals(3, car.gear);
		host.key(KeyEvent.KEYCODE_BUTTON_START, true);
		long held = car.totime;
		host.frames(10);
		assertEquals(held, car.totime);
		host.key(KeyEvent.KEYCODE_BUTTON_B, true);
		host.frames(2);
		assertTrue(car.totime > held);

		// BACK opens the prompt too; No resumes
		host.key(KeyEvent.KEYCODE_BACK, false);
		held = car.totime;
		host.frames(10);
		assertEquals(held, car.totime);
		tap(0.70f, 0.59f);
		host.frames(2);
		assertTrue(car.totime > held);

		// out of time: game over, then the title screen
		car.time = 1;
		until(8, 70);
		until(4, 320);
	}
}
