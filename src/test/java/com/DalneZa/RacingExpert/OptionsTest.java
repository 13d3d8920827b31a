/*
 * Checks that options chosen in the menus survive a restart: controls, volumes, FPS, shadows,
 * advanced graphics, the hidden packet delay, VR, car colour and hour. Each test sets values
 * through taps, asserts them live, calls restart and asserts them again on the new Main. A
 * Robolectric shadow of GLES20 records viewports and per-texture minification filters in static
 * collections that persist across frames, so tests clear them just before the frame they inspect.
 * The helper get reads private fields by reflection where the game exposes no accessor.
 */
package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Config(shadows = OptionsTest.RecordingGLES20.class)
public class OptionsTest extends GameTest {

	/** Keeps the viewports set and each texture's minification filter, which GL here drops. */
	@Implements(GLES20.class)
	public static class RecordingGLES20 extends ShadowGLES20 {
		/**
		 * Each entry is "x+width", so a split screen shows as "0+640" and "640+640" on the
		 * 1280-wide surface and a single view as "0+1280".
		 */
		static final List<String> viewports = new ArrayList<>();
		/**
		 * Keyed by the texture last bound, because glTexParameterf carries no texture name of its
		 * own.
		 */
		static final Map<Integer, Float> minFilter = new HashMap<>();
		/**
		 * Set by glBindTexture; glTexParameterf files its filter under this value, so a filter is
		 * attributed to a texture only when the bind comes first.
		 */
		static int bound;

		@Implementation
		protected static void glViewport(int x, int y, int w, int h) {
			viewports.add(x + "+" + w);
		}

		@Implementation
		protected static void glBindTexture(int target, int texture) {
			bound = texture;
		}

		@Implementation
		protected static void glTexParameterf(int target, int pname, float param) {
			// Only the minification filter is kept, and a later call for the same texture
			// overwrites the earlier value.
			if (pname == GLES20.GL_TEXTURE_MIN_FILTER) minFilter.put(bound, param);
		}
	}

	@Before
	public void firstFrame() {
		// Main.VR is static, so it is reset before each test to start every test with VR off.
		Main.VR = false;
	}

	/**
	 * getDeclaredField does not search superclasses, so c must be the class that declares the
	 * field, as with GLSurfaceView for mEGLConfigChooser.
	 */
	static Object get(Object o, Class<?> c, String name) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void controlsSoundAndGraphicsAreSavedAndReadBackAtTheNextStart() throws Exception {
		toMainMenu();
		tapTo(0.50f, 0.90f, 20);
		tapTo(0.25f, 0.25f, 11);
		tap(0.61f, 0.23f); // sensitivity 3
		tap(0.35f, 0.60f); // tilt
		assertEquals(3, main.car.controles);
		tapTo(0.50f, 0.90f, 20);
		tapTo(0.70f, 0.48f, 31);
		tap(0.58f, 0.31f); // music 1
		tap(0.70f, 0.50f); // voice 2
		tap(0.81f, 0.68f); // effects 3
		// The chosen levels land as fractions: music 1 gives 0.2, voice 2 gives 0.5, effects 3
		// gives 0.75.
		assertEquals(0.2f, Sounds.music, 1e-6);
		assertEquals(0.5f, Sounds.voice, 1e-6);
		assertEquals(0.75f, Sounds.efect, 1e-6);
		tapTo(0.50f, 0.92f, 20);
		tapTo(0.25f, 0.48f, 36);
		tap(0.62f, 0.18f); // FPS on
		tap(0.49f, 0.53f); // no shadows
		tapTo(0.50f, 0.90f, 20);
		tapTo(0.50f, 0.90f, 19);

		Sounds.SetVolume((short) 0, (short) 0, (short) 0); // a new process starts with them cleared
		restart();
		toMainMenu();
		// Read from main itself, not main.car, so the values must have been loaded into Main's
		// fields at start.
		assertEquals(3, main.sensitivity);
		assertEquals(3, main.controles);
		assertEquals(0.2f, Sounds.music, 1e-6);
		assertEquals(0.5f, Sounds.voice, 1e-6);
		assertEquals(0.75f, Sounds.efect, 1e-6);
		assertTrue(main.ShowFPS);
		// The no-shadows choice must reach both the car's field and Grafica's static.
		assertEquals(0, main.car.ShadowQuality);
		assertEquals(0, Grafica.ShadowQuality);
	}

