/*
 * Stand-in for the device's part (the host program): on a device a GLSurfaceView's GL thread
 * calls Main's renderer and the system hands the player's input to Main. Here Robolectric builds
 * Main through its lifecycle and this class plays the GL thread (onSurfaceCreated,
 * onSurfaceChanged(1280, 720), then onDrawFrame once a frame at 60 Hz) with a GL10 stand-in, and
 * turns input lines into MotionEvents, KeyEvents and sensor events. All game logic stays in Main.
 *
 * Input, one event a line, "<frame> <event>": touch X Y (tap: down, up on the next frame),
 * down X Y (press and hold), up (release), key NAME (KEYCODE_NAME down and up), pad NAME
 * (a gamepad's KEYCODE_NAME down and up), joy X Y (gamepad stick), tilt X Y Z (accelerometer),
 * gyro X Y Z (gyroscope). X and Y of a touch are fractions of the screen, (0, 0) the top left.
 */
package com.DalneZa.RacingExpert;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class GameHost {

	public static final int W = 1280, H = 720;
	public final ActivityController<Main> controller;
	public final Main main;
	final GLSurfaceView.Renderer renderer;
	/** GL10 stand-in: glGetString answers an OpenGL ES version, every other call does nothing. */
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(p, m, a) -> m.getName().equals("glGetString") ? "OpenGL ES 3.0" : null);
	public int frame;
	private long next;
	private boolean held;

	public GameHost() throws Exception {
		// the device decodes any music it is given: here every clip lasts half a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(Main.class).create().start().resume();
		main = controller.get();
		Field view = Main.class.getDeclaredField("glView");
		view.setAccessible(true);
		Field r = GLSurfaceView.class.getDeclaredField("mRenderer");
		r.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) r.get(view.get(main));
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, W, H);
		next = System.nanoTime();
	}

	/** One frame of the GL thread, paced at 60 Hz. */
	public void frame() {
		long wait = next - System.nanoTime();
		if (wait > 0) SystemClock.sleep(wait / 1000000L);
		next = Math.max(next + 16666667L, System.nanoTime() - 100000000L);
		renderer.onDrawFrame(gl);
		ShadowLooper.idleMainLooper();
		frame++;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	public void touch(float x, float y) {
		down(x, y);
		frame();
		up();
	}

	public void down(float x, float y) {
		motion(held ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN, x, y);
		held = true;
	}

	public void up() {
		if (held) motion(MotionEvent.ACTION_UP, 0, 0);
		held = false;
	}

	private void motion(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * W, y * H, 0);
		main.onTouchEvent(e);
		e.recycle();
	}

	public void key(int code, boolean pad) {
		long t = SystemClock.uptimeMillis();
		int source = pad ? InputDevice.SOURCE_GAMEPAD : InputDevice.SOURCE_KEYBOARD;
		main.onKeyDown(code, new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0, 0, -1, 0, 0, source));
		main.onKeyUp(code, new KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0, 0, -1, 0, 0, source));
	}

	public void joy(float x, float y) {
		MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
		pp.id = 0;
		pp.toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
		MotionEvent.PointerCoords pc = new MotionEvent.PointerCoords();
		pc.setAxisValue(MotionEvent.AXIS_X, x);
		pc.setAxisValue(MotionEvent.AXIS_Y, y);
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { pp },
				new MotionEvent.PointerCoords[] { pc }, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
		main.onGenericMotionEvent(e);
		e.recycle();
	}

	public void tilt(float x, float y, float z) {
		sensor(Sensor.TYPE_ACCELEROMETER, x, y, z);
	}

	public void gyro(float x, float y, float z) {
		sensor(Sensor.TYPE_GYROSCOPE, x, y, z);
	}

	private void sensor(int type, float x, float y, float z) {
		SensorManager sm = (SensorManager) main.getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor s = sm.getDefaultSensor(type);
		if (s == null) s = ShadowSensor.newInstance(type);
		SensorEvent e = SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[] { x, y, z })
				.setTimestamp(System.nanoTime()).build();
		main.onSensorChanged(e);
	}

	/** Runs one input line's event: "<frame> <event> <args>", after running the frames up to it. */
	public void play(String line) {
		String[] w = line.trim().split("\\s+");
		if (w.length < 2 || w[0].startsWith("#")) return;
		int at = Integer.parseInt(w[0]);
		while (frame < at) frame();
		switch (w[1]) {
		case "touch": touch(Float.parseFloat(w[2]), Float.parseFloat(w[3])); break;
		case "down": down(Float.parseFloat(w[2]), Float.parseFloat(w[3])); break;
		case "up": up(); break;
		case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + w[2]), false); break;
		case "pad": key(KeyEvent.keyCodeFromString("KEYCODE_" + w[2]), true); break;
		case "joy": joy(Float.parseFloat(w[2]), Float.parseFloat(w[3])); break;
		case "tilt": tilt(Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
		case "gyro": gyro(Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
		default: throw new IllegalArgumentException("unknown event: " + line);
		}
	}

	/**
	 * The start command's run: the game under Robolectric, input from the file named by host.input or stdin.
	 * The app's files folder is a link to the folder named by host.data, so what the game saves stays for the next start.
	 */
	@RunWith(RobolectricTestRunner.class)
	public static class Start {
		@Test
		public void run() throws Exception {
			ShadowLog.stream = System.out;
			Path data = Files.createDirectories(Paths.get(System.getProperty("host.data", "target/host-data")));
			File files = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "files");
			files.delete();
			Files.createSymbolicLink(files.toPath(), data.toAbsolutePath());
			BufferedReader in = new BufferedReader(new FileReader(System.getProperty("host.input", "/dev/stdin")));
			GameHost host = new GameHost();
			for (String line; (line = in.readLine()) != null;) host.play(line);
			host.controller.pause().stop().destroy();
		}
	}

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Start.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
