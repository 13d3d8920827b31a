/*
 * Covers the app's start and life cycle: the first start's tutorial and the config it writes, a
 * second start that skips it, and destroy releasing the sensor listener. Other tests check that
 * pause and resume stop and restart the music, and that a race whose themes all fail to load runs
 * without a player. The menu's link taps must open view intents, the tutorial must return without
 * rewriting the config, and quit must call System.exit(0), which a temporary SecurityManager turns
 * into an exception.
 */
package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import java.io.File;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class StartTest extends GameTest {

	@Test
	public void firstStartShowsTheTutorialAndWritesTheConfigASecondGoesStraightToTheMenu() throws Exception {
		File config = new File(main.getFilesDir(), "configfile3");
		assertTrue(main.FirstRun);
		assertFalse(config.exists());
		until(26, 2);
		until(3, 10);
		until(4, 310);
		tapTo(0.50f, 0.80f, 43);
		// Entering the tutorial does not write the config; it appears only once the tutorial has
		// returned to 19.
		assertFalse(config.exists());
		until(19, 1000);
		assertTrue(config.exists());
		assertFalse(main.FirstRun);

		Main first = main;
		SensorManager sensors = (SensorManager) first.getSystemService(Context.SENSOR_SERVICE);
		// Main is the registered listener; the manager is taken from the first instance so it can
		// still be checked after restart replaces main.
		assertTrue(shadowOf(sensors).hasListener(first));
		restart();
		assertFalse(shadowOf(sensors).hasListener(first)); // destroy lets go of the sensors
		assertFalse(main.FirstRun);
		until(3, 10);
		until(4, 310);
		tapTo(0.50f, 0.80f, 19);
	}

	@Test
	public void pauseAndResumePauseAndResumeTheSounds() {
		toMainMenu();
		toPreRace(0.16f);
		until(22, 400);
		host.frames(5);
		assertTrue(Sounds.mediaPlayer.isPlaying());
		// Nonzero while racing; pause sets it to 0 and resume leaves it at 0 while the music
		// player plays again.
		assertTrue(Sounds.sCrash2 != 0);
		host.controller.pause();
		assertFalse(Sounds.mediaPlayer.isPlaying());
		assertEquals(0, Sounds.sCrash2);
		host.controller.resume();
		assertTrue(Sounds.mediaPlayer.isPlaying());
		assertEquals(0, Sounds.sCrash2);
	}

	@Test
	public void aRaceWhoseMusicCannotBePlayedRunsSilent() {
		// Every theme throws on load, so whichever one the race picks fails and the race must
		// still start with a null player.
		for (int theme : new int[] { R.raw.theme1, R.raw.theme2, R.raw.theme3 })
			ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://" + main.getPackageName() + "/" + theme),
					new IOException("unreadable"));
		toMainMenu();
		toPreRace(0.16f);
		until(21, 800);
		assertNull(Sounds.mediaPlayer);
	}

	@Test
	public void theMenuLinksOpenPagesTheTutorialReturnsAndQuitEndsTheProcess() {
		toMainMenu();
		String[] pages = { "youtube", "facebook", "whatsapp" };
		float[] ys = { 0.54f, 0.67f, 0.79f };
		for (int i = 0; i < 3; i++) {
			tap(0.88f, ys[i]);
			// Each link must start a view intent whose host names the site, while the game stays
			// in state 19.
			Intent page = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertTrue(page.getDataString(), page.getData().getHost().contains(pages[i]));
			assertEquals(19, main.gamestate);
		}
		File config = new File(main.getFilesDir(), "configfile3");
		// Compared after the tutorial returns: entering it from the menu leaves the config file
		// untouched.
		long written = config.lastModified();
		tapTo(0.90f, 0.91f, 43);
		until(19, 1000);
		assertEquals(written, config.lastModified());

		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything so the test runs on; only checkExit throws, carrying
		// the exit status in the message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			tap(0.10f, 0.90f);
			host.frame();
			fail("the game did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so the throwing manager never outlives the test.
			System.setSecurityManager(before);
		}
	}
}