	@Test
	public void advancedGraphicsApplyAtTheNextStartAndStartState19SkipsTheIntro() throws Exception {
		toMainMenu();
		tapTo(0.50f, 0.90f, 20);
		tapTo(0.25f, 0.48f, 36);
		tapTo(0.95f, 0.95f, 37);
		tap(0.50f, 0.04f); // texture filter 5 wraps to 0
		assertEquals(0, TextureLoad.quality);
		assertEquals(0, Util.quality);
		tap(0.50f, 0.60f); // overcharge on
		tap(0.50f, 0.68f); // light map 2
		tap(0.50f, 0.76f); // depth 16
		tap(0.50f, 0.84f); // start state 19
		tapTo(0.50f, 0.95f, 36);

		// a new process starts with the loaders' and Grafica's statics at their first values
		TextureLoad.quality = Util.quality = 3;
		Grafica.LightShadow = 0;
		restart();
		// The depth choice is checked on the view's EGL config chooser right after restart, before
		// any frame is drawn.
		Object chooser = get(get(main, Main.class, "glView"), GLSurfaceView.class, "mEGLConfigChooser");
		assertEquals(16, get(chooser, chooser.getClass(), "mDepthSize"));
		host.frame();
		assertEquals(26, main.gamestate);
		// With start state 19 chosen, the game goes from 26 to 19 within six frames, where
		// StartTest's first start passes through 3 and 4.
		until(19, 6);
		assertEquals(0, TextureLoad.quality);
		assertEquals(0, Util.quality);
		assertEquals(2, Grafica.LightShadow);
		assertFalse((Boolean) field("sobrecharge2"));
	}

	@Test
	public void hiddenNetworkMenuStepsThePacketDelayAndTheTextureFilterKeepsTexturesFiltered() throws Exception {
		toMainMenu();
		tapTo(0.50f, 0.90f, 20);
		tapTo(0.25f, 0.48f, 36);
		tapTo(0.05f, 0.95f, 104);
		NetVars2 net = (NetVars2) field("NETvarsOn");
		tap(0.50f, 0.12f);
		assertEquals(15, net.PacketDelay); // 50 wraps to 15
		tap(0.50f, 0.12f);
		// Each tap steps the delay by 5, here 15 to 20.
		assertEquals(20, net.PacketDelay);
		tap(0.50f, 0.04f);
		tapTo(0.50f, 0.95f, 36);
		assertTrue(new File(main.getFilesDir(), "name2").exists());
		tapTo(0.95f, 0.95f, 37);
		tapTo(0.50f, 0.95f, 36);

		restart();
		// Cleared after restart so that only filters set while the new process loads the track are
		// counted.
		RecordingGLES20.minFilter.clear();
		until(3, 10);
		// Texture names of 0 or below are skipped, since they name no generated texture.
		for (int t : Grafica.coche.tex)
			if (t > 0) assertTrue("car texture " + t + " has no filter", RecordingGLES20.minFilter.containsKey(t));
	}

	@Test
	public void vrDrawsEachEyeAndFollowsTheGyroscopeGamepadAndCreditsReturn() {
		toMainMenu();
		tapTo(0.50f, 0.90f, 20);
		tapTo(0.70f, 0.25f, 46);
		tap(0.30f, 0.27f);
		assertTrue(Main.VR);
		tapTo(0.50f, 0.92f, 20);
		RecordingGLES20.viewports.clear();
		host.frame();
		// With VR on, one frame sets two half-width viewports, one per eye.
		assertTrue(RecordingGLES20.viewports.toString(), RecordingGLES20.viewports.contains("0+640"));
		assertTrue(RecordingGLES20.viewports.toString(), RecordingGLES20.viewports.contains("640+640"));

		host.tilt(0, 0, 9.8f);
		// Read after the tilt and before the gyro event, so the asserted change comes from the
		// gyro event alone.
		float cam = main.car.vrCam1;
		host.gyro(0, 0, 1);
		assertEquals(cam + 0.98f, main.car.vrCam1, 1e-4);

		tapTo(0.70f, 0.25f, 46);
		tap(0.70f, 0.27f);
		assertFalse(Main.VR);
		tapTo(0.50f, 0.92f, 20);
		RecordingGLES20.viewports.clear();
		host.frame();
		// A set, so repeated full-width viewports in the frame still compare equal to the single
		// entry.
		assertEquals(Set.of("0+1280"), new HashSet<>(RecordingGLES20.viewports));

		// Screens 44 and 32, each entered from 20, must each lead back to 20.
		tapTo(0.70f, 0.70f, 44);
		tapTo(0.50f, 0.92f, 20);
		tapTo(0.25f, 0.70f, 32);
		tapTo(0.50f, 0.92f, 20);
	}

	@Test
	public void colourAndHourAreSavedAndReadBackAtTrackSelect() throws Exception {
		toMainMenu();
		tapTo(0.50f, 0.54f, 27);
		tapTo(0.16f, 0.85f, 60);
		tapTo(0.25f, 0.30f, 61);
		tap(0.83f, 0.30f);
		tapTo(0.50f, 0.92f, 60);
		tapTo(0.75f, 0.30f, 62);
		tap(0.21f, 0.20f);
		assertEquals(-0.4f, main.Hour, 0);
		tapTo(0.50f, 0.92f, 60);

		restart();
		toMainMenu();
		tapTo(0.50f, 0.54f, 27);
		tapTo(0.16f, 0.85f, 60);
		// Reaching 60 after restart loads the saved colour into both Main's field and the car's
		// Number.
		assertEquals(17, main.ColorDeCoche);
		assertEquals(17, main.car.Number);
		assertEquals(-0.4f, main.Hour, 0);
	}
}
