/*
 * Runs a racing game as one activity whose GLSurfaceView renderer is steered by a single integer,
 * gamestate. Each frame, onDrawFrame paces time, runs MenuLOOP and LogicLOOP once plus once per
 * skipped frame, then calls GraficLOOP to draw. Screens keep a frame counter in tos and load
 * textures into tTempi when tos is 0. They leave by setting gamestate, often with the follow-up
 * state in gamestate2. Input callbacks only set shared fields that the render thread reads on the
 * next frame. Settings, championship progress and records are saved as small files of single
 * characters, while online play sends UDP datagrams through ClientOut2 and ClientIn2 on two worker
 * threads that share NETvarsOn.
 */
package com.DalneZa.RacingExpert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import java.net.DatagramSocket;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;
import android.opengl.GLES20;
import com.android.vending.expansion.zipfile.APKExpansionSupport;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import android.content.Intent;
import android.net.Uri;
import android.app.ActivityManager;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import android.util.DisplayMetrics;
import android.view.Display;
import javax.microedition.khronos.egl.EGLConfig;

/**
 * Acts both as the activity and as the accelerometer and gyroscope listener; each screen is a
 * method here that reads and writes these fields from the GL thread.
 */
public class Main extends Activity implements SensorEventListener {

	/**
	 * Player car state, passed to Logica, Grafica, Util and the network threads; it is created
	 * first in onCreate because the config values are copied into it there.
	 */
	public Game car;
	/**
	 * Sixteen online cars indexed by network slot, allocated in Conect_Online once the server
	 * accepts the player; until then it is null and is handed to Grafica.ActGraP1 as null.
	 */
	private Game[] car2;
	/**
	 * State to enter after an intermediate screen, read by Loading, gentleman, rolling and winner;
	 * online it also marks which flow a shared screen belongs to, such as 33 for the colour choice
	 * and 102 for a finished race.
	 */
	int gamestate2;
	/**
	 * Last gamestate seen by onDrawFrame, kept so that a change can be detected and logged once.
	 */
	int gamestate3;

	String dstAddress;
	/**
	 * Remote game server port; the lobby client socket and the ranking request also bind this
	 * number locally.
	 */
	static final int dstPort = 43090;
	/**
	 * Remote port that GetRankink sends its request to.
	 */
	static final int dstPortRank = 43091;

	/**
	 * Outcome of the last GetRankink call, set on frame 1 of the ranking screen and used to choose
	 * between the list and the retry prompt.
	 */
	boolean rankDownloadOK;

	/**
	 * Current track, 1 to 9; the record array and the course texture paths are indexed from it.
	 */
	public static int numPista = 1;
	public static int triDraws;
	public static int Draws, saveDraws;
	/**
	 * Opponents destroyed in destruction mode, counted by GamePlay and shown in that mode's HUD.
	 */
	public static int CarDestruido;

	/**
	 * Shadow distance handed to Grafica.initTextureFBO; Loading sets it to 600 whenever shadows
	 * are on.
	 */
	static int shaDist = 200;
	/**
	 * Expansion file version passed to APKExpansionSupport; the advanced graphics menu cycles it
	 * from 0 to 12 and saves it.
	 */
	static int obbNum = 9;
	/**
	 * When true, LoadInitSDCARD opens and tests the expansion zip before loading continues.
	 */
	public static boolean LoadSDCARD = false;
	public static ZipResourceFile expansionFile;
	/**
	 * Set in Loading from the default locale; it selects MenuDir, the Traduction texts and the
	 * Spanish labels drawn in code.
	 */
	public static boolean LenguajeSpa = false;
	public static String MenuDir = "";
	/**
	 * Championship time counter, saved with the championship file; menuCampeon shows it divided by
	 * 60 and uses it in the speed bonus.
	 */
	public static int CAMPminutosJugados = 0;
	/**
	 * Draws each view twice, with projections 1 and 2, and onDrawFrame forces tilt controls while
	 * it is on.
	 */
	public static boolean VR = false;

	long mem1, mem2;
	long AvaMem;
	long usedMem;
	private Util UtilVarios;
	private Logica Logica_2;
	private Resultado Result;
	ClientOut2 CliOuOn;
	ClientIn2 CliInOn;
	DatagramSocket datagramSocketClient, datagramSocketServer;

	GL10 GGLL10;

	/**
	 * Per-screen frame counter: screens treat 0 as their first frame and usually set it back to 0
	 * when they change gamestate, though some hand over other values (rolling leaves 1600, ranking
	 * sets −1).
	 */
	static int tos = 0;
	/**
	 * 1, 2 or 3 from DificulSelectMenu; at 3 the car uses the manual gearbox and the gamepad face
	 * buttons select gears.
	 */
	static int Dificultad = 0;

	static float M_PI = 3.1415926f;

	boolean permitido;

	boolean open_failed;

	/**
	 * AI strength passed to Logica.IAinitSingle; initDificultadVars sets it per track.
	 */
	public static float DificultadIA = 1.5f;
	public static int fueAnim = 0;
	/**
	 * Holds one of the five mode constants below; it chooses the HUD and whether GamePlay runs
	 * opponents.
	 */
	public static int GAMEMODE = 0;
	public static int RACE_CLASSIC = 0;
	public static int TIMETRIAL_CLASSIC = 1;
	public static int DESTRUCION = 2;
	public static int TIMETRIAL = 3;
	public static int RACE = 4;

	/**
	 * Forty AI opponents created in Loading at stage 1; single-player setups use the first 39, and
	 * the online setup uses 16 as grid slots.
	 */
	private GameIA[] oches;

	Traduction Tradu;
	public Context myContext;

	private GLSurfaceView glView;
	private boolean is;
	private boolean de;
	private boolean derra;
	private int startbuton;
	/**
	 * Held by L1 or by the lower-left pedal zone in tilt mode; read by GamePlay, the HUD and
	 * benchmark, which ends on it.
	 */
	public static boolean freno;
	/**
	 * Set by any touch down or by gamepad A, and cleared by whichever screen consumes it, so each
	 * press is handled once.
	 */
	boolean toque;
	/**
	 * Last touch as fractions of the screen, 0 to 1, with y growing downward.
	 */
	float xxx, yyy;
	int X, Y;
	int a, b, c, d;
	float m, aa, bb;
	float XT, YY;
	float acX;
	float acY;
	float acZ;
	private int deID, deIDD;
	private int isID, isIDD;
	private int frenoID;
	private int derraID;
	private AudioManager audio;

	/**
	 * Surface size from onSurfaceChanged, used for the projection aspect ratio.
	 */
	private int ScreenWidth;
	private int ScreenHeight;
	/**
	 * Divisors that turn touch pixels into fractions; with HalfResolution they keep the real
	 * display size while the drawing buffer is smaller.
	 */
	private int TouchWidth;
	private int TouchHeight;

	int frame, frame2;
	double FrameTime, FrameTime2;
	long timeDiff, timeTest1;
	float timeTest2;
	long timeTest3;
	float timeTest4;

	Thread socketServerThread, socketClietThread;

	private Random random;

	long beginTime;
	long beginTime2;

	/**
	 * Also forced to 3 on every frame while VR or a joystick is active.
	 */
	int controles = 2; // 1:botones,2:volante,3:movil
	/**
	 * First screen after Loading: 3 for the intro, 19 for the main menu, or 25; the advanced
	 * graphics menu cycles it and saves it.
	 */
	int InitState = 3;
	/**
	 * Extra per-frame cap in milliseconds; 0 turns off the second pacing stage in onDrawFrame.
	 */
	float framelimit = 0f;
	int ShadowQuality = 1;
	/**
	 * Copied into NETvarsOn.Local, which makes the lobby and ranking resolve the LAN address
	 * instead of the public host name.
	 */
	boolean LocalNetWORKserver = false;

	/**
	 * Upper bound for numPista in pistaselect.
	 */
	int NumeroDePistas = 9;
	int OBBnum = Main.obbNum;
	int CampnumPista1 = 1;
	int CampnumPista2 = 1;
	int CAMPmaxStarts = 0;
	int CAMPcarreras = 0;
	int CAMPabandonadas = 0;
	int CAMPganadas = 0;
	float speedEsquiva = 194f;
	/**
	 * 0 or 1, saved in the advanced file; sobrecharge2 always holds the opposite value.
	 */
	int Sobrecharge = 0;
	/**
	 * At 16, onCreate asks for a 16-bit depth buffer; any other value asks for 24 bits.
	 */
	int depth = 0;
	boolean bench = true;
	boolean ShowFPS = false;
	short music = 4;
	short efect = 4;
	short voice = 4;
	int sensitivity = 1;
	int TextureFilter = 5;
	int LightMap = 1;
	boolean ExtFBO = false;
	int ApiVercion = -1;
	float fov = 75f;
	boolean DrawHud = true;
	boolean ShowFPS2 = true;
	/**
	 * Starts at 12, so the first frames run LoadInitSDCARD and then Loading (26) before any other
	 * screen.
	 */
	public int gamestate = 12;
	boolean sobrecharge2 = false;
	int carsel2 = -5;
	/**
	 * Five texture names shared by all screens; a screen deletes and reloads the slots it needs on
	 * its first frame.
	 */
	private int[] tTempi = new int[5];
	byte[] repepe = new byte[3];
	/**
	 * 1 while the in-race quit dialog is open; GraficLOOP then calls GameExit on each frame and
	 * GamePlay stops advancing the race.
	 */
	int QuitGame = 0;
	int Sombra = 0;
	float DevHud1 = 0f;
	float DevHud2 = 0f;
	/**
	 * Camera the player last chose; rolling, rollingONLINE and the online setup restore it at race
	 * start.
	 */
	int camaraGuardada = 2;
	/**
	 * 0 for a time trial and 2 for a race or destruction run; resultado uses 0 to continue to the
	 * ranking.
	 */
	int ModoDeJuego = 1;
	/**
	 * Offset into the car2 colour assignment in multiPowerCfgON; nothing in this class changes it
	 * from 0.
	 */
	int server = 0;
	/**
	 * Network state shared with the client threads, the HUD and the online screens.
	 */
	NetVars2 NETvarsOn = new NetVars2();

	boolean OnChat;
	boolean OnChatEntry;
	String tipeoPalabra = "";
	boolean BanditaON = false;
	int BanditaNum = 0;
	boolean MultiAutoTransmision = true;

	/**
	 * FSkip counts the extra logic steps to run this frame; TimeSuma holds how many milliseconds
	 * the game is ahead of (positive) or behind (negative) the 16.67 ms schedule.
	 */
	float sleepTime = 0;
	int FSkip = 0;
	int FPSskip = 0; // Cuadros por segundo
	double TimeSuma = 0;
	int FSkip2 = 0;
	int FPSskip2 = 0; // Cuadros por segundo
	double TimeSuma2 = 0;
	/**
	 * Tuning levels from 0 to 4, which powertune, powertune2 and multiPowerCfgON turn into car
	 * multipliers.
	 */
	int powerDamage = 0;
	int powerSpeed = 2;
	int powerAceleration = 2;
	int PowerFreno = 0;
	int PowerDireccion = 2;
	/**
	 * Sum of the five tuning levels, recomputed whenever the tuning is applied.
	 */
	int Starts = 0;

	/**
	 * Sun azimuth and elevation in half-turns; SunUpdate multiplies both by 3.14.
	 */
	float sunAngle, sunAngle2;

	/**
	 * Axis remap for the current display rotation, filled in onSurfaceChanged: [0] is a sign, [2]
	 * the index read as y and [3] the index read as x.
	 */
	final int[] as = new int[4];

	/**
	 * Set by the first joystick motion event; nothing in this class clears it.
	 */
	boolean joyEn = false;
	boolean BackButton = false;
	/**
	 * Set when the config file cannot be read; it enables the automatic shadow choice in Loading
	 * and sends presstart to the tutorial.
	 */
	boolean FirstRun = false;
	/**
	 * True unless GraficLOOP's last call handled a state that clears it (race, countdown, end and
	 * online views); onDrawFrame sets it back to true after each logic pass.
	 */
	boolean InMenu = true;
	/**
	 * Joystick pointer as screen fractions; gamepad A taps at (punX, 1 − punY).
	 */
	float punX = 0.5f, punY = 0.5f, sunSpeed = 0.5f;
	/**
	 * A value of −5 makes SunInit choose a random angle.
	 */
	float InitSunAngle = -5f, InitSunAngle2 = -5f;
	/**
	 * Starting sun elevation; a value of −5 makes SunInit choose a random one.
	 */
	float Hour = 0.05f, Hour2 = 0.05f;
	/**
	 * Car colour number, 1 to 17 without 12, saved in the colorhour file.
	 */
	int ColorDeCoche = 3;
	/**
	 * Colour index 0 to 15, set together with ColorDeCoche and used as the online slot in
	 * Conect_Online.
	 */
	int le = 0;
	private float[] accelGData = new float[3];
	private float[] gyroData = new float[3];
	/**
	 * Renders into a 720-line buffer; it is read only in onCreate and onSurfaceChanged, so a
	 * change takes effect at the next launch.
	 */
	boolean HalfResolution = false;
	/**
	 * Real display height; the graphics menu offers the half-resolution toggle only when this is
	 * above 720.
	 */
	int HalfResH = 0;
	int IAnumeroDeOponentes = 0;
	float pisAcel = 3.53f;
	/**
	 * Track vote from 1 to 9, picked on the 3 by 3 grid in winner; 0 means no vote yet.
	 */
	int votoPista = 0;

	/**
	 * Ranking names and times from the server, sorted together by time after a download.
	 */
	String[] sas = new String[10];
	int[] ses = new int[10];
	int[] ordenArray = new int[10];
	/**
	 * Best time per track at index numPista − 1; 0 means no record yet.
	 */
	int record[] = new int[9];
	/**
	 * Flag saved with the records, set when a new record is stored and cleared when the server
	 * assigns an id.
	 */
	int NeedUploadRecord = 0;
	/**
	 * Id returned by the ranking server and sent back with each request.
	 */
	int UserRanking = 0;

	/**
	 * Cleared the first time FileReadNameONLINE runs, so the ranking screen reads the saved name
	 * only once.
	 */
	boolean hayQueLeerNombre = true;
	boolean newRecord = false;

	// multiplayer
	Thread socketServerThread2;
	Thread socketClietThread2;
	/**
	 * Sixteen remote car snapshots used by the network threads; car2 eases toward them on each
	 * frame.
	 */
	NetOches2[] NetCochesOn;

	int PaketPerSec, PaketPerSec2;
	int posante;
	String ServerAdres;
	ServerMultiplayer[] Seerveer;
	boolean NetworkOnline;

	int WaitTime;

	/**
	 * Player's race position, 1 being first, shown by the HUD and used by winner.
	 */
	int multiPos;
	float joyY, joyX;
	float control2factor, joyX2, joyY2;

	@Override
	protected void onPause() {
		// PauseSounds here is paired with ResumeSounds in onResume.
		Log.e("ONpause", "ONpause");

		Sounds.PauseSounds();

		super.onPause();
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onResume() {
		Log.e("ONresume", "ONresume");
		// //////////////////////////////////////////////////////////////////////
		// Hide the bottom status-bar navigation/back buttons.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Immersive sticky mode is set again on resume, as well as in onCreate, so the bars
			// stay hidden after the activity returns.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(uiOptions);
		}
		// ///////

		Sounds.ResumeSounds();
		super.onResume();
		Log.e("ResCheck", "Surface changed. Width=" + ScreenWidth + " Height="
				+ ScreenHeight);
	}

	@Override
	protected void onStop() {
		Log.e("ONstop", "ONstop");
		super.onStop();
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		// car must exist before the config values are copied into it further down.
		car = new Game();
		oches = new GameIA[40];

		Logica_2 = new Logica();
		random = new Random();
		// The advanced settings are read first so that depth is known when the EGL config is
		// chosen below.
		FileReadGraAdvaced();

		mem1 = getUsedMemorySize();
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// //////////////////////////////////////////////////////////////////////
		// Hide the bottom status-bar navigation/back buttons.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(uiOptions);
		}
		// ///////

		glView = new GLSurfaceView(this);
		glView.setEGLContextClientVersion(2);

		ApiVercion = android.os.Build.VERSION.SDK_INT;

		Point size = new Point();
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			WindowManager wm = (WindowManager) getBaseContext()
					.getSystemService(Context.WINDOW_SERVICE);
			android.view.Display display = wm.getDefaultDisplay();
			display.getRealSize(size);

			// Above 720 lines the surface is rendered at a reduced size
			if (HalfResolution == false) {
				if (size.y > 720) {
					HalfResolution = true;
				} else {
					HalfResolution = false;
				}
			}

			// FileReadConfig runs after the automatic choice, so a saved HalfResolution value
			// overrides it; the fixed size below uses whichever value wins.
			FileReadConfig();
			car.ShadowQuality = ShadowQuality;
			Grafica.ShadowQuality = car.ShadowQuality;
			HalfResH = size.y;
			if (HalfResolution == true) {
				// Touches keep the real display size as their divisor, because the view still
				// spans the whole screen even though its buffer is smaller.
				TouchWidth = size.x;
				TouchHeight = size.y;
				HalfResolution = true;

				// The buffer keeps 720 lines and scales the width by the same factor; a 2560x1440
				// display gives div 2 and a 1280x720 buffer.
				float div = size.y / 720.0f;
				glView.getHolder().setFixedSize((int) (TouchWidth / div), 720);

			}

			Log.e("RESOLUTION", "w  " + size.x + " h  " + size.y);
		} else {
			FileReadConfig();
			car.ShadowQuality = ShadowQuality;
			Grafica.ShadowQuality = car.ShadowQuality;
		}

		// The depth value from the advanced menu selects the depth buffer size; colour and alpha
		// are 8 bits each either way.
		if (depth == 16) {
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		} else {
			glView.setEGLConfigChooser(8, 8, 8, 8, 24, 0);
		}
		glView.setRenderer(new MyOpenGLRenderer());
		setContentView(glView);

		// sensor
		SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Both sensors feed onSensorChanged: the accelerometer drives tilt steering and the VR
		// view, and the gyroscope drives the VR yaw.
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
				SensorManager.SENSOR_DELAY_GAME);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Elevo la prioridad del thread
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		// ///

		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

	}

	@Override
	protected void onDestroy() {
		Log.e("ONdestroid", "ONdestroid");
		// −1 matches no case in LogicLOOP or GraficLOOP, so a frame drawn after this does nothing.
		gamestate = -1;
		// Close tells the network threads to stop; closing the socket also makes a receive that is
		// waiting on it throw.
		NETvarsOn.Close = true;
		if (datagramSocketClient != null) {
			datagramSocketClient.close();
		}
		Sounds.StopSounds();
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		super.onDestroy();
	}

	// ///////////////////////////////////////////////////
	// INPUT
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		boolean handled = false;
		// Joystick moves switch the game into joystick mode and store the raw stick for
		// onDrawFrame to smooth; the hat picks a camera: right 2, left 0, down 3, up 1.
		if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
				&& event.getAction() == MotionEvent.ACTION_MOVE) {

			joyEn = true;
			joyY2 = event.getAxisValue(MotionEvent.AXIS_Y);
			joyX2 = event.getAxisValue(MotionEvent.AXIS_X);

			if (event.getAxisValue(MotionEvent.AXIS_HAT_X) > 0.5f) {
				cambia_cam(car, 2);
			}
			if (event.getAxisValue(MotionEvent.AXIS_HAT_X) < -0.5f) {
				cambia_cam(car, 0);
			}
			if (event.getAxisValue(MotionEvent.AXIS_HAT_Y) > 0.5f) {
				cambia_cam(car, 3);
			}
			if (event.getAxisValue(MotionEvent.AXIS_HAT_Y) < -0.5f) {
				cambia_cam(car, 1);
			}

			handled = true;

		}

		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
			if (event.getRepeatCount() == 0) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BUTTON_A:
					if (Dificultad == 3)
						car.gear = 2;
					// Gamepad A acts as a tap at the joystick pointer, with y turned into the
					// top-down form that touches use.
					yyy = (1f - punY);
					xxx = (punX);
					toque = true;

					// With the quit dialog open, A taps inside its confirm button, which GameExit
					// checks.
					if (QuitGame == 1) {
						yyy = (0.56f);
						xxx = (0.21f);
					}
					break;

				case KeyEvent.KEYCODE_BUTTON_B:
					if (Dificultad == 3)
						car.gear = 4;
					// B closes the quit dialog without leaving the race.
					if (QuitGame == 1)
						QuitGame = 0; // Toque B

					break;
				case KeyEvent.KEYCODE_BUTTON_X:
					if (Dificultad == 3)
						car.gear = 1;
					break;
				case KeyEvent.KEYCODE_BUTTON_Y:
					if (Dificultad == 3)
						car.gear = 3;
					break;
				case KeyEvent.KEYCODE_BUTTON_L1:
					freno = true;
					break;
				case KeyEvent.KEYCODE_BUTTON_R1:
					derra = true;
					break;
				case KeyEvent.KEYCODE_BUTTON_L2:
				case KeyEvent.KEYCODE_BUTTON_START:
					// L2 and Start open the quit dialog in states 0, 16, 21, 103 and 70, and
					// always raise BackButton, which the lobby uses to leave.
					if (gamestate == 0 || gamestate == 16 || gamestate == 21
							|| gamestate == 103 || gamestate == 70) {
						QuitGame = 1;
						toque = false;
					}
					BackButton = true;
					break;
				case KeyEvent.KEYCODE_BUTTON_R2:
					car.vrCam1 = 0;

					break;
				default:
					break;
				}
			}
		} else {
			switch (keyCode) {

			case KeyEvent.KEYCODE_VOLUME_UP:
				// Volume keys change the music stream and show the system volume UI.
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, 1);

				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, 1);
				break;

			case KeyEvent.KEYCODE_BACK:
				// Back opens the quit dialog in the same race states except 70, and always raises
				// BackButton.
				if (gamestate == 0 || gamestate == 16 || gamestate == 21
						|| gamestate == 103) {
					QuitGame = 1;
					toque = false;
				}
				BackButton = true;
				break;

			}
		}
		// Every key is reported as handled, so keys without a case here have no other effect.
		return true;

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				&& event.getRepeatCount() == 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BUTTON_L1:
				freno = false;
				break;

			case KeyEvent.KEYCODE_BUTTON_R1:
				derra = false;
				break;
			}
		}
		return true;
	}

	// ///////////////////////////////////////////////////////////////
	// GESTOS //////////////
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int pointerIndex = ev.getActionIndex();
		int pointerId = ev.getPointerId(pointerIndex);
		final int eventaction = ev.getActionMasked();

		switch (eventaction) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Pixel positions are turned into fractions of TouchWidth and TouchHeight, so all zone
			// tests below are resolution-independent.
			xxx = ev.getX(pointerIndex);
			yyy = ev.getY(pointerIndex);
			X = (int) xxx;
			Y = (int) yyy;
			xxx /= TouchWidth;
			yyy /= TouchHeight;
			toque = true;
			//
			if (InMenu == false) {
				if (controles == 2) {
					// Automatic gearbox layout: the upper 70% is split at x 0.4 into the is and de
					// zones, and the lower 30% presses the same zones together with derra; a touch
					// at exactly x 0.4 matches neither.
					if (car.gearAuto == true) {
						if (yyy < 0.7) {
							if (xxx < 0.4) {
								isID = pointerId;
								is = true;
							} else if (xxx > 0.4f) {

								deID = pointerId;
								de = true;
							}
						} else {
							// Lower band: the same finger also holds derra, and the separate ids
							// isIDD and deIDD make its release clear both flags.
							if (xxx < 0.4) {
								isIDD = pointerId;
								is = true;
								derra = true;
							} else if (xxx > 0.4f) {

								deIDD = pointerId;
								de = true;
								derra = true;
							}
						}

					} else {
						// Manual gearbox layout: the steering zones sit at the lower left, x below
						// 0.08 for is and 0.10 to 0.25 for de, and the lower right holds a two by
						// two gear grid.
						if (yyy > 0.65) {
							if (xxx < 0.08) {
								isID = pointerId;
								is = true;
							} else if (xxx > 0.10f && xxx < 0.25f) {

								deID = pointerId;
								de = true;
							}
						}

						// Gear grid: x 0.81 to 0.9 gives gear 1 in the upper row (y 0.65 to 0.82)
						// and gear 2 below it; x above 0.9 gives gears 3 and 4, so a touch at
						// (0.95, 0.9) selects gear 4.
						if (yyy > 0.65 && yyy < 0.82f) {
							if (xxx > 0.81f && xxx < 0.9f) {
								car.gear = 1;
							}
							if (xxx > 0.9f) {
								car.gear = 3;
							}
						}
						if (yyy > 0.82f) {

							if (xxx > 0.81f && xxx < 0.9f) {
								car.gear = 2;
							}
							if (xxx > 0.9f) {
								car.gear = 4;
							}
						}
					}

				}

				// Tilt mode steers with acY from the accelerometer, so touches here only choose
				// gears (manual gearbox) or press the pedal corners below y 0.75.
				if (controles == 3) {
					if (car.gearAuto == false) {
						if (yyy > 0.65 && yyy < 0.82f) {
							if (xxx > 0.81f && xxx < 0.9f) {
								car.gear = 1;
							}
							if (xxx > 0.9f) {
								car.gear = 3;
							}

						}
						if (yyy > 0.82f) {

							if (xxx > 0.81f && xxx < 0.9f) {
								car.gear = 2;
							}
							if (xxx > 0.9f) {
								car.gear = 4;
							}
						}
					}

					if (yyy > 0.75f) {
						if (xxx < 0.25f) {
							// The pointer id is kept so that only the lifting of this same finger
							// releases the pedal.
							frenoID = pointerId;
							freno = true;
						}

						if (car.gearAuto == true) {
							if (xxx > 0.75f) {
								derraID = pointerId;
								derra = true;
							}
						}
					}
				}

				// A tap in the top strip from x 0.075 to 0.25 cycles the camera through
				// cambia_cam(−1).
				if (yyy > 0f && yyy < 0.25f) {
					if (xxx < 0.25f && xxx > 0.075f) {

						cambia_cam(car, -1);

					}
				}

				// In the online race a tap on the upper right edge opens the chat view that
				// GraficLOOP draws in state 103.
				if (gamestate == 103) {
					if (yyy > 0.1f && yyy < 0.33f) {
						if (xxx > 0.80f && xxx < 1f) {

							OnChat = true;
						}
					}
				}
			}
			//
			if (yyy > 0f && yyy < 0.25f) {
				// The top-left corner works like the back key; in a race it opens the quit dialog
				// and clears toque so the same touch does not also answer it.
				if (xxx < 0.075f && xxx > 0) {
					if (InMenu == false) {
						QuitGame = 1;
						toque = false;
					}

					BackButton = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:

			// Each finger lift is checked against every tracked id; matched ids are set to −1 so a
			// later finger that reuses the id does not release a control it never pressed.
			if (isID == pointerId) {
				is = false;
				isID = -1;
			}
			if (deID == pointerId) {
				de = false;
				deID = -1;
			}
			if (frenoID == pointerId) {
				freno = false;
				frenoID = -1;
			}
			if (derraID == pointerId) {
				derra = false;
				derraID = -1;
			}

			if (isIDD == pointerId) {
				is = false;
				derra = false;
				isIDD = -1;
			}
			if (deIDD == pointerId) {
				de = false;
				derra = false;
				deIDD = -1;
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (InMenu == false) {
				// Moves change state only in race views and only in tilt mode; the other layouts
				// keep the zones chosen on touch down.
				c = ev.getPointerCount();
				for (int i = 0; i < c; i++) {
					xxx = ev.getX(i);
					yyy = ev.getY(i);
					X = (int) xxx;
					Y = (int) yyy;
					xxx /= TouchWidth;
					yyy /= TouchHeight;

					pointerId = ev.getPointerId(i);

					// In tilt mode the pedal assignment is rebuilt from every pointer on each
					// move. Sliding a finger out of a corner releases that pedal, and sliding one
					// in presses it (derra only with the automatic gearbox, as on touch down).
					if (controles == 3) {
						if (derraID == pointerId) {
							derra = false;
							derraID = -1;
						}

						if (frenoID == pointerId) {
							freno = false;
							frenoID = -1;
						}

						if (yyy > 0.75f) {
							if (xxx > 0.75f && car.gearAuto) {
								derraID = pointerId;
								derra = true;
							}

							if (xxx < 0.25f) {
								frenoID = pointerId;
								freno = true;
							}
						}
					}
				}

			}
			break;
		} // END Eventos

		return true;
	}

	// ///////////////////////

	@Override
	public void onSensorChanged(SensorEvent event) {
		final int type = event.sensor.getType();
		if (type == Sensor.TYPE_ACCELEROMETER) {
			// The values are copied because the event object may be reused; the gyroscope branch
			// and the VR view in onDrawFrame read the latest copy.
			accelGData = event.values.clone();
		}

		if (type == Sensor.TYPE_GYROSCOPE) {
			gyroData = event.values.clone();
			// giro is the gyroscope rate projected on the gravity vector and scaled by 1/10, which
			// gives the turn rate around the vertical; gyro (0, 0.5, 0) with gravity (0, 9.8, 0)
			// gives 0.49.
			float giro = (gyroData[0] * accelGData[0] / 10.0f)
					+ (gyroData[1] * accelGData[1] / 10.0f)
					+ (gyroData[2] * accelGData[2] / 10.0f);

			// Readings within ±0.1 are dropped, so small values do not pile up in vrCam1.
			if (giro > 0.1 || giro < -0.1) {
				car.vrCam1 += giro;
			}
		}

		/* onSensorChanged is also used by gyroscope */
		if (joyEn == false) {
			if (controles == 3) {
				Sensor mySensor = event.sensor;
				if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {

					// The rotation remap from onSurfaceChanged chooses the lateral axis; for
					// ROTATION_90, as is {−1, −1, 1, 0}, so acX is |values[0]| and acY is
					// −values[1].
					acX = Math.abs(as[0]
							* event.values[as[3]]); // Corrected X
													// accel
					acY = (as[0] * event.values[as[2]]); // Corrected
															// Y
					acZ = Math.abs(event.values[2]); // Unchanged Z
					// Magnitudes below 1 are raised to 1 before scaling.
					if (acX < 1) {
						acX = 1;
					}
					if (acZ < 1) {
						acZ = 1;
					}
					// Steering is the lateral reading multiplied by the other two magnitudes:
					// values (9.8, 3, 0.5) at ROTATION_90 give acX 9.8, acY −3 and acZ raised to
					// 1, so acY becomes −(−3 × 9.8 × 1) / 133.3 ≈ 0.22.
					acY = -(acY * acX * acZ) / 133.3f;

				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// do nothing
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Request code 9 comes from LoadInitSDCARD; a grant sets permitido, which that method
		// checks on each frame before it retries, and a denial ends the process with status 98.
		switch (requestCode) {
		case 9:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				permitido = true;
				PrintLog.printGeneral("PERMITIDO");
			} else {
				System.exit(98);
			}
			return;
		}
	}

	// ///////////////////////////////////////////////////////////////
	// LOGICA PRINCIPAL
	// ///////////////////////////////////////////////////////////////
	void LogicLOOP(int gamestate, GL10 gl) {
		// Runs one logic step for the current screen; menu handlers also draw here, and GraficLOOP
		// adds the 3D scene for race states. States 12, 26, −1 and any other unlisted state do
		// nothing here.
		switch (gamestate) {
		// States 0, 21 and 70 all run the race step; rolling enters them from countdown states 24,
		// 22 and 73.
		case 0:
			GamePlay();
			break;
		case 3:
			UtilVarios.renderImageFadeInFadeOut(tTempi, tos);
			break;

		// Once tos passes 300, as it does when the start button jumps it to 400, the fade argument
		// stays at 140.
		case 4:
			if (tos < 300) {
				UtilVarios.renderMenuStart(tTempi, tos);
			} else {
				UtilVarios.renderMenuStart(tTempi, 140.0f);
			}
			break;

		case 5:
			DificulSelectMenu(true);
			break;
		case 6:
			resultado();
			break;
		case 8:
			gameover();
			break;
		case 11:
			menuControlesss();
			break;
		case 18:
			winner();
			break;
		case 19:
			mainmenu();
			break;
		case 20:
			menuOptionss();
			break;
		case 21:
			GamePlay();
			break;
		// Countdown screens: 22 and 24 start single-player races, and 73 starts a championship
		// race.
		case 22:
		case 24:
		case 73:
			rolling();
			break;
		case 23:
			gentleman();
			break;
		case 27:
			pistaselect();
			break;
		case 28:
			benchmark();
			break;
		case 30:
			PowerBy();
			break;
		case 31:
			menuSounds();
			break;
		case 32:
			menuCredits();
			break;
		// State 33 applies the tuning and moves to the next state within the same call.
		case 33:
			powertune();
			break;
		case 34:
			Oscurece();
			break;
		case 36:
			menuGraphics();
			break;
		case 37:
			menuGraphicsAdvanced();
			break;
		case 38:
			menuAutentic();
			break;
		case 41:
			multiErrorNet();
			break;
		case 43:
			menuTutorial();
			break;
		case 44:
			menuGamepad();
			break;
		case 45:
			menuFirst();
			break;
		case 46:
			menuVR();
			break;
		case 70:
			GamePlay();
			break;
		case 72:
			menuCampeonato();
			break;
		case 74:
			menuCampeon();
			break;
		case 101:
			multiGetServerStatus();
			break;
		case 102:
			multiPowerCfgON();
			break;
		case 103:
			multiJugandoOnline();
			break;
		case 104:
			multiMenuOcultoNetWork();
			break;
		case 105:
			rollingONLINE();
			break;
		case 106:
			multiMenuLanOnline();
			break;
		case 107:
			multiMenuEntryName();
			break;
		case 108:
			multiMenuNeedUpdate();
			break;
		case 109:
			LoadWaitONLINE();
			break;
		case 110:
			MenuProximamente();
			break;
		case 200:
			ranking();
			break;
		default:
			break;
		}

	}



	/**
	 * Draws the 3D scene and HUD for states that show the track; menu states draw from LogicLOOP
	 * instead. The race states set InMenu to false, which the next frame's logic and onTouchEvent
	 * read.
	 */
	void GraficLOOP(int gamestate, GL10 gl){

switch(gamestate)
				{
					
				    case 0://Carrera
					case 21://Game Over
					case 70://Game Over: WC
					
						InMenu=false;
						
						
						// A time trial draws no opponents; the other modes draw
						// IAnumeroDeOponentes cars.
						if(GAMEMODE==TIMETRIAL_CLASSIC){
						Grafica.ActGraP1(car, oches,0 ,0,true,0,car2);
						}else{
							
						Grafica.ActGraP1(car, oches,IAnumeroDeOponentes,1,true,0,car2);
						}
						if(DrawHud){
						// The HUD is drawn with depth testing off so the scene cannot hide it; the
						// test is turned back on for the next 3D pass.
						GLES20.glDisable(GL10.GL_DEPTH_TEST);
						// In VR the HUD is drawn once with projection 1 and once with projection
						// 2, one for each half of the view.
						if(VR==false){

							Grafica.set_projection(0);
						    
							if(GAMEMODE==TIMETRIAL_CLASSIC) Util.HudTimetrial(car,tos,freno,car.laps);//timetrial hud
						    if(GAMEMODE==RACE_CLASSIC || GAMEMODE==RACE)Util.HudArcade(car,multiPos,tos,IAnumeroDeOponentes+1,freno,car.laps);	//game hud


						    if(GAMEMODE==DESTRUCION) Util.HudArcade(car,CarDestruido,tos,10,freno,car.laps);//hud destruccion
						}else{

						    Grafica.set_projection(1);
							Util.HudArcade(car,multiPos,tos,IAnumeroDeOponentes+1,freno,car.laps);	//game hud
							Grafica.set_projection(2);
							Util.HudArcade(car,multiPos,tos,IAnumeroDeOponentes+1,freno,car.laps);		


							}

						
						GLES20.glEnable(GL10.GL_DEPTH_TEST);
						}
						
						// GameExit runs after the scene is drawn, so whatever it renders lies on
						// top of the race.
						if(QuitGame==1) GameExit();
						
					  break;

			    // Expansion-file check; onDrawFrame skips logic for states 12 and 26, so both run
			    // only from here.
			    case 12:
				    LoadInitSDCARD();
				 break;

					// Race end view: gamestate2 tells which race ended. 0 shows the goal text,
					// online values other than 21, 29 and 70 show the online result or the vote,
					// and the rest show the position.
					case 18:
						
						//Salta al mostrar como quedamos
						
						InMenu=false;
					 if(gamestate2==0){
						 GraficaPista(numPista,19,0,true,0);
						 if(VR==false){
							 Grafica.set_projection(0);
							 Util.renderHUD3(String.format("GOAL"), 400f, 40);
						 }else{
							 Grafica.set_projection(1);
							 Util.renderHUD3(String.format("GOAL"), 400f, 40);
							 Grafica.set_projection(2);
							 Util.renderHUD3(String.format("GOAL"), 400f, 40);
						 }
					 }else if(gamestate2!=21 && gamestate2!=29 && gamestate2!=70){
						 //Online
						 GraficaPista(NETvarsOn.pista,NETvarsOn.ConectedPlayers,2,true,99);
						 Util2.SHADERnormalColor(0);

						 // ServerStado 1 shows the finish position and the name list; 4 shows the
						 // vote grid whose touch zones winner reads.
						 if(NETvarsOn.ServerStado==1){
							 if(VR==false){
								 Grafica.set_projection(0);
								 if(multiPos==1) Util.renderHUD3(String.format("WINNER"), 400f, 25);
								 else Util.renderHUD3(String.format("%da", multiPos), 400f, 25);
								 Util.HudMultiNames2(NetCochesOn,NETvarsOn);
							 }else{
								 Grafica.set_projection(1);
								 if(multiPos==1) Util.renderHUD3(String.format("WINNER"), 400f, 25);
								 else Util.renderHUD3(String.format("%da", multiPos), 400f, 25);
								 Util.HudMultiNames2(NetCochesOn,NETvarsOn);
								 Grafica.set_projection(2);
								 if(multiPos==1) Util.renderHUD3(String.format("WINNER"), 400f, 25);
								 else Util.renderHUD3(String.format("%da", multiPos), 400f, 25);
								 Util.HudMultiNames2(NetCochesOn,NETvarsOn);
							 }
						 }

						 if(NETvarsOn.ServerStado==4){
							 //Votacion de pista
							 if(VR==false){
								 Grafica.set_projection(0);
								 RenderNameEntry.RenderVOTE(tTempi,Tradu.vote_el_mapa,votoPista);
							 }else{
								 Grafica.set_projection(1);
								 RenderNameEntry.RenderVOTE(tTempi,Tradu.vote_el_mapa,votoPista);
								 Grafica.set_projection(2);
								 RenderNameEntry.RenderVOTE(tTempi,Tradu.vote_el_mapa,votoPista);
							 }
						 }
					 }else{//Tenemos nuestra puntuacion (gameover)		
						 GraficaPista(numPista,IAnumeroDeOponentes,1,true,0);
						  
						  if(VR==false){

							Grafica.set_projection(0);
							
							  // Championship end: the position is shown for the first 250 frames
							  // of winner, then Util.winnerCampeonato until winner leaves at frame
							  // 550.
							  if(gamestate2==70){
								  
								  if(tos<250){
									   Util.renderHUD3(String.format("GOAL"), 400f, 40);

						        		Util.renderHUD3(String.format("%da", multiPos), 400f, 40*2.28f);

						        
								  }else{
									  
									  Util.winnerCampeonato(multiPos);
									  
								  }
							  }else{
							  Util.renderHUD3(String.format("GOAL"), 400f, 40);

						        		Util.renderHUD3(String.format("%da", multiPos), 400f, 40*2.28f);
							  }
							  
						  }else{
						  
							  Grafica.set_projection(1);
								Util.renderHUD3(String.format("GOAL"), 400f, 40);

					        		Util.renderHUD3(String.format("%da", multiPos), 400f, 40*2.28f);
					        
					        Grafica.set_projection(2);

								
									 Util.renderHUD3(String.format("GOAL"), 400f, 40);

						        		Util.renderHUD3(String.format("%da", multiPos), 400f, 40*2.28f);

								  
						  }

						  
					  }
	
	break;
					  
				    // Countdown views: 22 and 73 draw in mode 1 and 24 in mode 0 (its HUD only if
				    // DrawHud); all three draw 19 opponents.
				    case 22://Game Over
				    case 73://Game Rolling camara
						
						InMenu=false;
					   
					    Grafica.ActGraP1(car, oches,19,1,true,0,car2);

					    GLES20.glDisable(GL10.GL_DEPTH_TEST);
						if(VR==false){

							Grafica.set_projection(0);
							
							Util.renderRolling(tos,0);

						}else{
							Grafica.set_projection(1);
							
							Util.renderRolling(tos,0);
							Grafica.set_projection(2);
							Util.renderRolling(tos,0);

						}
					    GLES20.glEnable(GL10.GL_DEPTH_TEST);
						
					  break;
					
					
					case 24://Game
						
						InMenu=false;
					
					   Grafica.ActGraP1(car, oches,19,0,true,0,car2);

						if(DrawHud){
						   GLES20.glDisable(GL10.GL_DEPTH_TEST);
						   if(VR==false){

							   Grafica.set_projection(0);
							   
							   Util.renderRolling(tos,0);
							 
						   }else{
							   Grafica.set_projection(1);
							   
							   Util.renderRolling(tos,0);
							   Grafica.set_projection(2);
							   Util.renderRolling(tos,0);
							  
						   }
						   
						   GLES20.glEnable(GL10.GL_DEPTH_TEST);
						}

					  break;

			    // Staged loading: each call does one stage and draws the loading image.
			    case 26://iniciar juego
					Loading(gl);

			      break;

					// Fade view for Oscurece: the track is drawn with luz false, and the colour
					// that Oscurece sets darkens it.
					case 34:
						InMenu=false;
					 if(gamestate2==0){ GraficaPista(numPista,19,0,false,0);  

					 }else if(gamestate2==21 || gamestate2==29){ GraficaPista(numPista,39,1,false,0);
						 Util2.glMatrixModee(Util2.GL_PROJECTION);
						 Util2.glLoadIdentityy();
					 }
					 Util2.glMatrixModee(Util2.GL_PROJECTION);
					 Util2.glLoadIdentityy();
					break;
			  
				// Colour and time screens 60 to 62 draw the track behind the menu; their input
				// handlers run through MenuLOOP, where SunUpdate(0) holds the sun still.
				case 60://colores 1
				{
					if(VR==false){

					   GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
					   GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);

					    
					   Util2.gluPerspectivee(car.fov, (float) ScreenWidth / (float) ScreenHeight, 0.5f, 10000f);
					
					   GraficaPista(numPista,19,4,true,0);//19=numcoches
						   
					  Grafica.set_projection(0);
					   UtilVarios.color_hour(tTempi,150 );//cambio de color
						  
					   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
					}else{

						GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
						   GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);

						    
						   Util2.gluPerspectivee(car.fov, (float) ScreenWidth / (float) ScreenHeight, 0.5f, 10000f);
						
						   GraficaPista(numPista,19,4,true,0);
						   
						   Grafica.set_projection(1);
						   UtilVarios.color_hour(tTempi,150 );
						   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
							 
						   Grafica.set_projection(2);
						   UtilVarios.color_hour(tTempi,150 );
						   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
							
						
					}
				}
				break;
				case 61://colores 2
				{
					if(VR==false){

					   GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
					   GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);

					    
					   Util2.gluPerspectivee(car.fov, (float) ScreenWidth / (float) ScreenHeight, 0.5f, 10000f);
					
					   GraficaPista(numPista,19,4,true,0);
					   
					  Grafica.set_projection(0);
					  // gamestate2 33 and 42 select the online form of the colour menu, which gets
					  // true as its flag.
					  if(gamestate2==33 || gamestate2==42)  UtilVarios.renderMenuColor(tTempi, 150, true,NetCochesOn);
					  else UtilVarios.renderMenuColor(tTempi, 150, false,NetCochesOn);
					   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
					}else{
						GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
						   GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);

						    
						   Util2.gluPerspectivee(car.fov, (float) ScreenWidth / (float) ScreenHeight, 0.5f, 10000f);
						
						   GraficaPista(numPista,19,4,true,0);
						   
						   Grafica.set_projection(1);
						   if(gamestate2==33 || gamestate2==42)  UtilVarios.renderMenuColor(tTempi, 150, true,NetCochesOn);
							  else UtilVarios.renderMenuColor(tTempi, 150, false,NetCochesOn);
							   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
							 
						   Grafica.set_projection(2);
						   if(gamestate2==33 || gamestate2==42)  UtilVarios.renderMenuColor(tTempi, 150, true,NetCochesOn);
							  else UtilVarios.renderMenuColor(tTempi, 150, false,NetCochesOn);
							   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
					}
					
				}
				break;
				case 62://colores 3
				{
					if(VR==false){

					   GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
					   GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);

					    
					   Util2.gluPerspectivee(car.fov, (float) ScreenWidth / (float) ScreenHeight, 0.5f, 10000f);
					
					   GraficaPista(numPista,19,4,true,0);//19=numcoches
						   
					   Grafica.set_projection(0);
					   UtilVarios.renderMenuHour(tTempi, Hour,sunSpeed,InitSunAngle);

					   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
					}else{
						
						GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
						   GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);

						    
						   Util2.gluPerspectivee(car.fov, (float) ScreenWidth / (float) ScreenHeight, 0.5f, 10000f);
						
						   GraficaPista(numPista,19,4,true,0);
						   Grafica.set_projection(1);
						   
						   UtilVarios.renderMenuHour(tTempi, Hour,sunSpeed,InitSunAngle);
						   
						   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
							 
						   Grafica.set_projection(2);
						   UtilVarios.renderMenuHour(tTempi, Hour,sunSpeed,InitSunAngle);
						   if(joyEn)UtilVarios.renderPunteroJoystic(punX,punY);
							
					}
				}
				break;

					// Online race: the HUD switches to the lost-connection text once PacketLost,
					// which multiJugandoOnline raises on each frame, reaches 600; with the chat
					// open, OnChatEntry chooses between the keyboard and the message list.
					case 103://Online game
						InMenu=false;
					
						GraficaPista(NETvarsOn.pista,NETvarsOn.ConectedPlayers,2,true,NETvarsOn.playerNum);
						
						if(OnChat==false){
							if(DrawHud){
						GLES20.glDisable(GL10.GL_DEPTH_TEST);
						if(VR==false){

							Grafica.set_projection(0);
							
								  if(NETvarsOn.PacketLost<600){
									  Util.HudMulti(car,multiPos,NETvarsOn.ConectedPlayers,freno,car.laps,NetCochesOn,tos,NETvarsOn);
								  }else{
									  Util.renderHUD3(Tradu.conectLost, 400f, 20);
								  }
								  
						}else{
							Grafica.set_projection(1);
							if(NETvarsOn.PacketLost<600){
								  Util.HudMulti(car,multiPos,NETvarsOn.ConectedPlayers,freno,car.laps,NetCochesOn,tos,NETvarsOn);
							  }else{
								  Util.renderHUD3(Tradu.conectLost, 400f, 20);
							  }
							
							Grafica.set_projection(2);
							if(NETvarsOn.PacketLost<600){
								  Util.HudMulti(car,multiPos,NETvarsOn.ConectedPlayers,freno,car.laps,NetCochesOn,tos,NETvarsOn);
							  }else{
								  Util.renderHUD3(Tradu.conectLost, 400f, 20);
							  }

						}

						GLES20.glEnable(GL10.GL_DEPTH_TEST);
							}
						}else{
							//Chat windows
							if(OnChatEntry) RenderNameEntry.Render(tTempi, tipeoPalabra, 64, 140);
							else RenderNameEntry.RenderCHAT(tTempi,NETvarsOn.color,NETvarsOn.suChatNombre,NETvarsOn.suChatMensaje);
							
						}
								      
						// Back while in chat closes the message list (not the keyboard) and
						// cancels the quit, so only a back press outside chat reaches GameExit.
						if(QuitGame==1){
							if(OnChat){
								 if(OnChatEntry==false){
							OnChat=false;
								 }	 
							 QuitGame=0;					
							}				  
							else GameExit();
						}
						
					  break;

					// Online countdown view for rollingONLINE.
					case 105:
						InMenu=false;

						GraficaPista(NETvarsOn.pista,NETvarsOn.ConectedPlayers,2,true,NETvarsOn.playerNum);

						if(DrawHud){
							GLES20.glDisable(GL10.GL_DEPTH_TEST);
							if(VR==false){
								Grafica.set_projection(0);
								Util.renderRolling(tos,0);
							}else{
								Grafica.set_projection(1);
								Util.renderRolling(tos,0);
								Grafica.set_projection(2);
								Util.renderRolling(tos,0);
							}
							GLES20.glEnable(GL10.GL_DEPTH_TEST);
						}
					  break;

					// Online waiting room: without VR, tos from LoadWaitONLINE selects the message
					// list (1) or the keyboard (2); VR shows fixed text instead.
					case 109:
						InMenu=false;

						GraficaPista(NETvarsOn.pista,NETvarsOn.ConectedPlayers,2,true,NETvarsOn.playerNum);

						if(DrawHud){
							GLES20.glDisable(GL10.GL_DEPTH_TEST);
							if(VR==false){
								// Only tos 1 and tos 2 draw the chat; other values draw only the
								// track.
								Grafica.set_projection(0);
								//Chat windows
								if(tos==1) RenderNameEntry.RenderCHAT(tTempi,NETvarsOn.color,NETvarsOn.suChatNombre,NETvarsOn.suChatMensaje);
								if(tos==2) RenderNameEntry.Render(tTempi, tipeoPalabra, 64, 140);
							}else{
								Grafica.set_projection(1);
								Util.renderHUD3(Tradu.online_comens, 400f, 0);
								Util.renderHUD3(Tradu.online_comens2, 400f, 60);
								Grafica.set_projection(2);
								Util.renderHUD3(Tradu.online_comens, 400f, 0);
								Util.renderHUD3(Tradu.online_comens2, 400f, 60);
							}
							GLES20.glEnable(GL10.GL_DEPTH_TEST);
						}

						if(QuitGame==1) GameExit();
					  break;

				default:
				break;
			}
	}

	/**
	 * Draws the track scene with the shared car arrays; canti is the number of opponents, and
	 * mode, luz and playerNum pass straight to Grafica.ActGraP1.
	 */
	void GraficaPista(int pista, int canti, int mode, boolean luz, int playerNum){
		Grafica.ActGraP1(car, oches, canti, mode, luz, playerNum, car2);
	}

	/**
	 * Logic for screens 60 to 62, which LogicLOOP does not list, and for presenta and presstart,
	 * which drive the timing of states 3 and 4 while LogicLOOP does their drawing.
	 */
	void MenuLOOP(int gamestate, GL10 gl){
		switch(gamestate)
		{
			case 3:
				presenta();
			break;
			case 4:
				presstart();
			break;
			case 60://colores 1
				colorhour1();
			break;
			case 61://colores 2
				colorhour2();
			break;
			case 62://colores 3
				colorhour3();
			break;
			default:
			break;
		}
	}
		
/**
 * Called once per rendered frame from onDrawFrame; every 60 frames it turns the elapsed time into
 * a frame rate for the HUD, and every 300 frames into a longer average.
 */
void DrawFPS(){

							//Calculate FPS
				            frame++;
				            frame2++;
				            if (frame == 60)
				            {
				                // beginTime was just set to now by onDrawFrame, so this is the
				                // time the last 60 frames took, in nanoseconds.
				                timeTest1 = beginTime - timeTest1 ;
				                // 16.666666 / (ns / 60,000,000) × 60 equals 60 × 1,000,000,000 /
				                // ns, the frames per second: 60 frames in 1,000,000,000 ns give
				                // 60, and in 2,000,000,000 ns give 30.
				                timeTest2 = 16.666666f / (((float) timeTest1 / 60000000.0f)) * 60 ;
				                frame = 0;
				                timeTest1 = beginTime;
				                Util.set_HudFPS(ShowFPS,timeTest2,DevHud1,timeTest4,DevHud2);
				               
				                
				                // Reports the logic steps skipped since the last report divided by
				                // 60/fps, together with the current TimeSuma and the last frame
				                // time.
				                Util.set_HudDev((FPSskip/(60/timeTest2)),((float)TimeSuma),0,((float)FrameTime));
				                FPSskip=0;
				            }
				            
				       
				          
				            //Calculate FPS f
				            if (frame2 == 300)
				            {
				            	timeTest3 = System.nanoTime() - timeTest3;
				            	// Same formula over 300 frames: 300 frames in 5,000,000,000 ns
				            	// give 300 × 16.67 / 83.33 = 60.
				            	timeTest4 = frame2*(16.666666f/(((float) timeTest3/ 60000000.0f)));

				                frame2 = 0;
				               
				                timeTest3 = System.nanoTime();

				            }
				            
				          // posante holds poscol from before this frame's logic; benchmark
				          // compares the two to detect the pass from 62 to 63.
				          posante=car.poscol;
	}

//Espera hasta completar 15 ms por frame
void EvitaEstadoDeRepos()
{
	 // Busy-waits until 15 ms have passed since beginTime, sleeping 1 ms only when the remaining
	 // whole milliseconds are a multiple of 3. With 9 ms used, sleepTime is 6, so it sleeps once
	 // and then spins while the remainder is 5 or 4.
	 timeDiff = System.nanoTime() - beginTime;

     sleepTime = (int)((15000000L - timeDiff)/1000000L);

     while ( sleepTime > 0) {
         // if sleepTime > 0 we're OK
    
         if (sleepTime % 3 == 0) try{Thread.sleep(1);}catch(InterruptedException e){}
         timeDiff = System.nanoTime() - beginTime;//y sigamos
         sleepTime = (int)((15000000L - timeDiff)/1000000L);// actualizamos tiempo sobrante aqui
         
      } // end while 

}
///////////////rendering
	
	// Carga por etapas: una etapa por cuadro segun tos
	void Loading(GL10 gl)
	{
		// Stage 0 creates the per-session objects and chooses the shadow settings; it relies on
		// onSurfaceChanged having run, because EXT_shadow_samplers is set there.
		if(tos == 0)
		{
						
			GLES20.glClearColor(0f, 0f, 0f, 1f);
			AvaMem = this.getUsedMemorySize();
			GLES20.glEnable(GLES20.GL_TEXTURE_2D); 
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			
			// Any default language whose upper-case code contains ES selects the Spanish menus.
			if(Locale.getDefault().getLanguage().toUpperCase().contains("ES")){LenguajeSpa = true;}
			
			if(LenguajeSpa)MenuDir = "menuspa/";
			else MenuDir = "menueng/";
			Tradu = new Traduction(LenguajeSpa);
			
			UtilVarios = new Util();
			TextureLoad.expansionFile = expansionFile;
			UtilVarios.initDibu(myContext, expansionFile, LoadSDCARD);
			
			UtilVarios.initFont(myContext);
			
			// The sixteen network car slots are created once here and reset with inicia() each
			// time the lobby opens.
			NetCochesOn = new NetOches2[16];
        	NetCochesOn[0] = new NetOches2();
        	NetCochesOn[1] = new NetOches2();
        	NetCochesOn[2] = new NetOches2();
        	NetCochesOn[3] = new NetOches2();
        	NetCochesOn[4] = new NetOches2();
        	NetCochesOn[5] = new NetOches2();
        	NetCochesOn[6] = new NetOches2();
        	NetCochesOn[7] = new NetOches2();
        	NetCochesOn[8] = new NetOches2();
        	NetCochesOn[9] = new NetOches2();
        	NetCochesOn[10] = new NetOches2();
        	NetCochesOn[11] = new NetOches2();
        	NetCochesOn[12] = new NetOches2();
        	NetCochesOn[13] = new NetOches2();
        	NetCochesOn[14] = new NetOches2();
        	NetCochesOn[15] = new NetOches2();
			
			// On the first launch, shadow quality is raised from available memory when shadow
			// samplers exist and the API is 26 or later: over 900 MB gives 2, over 1400 MB gives
			// 3, so 1000 MB gives 2.
			if(FirstRun)
			{
				PrintLog.printGeneral("FIRST RUN AvaMem:"+AvaMem);				
				PrintLog.printGeneral("FIRST RUN EXT_shadow_samplers:"+Grafica.EXT_shadow_samplers);
				if(Grafica.EXT_shadow_samplers && ApiVercion >= 26 )
	 			{			
					if(AvaMem > 900){car.ShadowQuality = ShadowQuality = 2; Grafica.ShadowQuality = 2;}
					if(AvaMem > 1400){car.ShadowQuality = ShadowQuality = 3; Grafica.ShadowQuality = 3;}
	 			}
			}
			Grafica.PostProcces = false;
			Grafica.SaticShadow = true; 
			// Shadow map size by quality is 800, 1024 or 2048 with shadow samplers and 800, 1500
			// or 2048 without them; cars cast shadows only at quality 2 or 3 with shadow samplers.
			if(car.ShadowQuality != 0)
			{
				Boolean drawCarsShadow = false;
				shaDist = 200;
				int shaSize = 800;
				Grafica.SaticShadow = false;
				
				if(Grafica.EXT_shadow_samplers)
	 			{
					if(car.ShadowQuality == 1){shaSize = 800; shaDist = 600;}
					if(car.ShadowQuality == 2){shaSize = 1024; shaDist = 600; drawCarsShadow = true;}
					if(car.ShadowQuality == 3){shaSize = 2048; shaDist = 600; Grafica.PostProcces=false; drawCarsShadow = true;}
	 			}
				else
				{
					if(car.ShadowQuality == 1){shaSize = 800; shaDist = 600; drawCarsShadow = false;}
					if(car.ShadowQuality == 2){shaSize = 1500; shaDist = 600; drawCarsShadow = false;}
					if(car.ShadowQuality == 3){shaSize = 2048; shaDist = 600; Grafica.PostProcces=false; drawCarsShadow = false;}
				}
				if(Grafica.SaticShadow)
				{
					int[] maxTextureSize = new int[2];
					GLES20.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE, maxTextureSize, 0);
					PrintLog.printGeneral("ShadowMAP MaxTex: "+maxTextureSize[0]);
					
					if(Grafica.EXT_shadow_samplers) shaSize = maxTextureSize[0];
					else
					{
						shaSize = maxTextureSize[0]/2;
					}
				}
				// If the shadow framebuffer cannot be created, shadows are turned off for this
				// session, and Grafica is kept equal to car.
				boolean FBO_OK = Grafica.initTextureFBO( shaSize, shaDist, drawCarsShadow);
				if(!FBO_OK)
				{
					car.ShadowQuality = ShadowQuality = 0;
					Grafica.ShadowQuality = car.ShadowQuality;
					Grafica.PostProcces = false;
				}
			}
			// Util2.init gets the final shadow quality, after the framebuffer check may have set
			// it to 0.
			Util2.init(myContext, car.ShadowQuality);
			Grafica.LightShadow = LightMap;
			Util.quality = TextureFilter;
			
			Util.TexResoution = 0;
			
			TextureLoad.quality = TextureFilter;
			// gamestate2 takes InitState so that the switch at the end of loading goes to the
			// configured first screen.
			gamestate2 = InitState;
            car.tilt = true;

			// sobrecharge2 is set to the opposite of the saved Sobrecharge flag, as the advanced
			// graphics menu also does.
			if(Sobrecharge == 1)sobrecharge2 = false;
			else sobrecharge2 = true;
				
			// The loading image is loaded first so that every later stage can show it through
			// renderImageFadeInFadeOut.
			tTempi[0] = Util.loadTexture(myContext, "loading");
			car.pisAcel = pisAcel;
		}
		
		// Stages 1 to 4 each run on their own frame, so the loading image is drawn again between
		// the long steps.
		if(tos == 1)
		{
			for(int t=0; t<40; t++){
				oches[t] = new GameIA(); }
			Result = new Resultado();
		}
		
		// Graphics shared by all tracks load here; a track itself loads later through
		// Grafica.LoadingPista when one is picked.
		if(tos == 2)
		{
			Grafica.Loading(myContext, expansionFile, LoadSDCARD);				
		}
		
		if(tos == 3)
		{
			Util2.SHADERnormalColor(0);			
		}

		// Volumes are set before the sounds load.
		if(tos == 4)
		{
			Sounds.SetVolume(music, efect, voice);
			Sounds.LoadSounds(myContext, expansionFile, LoadSDCARD);
		}
		
		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
		
		// After stage 4, tos reaches 5 and loading ends: tos goes back to 0 and the first screen
		// starts.
		tos++;
		if(tos == 5){
			tos = 0;
			gamestate = gamestate2;
		}
	}
	
	/**
	 * Checks that the expansion file opens and contains assets/p1/cfg2.txt before loading, and
	 * asks once for storage permission if it does not.
	 */
	void LoadInitSDCARD()
	{
		if(tos == 0)
		{			
			// tos stays at 1 from here on, so this block runs once and later frames only check
			// permitido while the permission prompt is up.
			tos++;
			myContext = getBaseContext();
			expansionFile = null;			        
			open_failed = false;		        
			permitido = false; 
			InputStream testStream = null;
			
			if(LoadSDCARD)
			{
				PrintLog.printGeneral("initChekAccesSDCARD load OBBnum:"+obbNum);
				try 
				{		        
					expansionFile = APKExpansionSupport.getAPKExpansionZipFile(myContext,obbNum,0);
					testStream = expansionFile.getInputStream("assets/p1/cfg2.txt");
			    	} 
			    	catch (Exception e) 
			    	{
				         open_failed = true;
			    	}
			     	// On API 23 or later a failure asks for READ_EXTERNAL_STORAGE with code 9;
			     	// older systems have no runtime prompt, so the process exits with status 97.
			     	if (open_failed || testStream == null) 
			    	{
				        PrintLog.printGeneral("SDCARD perimiso MAL");			    	
				        if (Build.VERSION.SDK_INT >= 23 )
				        {
				        	requestPermissions(new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE}, 9);
				        }
				        else
				        {
				        	PrintLog.printGeneral("SDCARD ERROR");
				        	System.exit(97);
				        }        	
				        // open_failed is cleared so the retry starts fresh once permission
				        // arrives.
				        open_failed = false;
			    	}
			        else
			        {
			        	if (testStream != null) {
				        	try {
				                testStream.close();
				            } 
				            catch (IOException e) 
				            {}
				        }
			        	// Success goes straight to loading state 26.
			        	PrintLog.printGeneral("SDCARD perimiso OK");
						tos = 0;
						gamestate = 26;                
			        }
			}
	        else
	        {
	        	tos = 0;
				gamestate = 26;
	        }
		}
		// permitido is set by onRequestPermissionsResult; the retry here runs once and ends either
		// in loading or in exit status 99.
		if(permitido)
        {
			expansionFile = null;			        
			InputStream testStream = null;
			open_failed = false;
	        
			try 
			{		        
				expansionFile = APKExpansionSupport.getAPKExpansionZipFile(myContext,obbNum,0);
				testStream = expansionFile.getInputStream("assets/p1/cfg2.txt");
		    } 
			catch (Exception e) 
			{
		    	open_failed = true;
		    }
			if (open_failed || testStream == null) 
			{
				System.exit(99);
			}
			try {
				testStream.close();
			} catch (IOException e) {}
	        
			tos = 0;
			gamestate = 26;
		}
	}
	/**
	 * Prepares one championship race on numPista: championship difficulty, 39 opponents, automatic
	 * gearbox and car.time −1000. The flow then goes through powertune (33), gentleman and the
	 * state-73 countdown into race state 70.
	 */
	void initCampeonato(boolean continua)
	{
		
		
		Dificultad = 2;
		sunSpeed = 0.5f;
		InitSunAngle = -5;
		if(Grafica.SaticShadow)Hour = 0.1f;
		else Hour = 0.1f;
		
		ModoDeJuego = 2;		

		GAMEMODE = RACE_CLASSIC;
		
		
		Log.e("CAMPEONATO", "PISTA:"+numPista);
		
		// cargar pista
		Grafica.LoadingPista(myContext, expansionFile, LoadSDCARD, numPista);
		
		Logica_2.LoadPista(numPista);
		
		SunInit();		
		initRACEvars(false);
			
		car.Number = 2;
        NETvarsOn.pista = (short)numPista;
		// gamestate is 60 while carPOS2 runs below, and it is replaced by 33 at the end, so this
		// value only reaches that call.
		gamestate = 60;
		tos = 0;
		
		// initRACEvars already set up the car and opponents; this repeats the setup after the sun
		// and track have been prepared.
		car.initCar(ColorDeCoche, 10);
		Logica_2.IAeditorLoadFILE();

		// speedEsquiva follows AI strength: track 1 gives 1.4, so 114 × 1.4 = 159.6.
		speedEsquiva = 114f * DificultadIA;
		initDificultadVars(numPista,false);
		Logica_2.IAinitSingle(DificultadIA);
		Logica_2.IAinitMiCar(car,20);
				
		IAnumeroDeOponentes = 39;// <40
		
		Logica_2.IAintCars( oches, IAnumeroDeOponentes);
		for(int rr=0; rr<IAnumeroDeOponentes; rr++) Logica_2.IAGameplayCars( oches[rr], car );			
		Logica_2.carPOS2( car, gamestate );		
		car.Number = ColorDeCoche;
		Grafica.IAShadow = false;
		
		car.time = -1000;

		PowerFreno = 0;
		car.gearAuto = true;
		// After powertune sets state 23, gentleman switches to this gamestate2, 73, and its
		// countdown in rolling ends in race state 70.
		gamestate2 = 73;
		aa = 0;
		tos = 0;	
		gamestate = 33;
	}

	/**
	 * Championship map: zooms in, slides the marker from the last stage (CampnumPista1) to the
	 * next (CampnumPista2), and after about 425 frames takes a touch to start the race or go back.
	 */
	void menuCampeonato()
	{
		int pis = CampnumPista1;
		boolean botones = false;
		if(tos >= 1700)botones = true;
		
		if(tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "campeonato2");
			tTempi[1] = Util.loadTexturePNG(myContext, "campeonato");
			tTempi[2] = Util.loadTexturePNG(myContext, "carcamp");
			tTempi[3] = Util.loadTexturePNG(myContext, MenuDir+"campeonato2");
			tos++;
			toque = false;
			// m is a map offset from the stage number, equal to 4 − pis: stage 1 gives 3 and stage
			// 9 gives −5.
			m = -5-(pis-9);
			// a is the zoom divisor; 1000/a falls from 1.33 at 750 to about 0.71 at 1416.
			a = 750;
		}
		// tos gains 4 per frame, so the buttons at 1700 appear after about 424 frames.
		tos +=4;
		
		
		float targetM =  -5-(CampnumPista2-9);

		// a grows by 2 per frame and reaches 1416 exactly after 333 frames, because the gap of 666
		// is even; only then does m start to slide.
		if(a != 1416) a +=2;
		else
		{
			// m moves 0.02 per frame toward the next stage, so going from 3 (stage 1) to 2 (stage
			// 2) takes 50 frames.
			if(m > targetM) m -=0.02f;
		}
		float clampedM = m;
		
		
		// The first value drawn is never below −3, while m itself keeps moving; both are passed
		// on.
		if(clampedM < -3 ) clampedM = -3;
		UtilVarios.campeonato(tTempi, clampedM, m, 1000f/a, botones);

		if(tos >= 1700)
		{

			// CampnumPista2 past 9 means all nine stages are done, so the champion screen follows.
			if(CampnumPista2 < 10){
				if(toque)
				{
					// The button row covers y 0.5 to 0.75; its right half starts the race and its
					// left half returns to the main menu.
					if(yyy > 0.5 && yyy < 0.75)
					{
						if(xxx > 0.5)
						{
							Sounds.PlayClick();
							CampnumPista1 = CampnumPista2;
							tos = 0;
							
							// The championship order differs from the track numbers: stage 2 is
							// track 6, stage 3 is track 9, and so on.
							if(CampnumPista1 == 1)numPista = 1;
							if(CampnumPista1 == 2)numPista = 6;
							if(CampnumPista1 == 3)numPista = 9;
							if(CampnumPista1 == 4)numPista = 2;
							if(CampnumPista1 == 5)numPista = 4;
							if(CampnumPista1 == 6)numPista = 8;
							if(CampnumPista1 == 7)numPista = 3;
							if(CampnumPista1 == 8)numPista = 5;
							if(CampnumPista1 == 9)numPista = 7;
							
							PrintLog.printGeneral("PISTA:"+numPista);
							
							toque = false;				
							initCampeonato(false);
							// CAMPcarreras counts races started, including repeats of a stage that
							// was not passed.
							CAMPcarreras++;
						}
						else
						{
							tos = 0;
							toque = false;
							gamestate = 19;
						}
					}
				}
				else toque = false;
			}
			else
			{
				tos = 0;
				gamestate = 74;
			}
		}
	}

	/**
	 * Final championship screen: shows the totals and a score. Either bottom button returns to the
	 * main menu; the left one also erases the saved championship.
	 */
	void menuCampeon()
	{
		if(tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir+"campeon2");
			tos++;
			toque = false;
			
			Sounds.StopSounds();
			Sounds.PlayMusic(10);
		}
		
		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
		
		int puntajeTotal = 0;
		puntajeTotal += 100*CAMPganadas;
		// The score is 100 per win, −100 per retirement, plus 9/races × 1250, so exactly nine
		// races add 1250 and each extra race lowers this bonus.
		puntajeTotal = (int)(puntajeTotal-(CAMPabandonadas*100)+((9f/CAMPcarreras)*1250)); // bono segun numero de carreras
		
		// The time bonus is 2400/CAMPminutosJugados × 1250. With 3 wins, 1 retirement, 10 races
		// and a time of 1200, the total is 300 − 100 + 1125 + 2500 = 3825, shown as 38250. A count
		// or time of 0 makes the float division infinite, which the int cast clamps to
		// Integer.MAX_VALUE.
		puntajeTotal = (int)(puntajeTotal+((2400f/CAMPminutosJugados)*1250)); // Sumar bono de puntos por rapidez (T.Total)
		
		// The text is laid out in a 1280 by 720 orthographic space pushed over the current
		// matrices and popped afterwards.
		Util2.glMatrixModee(Util2.GL_PROJECTION);
	
			Util2.glPushMatrixx();
			
				Util2.glLoadIdentityy();
				Util2.glOrthoff((float)0.0,(float) 1280, (float)720, (float)0.0, (float)-1.0, (float)1.0);
			
				Util2.glMatrixModee(Util2.GL_MODELVIEW);
				
				Util2.glPushMatrixx();
				Util2.glLoadIdentityy();
						
					GLES20.glDisable(GLES20.GL_DEPTH_TEST);
						GLES20.glEnable(GLES20.GL_BLEND);
							
						GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					
							GLES20.glBindTexture(GLES20.GL_TEXTURE_2D , Util.tFont2);
							int rowY = 280;
							int valueX = 770;
							Util2.glColor4ff(1.0f, 0.81f,0.09f,1.0f);
							if(LenguajeSpa) Util.renderTextNormal("TIEMPO TOTAL:", 32, rowY, 200);
							else Util.renderTextNormal("  TOTAL TIME:", 32, rowY, 200);
							Util.renderTextNormal(""+(CAMPminutosJugados/60)+" MIN" , 32, valueX, 200);
							if(LenguajeSpa) Util.renderTextNormal("     CARRERAS:", 32, rowY, 242);
							else Util.renderTextNormal("        RACES:", 32, rowY, 242);
							Util.renderTextNormal(""+CAMPcarreras , 32, valueX, 242);
							if(LenguajeSpa) Util.renderTextNormal("PRIMER PUESTO:", 32, rowY, 284);
							else Util.renderTextNormal("  FIRST PLACE:", 32, rowY, 284);
							Util.renderTextNormal(""+CAMPganadas , 32, valueX, 284);
							if(LenguajeSpa) Util.renderTextNormal("  ABANDONADAS:", 32, rowY, 326);
							else Util.renderTextNormal(" RACE RETIRED:", 32, rowY, 326);
							Util.renderTextNormal(""+CAMPabandonadas , 32, valueX, 326);
							
							Util2.glColor4ff(0.12f, 0.92f, 0.015f, 1.0f);
							if(LenguajeSpa) Util.renderTextCentrado("PUNTAJE TOTAL", 0, 640f, 410);
							else Util.renderTextCentrado("TOTAL POINTS", 0, 640f, 410);
							Util.renderTextCentrado(""+puntajeTotal*10, 0, 640f, 494);
							
							Util2.glColor4ff(1.0f, 1.0f ,1.0f, 1.0f);
		
						Util2.glMatrixModee(Util2.GL_PROJECTION);
						Util2.glPopMatrixx();
						
					Util2.glMatrixModee(Util2.GL_MODELVIEW);
				Util2.glPopMatrixx();
				GLES20.glDisable(GLES20.GL_BLEND);
					GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		if(toque)
		{
			if(yyy > 0.75)
			{
				if(xxx < 0.5)
				{
					ResetCamana();
					tos = 0;
					toque = false;
					Sounds.PlayClick();
					Sounds.StopSounds();
					gamestate = 19;
				}
				if(xxx > 0.5)
				{
					tos = 0;
					toque = false;
					Sounds.PlayClick();
					Sounds.StopSounds();
					gamestate = 19;
				}
			}
		}
	}

    /**
     * One race logic step, run by LogicLOOP for states 0, 21 and 70; while the quit dialog is open
     * it does nothing, which freezes the race.
     */
    void GamePlay() {

        boolean pul1 = false;

        if (QuitGame == 0) {
            int i;
            // Races with opponents: steer, move the opponents, measure the speed of the opponent
            // touched in the last step, update the player and position, then look for new
            // contacts.
            if (GAMEMODE != TIMETRIAL && GAMEMODE != TIMETRIAL_CLASSIC) {
                Logica_2.controles(controles, acY, is,
                        de, freno, car, sensitivity);
                // The touched opponent's position is sampled before and after its update to
                // measure how far it moved in this step.
                float xAntes = 0, zAntes = 0;
                if (car.TocoCar) {
                    xAntes = oches[car.CarTocadoNum].x;
                    zAntes = oches[car.CarTocadoNum].z;

                }
                // With pisAcel at 24 the opponents are not updated.
                if (car.pisAcel != 24) {
                    int rr;
                    for (rr = 0; rr < IAnumeroDeOponentes; rr++) {
                        Logica_2.IAGameplayCars(oches[rr], car);
                    }
                }
                if (car.TocoCar) {
                    float xDespues, zDespues;
                    xDespues = oches[car.CarTocadoNum].x;
                    zDespues = oches[car.CarTocadoNum].z;
                    // distance the touched car moved during its update, scaled per track
                    float distancia = (float)
                            Math.sqrt(Math.pow(xAntes - xDespues, 2.0) + Math.pow(zAntes - zDespues, 2.0));
                    // The distance moved is scaled per track into CarTocadoSpeed: 0.5 units gives
                    // 58.98 on track 2 and 69.9 on any track above 3.
                    if (numPista > 3) {
                        car.CarTocadoSpeed = 139.8f * distancia;
                    } else {
                        if (numPista == 1) {
                            car.CarTocadoSpeed = 157.29f * distancia;
                        }
                        if (numPista == 2) {
                            car.CarTocadoSpeed = 117.96f * distancia;
                        }
                        if (numPista == 3) {
                            car.CarTocadoSpeed = 78.64f * distancia;
                        }
                    }
                }
                Logica_2.actualizacion_logicaP4(car, gamestate, pul1);
                // carPOS2 may return a new state, which ends the race once this frame finishes.
                gamestate = Logica_2.carPOS2(car, gamestate);
                // multiPos is the player's place among the opponents, used by the HUD and the end
                // screens.
                multiPos = Logica_2.PosCaluLator(car, oches, IAnumeroDeOponentes);

                int c = car.poscol;
                for (i = 0; i < IAnumeroDeOponentes; i++) {
                    // Track-position gap to the player: d keeps its sign only within ±9, and
                    // distMainCar is the absolute gap, wrapped around the lap when it exceeds
                    // NumPos2 − 100, or 10000 when far away. With NumPos2 1000, positions 5 and
                    // 990 give 985, which wraps to 15.
                    int d = oches[i].poscol - c;
                    int b = Math.abs(d);
                    if (b < 10) {
                        oches[i].distMainCar2 = d;
                    } else {
                        oches[i].distMainCar2 = 0;
                    }
                    if (b < 100) {
                        oches[i].distMainCar = b;
                    } else {
                        if (b > Logica.NumPos2 - 100) {
                            oches[i].distMainCar = Logica.NumPos2 - b;
                        } else {
                            oches[i].distMainCar = 10000;
                        }

                    }
                }
                // When the player drives the wrong way, opponents within 50 positions move to the
                // side away from the player, and the others return to their own line.
                if (car.wrongWay > 3) {
                    for (i = 0; i < IAnumeroDeOponentes; i++) {
                        if (oches[i].distMainCar < 50) {
                            if (car.costado > 0) {
                                oches[i].costado2 = -0.5f;
                            } else {
                                oches[i].costado2 = 0.5f;
                            }
                        } else {
                            oches[i].costado = oches[i].costado3;
                            oches[i].costado2 = 0;
                        }
                    }
                }

                // Contact flags are cleared on each step and set again only by a contact found
                // below, so CarTocadoNum refers to the last contact found in this step.
                car.tocoAI = false;
                car.tocoAD = false;
                car.tocoCD = false;
                car.tocoTI = false;
                car.tocoTD = false;
                car.tocoCI = false;
                car.TocoCar = false;
                car.CarTocadoNum = 0;
                car.CarTocadoSpeed = 0;

                // Only opponents within 10 positions that are not destroyed (Destrucion under 100)
                // are tested; if several touch, the highest index wins.
                for (i = 0; i < IAnumeroDeOponentes; i++) {
                    if (oches[i].distMainCar < 10
                            && oches[i].Destrucion < 100) {
                        if (Logica_2.logicaCHOQUE_ARCADE(oches[i], car)) {
                            car.CarTocadoNum = i;
                            car.TocoCar = true;
                            car.TocoCarAng = oches[i].angulo5;
                        }

                    }
                }
            } else {
                // Time trial without opponents: when entered with tos 0, the camera angles are
                // aligned once and poscol2 steps back one position.
                if (tos == 0) {
                    car.angulo7 = car.angulo5;
                    car.angulo2 = car.angulo5;
                    car.poscol2--;
                    tos++;
                }
                Logica_2.controles(controles, acY, is,
                        de, freno, car, sensitivity);
                Logica_2.actualizacion_logicaP4(car, gamestate, pul1);
                gamestate = Logica_2.carPOS2(car, gamestate);

                if (tos > 1) {
                    tos--;
                }
                // Any state change ends the time trial and sets gamestate2 to 0 for the end
                // screens.
                if (gamestate != 0) {
                    tos = 0;
                    gamestate2 = 0;
                }
            }
            // Destruction mode: once Destrucion passes 3 it gains 100 per frame, plays the
            // explosion only on the first step, and past 6000 the car counts as destroyed; from 4
            // this takes 60 frames. fueAnim rises by 4 per step up to 78 and resets on
            // destruction.
            if (GAMEMODE == DESTRUCION) {
                for (i = 0; i < IAnumeroDeOponentes; i++) {
                    if (oches[i].destruido == false) {
                        if (oches[i].Destrucion > 3) {
                            fueAnim += 4;
                            if (fueAnim > 78) {
                                fueAnim = 78;
                            }
                            if (oches[i].Destrucion < 100) {
                                Sounds.PlayPlocion();
                            }
                            oches[i].Destrucion += 100;

                        }
                        if (oches[i].Destrucion > 6000) {
                            fueAnim = 0;
                            oches[i].destruido = true;
                            CarDestruido += 1;
                        }
                    }
                }
            }

            // The wrong-way sound repeats once every 60 frames of frame2.
            if (car.wrongWay > 3 && frame2 % 60 == 0) {
                Sounds.PlayWrong();
            }
            // tos counts down to 1 and stays there; rolling hands over 1600.
            if (tos > 1) {
                tos--;
            }
        }

    }

    /**
     * Benchmark lap: the player car copies opponent 19 on each step so the camera follows a
     * scripted drive. A lap counts on each pass from position 62 to 63, and car.time drops once
     * every 60 steps until it, or the brake, ends the run.
     */
    public void benchmark() {
        a = 0;
        while (a < 20) {
            a++;
        }

        this.car.x = oches[19].x;
        this.car.z = oches[19].z;
        this.car.y = oches[19].y;
        // Opponent angles are in radians, as the player's are.
        this.car.angulo5 = oches[19].angulo5;
        this.car.angulo4 = oches[19].angulo4;
        this.car.angulo6 = oches[19].angulo6;
        this.car.poscol = oches[19].poscol;
        this.car.poscol2 = oches[19].poscol2;
        this.car.angulo7 = this.car.angulo5;
        this.car.angulo = this.car.angulo4;
        this.car.angulo3 = this.car.angulo6;
        // RotateX keeps turning by 0.1 per step and wraps below 360.
        this.car.RotateX += 0.1f;
        if (this.car.RotateX > 360) {
            this.car.RotateX -= 360;
        }
        this.car.speed = 284;
        this.car.totime += 1;
        // totime counts steps and car.time drops once per 60 of them, so a time of 30 ends after
        // about 1800 steps.
        if (this.car.totime % 60 == 1) {
            if (tos > 1) {
                tos--;
            }
            this.car.time--;
        }
        this.car.smoke = 0;
        // Two collision points 6 units ahead at ±0.35 rad from the heading; heading 0 gives x, z
        // offsets of about (2.06, 5.63) and (−2.06, 5.63).
        this.car.colVec4z = (float) (this.car.z + Math.cos(-this.car.angulo5 + 0.35) * 6.0);
        this.car.colVec4x = (float) (this.car.x + Math.sin(-this.car.angulo5 + 0.35) * 6.0);
        this.car.colVec4y = this.car.y;

        this.car.colVec5z = (float) (this.car.z + Math.cos(-this.car.angulo5 - 0.35) * 6.0);
        this.car.colVec5x = (float) (this.car.x + Math.sin(-this.car.angulo5 - 0.35) * 6.0);
        this.car.colVec5y = this.car.y;


        this.car.tim += 0.006;
        if (this.car.tim > 1) {
            this.car.tim -= 1;
        }

        this.car.controles = controles;
        // acelero moves a tenth of the way toward acY on each step.
        this.car.acelero -= (this.car.acelero - acY) / 10;

        Logica_2.cambia_cam(this.car, 25);
        DevHud1 = fov;

        Util2.gluPerspectivee(fov, (float) ScreenWidth
                / ScreenHeight, 0.5f, 10000.0f);
        // The first crossing only counts the lap; later ones also set tos to 5.
        if (this.car.poscol == 63 && posante == 62) {
            if (this.car.lap > 0) {
                tos = 5;
            }
            this.car.lap++;

        }


        // The end returns to the graphics menu (36) and restores the saved FPS display setting.
        if (this.car.time == 0 || freno) {
            tos = 0;
            gamestate = 36;
            ShowFPS = ShowFPS2;
            Sounds.StopSounds();
            Sounds.PlayWait();
        }

    }
    /**
     * Resets the player car and 39 opponents for a single-player race on numPista; facil selects
     * car setup 11 instead of 10 and the easier difficulty table. Callers load the track with
     * Logica_2.LoadPista first.
     */
    void initRACEvars(boolean facil) {
        sunSpeed = 0.75f;
        InitSunAngle = -5;



        if (facil) {
            car.initCar(ColorDeCoche, 11);
        } else {
            car.initCar(ColorDeCoche, 10);
        }

        // IAinitSingle reads DificultadIA, so initDificultadVars has to run between loading the AI
        // data and that call.
        Logica_2.IAeditorLoadFILE();
        initDificultadVars(numPista, facil);
        Logica_2.IAinitSingle(DificultadIA);
        Logica_2.IAinitMiCar(car, 20);
        IAnumeroDeOponentes = 39;

        // Opponents are initialised and stepped once each, then carPOS2 updates the player's
        // place.
        Logica_2.IAintCars(oches, IAnumeroDeOponentes);
        for (int rr = 0; rr < IAnumeroDeOponentes; rr++) {
            Logica_2.IAGameplayCars(oches[rr], car);
        }
        Logica_2.carPOS2(car, gamestate);
        car.Number = ColorDeCoche;
    }

    /**
     * Sets track grip (pisAcel, pisAnguloNose), tuning levels and AI strength per track; a track
     * outside 1 to 9 keeps the previous levels.
     */
    void initDificultadVars(int pis, boolean facil) {

        // These defaults hold for tracks 4 to 9; tracks 1 to 3 override pisAcel below.
        car.pisAcel = 3.53f;
        car.pisAnguloNose = 0.437f;

        if (pis == 1) {
            car.pisAcel = 4;
            car.pisAnguloNose = 0.5f;
        }
        if (pis == 2) {
            car.pisAcel = 3;
        }
        if (pis == 3) {
            car.pisAcel = 2;
        }

        // Normal table: tracks 1 to 3 use middle levels, the rest go up to level 4, with AI
        // strength from 1.4 to 2.3.
        if (!facil) {
            if (pis == 1) {
                powerSpeed = 2;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 1.4f;
            }
            if (pis == 2) {
                powerSpeed = 2;
                powerAceleration = 2;
                PowerDireccion = 0;
                DificultadIA = 1.9f;
            }
            if (pis == 3) {
                powerSpeed = 2;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 2.3f;
            }

            if (pis == 6) {
                powerSpeed = 4;
                powerAceleration = 4;
                PowerDireccion = 1;
                DificultadIA = 1.8f;
            }
            if (pis == 9) {
                powerSpeed = 4;
                powerAceleration = 4;
                PowerDireccion = 1;
                DificultadIA = 2.0f;
            }
            if (pis == 4) {
                powerSpeed = 4;
                powerAceleration = 4;
                PowerDireccion = 3;
                DificultadIA = 1.6f;
            }
            if (pis == 8) {
                powerSpeed = 4;
                powerAceleration = 4;
                PowerDireccion = 1;
                DificultadIA = 2.0f;
            }
            if (pis == 5) {
                powerSpeed = 4;
                powerAceleration = 4;
                PowerDireccion = 3;
                DificultadIA = 1.6f;
            }
            if (pis == 7) {
                powerSpeed = 3;
                powerAceleration = 4;
                PowerDireccion = 2;
                DificultadIA = 1.8f;
            }

        } else {
            if (pis == 1) {
                powerSpeed = 0;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 1.3f;
            }
            if (pis == 2) {
                powerSpeed = 0;
                powerAceleration = 2;
                PowerDireccion = 0;
                DificultadIA = 1.3f;
            }
            if (pis == 3) {
                powerSpeed = 0;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 1.3f;
            }

            if (pis == 6) {
                powerSpeed = 1;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 1.8f;
            }
            if (pis == 9) {
                powerSpeed = 1;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 2.0f;
            }
            if (pis == 4) {
                powerSpeed = 1;
                powerAceleration = 2;
                PowerDireccion = 3;
                DificultadIA = 1.6f;
            }
            if (pis == 8) {
                powerSpeed = 1;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 2.0f;
            }
            if (pis == 5) {
                powerSpeed = 1;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 1.6f;
            }
            if (pis == 7) {
                powerSpeed = 1;
                powerAceleration = 2;
                PowerDireccion = 2;
                DificultadIA = 1.8f;
            }
            // The easy table ends with a 0.7 factor, so track 1's 1.3 becomes 0.91.
            DificultadIA *= 0.7f;
        }

    }
    /**
     * One-button championship start: a touch on the right half starts stage 1 on track 1; a touch
     * anywhere else returns to the main menu.
     */
    void menuCampeonato2() {
        int pis = CampnumPista1;

        if (tos == 0) {
            {
                GLES20.glDeleteTextures(4, tTempi, 0);
                tTempi[3] = Util
                        .loadTexture(myContext, MenuDir + "campeonato4");
            }
            tos++;
            toque = false;
            m = -5 - (pis - 9);
            a=750;

        }
        Util.renderImageFadeInFadeOut(tTempi[3], 150);
        if (toque) {
            if (yyy > 0 && yyy < 1) {
                if (xxx > 0.5f) {
                    Sounds.PlayClick();
                    CampnumPista2 =1;
                    CampnumPista1=CampnumPista2;

                    tos = 0;

                    numPista = CampnumPista1;
                    PrintLog.printGeneral("PISTA:" + numPista);

                    toque = false;
                    initCampeonato(false);
                    CAMPcarreras++;
                } else {
                    tos = 0;
                    toque = false;
                    gamestate = 19;
                }
            }



        }

    }



    /**
     * Sets up track 1 with colour 10, automatic gearbox and a per-track AI strength times 0.85
     * (divided again by 1.5 with facil). It then applies the difficulty-2 tuning and, since
     * ModoDeJuego is 2, destruction mode with gamestate2 22.
     */
    void initCampeonato2(boolean facil) {
        Dificultad = 2;
        ModoDeJuego = 2;
        {
            numPista = 1;
            ColorDeCoche = 10;
            sunSpeed = 0.5f;
            InitSunAngle = -5;
            Hour = 0.1f;
        }



            {
                car.gearAuto = true;

            }
        {
            Log.e("CAMPEONATO",   "PISTA:" + numPista    );
            Grafica.LoadingPista(myContext,expansionFile,LoadSDCARD,numPista);
            Logica_2.LoadPista(numPista);
            SunInit();
        }

        {

            {
                if( Dificultad==1 ) {car.initCar(ColorDeCoche, 11);}
                else{ car.initCar(ColorDeCoche, 10);}

            }

            {
                Logica_2.IAeditorLoadFILE();
                if (numPista == 1)
                    DificultadIA = 1.8f;
                if (numPista == 2)
                    DificultadIA = 1.8f;
                if (numPista == 3)
                    DificultadIA = 2f;

                if (numPista == 4)
                    DificultadIA = 1.6f;
                if (numPista == 5)
                    DificultadIA = 1.6f;
                if (numPista == 6)
                    DificultadIA = 1.8f;
                if (numPista == 7)
                    DificultadIA = 1.8f;
                if (numPista == 8)
                    DificultadIA = 2.0f;
                if (numPista == 9)
                    DificultadIA = 2f;
                // Track 1's 1.8 becomes 1.53, or 1.02 with facil.
                float menosVel = 0.85f;
                DificultadIA = DificultadIA * menosVel;
                if( facil==true ) DificultadIA/=1.5f;

                Logica_2.IAinitSingle(DificultadIA);
                Logica_2.IAinitMiCar(car, 20);
                IAnumeroDeOponentes = 39;

                Logica_2.IAintCars(oches, IAnumeroDeOponentes);
                for (int rr = 0; rr < IAnumeroDeOponentes; rr++) {
                    Logica_2.IAGameplayCars(oches[rr], car);
                }
                Logica_2.carPOS2(car, gamestate);
                car.Number = ColorDeCoche;

            }

            {
                Grafica.IAShadow = false;
                {
                    car.time = 600;
                    Grafica.sunFrame = 0;
                    Grafica.SunDraw =  false;
                }
            }
        }
        {


            tos++;
            toque = false;

            {
                {
                    CAMPmaxStarts = 6;
                    if (Dificultad == 1) {
                        CAMPmaxStarts = 6;
                        car.time = 1000 / car.laps;
                        powerDamage = 2;
                        powerSpeed = 0;
                        powerAceleration = 3;
                        PowerFreno = 0;
                        PowerDireccion = 3;
                    }
                    if (Dificultad == 2) {
                        CAMPmaxStarts = 8;
                        // The time budget is split over the laps: 600 over 3 laps gives 200.
                        car.time = 600 / car.laps;
                        powerDamage = 4;
                        powerSpeed = 2;
                        powerAceleration = 2;
                        PowerFreno = 0;
                        PowerDireccion = 2;
                    }

                    if(ModoDeJuego==0) {GAMEMODE = TIMETRIAL_CLASSIC;
                    Grafica.IAShadow = false;

                    gamestate2 = 24;
                    aa = 0;
                    tos = 0;
                    powertune2();
                    Grafica.SetCartelucho(0);}


                    if(ModoDeJuego==2) {GAMEMODE = Main.DESTRUCION;

                        Grafica.IAShadow = true;

                        gamestate2 = 22;
                        aa = 0;
                        tos = 0;
                        powertune2();
                        Grafica.SetCartelucho(0);
                    }
                }





                // Default chase camera values, copied to the live camera below.
                car.angulini2 = 1.946f;
                car.anguli2 = 3.734f;
                car.zcam2 = 3.629f;
                car.dist22 = 8.266f;
                car.fov2 = 90.274f;
                car.mouse_cam2 = 0f;

            }
            car.angulini = car.angulini2;
            car.anguli = car.anguli2;
            car.zcam = car.zcam2;
            car.dist2 = car.dist22;
            car.fov = car.fov2;
            car.camTime = 120;

            deID = 0;

            {
                car.controles = controles;
            }

            if( GAMEMODE==RACE ) {
                car.time=-1000;
            }

        }

        aa = 0;
        tos = 0;
    }

    /**
     * Test shortcut: the last assignments win, so it leaves gamestate 22 and gamestate2 0, and
     * rolling then goes into race state 21.
     */
    void Testing2(GL10 gl)
    { Dificultad=1;
    car.Number= Dificultad;
    for(int i=0;i<40;i++) {
    }
    gamestate2 = 22 ;
    if( numPista==2 ) gamestate2 = 21 ;
    aa = 0;
    tos = 0;
    gamestate = 23;
    Grafica.SetCartelucho(0);
    Sounds.StopWait();
    deID=0;
    gamestate2=0;
    aa = 0;
    tos = 0;
    gamestate=22;
    }

    /**
     * Countdown before a race: the first frame plays the count sound and the track music, the
     * camera turns one full circle over 270 frames, then the state switches to the matching race
     * state and the player's camera comes back.
     */
    void rolling()
    { 		if(tos==0)
    {
        Sounds.Play321go();

        car.angulo7=car.angulo5;
        car.angulo2=car.angulo5;
        // Starting tos at 1330 makes the end at 1600 come 270 frames later; 270 × 0.02325 ≈ 6.28
        // radians, one full turn.
        tos=1330;

        {
            Sounds.PlayMusic(numPista);
        }




    }
    tos++;
    // slow camera turn while the countdown runs
    car.angulo7+=0.02325f;

    if(tos==1600)
    {

        car.angulo7=car.angulo2;
        {
            // The mapping is 22 to 21, 24 to 0, 73 to 70, and gamestate2 102 to 103; tos stays at
            // 1600 for the race step to count down.
            if(gamestate==22) { gamestate=21; gamestate2 = 21 ; }
            if(gamestate==24) { gamestate=0; gamestate2 = 0 ; }
        }
        {
            if(gamestate==73) { gamestate=70; gamestate2 = 70 ; }
            if(gamestate2==102) { gamestate=103; gamestate2= 103 ; }
        }
        {Sounds.PlayEngine();}



        {
            {
                car.camera_mode=camaraGuardada;car.camTime=180;
            }

        }
    }
    }
    /**
     * Fades to black over 56 frames after stopping the sounds, then shows the game-over screen
     * (8).
     */
    void Oscurece()
    { 		if(tos==0)
		{
		    Sounds.StopSounds();
		}
		tos+=1;
		if( gamestate2!=0 )
		{
            // After a state-21 or state-29 race, wrongWay is set to 3, one below the level
            // GamePlay reacts to.
            if( gamestate2==21 || gamestate2==29 ) { car.wrongWay=3; }
		}

		// fade the screen to black over 56 frames
		if(tos<56)
		{
			// Brightness is (56 − tos)/56: tos 1 gives 0.98 and tos 28 gives 0.5.
			float brillo=0.017857142857142857142857142857143f*(56-tos);
			Util2.glColor4ff(brillo,brillo,brillo,1f);
        }
		else
		{
		    tos=0;
		    gamestate=8;
		}
	}

	
	

        /**
         * Race end: the camera orbits for 550 frames, then gamestate2 selects the next screen:
         * results, or for the championship the recorded outcome and the map. Online (102) it
         * handles the track vote and waits for the server.
         */
        void winner() {
        	   // Done only on the first frame, so sounds stop and the vote and a touch left from the
        	   // race are cleared once.
        	   if (tos==0){
        		   Sounds.StopSounds();
        		   car.camera_mode=2;
        		   votoPista=0;
        		   toque=false;
        	   }
     	 tos++;
     	 Logica_2.cambia_cam(car,10f);
     	if (gamestate2==0){car.angulo7+=0.02f;}
     	else if (gamestate2==21 || gamestate2==29||gamestate2==70){car.wrongWay=3;car.angulo7+=0.02f;}
     	else car.angulo7+=0.02f;
     	 
     	 // At frame 250 Rolling is set for the network side, and in LAN mode the server's first
     	 // car takes the player's lap position.
     	 if(tos==250){
     		if(NETvarsOn.LanMode){Seerveer[0].netCoches[0].poscol2=car.poscol2;}
     		 NETvarsOn.Rolling=true;
     	 }
     	 
     	 if (tos==550){	  
     	 if (gamestate2==0){tos=0;gamestate=6;}
     	 if (gamestate2==21){tos=0;gamestate=6;}//TimeTrial
     	 // Championship bookkeeping: a win counts when first, a top-three finish opens the next
     	 // stage, CAMPmaxStarts grows up to 12, and everything is saved before the map.
     	 if (gamestate2==70){
     		 tos=0;
     		   
        	     ////////////////////////////////////////    
        	     	        if (multiPos==1) CAMPganadas++;
     	               	//Siguiente Campeonato
     	               	if (multiPos<4) CampnumPista2++;
     	               	if (CAMPmaxStarts<12)CAMPmaxStarts++;
     	               	
     	               	FileWritecampeonato();
     	               	
     	            
     	     ////////////////////////////////////////  	        	
        	
     	     gamestate=72;     
     	   }
     	 
     	 }
		// Online end: the vote is taken only while the server is in state 4, and any touch in
		// other states is dropped.
		if (gamestate2==102){
			
		
			 if (NETvarsOn.ServerStado==4){
				 
		    // SistemaVoto
			 if (toque){
				 toque=false;
		    	// The screen is a 3 by 3 grid of tracks in reading order; a touch at (0.5, 0.5)
		    	// votes 5, and edge values such as exactly 0.33 match no cell.
		    	if (yyy>0 && yyy<0.33){
		    		 if (xxx>00 && xxx<0.33) {votoPista=1;}
					 if (xxx>0.33&& xxx<0.66) {votoPista=2;}
					 if (xxx>0.66&& xxx<1.0) {votoPista=3;}
		    	}
				if (yyy>0.33 && yyy<0.66){
					 if (xxx>00 && xxx<0.33) {votoPista=4;}
					 if (xxx>0.33&& xxx<0.66) {votoPista=5;}
					 if (xxx>0.66&& xxx<1.0) {votoPista=6;}
				}
				if (yyy>0.66 && yyy<1.0){
					 if (xxx>00 && xxx<0.33) {votoPista=7;}
					 if (xxx>0.33&& xxx<0.66) {votoPista=8;}
					 if (xxx>0.66&& xxx<1.0) {votoPista=9;}
				}
				
				// Each valid touch sends a vote, so changing the choice sends it again.
				if (votoPista!=0){
					PrintLog.printGeneral("Voto PISTA:"+votoPista);
					ClientOut2.VotaMapa(NETvarsOn, datagramSocketClient,dstPort,votoPista);
				}}
		// SistemaVoto
			 }
			 else {toque=false;}
		  
		  // Server states 0, 2 and 3 move to the waiting room (109).
		  if (NETvarsOn.ServerStado==0){tos=0;toque=false;gamestate=109;}// sin conexion con el servidor
		  if(NETvarsOn.ServerStado==2){toque=false;tos=0;gamestate=109;}// esperando coches
		  if (NETvarsOn.ServerStado==3){toque=false;tos=0;gamestate=109;}// carrera en marcha
		}
     		
     }
	
	
	
//////////DIFFICULT
	void DificulSelectMenu(boolean on) {
		
		// Difficulty choice: tos is 1 while waiting for a touch, 4 while the confirmation panel
		// for difficulty 3 is shown, and 5 to apply the choice.
		if (tos==0){  
			Grafica.sunFrame=0;
		    Grafica.SunDraw=false;
		    GLES20.glDeleteTextures(1, tTempi, 0);
		    tTempi[0] = Util.loadTexture(myContext,MenuDir+"carselect3");
		    tTempi[1] = Util.loadTexturePNG(myContext,MenuDir+"dificil");	        
			tos++;
			toque=false;
			CAMPmaxStarts=6;
			}
					
				UtilVarios.renderImageFadeInFadeOut(tTempi,150f);
					if (tos==4) Util.cartel(tTempi[1]);
					
		 if (toque &&tos==1){
			 
			 if (tos == 1)
				{
					// The lower part (y over 0.56) gives 1, the upper left gives 2, and the upper
					// right opens the panel.
					if (yyy > 0.56)
						{Dificultad=1; Sounds.PlayClick(); tos=5;}
					else if (xxx < 0.5)
						{Dificultad=2; tos=5;Sounds.PlayClick();}
					else {tos=4;Sounds.PlayClick();}
					
					toque=false;
				}
		 }
		 			 
		 // On the panel the left half goes back and the right half confirms difficulty 3.
		 if (toque &&tos==4){
					if (xxx < 0.5)
						{toque=false;tos=1;Sounds.PlayClick();}
						else{ Dificultad=3;toque=false; Sounds.PlayClick(); tos=5;}
					
				}
				 
		    
	     if (tos==5){
			 
	    	
			// Difficulty sets the start budget, the gearbox and a time split over the laps: 1000
			// over 3 laps is 333 and 600 over 3 is 200; difficulty 3 uses the manual gearbox.
			if (Dificultad==1) {CAMPmaxStarts=6;car.gearAuto = true;car.time=1000/car.laps;}
 	       	if (Dificultad==2) {CAMPmaxStarts=8;car.gearAuto = true;car.time=600/car.laps;}
 	       	if (Dificultad==3) {CAMPmaxStarts=12;car.gearAuto = false;car.time=600/car.laps;}
			
		// A time trial (ModoDeJuego 0) counts down through state 24 into race state 0; powertune2
		// sets gamestate 23 so the gentleman screen runs first, and initCar2 applies a per-track
		// setup.
		if (ModoDeJuego==0){
			Grafica.IAShadow=false;
			if (Dificultad==1) { initRACEvars(true);}
 		   gamestate2 = 24;
  		       aa=0;
  		       tos=0;
  		     powertune2();        	       	  

  		       
  		     	Grafica.SetCartelucho(0);
  		     if (numPista==1)car.initCar2(1, 1);
 			 if (numPista==2){
 				if (Dificultad==1)car.initCar2(1, 11);
 				if (Dificultad==2)car.initCar2(1, 9);
 				if (Dificultad==3)car.initCar2(1, 9);
 			 }
 			if (numPista==3)car.initCar2(1,333);
        }
        
  	    // A race (ModoDeJuego 2) uses state 22, which rolling turns into 21, and shows opponent
  	    // shadows.
  	    if (ModoDeJuego==2){
  	    	Grafica.IAShadow=true;
			if (Dificultad==1) { initRACEvars(true);}
     		gamestate2 = 22;
     		aa=0;
     		tos=0;
     		powertune2();        	       	  
     		     
     		     	Grafica.SetCartelucho(0);
      }
  		    
	    	  	// Chase camera defaults, the same values initCampeonato2 uses.
	    	  	car.angulini2=1.946f;
	    	 	car.anguli2=3.734f;
	    	 	car.zcam2=3.629f;
	    	 	car.dist22=8.266f;  	      
	    	    car.fov2=90.274f;
	    	  car.mouse_cam2=0;
	    	  car.angulini = car.angulini2;
	    	  car.anguli = car.anguli2;
	    	  car.zcam = car.zcam2;
	    	  car.dist2 = car.dist22;	    	                  
	    	  car.fov = car.fov2;
	    	  car.camTime=120;
	    	 
 		   deID = 0;
 		  car.controles =controles;

	     }
		
		
	}
	
	
	/////////PISTA SELECT MENU
		void pistaselect() {
			
			// Track picker: the upper area steps through the tracks, and the bottom row starts a
			// race, a time trial or the ranking.
			if (tos==0){  
				GLES20.glDeleteTextures(1, tTempi, 0);
			    tTempi[0] = Util.loadTexture(myContext,MenuDir+"pistas");
			    tTempi[1] = Util.loadTexture2(myContext, "p"+numPista+"/course");  
		        
				tos++;
				toque=false;
				}
			UtilVarios.renderPistaSelect(tTempi, 150f, numPista);
			
			if (toque){
				
				toque=false;
				
				// ne remembers the track so the preview in tTempi[1] is reloaded only when the
				// number changes.
				int ne=numPista;
				if (yyy>0 && yyy<0.7f) {
				if (xxx<0.5) {numPista--;	Sounds.PlayClick();}
				else {numPista++;Sounds.PlayClick();}
				}
			 // The track is clamped to 1..NumeroDePistas, so tapping left on track 1 keeps 1.
			 if (numPista<1) numPista=1;
			 if (numPista>NumeroDePistas) numPista=NumeroDePistas;
			
			 if (ne!=numPista){
				GLES20.glDeleteTextures(1, tTempi, 1);
			    tTempi[1] = Util.loadTexture2(myContext, "p"+numPista+"/course");
		        }
				
			 if (yyy>.7f) {
				
				 // Both starts load the track, read the saved colour and time of day, prepare the
				 // race and open the colour menu (60); they differ in GAMEMODE and ModoDeJuego and
				 // in whether the sun or the race is set up first.
				 if (xxx<0.33f){
					 GAMEMODE=RACE_CLASSIC;
						Sounds.PlayClick();
		        		 ModoDeJuego=2; 
		        		 
		        		 Log.e("PISTA", ""+numPista);
		        		 Grafica.LoadingPista(myContext, expansionFile, LoadSDCARD, numPista);
		        		 Logica_2.LoadPista(numPista);
		        		  
		    // FileReadColorHour runs before initRACEvars and SunInit, which use ColorDeCoche, Hour
		    // and InitSunAngle.
		    FileReadColorHour();//Simula Preferencias		        		
		        		 initRACEvars(false);
		        		 SunInit();
		        		 car.Number=ColorDeCoche;
		        		 NETvarsOn.pista=(short) numPista;
		        		 
		        		 gamestate=60;        
		        		 tos=0; 
		        		 }
				 if (xxx>0.33f && xxx<0.66){
					 GAMEMODE=TIMETRIAL_CLASSIC;
						Sounds.PlayClick();
						 ModoDeJuego=0;  
						 
						 Log.e("PISTA", ""+numPista);
						 Grafica.LoadingPista(myContext, expansionFile, LoadSDCARD, numPista);
	        		    Logica_2.LoadPista(numPista);
	        		    
	    FileReadColorHour();//Simula Preferencias	        		    
		        		SunInit();		        		
		        		initRACEvars(false);
		        		car.Number=ColorDeCoche;
		        		NETvarsOn.pista=(short) numPista;
		        		
		        		 gamestate=60;        
		        	    tos=0;
		        	    
			        	 }
				 
				 // The ranking opens with totime 0, so it skips the name check and sends a time of
				 // 0.
				 if (xxx>0.66f){tos=0; car.totime=0; gamestate=200;}
				 
	       }
				 
			 }
			
			
		}
		
		
	//colorhour1()
		void colorhour1() {
			// Hub of the pre-race menu: the upper left opens colours (61), the upper right opens
			// the time of day (62), and the bottom centre goes on to difficulty (5).
			if (tos==0){  
				GLES20.glDeleteTextures(1, tTempi, 0);
			    tTempi[0] = Util.loadTexture(myContext,MenuDir+"color_hour1");
			    
				tos++;
				toque=false;
				}
			// SunUpdate(0) keeps the sun still while the camera turns at the countdown's rate.
			SunUpdate(0);
			car.angulo7+=0.02325f;//speed
			
			if (toque){
				if (yyy>.1f && yyy<.5f){
					 if (xxx<0.5f) {
						 tos=0;
						 gamestate=61;
						 Sounds.PlayClick();
				       }
					 if (xxx>0.5f) {
						 tos=0;
						 gamestate=62;
						 Sounds.PlayClick();
				       }
				}
				
				  if (yyy>.84f && yyy<1.0f && xxx>.39f &&xxx<.63f) {
					  tos=0;
				      gamestate=5;
				      Sounds.PlayClick();
			      }
					toque=false;
			}
			
			}
		

	/////// COLOR HOUR2
		void colorhour2() {
			
			
			if (tos==0){  
				GLES20.glDeleteTextures(1, tTempi, 0);
			    tTempi[0] = Util.loadTexture(myContext,MenuDir+"color_hour2");
			    
				tos++;
				toque=false;
				}
			SunUpdate(0);
			car.angulo7+=0.02325f;//speed
			
			// Two rows of eight cells about 0.105 wide; ColorDeCoche skips 12, while le runs from
			// 0 to 15 and becomes the online slot in Conect_Online.
			if (toque){
				
				//Color Coches
				if( yyy>0 && yyy<.245f ){
					if( xxx>0 && xxx<.177f ){ColorDeCoche=3; le=0; Sounds.PlayClick();}
					if( xxx>.177f && xxx<.282f ){ColorDeCoche=2; le=1; Sounds.PlayClick();}
					if( xxx>.282f && xxx<.387f ){ColorDeCoche=1; le=2; Sounds.PlayClick();}
					if( xxx>.387f && xxx<.493f ){ColorDeCoche=4; le=3; Sounds.PlayClick();}
					if( xxx>.493f && xxx<.597f ){ColorDeCoche=5; le=4; Sounds.PlayClick();}
					if( xxx>.597f && xxx<.702f ){ColorDeCoche=6; le=5; Sounds.PlayClick();}
					if( xxx>.702f && xxx<.808f ){ColorDeCoche=7; le=6; Sounds.PlayClick();}
					if( xxx>.808f && xxx<.904f ){ColorDeCoche=8; le=7; Sounds.PlayClick();}	
				car.Number=ColorDeCoche;
				}
				
				
				if( yyy>.245f && yyy<.45f ){
					if( xxx>0f && xxx<.177f ){ColorDeCoche=9; le=8; Sounds.PlayClick();}
					if( xxx>.177f && xxx<.282f ){ColorDeCoche=10; le=9; Sounds.PlayClick();}
					if( xxx>.282f && xxx<.387f ){ColorDeCoche=11; le=10; Sounds.PlayClick();}
					if( xxx>.387f && xxx<.493f ){ColorDeCoche=13; le=11; Sounds.PlayClick();}
					if( xxx>.493f && xxx<.597f ){ColorDeCoche=14; le=12; Sounds.PlayClick();}
					if( xxx>.597f && xxx<.702f ){ColorDeCoche=15; le=13; Sounds.PlayClick();}
					if( xxx>.702f && xxx<.808f ){ColorDeCoche=16; le=14; Sounds.PlayClick();}
					if( xxx>.808f && xxx<.904f ){ColorDeCoche=17; le=15; Sounds.PlayClick();}	
				car.Number=ColorDeCoche;
					}
				  
				  if (yyy>.84f && yyy<1.0f && xxx>.39f &&xxx<.63f) {
					  tos=0;
				      gamestate=60;
				      // gamestate2 33 means this menu was reached from the online lobby, so OK
				      // also joins the server.
				      if (gamestate2==33)Conect_Online();
				      Sounds.PlayClick();
				      // The colour is saved together with the current time-of-day settings.
				      FileWriteColorHour();//Cuando se elige color se salva en el FILE
			      }
					
					toque=false;
			}
			
			}
		
		/////// COLOR HOUR3
		void colorhour3() {
			
			
			if (tos==0){  
				GLES20.glDeleteTextures(1, tTempi, 0);
			    tTempi[0] = Util.loadTexture(myContext,MenuDir+"color_hour3");
			    tTempi[1] = Util.loadTexturePNG(myContext,"color_hour4");
			    
				tos++;
				toque=false;
				// Hour2 and InitSunAngle2 start at the current sun, so the preview eases from
				// where it is now.
				Hour2=sunAngle2;
				InitSunAngle2=sunAngle;
				}
			SunUpdate(0);
			car.angulo7+=0.02325f;//speed
			
			//sunAngle se aproxima a InitSunAngle2 y sunAngle2 a Hour2
			sunAngle-=(sunAngle-InitSunAngle2)/10;
			// Both angles move a tenth of the remaining gap per frame: a gap of 1 shrinks to 0.9
			// and then 0.81.
			sunAngle2-=(sunAngle2-Hour2)/10;
			
			if (toque){
				
				//Rueda Hora del DIA (11) +ALEATORIO(0)
				float factor=0.078f;
				// Eleven cells 0.078 wide start at 0.092; the first, twice as wide from 0.014,
				// picks a random hour with a random preview. A touch at x 0.3 falls in
				// 0.248..0.326 and sets −0.2.
				float start=0.17f-factor*1f;
				    
			  	     if (yyy>0.064f && yyy<0.303f){
					if (xxx>start+(factor*-1f) && xxx<start+(factor*1f)){ Hour=-5f; Hour2=(random.nextFloat() *2.0f-1.0f); }//ALEATORIO
				    if (xxx>start+(factor*1f) && xxx<start+(factor*2f)){ Hour=-0.4f;Hour2=-0.4f; }
				    if (xxx>start+(factor*2f) && xxx<start+(factor*3f)){ Hour=-0.2f;Hour2=-0.2f; }
				    if (xxx>start+(factor*3f) && xxx<start+(factor*4f)){ Hour=0.05f;Hour2=0.05f; }
				    if (xxx>start+(factor*4f) && xxx<start+(factor*5f)){ Hour=0.2f;Hour2=0.2f; }
				    if (xxx>start+(factor*5f) && xxx<start+(factor*6f)){ Hour=0.35f;Hour2=0.35f; }
				    if (xxx>start+(factor*6f) && xxx<start+(factor*7f)){ Hour=0.5f;Hour2=0.5f; }
				    if (xxx>start+(factor*7f) && xxx<start+(factor*8f)){ Hour=0.65f; Hour2=0.65f;}
				    if (xxx>start+(factor*8f) && xxx<start+(factor*9f)){ Hour=0.75f;Hour2=0.75f; }
				    if (xxx>start+(factor*9f) && xxx<start+(factor*10f)){ Hour=0.9f;Hour2=0.9f; }
				    if (xxx>start+(factor*10f) && xxx<start+(factor*11f)){ Hour=1.1f; Hour2=1.1f;}
				    
				    PrintLog.printGeneral(""+Hour);
				  }
				  
				  // OK saves the colour and time and returns to the hub, freeing the extra wheel
				  // texture.
				  if (yyy>.84f && yyy<1.0f && xxx>.39f &&xxx<.63f) {
					  tos=0;
				      gamestate=60;
				      GLES20.glDeleteTextures(1, tTempi, 1);
				      Sounds.PlayClick();
				      FileWriteColorHour();
			      }
					
					toque=false;
			}
			
			}
			
		//POWERTUNE (potencia)
		void powertune2() {
			
		        // Turns the tuning levels into car multipliers and moves the flow on, all in one
		        // call.
		        float susu=1f;
			if (tos==0){  
				
				tos++;
				toque=false;
				carsel2=Dificultad;
				}
		    Starts=powerDamage+powerSpeed+powerAceleration+PowerFreno+PowerDireccion;
			
		   			
			toque=false;
			Starts=powerDamage+powerSpeed+powerAceleration+PowerFreno+PowerDireccion;
			// Speed levels 0 to 4 give 0.625, 0.813, 1, 1.188 and 1.375, steps of about 0.19.
			if (powerSpeed==0) car.PowerSpeed=0.625f*susu;
			if (powerSpeed==1) car.PowerSpeed=0.813f*susu;
            if (powerSpeed==2) car.PowerSpeed=1f*susu;
            if (powerSpeed==3) car.PowerSpeed=1.188f*susu;
            if (powerSpeed==4) car.PowerSpeed=1.375f*susu;     
            
            susu=1f;
            // Acceleration runs 0.5 to 1.5 in steps of 0.25, brake 20 to 60 (level value × 40),
            // and the steering limit 0.03 to 0.05; PowerDireccion 3 gives 1.125 × 0.04 = 0.045.
            if (powerAceleration==0) car.ac=car.ac2=0.5f*susu;     
            if (powerAceleration==1) car.ac=car.ac2=0.75f*susu;    
            if (powerAceleration==2) car.ac=car.ac2=1f*susu;    
            if (powerAceleration==3) car.ac=car.ac2=1.25f*susu;    
            if (powerAceleration==4) car.ac=car.ac2=1.5f*susu;
            susu=40f;
            if (PowerFreno==0) car.PowerBrake=0.5f*susu;
            if (PowerFreno==1) car.PowerBrake=0.75f*susu;	
            if (PowerFreno==2) car.PowerBrake=1*susu;
            if (PowerFreno==3) car.PowerBrake=1.25f*susu;
            if (PowerFreno==4) car.PowerBrake=1.5f*susu;     
            
       susu=0.04f;
            if (PowerDireccion==0) car.volaMax=0.75f*susu;
            if (PowerDireccion==1) car.volaMax=0.875f*susu;
            if (PowerDireccion==2) car.volaMax=1*susu;
            if (PowerDireccion==3) car.volaMax=1.125f*susu;
            if (PowerDireccion==4) car.volaMax=1.25f*susu;     
		
					tos=0;
			 // Next comes the gentleman screen (23), which then enters gamestate2; with InitState
			 // 19 and a time trial the race starts at once.
			 gamestate=23;
			 if(InitState==19&&gamestate2==24)gamestate=0;
			 Sounds.StopWait();
			 oches[19].poscol2=-1;

		
		
	}

	/**
	 * Same mapping as powertune2, plus damage (level 0 gives 10, level 4 gives 2) and a start at
	 * 320 × PowerSpeed in fourth gear at 6000 rpm. toque is set true, so the whole block runs in
	 * the call and leaves for state 23.
	 */
	void powertune()
	{
		float posX = 0.22f;
		float anchX = 0.112f;
		if (tos == 0)
		{
			tos++;
			toque = false;
			carsel2 = Dificultad;
		}

		tos++;

		float pos0 = posX + (0.0f * anchX);
		float pos1 = posX + (1.0f * anchX);
		float pos2 = posX + (2.0f * anchX);
		float pos3 = posX + (3.0f * anchX);
		float pos4 = posX + (4.0f * anchX);
		float pos5 = posX + (5.0f * anchX);

		Starts = powerDamage + powerSpeed + powerAceleration + PowerFreno
				+ PowerDireccion;

		toque = true;

		if (toque)
		{
			float susu = 2.0f;
			Starts = powerDamage + powerSpeed + powerAceleration + PowerFreno
					+ PowerDireccion;
			if (powerDamage == 0)
				car.PowerDamage = (5.0f) * susu;
			if (powerDamage == 1)
				car.PowerDamage = (4.0f) * susu;
			if (powerDamage == 2)
				car.PowerDamage = (3.0f) * susu;
			if (powerDamage == 3)
				car.PowerDamage = (2.0f) * susu;
			if (powerDamage == 4)
				car.PowerDamage = (1.0f) * susu;

			susu = 1.0f;
			if (powerSpeed == 0)
			{
				car.PowerSpeed = 0.625f * susu;
			}
			if (powerSpeed == 1)
			{
				car.PowerSpeed = 0.813f * susu;
			}
			if (powerSpeed == 2)
			{
				car.PowerSpeed = 1.000f * susu;
			}
			if (powerSpeed == 3)
			{
				car.PowerSpeed = 1.188f * susu;
			}
			if (powerSpeed == 4)
			{
				car.PowerSpeed = 1.375f * susu;
			}

			susu = 1.0f;
			if (powerAceleration == 0)
			{
				car.ac = car.ac2 = 0.500f * susu;
			}
			if (powerAceleration == 1)
			{
				car.ac = car.ac2 = 0.750f * susu;
			}
			if (powerAceleration == 2)
			{
				car.ac = car.ac2 = 1.000f * susu;
			}
			if (powerAceleration == 3)
			{
				car.ac = car.ac2 = 1.250f * susu;
			}
			if (powerAceleration == 4)
			{
				car.ac = car.ac2 = 1.500f * susu;
			}

			susu = 40.0f;
			if (PowerFreno == 0)
			{
				car.PowerBrake = (0.500f * susu);
			}
			if (PowerFreno == 1)
			{
				car.PowerBrake = (0.750f * susu);
			}
			if (PowerFreno == 2)
			{
				car.PowerBrake = (1.000f * susu);
			}
			if (PowerFreno == 3)
			{
				car.PowerBrake = (1.250f * susu);
			}
			if (PowerFreno == 4)
			{
				car.PowerBrake = (1.500f * susu);
			}

			susu = 0.04f;
			if (PowerDireccion == 0)
			{
				car.volaMax = 0.75f * susu;
			}
			if (PowerDireccion == 1)
			{
				car.volaMax = 0.875f * susu;
			}
			if (PowerDireccion == 2)
			{
				car.volaMax = 1.0f * susu;
			}
			if (PowerDireccion == 3)
			{
				car.volaMax = 1.125f * susu;
			}
			if (PowerDireccion == 4)
			{
				car.volaMax = 1.25f * susu;
			}

			car.speed = 320 * car.PowerSpeed;
			car.rpm = 6000;
			car.gear = 4;
			car.acelMax = 1.0f;
			car.acelMax = 1.01f;
			aa = 0;
			tos = 0;
			gamestate = 23;
			if (InitState == 19 && gamestate2 == 24)
				gamestate = 0;
			Sounds.StopWait();
			oches[19].poscol2 = -1;
			toque = false;

		}
	}

	// -------------------------COMIENZO LADO DERECHO MENU------------------

	void resultado()
	{

		// Results screen, shown for 500 frames; on the first frame the course image and lap panel
		// load and the saved records are read.
		if (tos == 0)
		{		
			
			GLES20.glDeleteTextures(1, tTempi, 0);   
			tTempi[0] = Util.loadTexture2(myContext,"p" + numPista + "/course" );
			tTempi[1] = Util.loadTexturePNG(myContext, MenuDir + "timelap");  
			Sounds.StopSounds();
			readRecord();
			newRecord = false;		
		}

	    Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		Util.renderImageFadeInFadeOut(tTempi[0], 150);
		Util.renderImageFadeInFadeOut(tTempi[1] , 150);
		
		// Ajuste de coordenadas 3D->2D
        Util2.glMatrixModee(Util2.GL_PROJECTION);      //* Switch to projection mm
        Util2.glPushMatrixx();           //* Save 3D projection matrix*
        Util2.glLoadIdentityy();         //* Reset projection matrix
        Util2.glOrthoff(0.0f, 844.0f, 460.0f, 0.0f, -1.0f, 1.0f); //ajuste de coordenadas 3d a 2D 844x460
        Util2.glMatrixModee(Util2.GL_MODELVIEW);
        Util2.glPushMatrixx();
        Util2.glLoadIdentityy();

		// A time under the stored record, or any time when none is stored (0), becomes the record
		// and is saved for upload. This fires only on the first frame, since the record then
		// equals totime, and newRecord stays set for the rest of the screen.
		if (car.totime < record[numPista - 1] || record[numPista - 1] == 0)
		{
			newRecord = true;
			record[numPista - 1] = (int) car.totime;
			NeedUploadRecord = 1;
			writeRecord();
			 PrintLog.printGeneral("newRecordPersonal");
		}

		Result.DrawResult(car, car.laps, tTempi, newRecord);

		// Ajusta para que se pueda pintar los fades y el menu
		// con test off los fades no funcionan
		GLES20.glEnable(GLES20.GL_BLEND); 
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		Util2.glMatrixModee(Util2.GL_PROJECTION);
		Util2.glPopMatrixx();
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glPopMatrixx();

		tos++;

		// Time trials go on to the online ranking (200); other races go to the start screen (4).
		if (tos == 500)
		{

			GLES20.glDeleteTextures(1, tTempi, 1);
			if (ModoDeJuego == 0 ) gamestate = 200;
			else {
				gamestate = 4;
			}
			tos = 0;
		}
	}
	
	
	
	/**
	 * Sends the player's time on numPista to the ranking server and reads the top ten. It returns
	 * true whenever a reply arrives within 2 seconds; ses and sas are filled only if the reply's
	 * tag is 28000.
	 */
	boolean GetRankink(){

		try
		{
			NETvarsOn.Local = LocalNetWORKserver;
			// The host is resolved once and cached in NETvarsOn with IpOnOk; Local selects the LAN
			// address.
			if (!NETvarsOn.IpOnOk) {
				if (!NETvarsOn.Local)
					{NETvarsOn.OnlineIP3 = InetAddress.getByName("rankserver.example");}
				else NETvarsOn.OnlineIP3 = InetAddress.getByName("192.168.2.253");
			
				NETvarsOn.IpOnOk=true;
				 NETvarsOn.OnlineIP2=NETvarsOn.OnlineIP3;
				
				NETvarsOn.OnlineIP = NETvarsOn.OnlineIP2.getHostAddress();
				
			
			}
		} catch (UnknownHostException e1) {
			NETvarsOn.IpOnOk=false;
			Log.e("IP", "ERROR ABTENER IP");
			e1.printStackTrace();
			return false;
			
		}
		
		DatagramSocket datagram; 

	
		//Datagram
		try {
			
			// A new socket on local port 43090 with a 2-second receive timeout; if binding fails,
			// the method returns false before sending.
			datagram = new DatagramSocket (43090);
			
			datagram.setSoTimeout(2000);
			
		} catch (SocketException e1) {
			e1.printStackTrace();
			return false;
		}
		
		try
		{
		
			//declaracion de dos variable
			ByteArrayOutputStream  baos = new ByteArrayOutputStream ();
			DataOutputStream  daos = new DataOutputStream (baos);
			
			// Request layout: short tag 28000, short track index 0 to 8, int time, short ranking
			// id, then the name in modified UTF-8.
			daos.writeShort(28000);
			daos.writeShort (numPista-1);
			daos.writeInt((int) car.totime);
			daos.writeShort (UserRanking);
			daos.writeUTF(NETvarsOn.name);
						
			daos.close();
			byte [] buffer = baos.toByteArray();
			DatagramPacket packet = new DatagramPacket (buffer , buffer .length, NETvarsOn.OnlineIP3, dstPortRank);
			datagram.send(packet);	
			
		} catch (Exception e1) { datagram.close();
	PrintLog.printPruebas2("ONLINE   tread in Stop1"); return false;	}


		try
		{		
		 // The reply must fit in 200 bytes and is read in the same style: tag, server id, ten
		 // ints, ten strings.
		 byte [] buffer2 = new byte [200];
		 DatagramPacket packet2 = new DatagramPacket (buffer2 , buffer2 .length);
		 datagram.receive(packet2);
		 buffer2 = packet2.getData();
			
			ByteArrayInputStream    bais = new ByteArrayInputStream (buffer2);
			DataInputStream  dais = new DataInputStream (bais );

			int tag = dais.readShort();
			int ser = dais.readShort();
			
			PrintLog.printPruebas2("tag:" +tag);
		if (tag == 28000)	{	
		 PrintLog.printPruebas2("ser:" + ser);
		// A nonzero server id that differs from the stored one is adopted and saved and the upload
		// flag is cleared, but only when the run has a time.
		if (UserRanking != ser && ser != 0 && car.totime != 0){ UserRanking = ser; NeedUploadRecord = 0; writeRecord();  }
			
			
		for (int i=0;i<10;i++)
			ses[i] = dais.readInt() ;
		
		for (int i=0;i<10;i++)
			sas[i] = dais.readUTF();
		
		}
		} catch (Exception e1) {datagram.close(); PrintLog.printPruebas2("ONLINE   tread in Stop 2"); return false; }
		
		// The socket is closed on each path after it is created, including both failure returns.
		datagram.close();
		
		//---ordena
		for (int i = 0; i < 10; i++) {
            // Exchange sort into ascending time that moves each name with its time: times 70, 50,
            // 60 become 50, 60, 70.
            for (int j = i + 1; j < 10; j++) {
                 if (ses[i] > ses[j]) {
                int temp = ses[i];
                ses[i] = ses[j];
                ses[j] = temp;                
                String temp2 = sas[i];
                sas[i] = sas[j];
                sas[j] = temp2;
			  }
            }
        }
		
		
		
		return true;
		
	}

	/**
	 * Online ranking: frame 0 draws a downloading notice, frame 1 makes the request, and later
	 * frames show the list for 500 frames or a retry prompt if the request failed.
	 */
	void ranking()
	{	
		
		if (tos == 0) 
		{
			rankDownloadOK=false;
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture2(myContext,"p" + numPista + "/course" );
			tTempi[1] = Util.loadTexturePNG(myContext,MenuDir + "timelap");  
			Sounds.StopSounds();
		}
		
		//enviar datos y recibir ranking
		if (tos==1){
			NeedUploadRecord = 1;
			rankDownloadOK= GetRankink(); 
		}
		
		
		
		
		if (tos==0){
			Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
			Util.renderImageFadeInFadeOut(tTempi[0] , 150);
			Util.renderHUD3("DOWNLOADING", 400.0f, 150.0f);
	        Util.renderHUD3("RANKING...", 400.0f, 250.0f);
		 }							 
		
		  if (tos>0){
			
			 if(rankDownloadOK){		
				
        Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		Util.renderImageFadeInFadeOut(tTempi[0], 150);
		
		// Ajuste de coordenadas 3D->2D
        Util2.glMatrixModee(Util2.GL_PROJECTION);      //* Switch to projection mm
        Util2.glPushMatrixx();           //* Save 3D projection matrix*
        Util2.glLoadIdentityy();         //* Reset projection matrix
        Util2.glOrthoff(0.0f, 844.0f, 460.0f, 0.0f, -1.0f, 1.0f); //ajuste de coordenadas 3d a 2D 844x460
        Util2.glMatrixModee(Util2.GL_MODELVIEW);
        Util2.glPushMatrixx();
        Util2.glLoadIdentityy();
                       
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont);	
        Util.renderTextCentrado("RANKING TIMETRIAL TRACK:"+numPista, 32, 422f, 0f);
        
        
        // DrawRanking gets the player's time and name along with the ten entries.
        Result.DrawRanking(car, ses, sas, (int) car.totime,NETvarsOn.name);
        
        
        
        Util2.glMatrixModee(Util2.GL_PROJECTION);
		Util2.glPopMatrixx();
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glPopMatrixx();
        

		// Ajusta para que se pueda pintar los fades y el menu
		// con test off los fades no funcionan
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        
			 }else{

					Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
					GLES20.glDisable(GLES20.GL_DEPTH_TEST);
					GLES20.glEnable(GLES20.GL_BLEND);
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					Util.renderImageFadeInFadeOut(tTempi[0], 150);
								
					// Ajuste de coordenadas 3D->1280x720
			        Util2.glMatrixModee(Util2.GL_PROJECTION); // * Switch to projection mm
			        Util2.glPushMatrixx(); // * Save 3D projection matrix*
			        Util2.glLoadIdentityy(); // * Reset projection matrix
			        Util2.glOrthoff(0.0f, 1280.0f, 720.0f, 0.0f, -1.0f, 1.0f); // ajuste de coordenadas 3d a 2D 1280x720
			        Util2.glMatrixModee(Util2.GL_MODELVIEW);
			        Util2.glPushMatrixx();
			        Util2.glLoadIdentityy();        
			         
			        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			        GLES20.glEnable(GLES20.GL_BLEND); 
			        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA); 
				 
				 
			        Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);  //  Set color to white            
	                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont3);   
	                Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFontSpecial);      
			     
			        Util.renderTextCentrado("BCCCCCCCCCD", 64,640f, 300f);
			        Util.renderTextCentrado("BCCCCCD", 64 ,640f, 420f);
			      
			        Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);       
	                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);    
	               
	                
	                Util2.glColor4ff(1.0f, 1.0f, 0.0f, 1.0f);
                 	
	                if (LenguajeSpa)
						Util.renderTextCentrado("REINTENTAR", 69,640f, 300f);
					else Util.renderTextCentrado("TRY AGAIN", 69,640f, 300f);	
					
					if (LenguajeSpa)									
                    Util.renderTextCentrado("VOLVER", 69,640f, 420f);
					else Util.renderTextCentrado("BACK", 69,640f, 420f);	
	
	              Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);	
	              
					// Click para salir del menu
					if (toque)
					{
						toque = false;
						
					// A touch in the lower half, where BACK is drawn, returns to the main menu.
					// The upper half, where TRY AGAIN is drawn, enters 200 again with tos −1, so
					// the tos++ below makes it 0 and the download starts over.
					if (yyy > 0.5)
					{
					   //---- AGAIN	
						GLES20.glDeleteTextures(1, tTempi, 1);
						gamestate = 19;
						tos= -1;
					}
					else {
						// VOLVER
						GLES20.glDeleteTextures(1, tTempi, 1);
						gamestate = 200;
						tos= -1;
						}
					}			 

				 
				 
				 
			 }
		 }	     
		 
			tos++;
			
			// The first visit with a time reads the saved name. FileReadNameONLINE sets tos to 1,
			// so the next frame sends at once; with no saved name it opens name entry (107), which
			// returns here through gamestate2 200.
			if (hayQueLeerNombre && car.totime!=0)
			{
         		tos=0;
         	    gamestate2 = 200;
				FileReadNameONLINE();
			}
	
		
			if (tos == 500 && rankDownloadOK)
			{

			GLES20.glDeleteTextures(1, tTempi, 1);
			gamestate=19;
			tos=0;
	
		}
		
		
	}

	//------------------------ FIN-ranking-TIME_TRIAL------------------------
	


	
	
	public void cambia_cam(Game car, int cam)
	{
		if (cam == -1)
		{
			car.camera_modee++;
			if (car.camera_modee > 4)
				car.camera_modee = 0;

			if (car.camera_modee == 0)
				car.camera_mode = 0;
			if (car.camera_modee == 1)
				car.camera_mode = 5;
			if (car.camera_modee == 2)
				car.camera_mode = 1;
			if (car.camera_modee == 3)
				car.camera_mode = 2;
			if (car.camera_modee == 4)
				car.camera_mode = 3;
			camaraGuardada = car.camera_mode;
			car.camTime = 180;
			
		} else
		{
			car.camera_mode = cam;
			camaraGuardada = car.camera_mode;
		}
	}

	
	//-------------------------
	// Pulsado menu return//------------
	void SaleDelJuego()
	{
		tos = 0;
		if (gamestate == 36) FileWriteConfig();
		System.exit(0);	
	}
	
	//-----------------------------------------------
	private void GameExit()
	{
		Util.quit();

		if (toque)
		{
			if (yyy > 0.550 && yyy < 0.636)
			{
				if (xxx > 0.200 && xxx < 0.449)
				{
					if (gamestate == 70)
					{
						CAMPabandonadas++;
						FileWritecampeonato();
					}
					
					if (gamestate == 103 || gamestate == 102)
					{
						if (!NETvarsOn.LanMode)ClientOut2.SalePlayer(NETvarsOn, datagramSocketClient, dstPort);
						NETvarsOn.Close = true;
						gamestate2=0;
					}
				
					NetworkOnline=false;
					Sounds.StopSounds();
					Sounds.PlayWait();
					gamestate = 19;
					tos = 0;
					QuitGame = 0;
				}
				if (xxx > 0.546 && xxx < 0.789)
				{
					QuitGame = 0;
					
				}
			}

			toque = false;
		}
	}

	void SunInit()
	{
		sunAngle2 = Hour;
		sunAngle = InitSunAngle;
		if (Hour == -5) sunAngle2 = (random.nextFloat() * 2 - 1);
		if (InitSunAngle == -5) sunAngle = (random.nextFloat() * 2 - 1);
	}	

	public void SunUpdate(float sunSpeed)
	{		
		if (!Grafica.SaticShadow)
			sunAngle2 += 0.0000694 * sunSpeed;

		car.SunPosX = (float) (Math.cos(sunAngle2 * 3.14f) * Math.cos(sunAngle * 3.14f));
		car.SunPosY = (float) (Math.sin(sunAngle2 * 3.14f));
		car.SunPosZ = (float) (Math.cos(sunAngle2 * 3.14f) * Math.sin(sunAngle * 3.14f)); 
		
		//--------
		float elSun= car.SunPosY + 0.75f;
		if (elSun > 1.0f) elSun = 1.0f;
				
		//---aqui calculamos las pos del cielo 
		car.SkyRot -= 0.000225f; 
		if (car.SkyRot < 0)  car.SkyRot = 1.0f;  
			
		//---actualizamos el color del cielo
		car.colorSky = 0.34901962f * elSun;
		GLES20.glClearColor(car.colorSky , 0.42745098f * elSun, 0.62352943f * elSun, 1.0f);
	}

	
	//---------------- Presentamos
	void presenta()
	{
		if (tos == 0)
		{		
			Log.i("Presenta","start");
			if (tTempi[0] != -1)
				GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "homero");
			Sounds.StopWait();
			toque = false;
		}
		
		tos++;
		
		if (tos == 300)
		{
			gamestate = 4;
			tos = 0;
			Log.i("Presenta","ok");
		}

	}

	void presstart()
	{
		if (tos == 0) 
			{
			GLES20.glDeleteTextures(1, tTempi, 0);			
			tTempi[0] = Util.loadTexture(myContext, "matapre");		
			de = false;
			toque = false;
			}
		
		tos++;
		
		// Click para salir de start 
		if (toque)
		{
			
			if (yyy > 0.70f && yyy < 0.90f && tos < 300)
				if (xxx > 0.40f && xxx < 0.60f)
				{
					tos=400;
					Sounds.PlayStart();
				}
		}

		// Automatico
		if (tos == 300)
		{
			gamestate = 3;
			tos = 0;
		}

		// Pasa completo
		if (tos == 420)
		{
			Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
			gamestate = 19;
			if (FirstRun)
				gamestate = 43;
			tos = 0;
			Sounds.PlayWait();
		}
	}
	void mainmenu()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "mainm");
			tos++;
			toque = false;
			Sounds.Welcome();
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);


		if (toque)
		{
			if (xxx > 0.8 && xxx < 0.97)
			{
				if (yyy > 0.51 && yyy < 0.57)
				{
					Sounds.PlayClick();
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/ExampleChannel"));
					startActivity(browserIntent);
					toque = false;	
				}
				if (yyy > 0.64 && yyy < 0.70)
				{
					Sounds.PlayClick();
					Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleStudio"));
					startActivity(viewIntent);
					toque = false;	
				}
				if (yyy > 0.76 && yyy < 0.82)
				{
					Sounds.PlayClick();
					Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://chat.whatsapp.com/invite/EXAMPLE_INVITE_CODE"));
					startActivity(viewIntent);
					toque = false;	
				}
				if (yyy > 0.88 && yyy < 0.94)
				{
					Sounds.PlayClick();
					gamestate = 43;
					tos = 0;
					toque = false;	
				}
			}
			if (xxx > 0 && xxx < 0.2 && yyy > 0.75 && yyy < 1)
			{
				SaleDelJuego();
				tos = 0;
				toque = false;	
			}

			float Yanch = 0.14F;
			if (xxx > 0.27 && xxx < 0.72)
			{

				if (yyy > 0.29 && yyy < 0.29 + Yanch)
				{
					FileReadcampeonato();
					gamestate = 72;
					tos = 0;
					Sounds.PlayClick();

				}

				if (yyy > 0.47 && yyy < 0.47 + Yanch)
				{
					tos = 0;
					ModoDeJuego = 0;
					gamestate = 27;
					Sounds.PlayClick();

				}
				if (yyy > 0.65 && yyy < 0.65 + Yanch)
				{
					tos = 0;
					b = 0;
					gamestate = 106;
					Sounds.PlayClick();

				}

				if (yyy > 0.83 && yyy < 0.83 + Yanch)
				{
					tos = 0;
					gamestate = 20;
					Sounds.PlayClick();

				}
			}


			toque = false;		

		}

	}
	
	void gameover()

	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "gameover");	
			Sounds.StopSounds();
			Sounds.PlayGameover();

		}


		UtilVarios.renderImageFadeInFadeOut(tTempi, tos);

		tos++;
		if (tos == 300)
		{
			gamestate = 4;
			tos = 0;
		}



	}
	
	void PowerBy()

	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "spinal");	
			Sounds.PlaySpinal();

		}


		UtilVarios.renderImageFadeInFadeOut(tTempi, tos);

		tos++;
		if (tos == 300)
		{
			gamestate = 3;
			tos = 0;
		}



	}
	
	void gentleman()

	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "gentleman");	
			Sounds.PlayGentleman();



		}
		tos++;
		
		
		
		UtilVarios.renderImageFadeInFadeOut(tTempi, tos);

		
		if (tos == 300)
		{
			Util2.glColor4ff(1, 1, 1, 1);
			GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
			gamestate = gamestate2;
			tos = 0;
		}



	}
	
	
	
	
	void menuOptionss()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "options");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);



		if (toque)
		{
			float Yanchi = 0.17F;
			float Xanchi = 0.37F;
			float Ypos = 0.18F;
			float Xpos = 0.07F;
			
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 11;
					Sounds.PlayClick();
				}
			}
			Ypos = 0.4F;
			
		
			
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{

					tos = 0;
					gamestate = 36;
					Sounds.PlayClick();
				}
			}

			Ypos = 0.62F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 32;
					Sounds.PlayClick();

				}
			}

			Ypos = 0.18F;
			Xpos = 0.53F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 46;
					Sounds.PlayClick();
				}
			}

			Ypos = 0.4F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 31;
					Sounds.PlayClick();
				}
			}

			Ypos = 0.62F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 44;
					Sounds.PlayClick();
				}
			}


			Ypos = 0.82F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 19;
					Sounds.PlayClick();
					
					FileWriteConfig();
				}
			}


			toque = false;		

		}

	}

	
	void menuSounds()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "sound");
			tTempi[1] = Util.loadTexturePNG(myContext, "sound2");
			tos++;
			toque = false;
		}

		UtilVarios.renderMenuSound(tTempi, 150, music, voice, efect, ShowFPS);
		

		
		if (toque)

		{
			float ttt, kkk, uuu, ooo;
			ttt = 0.26F;
			kkk = 0.1F;
			uuu = 0.4172F;
			ooo = 0.112F;
			if (yyy > ttt && yyy < ttt+kkk)
			{
				
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*1)
				{
					music = 0;
				}
				if (xxx > uuu + ooo*1 && xxx < uuu + ooo*2)
				{
					music = 1;
				}
				if (xxx > uuu + ooo*2 && xxx < uuu + ooo*3)
				{
					music = 2;
				}
				if (xxx > uuu + ooo*3 && xxx < uuu + ooo*4)
				{
					music = 3;
				}
				if (xxx > uuu + ooo*4 && xxx < uuu + ooo*5)
				{
					music = 4;
				}

				Sounds.SetVolume(music, efect, voice);
				Sounds.SetWaitVol();
				
			}


			ttt = 0.449F;
			kkk = 0.1F;
			uuu = 0.4172F;
			ooo = 0.112F;
			if (yyy > ttt && yyy < ttt+kkk)
			{
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*1)
				{
					voice = 0;
				}
				if (xxx > uuu + ooo*1 && xxx < uuu + ooo*2)
				{
					voice = 1;
				}
				if (xxx > uuu + ooo*2 && xxx < uuu + ooo*3)
				{
					voice = 2;
				}
				if (xxx > uuu + ooo*3 && xxx < uuu + ooo*4)
				{
					voice = 3;
				}
				if (xxx > uuu + ooo*4 && xxx < uuu + ooo*5)
				{
				voice = 4;
				}
				
				Sounds.SetVolume(music, efect, voice);
				Sounds.TimeExt1();

			}

			ttt = 0.63F;
			kkk = 0.1F;
			uuu = 0.4172F;
			ooo = 0.112F;
			if (yyy > ttt && yyy < ttt+kkk)
			{
				
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*1)
				{
					efect = 0;
				}
				if (xxx > uuu + ooo*1 && xxx < uuu + ooo*2)
				{
					efect = 1;
				}
				if (xxx > uuu + ooo*2 && xxx < uuu + ooo*3)
				{
					efect = 2;
				}
				if (xxx > uuu + ooo*3 && xxx < uuu + ooo*4)
				{
					efect = 3;
				}
				if (xxx > uuu + ooo*4 && xxx < uuu + ooo*5)
				{
					efect = 4;
				}

				Sounds.SetVolume(music, efect, voice);
				Sounds.PlayEngine2();

			}

			

			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 20;
					GLES20.glDeleteTextures(1, tTempi, 1);
					Sounds.PlayClick();
				}
			}


			toque = false;

		}
	}
	
	
	
	void menuControlesss()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "controles");
			tTempi[1] = Util.loadTexture(myContext, MenuDir + "controles2");
			tTempi[2] = Util.loadTexturePNG(myContext, "controles3");
			tTempi[3] = Util.loadTexturePNG(myContext, "controles4");
			

			tos++;
			toque = false;
			
			bb = -0.19F;
			

		}

		UtilVarios.renderMenuControls(tTempi, sensitivity, controles);
		
		if (toque)

		{

			
			float ttt, kkk, uuu, ooo;
			ttt = 0.18F;
			kkk = 0.1F;
			uuu = 0.22F;
			ooo = 0.112F;
			if (yyy > ttt && yyy < ttt+kkk)
			{
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*1)
				{
					sensitivity = 0;
				}
				if (xxx > uuu + ooo*1 && xxx < uuu + ooo*2)
				{
					sensitivity = 1;
				}
				if (xxx > uuu + ooo*2 && xxx < uuu + ooo*3)
				{
					sensitivity = 2;
				}
				if (xxx > uuu + ooo*3 && xxx < uuu + ooo*4)
				{
					sensitivity = 3;
				}
				if (xxx > uuu + ooo*4 && xxx < uuu + ooo*5)
				{
					sensitivity = 4;
				}
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*5)
				{
					Sounds.PlayClick();
				}
			}


			if (yyy > 0.43 && yyy < 0.82)
			{
				if (xxx > 0.2 && xxx < 0.5)
				{
					controles = 3;
					car.controles = 3;
					Sounds.PlayClick();
				}
				if (xxx > 0.5 && xxx < 0.8)
				{
					controles = 2;
					car.controles = 2;
					Sounds.PlayClick();
				}
			}

			if (yyy > 0.83 && yyy < 1)
			{
				tos = 0;
				gamestate = 20;
				Sounds.PlayClick();
			}

			toque = false;	

		}


	}
	
	

	void menuGraphics()
	{
		
		
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "graphics");
			tTempi[1] = Util.loadTexturePNG(myContext, MenuDir + "graphics2");
			tos++;
			toque = false;
			
		}
		
		UtilVarios.renderMenuGraphics(tTempi, ShowFPS, car.ShadowQuality + 1, !HalfResolution, tos);
		
		
		if (toque)
			
		{
			if (yyy > 0.144F && yyy < 0.222F)
			{
				if (xxx > 0.522F && xxx < 0.722F)
				{
					ShowFPS = true;
				}
				if (xxx > 0.737F && xxx < 0.938F)
				{
					ShowFPS = false;
				}
				Sounds.PlayClick();
			}
			
			if (yyy > 0.32F && yyy < 0.396F)
			{
				if (HalfResH > 720)
				{
					if (xxx > 0.522F && xxx < 0.722F)
					{
						HalfResolution = false;
						tos = 4;
					}
					if (xxx > 0.737F && xxx < 0.938F)
					{
						HalfResolution = true;
						tos = 5;
					}
				}
				Sounds.PlayClick();
			}
			
			if (yyy > 0.492F && yyy < 0.564F)
			{
				if (xxx > 0.429F && xxx < 0.560F)
				{
					car.ShadowQuality = 0;
				}
				if (xxx > 0.572F && xxx < 0.703F)
				{
					car.ShadowQuality = 1;
				}
				if (xxx > 0.715F && xxx < 0.845F)
				{
					car.ShadowQuality = 2;
				}
				if (xxx > 0.859F && xxx < 0.987F)
				{
					car.ShadowQuality = 3;
				}
				tos = 3;
				Sounds.PlayClick();
			}


			if (yyy > 0.9F && yyy < 1)
			{
				if (xxx > 0.9F && xxx < 1)
				{
					tos = 0;
					gamestate = 37;
					Sounds.PlayClick();
				}
			}
			
			if (yyy > 0.9F && yyy < 1)
			{
				if (xxx < 0.1F)
				{
					tos = 0;
					gamestate = 104;
					Sounds.PlayClick();
				}
			}

			if (yyy > 0.83F && yyy < 1)
			{
				Util.set_HudFPS(ShowFPS, 0, 0, 0, 0);
				if (xxx > 0.37F && xxx < 0.63F)
				{
				
					gamestate = 20;
					Sounds.PlayClick();
					
					FileWriteConfig();
					tos = 0;
				}	
			}
			
			toque = false;
		}
		
		
	}
	
	
	void menuAutentic()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "ifa4bbc43");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
		
		tos++;
		if (tos == 250)
		{
			tos = 0;
			gamestate = 19;
		}
		
		
	}

	
	void menuGraphicsAdvanced()
	{
        if (tos == 0)
        {
            tos++;
            toque = false;
            aa = framelimit;
        }

        usedMem = getUsedMemorySize();
        UtilVarios.renderMenuAdvacedGrapic(TextureFilter, OBBnum, 0, 0, (int) aa, ApiVercion, (int) AvaMem, Sobrecharge, LightMap, depth, InitState, usedMem);
        Log.e("", "" + OBBnum);
        if (toque)
        {
            if (yyy > 0 && yyy < 0.08F)
            {
                TextureFilter++;
                if (TextureFilter > 5)
                {
                    TextureFilter = 0;
                }
                TextureLoad.quality = TextureFilter;
				Util.quality = TextureFilter;
                Sounds.PlayClick();
            }

            if (yyy > 0.08F && yyy < 0.16F)
            {
                OBBnum++;
                if (OBBnum > 12)
                {
                    OBBnum = 0;
                }
                obbNum = OBBnum;
                Sounds.PlayClick();
            }
          

            if (yyy > 0.56 && yyy < 0.64F)
            {
                Sobrecharge = 1 - Sobrecharge;
                if (Sobrecharge == 1)
                {
                    sobrecharge2 = false;
                }
                else
                {
                    sobrecharge2 = true;
                }
                Sounds.PlayClick();
            }
            
            if (yyy > 0.64F && yyy < 0.71999997F)
            {
                LightMap++;
                if (LightMap > 3)
                {
                    LightMap = 0;
                }
                Sounds.PlayClick();
            }


            if (yyy > 0.71999997F && yyy < 0.79999995F)
            {
                if (depth == 0)
                {
                    depth = 16;
                }
                else if (depth == 16)
                {
                    depth = 24;
                }
                else if (depth == 24)
                {
                    depth = 0;
                }
                Sounds.PlayClick();
            }

            if (yyy > 0.79999995F && yyy < 0.88F)
            {
                if (InitState == 3)
                {
                    InitState = 19;
                }
                else if (InitState == 19)
                {
                    InitState = 25;
                }
                else if (InitState == 25)
                {
                    InitState = 3;
                }
                Sounds.PlayClick();
            }
      
       
            if (yyy > 0.88F && yyy < 1)
            {
                if (xxx > 0.4F && xxx < 0.6F)
                {
                    Grafica.LightShadow = LightMap;
                    tos = 0;
                    gamestate = 36;
                    FileWriteGraAdvaced();
                    Sounds.PlayClick();
                }
            }

            toque = false;
        }
    }

	void menuCredits()
	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "credits");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);

		if (toque)
		{
			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 20;
					Sounds.PlayClick();
				}	
			}
			toque = false;
		}
	}

	void menuGamepad()
	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "gamepad");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);

		if (toque)
		{
			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 20;
					Sounds.PlayClick();
				}	
			}
			toque = false;
		}
	}

	void menuTutorial()
	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "tut1");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);

		tos++;
		if (tos == 300)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "tut2");
		}
		if (tos == 600)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "tut3");
		}
		if (tos == 900)
		{
			tos = 0;
			if (FirstRun)
            {
                FirstRun = false;
                FileWriteConfig();
            }
			gamestate = 19;
		}
	}
	
	
	void menuFirst()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "welcome");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);

		if (toque)
		{
			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					gamestate2 = 0;
					FileWriteConfig();
					FirstRun = false;
					tos = 0;
					gamestate = 19;

					Sounds.PlayClick();
				}	
			}
			toque = false;
		}
	}
	
	
	void menuVR()
	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "vr");
			tTempi[1] = Util.loadTexturePNG(myContext, MenuDir + "vr2");
			tos++;
			toque = false;
		}

		UtilVarios.renderMenuVR(tTempi, VR);
		

		if (toque)
		{

			if (yyy > 0.2F && yyy < 0.35F)
			{
				if (xxx > 0.1F && xxx < 0.5F)
				{
					VR = true;
					Grafica.PostProcces = false;
				}
				if (xxx > 0.5F && xxx < 0.9F)
				{
					VR = false;
				}
			}


			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 20;
					Sounds.PlayClick();
				}	
			}
			toque = false;
		}
	}
		//PROXIMAMENTE START//////////////////////////////////////////////////////////////////////////////
	
	void MenuProximamente()
	{
		if (tos==0)
		{
			if (tTempi[0]!=-1)
		        GLES20.glDeleteTextures(1, tTempi, 0);
		        tTempi[0] = Util.loadTexture(myContext, "proximamente");
		        toque=false;
		}
		
		tos++;
		
		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
		
		if (tos==180)
		{
			tos=0;
			gamestate=19;
			Sounds.PlayClick();
			toque=false;
		}
		
	}
	

public long getUsedMemorySize() {
	   
	   ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	   ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	   
	    
	    activityManager.getMemoryInfo(mi);
	    long availableMegs = mi.availMem / 1048576L;
	    
	return availableMegs;
	
}

public void FileWriteConfig() {

	try 
	{
		String filename = "configfile3";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));

	    writer.write(music);
	    writer.write(efect);
	    writer.write(voice);
	    writer.write(sensitivity);
	    writer.write(controles);
	    if(ShowFPS)writer.write(1);
	    else writer.write(0);
	    writer.write(car.ShadowQuality);
	    if(HalfResolution)writer.write(1);
	    else writer.write(0);
	    
	    writer.close();
	    outputStream.close();

	} catch (Exception e) {
	    e.printStackTrace();
	}

}
public void FileReadConfig() {
	
	int kiki;

		String filename = "configfile3";
	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            
	            kiki=reader.read();
	            if(kiki!=-1)music=(short)kiki;
	            kiki=reader.read();
	            if(kiki!=-1)efect=(short)kiki;
	            kiki=reader.read();
	            if(kiki!=-1)voice=(short)kiki;
	            kiki=reader.read();
	            if(kiki!=-1)sensitivity=kiki;
	            kiki=reader.read();
	            if(kiki!=-1)controles=kiki;
	            
	            kiki=reader.read();
	            if(kiki==1)ShowFPS=true;
	            if(kiki==0)ShowFPS=false;
	            
	            kiki=reader.read();
	            if(kiki!=-1)ShadowQuality=kiki;
	            
	            kiki=reader.read();
	            if(kiki==1)HalfResolution=true;
	            if(kiki==0)HalfResolution=false;
	        
	            
	            reader.close();
	            inputStream.close();
	        }
	    }
	    catch (Exception e) 
	    {
	    	FirstRun=true;
	        e.printStackTrace();
	    }

	}
public void FileWriteGraAdvaced() {

	try 
	{
		String filename = "GraAdvanced2";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    
	    writer.write(TextureFilter);
	    writer.write(OBBnum);
	    writer.write(depth);
	    writer.write(InitState);
	    writer.write(LightMap);
	    writer.write(Sobrecharge);
	    
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
public void FileReadGraAdvaced() {
	int kiki;
		String filename = "GraAdvanced2";
	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            
	            kiki=reader.read();
	            if(kiki!=-1)TextureFilter=kiki;
	            kiki=reader.read();
	            if(kiki!=-1){OBBnum=kiki;obbNum=kiki;}
	            kiki=reader.read();
	            if(kiki!=-1)depth=kiki;
	            kiki=reader.read();
	            if(kiki!=-1)InitState=kiki;
	            kiki=reader.read();
	            if(kiki!=-1)LightMap=kiki;
	            kiki=reader.read();
	            if(kiki!=-1)Sobrecharge=kiki;
	        	
	            reader.close();
	            inputStream.close();
	        }
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

}
public void FileWriteNameONLINE() {

	try 
	{
		String filename = "name2";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));

	    writer.write(NETvarsOn.name);
	    writer.newLine();
	    writer.write(NETvarsOn.country);
	    writer.newLine();
	    
	    writer.close();
	    outputStream.close();

	} catch (Exception e) {
	    e.printStackTrace();
	}

}

public void FileReadNameONLINE() {
    String kiki;
	     
	     String filename = "name2";
	     hayQueLeerNombre=false;	//a penas leas, será que ya no hay que volver a leer pk ya leiste
	     tos=1;
	     try 
	     {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            
	            	            kiki=reader.readLine();
	            	            if(kiki!=null) {NETvarsOn.name=kiki;}
	            	            kiki=reader.readLine();
	            	            if(kiki!=null)NETvarsOn.country=kiki;
	        	
	            reader.close();
	            inputStream.close();
	        }
	         
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	        gamestate=107;
	        tos=0;
	        toque=false;
	    }

	}
public void FileWriteSTATgame() {

	try 
	{
		String filename = "statgame";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    writer.write(NETvarsOn.ganadas);
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
public void FileReadSTATgame() {
		String filename = "statgame";
	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            NETvarsOn.ganadas=reader.read();
	            
	            reader.close();
	            inputStream.close();
	        }
	         
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

	}
public void FileWriteColorHour() {

	int p=0;
	try 
	{
		String filename = "colorhour";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    writer.write(ColorDeCoche);
		
	    // Hour stored as an index
	    if(Hour==-5){p=0;}
	    if(Hour==-0.4f){p=1;}
	    if(Hour==-0.2f){p=2;}
	    if(Hour==0.05f){p=3;}
	    if(Hour==0.2f){p=4;}
	    if(Hour==0.35f){p=5;}
	    if(Hour==0.5f){p=6;}
	    if(Hour==0.65f){p=7;}
	    if(Hour==0.75f){p=8;}
	    if(Hour==0.9f){p=9;}
	    if(Hour==1.1f){p=10;}
	    
	    writer.write(p);
	    
	    // InitSunAngle stored as an index
	    if(InitSunAngle==-5){p=0;}		
	    if(InitSunAngle==-1){p=1;}	
	    if(InitSunAngle==-0.5){p=2;}	
	    if(InitSunAngle==0){p=3;}	
	    if(InitSunAngle==0.5){p=4;}	
	    writer.write(p);
	    	    
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
public void FileReadColorHour() {
		String filename = "colorhour";
	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            int kiki;
	            kiki=reader.read();
	            if(kiki!=-1)ColorDeCoche=kiki;
	            
	            kiki=reader.read();
	            if(kiki!=-1)
	            {
	            	if(kiki==0){Hour=-5;}
	            	if(kiki==1){Hour=-0.4f;}
	            	if(kiki==2){Hour=-0.2f;}
	            	if(kiki==3){Hour=0.05f;}
	            	if(kiki==4){Hour=0.2f;}
	            	if(kiki==5){Hour=0.35f;}
	            	if(kiki==6){Hour=0.5f;}
	            	if(kiki==7){Hour=0.65f;}
	            	if(kiki==8){Hour=0.75f;}
	            	if(kiki==9){Hour=0.9f;}
	            	if(kiki==10){Hour=1.1f;}
	            }
	            kiki=reader.read();
	            if(kiki!=-1)
	            {
	            	if(kiki==0){InitSunAngle=-5;}
	            	if(kiki==1){InitSunAngle=-1;}
	            	if(kiki==2){InitSunAngle=-0.5f;}
	            	if(kiki==3){InitSunAngle=0.0f;}
	            	if(kiki==4){InitSunAngle=0.5f;}
	            }
	        	
	            reader.close();
	            inputStream.close();
	        }
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

	}

public void FileWritecampeonato() {

	try 
	{
		String filename = "campeonato";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    writer.write(CampnumPista2);
	    writer.write(CAMPmaxStarts);
	    writer.write(CAMPcarreras);
	    writer.write(CAMPabandonadas);
	    writer.write(CAMPganadas);
	    writer.write(CAMPminutosJugados);
	    Log.e("Campeonato","Minutos Jugados: " + CAMPminutosJugados);
	    
	    Log.e("Campeonato","abandonadas: " + CAMPabandonadas);
	    Log.e("Campeonato","ganadas: " + CAMPganadas);
	   	Log.e("Campeonato","carreras: " + CAMPcarreras);
	    
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
public void FileReadcampeonato() {
		String filename = "campeonato";
		CampnumPista1=1;
		CampnumPista2=1;
		CAMPmaxStarts=0;
		CAMPabandonadas=0;
		CAMPcarreras=0;
		CAMPminutosJugados = 0;
		CAMPganadas=0;
		ColorDeCoche=3;

	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

	            CampnumPista1=reader.read();
	            CampnumPista2=CampnumPista1;
	            CAMPmaxStarts=reader.read();
	            CAMPcarreras=reader.read();
	            CAMPabandonadas=reader.read();
	            CAMPganadas=reader.read();
	            CAMPminutosJugados= reader.read();

	            reader.close();
	            inputStream.close();
	}
	         
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

	}
	

private void ResetCamana()
{
	CampnumPista2=1;
	CampnumPista1=1;
	CAMPmaxStarts=0;
	CAMPabandonadas=0;
	CAMPcarreras=0;
	CAMPminutosJugados = 0;
	CAMPganadas=0;
	FileWritecampeonato();
}


public void writeRecord() {
	String filename = "record";
	try 
	{
		
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    
	    
		for (int i=0;i<9;i++)
		{
    		writer.write(record[i]);
		}
		writer.write(NeedUploadRecord);
		writer.write(UserRanking);
	    
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}

public void readRecord() {
    int i=0;
	     
	     String filename = "record";
	    
	     try 
	     {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	        	BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	        	 for(i=0;i<9;i++)
	        	 {
	        		 record[i] = reader.read();
	        		
	        	 }
	        	 
	        	 for(i=0;i<9;i++)
	        	 {
	        		
	        		 PrintLog.printGeneral("Pista:"+i+" "+record[i]);
	        		
	        	 }
	  	      
	            NeedUploadRecord=reader.read();
	            UserRanking=reader.read();
	        	
	            reader.close();
	            inputStream.close();
	        }
	         
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

	}

public void writeRecordReset() {
	String filename = "record";
	try 
	{
		
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    
	    
		for (int i=0;i<9;i++)
		{
    		writer.write(0);
    		record[i]=0;
		}
		writer.write(0);
		writer.write(0);
		NeedUploadRecord=0;
		UserRanking=0;
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
	
void multiMenuLanOnline()
{
	if(tos==0)
	{
			 tos++;
			 toque=false;
			 BackButton=false;
			 sunAngle=0.25f;
			 sunAngle2=0.25f;
			 SunUpdate(0);
			  gamestate=101;
			  gamestate2=gamestate;
			  FileReadNameONLINE();
			 tos=0;
	}
	}
	


void multiMenuEntryName()
{
	String tipeoPalabra3="";
	 if (tos==0)
		{
		        GLES20.glDeleteTextures(1, tTempi, 0);
		        tTempi[0] = Util.loadTexture(myContext, MenuDir+"name_entry2");
		        tTempi[1] = TextureLoad.Load(myContext, "drawable/tecladora", 3,"pkm");
		        tos++;
		        toque=false;
		        tipeoPalabra=NETvarsOn.country;
		}
	 
     RenderNameEntry.Render(tTempi,tipeoPalabra,128, 110);
     int tecla=teclitas();
     if(tecla!=-1){//LETRAS!!
    	   
    	   if(tecla<20||(tecla>20&&tecla<29))
    	   {
               if(tos==2&&tipeoPalabra.length()<3)tipeoPalabra+=combierte(tecla);
               if(tos==4&&tipeoPalabra.length()<8)tipeoPalabra+=combierte(tecla);
    	   }
           if(tipeoPalabra.length()>0&&tecla==29){        //delete
            for (int i = 0; i < tipeoPalabra.length()-1; i++)
        tipeoPalabra3+=tipeoPalabra.charAt(i);
            tipeoPalabra=tipeoPalabra3;
           } 
           if(tecla==88){    //toca el ok
        	   
        				GLES20.glDeleteTextures(1, tTempi, 0);
        		        tTempi[0] = Util.loadTexture(myContext, MenuDir+"name_entry");
        		        
               if(tos==1)tos=2;
               if(tos==3)tos=4;
               if(tos==2){NETvarsOn.country=tipeoPalabra;
                               tipeoPalabra=NETvarsOn.name;
               } 
               if(tos==4)NETvarsOn.name=tipeoPalabra;
                tos++; //5 en ok
             if(tos==5){   
            	FileWriteNameONLINE();
            	writeRecordReset();
            	 gamestate=gamestate2;
            	 tos=0;
            	 toque=false;
           }
          
         	}
   }
       
}

	void multiMenuNeedUpdate()
	{
	    if (tos==0)
	    {
	       if (tTempi[0]!=-1)
	        GLES20.glDeleteTextures(1, tTempi, 0);
	        tTempi[0] = Util.loadTexture(myContext, MenuDir+"update");
	        Sounds.StopWait();
	        toque=false;
	        tos++;
	    }
	    
	    UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
	     
	    if(toque)
	    {
	        if  (yyy>0.65&&yyy<0.95&&xxx>0.0&&xxx<1)
	        {
	            tos=0;
	            gamestate=19;
	            Sounds.PlayClick();
	        }
	        if  (yyy>0.1&&yyy<0.6&&xxx>0.0&&xxx<1)
	        {
	            Sounds.PlayClick();
	            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.racinggame"));
	            startActivity(browserIntent);
	        }
	        toque=false;
	    }
	}

	int teclitas()
	{	
		int tecla=-1;
				
				if (toque)
				{
						if (yyy>0.511)tecla=(int) (  xxx/0.1f  );
						if (yyy>0.675)tecla=(int) (  10+xxx/0.1f  );
						if (yyy>0.832)tecla=(int) (  20+xxx/0.1f  );
						
						if(yyy>0.343&&yyy<0.482)
						{
							
								if (xxx>0.381&&xxx<0.617)tecla=88;        //ok
						}
						else  	//solo avanzo si es que tocaste fuera a mano
						{
							if(toque&&tos==1)  {tos++; tipeoPalabra=""; }                               
							if(toque&&tos==3)  {tos++; tipeoPalabra="";}                                
						}
						
						toque=false;
				}
					
					return tecla;
					
	}
	String combierte(int tecla)
	{
		String letra="0";
		
		switch (tecla)
	 	{
		case 0:letra="Q";break;    case 1:letra="W";break;    case 2:letra="E";break;        case 3:letra="R";break;        case 4:letra="T";break;        
		case 5:letra="Y";break;    case 6:letra="U";break;    case 7:letra="I";break;        case 8:letra="O";break;        case 9:letra="P";break;
		
		
		case 10:letra="A";break;    case 11:letra="S";break;    case 12:letra="D";break;            case 13:letra="F";break;                case 14:letra="G";break;        
		case 15:letra="H";break;    case 16:letra="J";break;    case 17:letra="K";break;            case  18:letra="L";break;        case 19:letra="\u00ef\u00bf\u00bd";break;
		
		
		case 20:letra="8";break;    case 21:letra=" ";break;    case 22:letra="Z";break;            case 23:letra="X";break;                case 24:letra="C";break;        case 25:letra="V";break;        case 26:letra="B";break;
       	case 27:letra="N";break; case 28:letra="M";break;  case 29:letra="8";break; 
		}
		
		
		return letra;
	}
	private class SocketClientONout extends Thread {
		@Override
		public void run(){
			CliOuOn.runing(NETvarsOn, car, NetCochesOn, datagramSocketClient, dstPort);
		}
	}
	public class SocketClientONin extends Thread {
		@Override
		public void run(){
			CliInOn.runing(NETvarsOn, NetCochesOn, datagramSocketClient);
		}
	}
	
	
	void multiGetServerStatus()  //////////////////////////////////////////////////////// multi game lobby
	{  
		if(tos==6)
		{
			ClientOut2.statusServ(NETvarsOn, datagramSocketClient, dstPort);
			NETvarsOn.refreshTime=0;	
		}
		if(tos==4)
		{
			try
			{
				if(NETvarsOn.IpOnOk==false)
				{
					if(!NETvarsOn.Local)
					NETvarsOn.OnlineIP3 = InetAddress.getByName("game-server.example");
					else
					NETvarsOn.OnlineIP3 = InetAddress.getByName("192.168.2.253");	
					NETvarsOn.IpOnOk=true;
				}
				
				NETvarsOn.OnlineIP2 =   NETvarsOn.OnlineIP3;
				NETvarsOn.OnlineIP=NETvarsOn.OnlineIP2.getHostAddress();
				NETvarsOn.serON=2;
			}catch (UnknownHostException e) {
				NETvarsOn.serON=5;
				tos=-240;
				Log.e("IP","ERROR ABTENER IP");
				e.printStackTrace();
			}
			
		}
		if(tos==0)   //al principio: cargo texturas, inicio coches y socket
		{
			NETvarsOn.Local=	LocalNetWORKserver;
			GLES20.glDeleteTextures(1, tTempi, 0);
		    tTempi[0]=Util.loadTexture(myContext, MenuDir+"online");
		    tTempi[1]=Util.loadTexturePNG(myContext, MenuDir+"dificil");
		    FileReadSTATgame();
			tos++;
			toque=false;
			BackButton=false;
			OnChat=false;
			OnChatEntry=false;
			b=0;
			a=0;
			NETvarsOn.Close=false;
			NETvarsOn.WaitPlayer=false;
			NETvarsOn. serON=22;
			NETvarsOn.pista=0;
			gamestate2=0;
			NetCochesOn[0].inicia();
			NetCochesOn[1].inicia();
			NetCochesOn[2].inicia();
			NetCochesOn[3].inicia();
			NetCochesOn[4].inicia();
	    	NetCochesOn[5].inicia();
	    	NetCochesOn[6].inicia();
			NetCochesOn[7].inicia();
			NetCochesOn[8].inicia();
			NetCochesOn[9].inicia();
			NetCochesOn[10].inicia();
	    	NetCochesOn[11].inicia();
	    	NetCochesOn[12].inicia();
			NetCochesOn[13].inicia();
			NetCochesOn[14].inicia();
			NetCochesOn[15].inicia();
			try {	
				datagramSocketClient=new DatagramSocket(43090); 
				datagramSocketClient.setSoTimeout(0);		
			}catch (SocketException e) {
				PrintLog.printGeneral("DATAGRAM CREATION ERROR");
				NETvarsOn.serON=0;
				e.printStackTrace();
			}
			CliInOn = new ClientIn2();
			if (datagramSocketClient != null) {
				socketClietThread2 = new Thread( new SocketClientONin());
				socketClietThread2.start();
				socketClietThread2.setPriority(Thread.MAX_PRIORITY); 
			}
		}
		RenderServerStatus.renderSTATUS_SPA_ENG( NETvarsOn,   tos,   MultiAutoTransmision,tTempi, LenguajeSpa);
		
		
		if(b==1)
		{
			Util.cartel(tTempi[1]);
		}
		PrintLog.printGeneral("net:"+(int)NETvarsOn.serON);
		if( NETvarsOn.serON!=22)
		{
			tos++;
			NETvarsOn.refreshTime++;
		}
		if(tos==600&& NETvarsOn.serON==2)
		{
			NETvarsOn.serON=7;
			toque=false;
		}
		if( NETvarsOn.serON==6&& tos>0)
		{
			NETvarsOn.Close=true;
			datagramSocketClient.close();
			datagramSocketClient=null;
			tos=0;
			toque=false;
			gamestate=108;
		}
		if( NETvarsOn.serON==44&& tos>0)
		{
			tos=-240;
			toque=false;
		}
		if( NETvarsOn.serON==0&& tos>0)
		{
			tos=-240;
		}
		
		if(BackButton==true)
		{
		    NETvarsOn.Close=true;
			if (datagramSocketClient != null) datagramSocketClient.close();
			datagramSocketClient=null;
			tos=0;
			gamestate=19;
			Sounds.PlayClick();
		}
		
		if( NETvarsOn.serON==7&&toque==true)
		{
			if(yyy<0.583)
			{
				tos=6;
				 NETvarsOn.serON=2;
			}
			else
			{
				BackButton=true;
			}
			toque=false;
		}
		if(tos==-1&&(NETvarsOn. serON==0||NETvarsOn. serON==3))	
		{
			NETvarsOn.Close=true;
			if (datagramSocketClient != null) datagramSocketClient.close();
			datagramSocketClient=null;
			tos=0;
			
			toque=false;
			gamestate=19;		
		}
		else if(tos==-1&&( NETvarsOn. serON==6||  NETvarsOn. serON==5||NETvarsOn. serON==44))
		{
			NETvarsOn.Close=true;
			datagramSocketClient.close();
			datagramSocketClient=null;
			tos=0;
			toque=false;
			gamestate=19;
		}
		else
		{ 
			
			if( NETvarsOn. serON==1&&a<3)     //verificando
			{
				Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
				if(NETvarsOn. enterServer==0)
				{
					if(LenguajeSpa)
						Util.renderHUD2("CONECTANDO", 640, 350);
					else
						Util.renderHUD2("CONECTING", 640, 350);
				}
				if(NETvarsOn. enterServer==1)
				{
					if(LenguajeSpa)
					{
						Util.renderHUD2("SERVER 1 LLENO", 640, 200);
						Util.renderHUD2("CONECTANDO A SERVER 2", 640, 350);
					}
					else
					{
						Util.renderHUD2("SERVER 1 FULL", 640, 200);
						Util.renderHUD2("CONNECT SERVER 2", 640, 350);
					}
				}
				if(NETvarsOn. enterServer==2)
				{
					if(LenguajeSpa)
					{
						Util.renderHUD2("SERVER 1 Y 2 LLENO", 640, 200);
						Util.renderHUD2("CONECTANDO SERVER 3", 640, 350);
	
					}
					else
					{
						Util.renderHUD2("SERVER 1 AND 2 FULL", 640, 200);
						Util.renderHUD2("CONNECT SERVER 3", 640, 350);
	
					}
				}
				a++;
			}
			if( NETvarsOn. serON==1&&a==3) //solicitando verificar con el servidor
			{
				NetworkOnline=true;
				NETvarsOn.enterServer=NETvarsOn.enterServer+NETvarsOn.ListaEnterServer*5;
				NETvarsOn.LanMode=false;
				NETvarsOn.waitWinner=true;
				NETvarsOn.NetworkState=0;
				ClientOut2.statusServColors(NETvarsOn, datagramSocketClient, dstPort);
				try {Thread.sleep(2000);} catch (InterruptedException e) {}
				if( NETvarsOn.NetworkState==5)
				{
					LoadPista(NETvarsOn.pista);
					tos=0;
					gamestate2=33;
					gamestate=61;
				}
				else 
				{
					NETvarsOn.errorOut="NETWORK ERROR";
					NETvarsOn.serON=0;
				}
			}
			
			
			if(toque==true&& NETvarsOn. serON==22&&tos>0&&b!=0)
			{
				if(xxx<0.5f)
				{
					b=0;
		    	    toque=false;
			
				}
				else
				{
					MultiAutoTransmision=false;
					b=0;
					toque=false;
				}				
			}
			if(toque==true&& NETvarsOn. serON==22&&tos>0&&b==0)
			{
				toque=false;
			
				 NETvarsOn.pista=0;
				Sounds.PlayClick();
				if(yyy>0.71851f&&yyy<0.7948100201785564f)
				{
					if(xxx>0.2f&&xxx<0.5f)
					{
						MultiAutoTransmision=true;
					}
					if(xxx>0.5f&&xxx<0.8f)
					{
						b=1;
					}
				}
				if(yyy>0.43620002f&&yyy<0.5125f&&xxx>0.2)
				{
					NETvarsOn.Close=true;
					datagramSocketClient.close();
					datagramSocketClient=null;
					b=1;
					tos=0;
					gamestate2=106;
					gamestate=107;
					Sounds.PlayClick();
				}
				if(yyy>0.894f&&yyy<0.9703f)//regresar
				{
					NETvarsOn. serON=4;
					Sounds.PlayClick();
				}
				
			}

		} 
		
	}
	
		void LoadPista(int pista)
		{
		    numPista=pista;
			NETvarsOn.CargoPis=1;
			Grafica.LoadingPista(myContext, expansionFile, LoadSDCARD, numPista);
			  Logica_2.LoadPista(numPista);	 
			  Logica_2.IAeditorLoadFILE();
			  car.initCar(ColorDeCoche, 785);
			  Logica_2.IAinitMulti(1.7f);
			  DificultadIA=1.7f;
			  IAnumeroDeOponentes=39;
			  Logica_2.IAintMulti(oches,IAnumeroDeOponentes, 20);
			  Logica_2.IAinitMiCar(car, 20);
			  NetVars2.maxPos = car.laps * Logica.NumPos2;
			  for (int rr = 0; rr < IAnumeroDeOponentes; rr++) 
			  {
				  Logica_2.IAGameplayCars(oches[rr], car);
			  }
			  Logica_2.carPOS2(car, gamestate);
		}
		  
		void Conect_Online()
		{
			if( NETvarsOn.serON==1)
			{
				NETvarsOn.playerNum=le;
				NETvarsOn.NetworkState=0;
				if (InitState==19)
				{
					ClientOut2.EntraCocheColor2(NETvarsOn, datagramSocketClient, dstPort);
				}
				else
				{
					ClientOut2.EntraCocheColor(NETvarsOn, datagramSocketClient, dstPort);
				}
				
				
				try {Thread.sleep(4000);} catch (InterruptedException e) {}
				if( NETvarsOn.NetworkState==6)
				{
					 NetCochesOn[ NETvarsOn.playerNum].name= NETvarsOn.name ;
					 NetCochesOn[ NETvarsOn.playerNum].country= NETvarsOn.country ;
					 
						car2=new Game[16];   
						car2[0]=new Game();
						car2[1]=new Game();
						car2[2]=new Game();
						car2[3]=new Game();
						car2[4]=new Game();
				    	car2[5]=new Game();
						car2[6]=new Game();
						car2[7]=new Game();
						car2[8]=new Game();
						car2[9]=new Game();
				    	car2[10]=new Game();
						car2[11]=new Game();
						car2[12]=new Game();
						car2[13]=new Game();
						car2[14]=new Game();
						car2[15]=new Game();
					Dificultad=2;
					
					CliOuOn = new ClientOut2();
					socketClietThread = new Thread( new SocketClientONout());
					socketClietThread.start();
					socketClietThread.setPriority(Thread.MAX_PRIORITY);  
		         	Sounds.PlayEngine();
		         	tos=0;
		         	multiPowerCfgON();
		         	tos=0;
		         	tTempi[0]=TextureLoad.Load(myContext, "drawable/"+MenuDir+"chat", 3, "pkm");
		         	tTempi[1]=TextureLoad.Load(myContext, "drawable/tecladora", 3, "pkm");
		         	tTempi[2]=Util.loadTexturePNG(myContext, "chat2");
		         	tTempi[3]=Util.loadTexturePNG(myContext, MenuDir+"chat3");
		         	tTempi[4]=TextureLoad.Load(myContext, "drawable/votemapa", 3, "pkm");
		         	gamestate=103;
				}
				else if( NETvarsOn.NetworkState==7)
				{
					tos=0;
					gamestate=41;
					 NETvarsOn.serON=3;
					
					if(LenguajeSpa)
						 NETvarsOn.errorOut="ELIJA OTRO COLOR DE COCHE";
					else
						 NETvarsOn.errorOut="SELECT OTHER CAR COLOR";
				}
				else 
				{
					tos=0;
					gamestate=41;
					 NETvarsOn.serON=3;
					
					if(LenguajeSpa)
						 NETvarsOn.errorOut="ERROR - VUELVA A INTENTAR";
					else
						 NETvarsOn.errorOut="ERROR - TRY AGAIN";
				
				}				
			}
			else 
			{
				tos=0;
				gamestate=41;
				 NETvarsOn.serON=3;
				
				if(LenguajeSpa)
					 NETvarsOn.errorOut="ERROR - VUELVA A INTENTAR";
				else
					 NETvarsOn.errorOut="ERROR - TRY AGAIN";
			}
		}

		void multiPowerCfgON()
		{
			if(tos==0)
			{
				
				if( NETvarsOn.pista!=numPista)
				{
				  LoadPista( NETvarsOn.pista);
				}
				numPista=NETvarsOn.pista;
				car.initCar(ColorDeCoche, 777);
				
				Logica_2.IAinitMulti( 1.7f);
			
				IAnumeroDeOponentes=16;
				Logica_2.IAintMulti(oches,IAnumeroDeOponentes, 6);
		
				Logica_2.IAinitMiCar(car, 10);
				
				int   listin[]=new int[16];
				int   listin2[]=new int[16];
				//ordenando por jugadores conectados
				
				NetCochesOn[NETvarsOn.playerNum].nroDeConectad=	NETvarsOn.nroDeConectad;
				
				for(int ht=0;ht<16;ht++)
				{
					listin[ht]=ht;
					listin2[ht]=NetCochesOn[ht].nroDeConectad;
					if(NetCochesOn[ht].Connected==false)
					{
						listin2[ht]=10000000;
					}
				}
				for(int y=0;y<15;y++) {
					for(int x=y+1;x<16;x++) {
						if(listin2[x]<listin2[y])
						{
							int temp=listin2[y];
							listin2[y]=listin2[x];
							listin2[x]=temp;
							temp=listin[y];
							listin[y]=listin[x];
							listin[x]=temp;
						}
					}
					
				}
				for (int rr = 0; rr < IAnumeroDeOponentes; rr++) {
					int su=listin[rr];
					Logica_2.IAGameplayCars(oches[su], car);
					car2[rr].poscol2=oches[su].poscol2;
					car2[rr].x=oches[su].x;
					car2[rr].y=oches[su].y;
					car2[rr].z=oches[su].z;
					car2[rr].angulo5=oches[su].angulo5;
					car2[rr].angulo4=oches[su].angulo4;
					car2[rr].angulo6=oches[su].angulo6;
					
				}
				
				car.poscol2=car2[NETvarsOn.playerNum].poscol2;
				car.x=car2[NETvarsOn.playerNum].x;
				car.y=car2[NETvarsOn.playerNum].y;
				car.z=car2[NETvarsOn.playerNum].z;
				car.angulo5=car2[NETvarsOn.playerNum].angulo5;
				car.angulo2= car.angulo5;	
						
					PrintLog.printGeneral("");
					PrintLog.printGeneral("POWER COFIG MULTI");
					PrintLog.printGeneral("POWER COFIG MULTI");
					PrintLog.printGeneral("");
					 
				Grafica.sunFrame=0;
				Grafica.SunDraw=false;    //elimino todas la sombras
				Grafica.IAShadow=false;  //elimino todas la sombras
				car.gearAuto=true;
				if( MultiAutoTransmision==false)
				{
		 			car.gearAuto=false; 	
		 		}
				car.controles=controles;
				
				car.OnLineCar= NETvarsOn.playerNum;
				NETvarsOn.chatTime=0;
				
				car.angulo7=    car.angulo5;
				car.angulo2= car.angulo5;	 
						
				car.gearAuto=true;
				if(MultiAutoTransmision==false)
				{
		 			car.gearAuto=false; 	
		 		}
				car2[0].Number=3;
				car2[1-server].Number=2;
				car2[2-server].Number=1;
				car2[3-server].Number=4;
				car2[4-server].Number=5;
	        	car2[5-server].Number=6;
				car2[6-server].Number=7;
				car2[7-server].Number=8;
				car2[8-server].Number=9;
				car2[9-server].Number=10;
	        	car2[10-server].Number=11;
	        	car2[11-server].Number=13;
	        	car2[12-server].Number=14;
	        	car2[13-server].Number=15;
	        	car2[14-server].Number=16;
	        	car2[15-server].Number=17;
				car.Number=car2[NETvarsOn.playerNum+server].Number;
	
				for(int susu=0;susu<16;susu++) //conectado o no... inicio las poscis
				{
		    		NetCochesOn[susu].x=car2[susu].x;
		    		
		    		NetCochesOn[susu].z=car2[susu].z;
	        		NetCochesOn[susu].angulo5=car2[susu].angulo5;
	        		NetCochesOn[susu].poscol2=car2[susu].poscol2;
	        	}
	        	NetCochesOn[NETvarsOn.playerNum].ganadas=(short) NETvarsOn.ganadas;
	        
				car.camera_mode=camaraGuardada;
				car.camTime=180;
				
				tos++;
				toque=false;
				CAMPmaxStarts=8; 
				initDificultadVars(NETvarsOn.pista, false);
				DificultadIA=1.7f;
			}
		
			Starts=powerDamage + powerSpeed+powerAceleration+PowerFreno+PowerDireccion;				
			
			toque=false;
			Starts=powerDamage + powerSpeed+powerAceleration+PowerFreno+PowerDireccion;				
			PrintLog.printGeneral(""+powerSpeed+" "+powerAceleration+"  "+PowerFreno+"  "+PowerDireccion);
			float susu=1f;
			
			if(powerSpeed==0)
				car.PowerSpeed=0.625f*susu;
			if(powerSpeed==1)
				car.PowerSpeed=0.813f*susu;
			if(powerSpeed==2)
				car.PowerSpeed=1.000f*susu;
			if(powerSpeed==3)
				car.PowerSpeed=1.188f*susu;
			if(powerSpeed==4)
				car.PowerSpeed=1.375f*susu;
			susu=1f;
			if(powerAceleration==0)
				car.ac=car.ac2=(0.5f)*susu;
			if(powerAceleration==1)
				car.ac=car.ac2=(0.75f)*susu;
			if(powerAceleration==2)
				car.ac=car.ac2=(1.000f)*susu;
			if(powerAceleration==3)
				car.ac=car.ac2=(1.250f)*susu;
			if(powerAceleration==4)
				car.ac=car.ac2=(1.50f)*susu;
			susu=40.0f;
			if(PowerFreno==0)
				car.PowerBrake=0.5f*susu;
			if(PowerFreno==1)
				car.PowerBrake=0.75f*susu;
			if(PowerFreno==2)
				car.PowerBrake=(1.00f)*susu;
			if(PowerFreno==3)
				car.PowerBrake=(1.250f)*susu;
			if( PowerFreno==4)
				car.PowerBrake=(1.50f)*susu;
			susu=0.04f;
			if(PowerDireccion==0)
				car.volaMax=0.75f*susu;
			if(PowerDireccion==1)
				car.volaMax=(0.875f)*susu;

			if(PowerDireccion==2)
				car.volaMax=1.00f*susu;
			if(PowerDireccion==3)
				car.volaMax=(1.125f)*susu;

			if(PowerDireccion==4)
				car.volaMax=(1.25f)*susu;
			aa=0.0f;
				
			tos=0;
			this.b=0;

			BanditaON = false;
			BanditaNum = 0;
			sunSpeed = 0.0f;
			Sounds.StopWait();
			Sounds.StopSounds();
			GLES20.glClearColor(0.0f, 0.0f, 0.0f,0.0f);	
			Sounds.PlayMusic(numPista);			
		
		
		}



    class MyOpenGLRenderer implements GLSurfaceView.Renderer {


        public void onDrawFrame(GL10 gl) {

            if (gamestate != gamestate3) {
                Log.e("GAMESTATE CHANGE", "" + gamestate);

                gamestate3 = gamestate;

                if (InMenu) {
                    Util2.SHADERnormalColor(0);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                }
            }


            GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);


            if (gamestate != 12 && gamestate != 26) {


                if (VR) {
                    car.controles = 3;
                    controles = 3;
                    car.tilt = false;
                    car.vrCam2 -= (car.vrCam2 - accelGData[1]) / 5;
                    car.vrCam3 -= (car.vrCam3 - accelGData[2]) / 5;
                }


                car.autoDerra = derra;


                if (joyEn) {
                    controles = 3;
                    car.controles = 3;
                    car.tilt = false;

                    acY = joyX2;

                    car.JoyEn = true;
                } else {
                    car.JoyEn = false;

                }

                NETvarsOn.packetPorSec = 0;
                joyX -= (joyX - joyX2) / 5;
                joyY -= (joyY - joyY2) / 5;
                punX = (float) (punX + joyX * .01);
                punY = (float) (punY - joyY * .01);

                if (punX < 0)
                    punX = 0;
                if (punY < 0)
                    punY = 0;
                if (punX > 1)
                    punX = 1;
                if (punY > 1)
                    punY = 1;



                float frametimes = 16.66666f;
                FrameTime = (System.nanoTime() - beginTime) / 1000000f;
                TimeSuma += frametimes - FrameTime;
                if (TimeSuma < -200 || TimeSuma > 200)
                    TimeSuma = 0;

                if (TimeSuma < 0) {
                    /* behind schedule: skip frames */
                    for (int nn = 0; nn < 10; nn++) {
                        if (TimeSuma < -frametimes) {
                            TimeSuma += frametimes;
                            FSkip++;
                            FPSskip++;
                        }
                    }
                } else {
                    if (TimeSuma > 25) {
                        try {
                            Thread.sleep(25);
                        } catch (InterruptedException e) {
                        }
                        TimeSuma -= 25;
                    }
                }
                beginTime = System.nanoTime();


                // Optional extra cap in ms per frame, kept separately in TimeSuma2 and reset
                // beyond ±80 ms. holgura carries the slack from before this frame's update, so the
                // busy-wait target includes it.
                if (framelimit > 0) {
                    frametimes = framelimit;
                    FrameTime2 = (System.nanoTime() - beginTime2) / 1000000f;

                    double holgura = TimeSuma2;
                    TimeSuma2 += frametimes - FrameTime2;
                    if (TimeSuma2 < -80 || TimeSuma2 > 80) {
                        TimeSuma2 = 0;
                        holgura = 0;
                    }

                    if (TimeSuma2 < 0) {
                        for (int nn = 0; nn < 10; nn++) {
                            if (TimeSuma2 < -frametimes) {
                                TimeSuma2 += frametimes;
                            }
                        }
                    } else {
                        /* busy-wait until the frame limit is reached */
                        while (TimeSuma2 >= 0) {
                            FrameTime2 = (System.nanoTime() - beginTime2) / 1000000f;
                            TimeSuma2 = frametimes - FrameTime2 + holgura;
                        }
                    }
                    beginTime2 = System.nanoTime();
                }


                DrawFPS();


                for (int meme = 0; meme < FSkip + 1; meme++) {

                    if (!InMenu) {
                        if (gamestate == 18)
                            SunUpdate(0f);
                        else
                            SunUpdate(sunSpeed);
                    }


                    if (!VR) {
                        Grafica.set_projection(0);
                        MenuLOOP(gamestate, gl);
                        LogicLOOP(gamestate, gl);
                        if (InMenu)
                            if (joyEn)
                                UtilVarios.renderPunteroJoystic(punX, punY);
                    } else {
                        MenuLOOP(gamestate, gl);
                        if (InMenu) {

                            Grafica.set_projection(1);
                            LogicLOOP(gamestate, gl);
                            UtilVarios.renderPunteroJoystic(punX, punY);

                            Grafica.set_projection(2);
                            LogicLOOP(gamestate, gl);
                            UtilVarios.renderPunteroJoystic(punX, punY);

                        } else
                            LogicLOOP(gamestate, gl);
                    }
                }
                FSkip = 0;

            }

            InMenu = true;
            timeDiff = System.nanoTime() - beginTime;

            if (!VR) {
                Util2.gluPerspectivee(car.fov, ((float) ScreenWidth / ScreenHeight), 0.5f, 10000.0f);
                GraficLOOP(gamestate, gl);
            } else {
                GraficLOOP(gamestate, gl);
            }
        }


        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.e("onSurfaceChanged", "Surface changed. Width=" + width + " Height=" + height);
            gl.glViewport(0, 0, width, height);    //Reset The Current Viewport
            Util2.glViewport(0, 0, width, height);

            GGLL10 = gl;
            if (VR)
                Util2.gluPerspectivee(car.fov, ((float) ScreenWidth / 2) / (float) ScreenHeight, 0.5f, 10000.0f);
            else
                Util2.gluPerspectivee(car.fov, ((float) ScreenWidth) / ScreenHeight, 0.5f, 10000.0f);
            ScreenWidth = width;
            ScreenHeight = height;

            control2factor = width / 5f;

            if (!HalfResolution) {
                TouchWidth = ScreenWidth;
                TouchHeight = ScreenHeight;
            } else {
                if (TouchWidth == 0) {
                    TouchWidth = ScreenWidth;
                    TouchHeight = ScreenHeight;
                }

            }


            DisplayMetrics dm = getResources().getDisplayMetrics();
            double x = Math.pow(width / dm.xdpi, 2);
            double y = Math.pow(height / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y);
            Log.e("DPI: ", " " + dm.xdpi);
            Log.e("inches: ", " " + screenInches);

            Grafica.SetResolution(width, height);

            Log.i("onSurfaceChanged", "OK");

            Display display = getWindow().getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();

            final int axisSwap[][] = {
                    {1, -1, 0, 1},     // ROTATION_0
                    {-1, -1, 1, 0},    // ROTATION_90
                    {-1, 1, 0, 1},     // ROTATION_180
                    {1, 1, 1, 0}       // ROTATION_270
            };

            as[0] = axisSwap[rotation][0];
            as[1] = axisSwap[rotation][1];
            as[2] = axisSwap[rotation][2];
            as[3] = axisSwap[rotation][3];

            String glVersion = gl.glGetString(GL10.GL_VERSION);
            Log.e("sa", "GLES 2.0 CHECK: " + (glVersion.toLowerCase().contains("es 2.0")) + "    " + glVersion);
            Grafica.EXT_shadow_samplers = !glVersion.toLowerCase().contains("es 2.0");

        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {


            Log.i("onSurfaceCreated", "Start");

            Log.i("onSurfaceCreated", "OK");
        }

    }


    void multiJugandoOnline() {

        sunAngle2 = ((float) NETvarsOn.Daytime) / 100f;
        sunAngle = .5f;


        if (!OnChatEntry)
            Logica_2.controles(controles, acY, is, de, freno, car, sensitivity);


        if (OnChat && toque && !OnChatEntry)
            if (yyy > .9 && xxx > .33 && xxx < .66) {
                toque = false;
                OnChatEntry = true;
                tipeoPalabra = "";
            }

        if (OnChatEntry && OnChat && toque) {
            int teclaTocada = -1;


            int tecla;
            String tipeoPalabra3 = "";
            /* on-screen keyboard rows */
            if (yyy > .511)
                teclaTocada = (int) (xxx / .1f);
            if (yyy > .675)
                teclaTocada = (int) (10 + xxx / .1f);
            if (yyy > .832)
                teclaTocada = (int) (20 + xxx / .1f);

            if (yyy > .343 && yyy < .482) {
                if (xxx > .381 && xxx < .617)
                    teclaTocada = 88;
            }

            tecla = teclaTocada;


            toque = false;
            if (tecla != -1) {

                if ((tecla < 20 || tecla > 20 && tecla < 29) && tipeoPalabra.length() < 24)
                    tipeoPalabra += combierte(tecla);
                if (tipeoPalabra.length() > 0 && tecla == 29) {
                    for (int i = 0; i < tipeoPalabra.length() - 1; i++)
                        tipeoPalabra3 += tipeoPalabra.charAt(i);

                    tipeoPalabra = tipeoPalabra3;
                }


                if (tecla == 88) {
                    ClientOut2.EnviaMensajedeChat(NETvarsOn, datagramSocketClient, dstPort, tipeoPalabra);
                    OnChatEntry = false;
                    toque = false;
                }
            }

        }

        NETvarsOn.PacketLost++;


        if (NETvarsOn.chatTime > 0)
            NETvarsOn.chatTime--;


        int susu2 = 0;
        int susu = 0;

        for (susu = 0; susu < 16; susu++) {


            if (NetCochesOn[susu].Connected) {
                car2[susu].z -= (car2[susu].z - NetCochesOn[susu].z) / 5;
                car2[susu].x -= (car2[susu].x - NetCochesOn[susu].x) / 5;
                if (car2[susu].angulo5 - NetCochesOn[susu].angulo5 > 4)
                    car2[susu].angulo5 = NetCochesOn[susu].angulo5;
                else if (car2[susu].angulo5 - NetCochesOn[susu].angulo5 < -4)
                    car2[susu].angulo5 = NetCochesOn[susu].angulo5;
                car2[susu].angulo5 -= (car2[susu].angulo5 - NetCochesOn[susu].angulo5) / 5;
                car2[susu].poscol2 = NetCochesOn[susu].poscol2;
                car2[susu].RotateX = car.RotateX;
                Logica_2.Actualizacion_Logica_Multi(car2[susu]);

                float dist = (float) Math.sqrt(Math.pow(car2[susu].x - car.x, 2)
                        + Math.pow(car2[susu].z - car.z, 2));
                car2[susu].dist = dist;
                if (susu != NETvarsOn.playerNum) {

                    if (dist < 13 && NETvarsOn.flags == 1)
                        Logica_2.logica_choque_multi(car2[susu], car);


                    car2[susu].drawable = dist < 100;

                } else
                    car2[susu].drawable = false;


            } else
                car2[susu].drawable = false;
        }


        multiPosControlON();


        /*Controlador de estado local*/
        if (NETvarsOn.ServerStado == 0) {
            Logica_2.actualizacion_logicaP4(car, gamestate, true);
            Logica_2.carPOS2(car, gamestate);
        }


	/*bandita logica*/

        if (NETvarsOn.ConectedPlayers > 1)
            if (car2[NETvarsOn.playerNum].rank != 0) {
                if (!BanditaON) {
                    if (BanditaNum < 3) {
                        if (car.poscol2 + 300 < NetCochesOn[NETvarsOn.numGanador].poscol2) {
                            BanditaON = true;
                            car.PowerSpeed *= 1.25f;
                            car.ac *= 1.25f;
                            car.volaMax *= 1.25f;
                            BanditaNum++;

                            Log.e("Bandita", "Bandita Enciede");

                        }
                    }

                }


            } else {

                if (BanditaON) {
                    BanditaON = false;
                    car.PowerSpeed /= 1.25f;
                    car.ac /= 1.25f;
                    car.volaMax /= 1.25f;
                    Log.e("Bandita", "Bandita Apaga");
                }

            }


        if (tos > 1)
            tos--;

/*+++++++++++++++++++++++++++++++++*/
/* for carpositions and rankings   */
/*+++++++++++++++++++++++++++++++++*/
        for (susu2 = 0; susu2 < 16; susu2++) {
            int posizionCar = 0;
            NetCochesOn[susu2].rank = 15;
            for (a = 0; a < 16; a++) {
                if (NetCochesOn[susu2].Connected) {
                    if (NetCochesOn[susu2].poscol2 > NetCochesOn[a].poscol2)
                        NetCochesOn[susu2].rank--;
                } else
                    NetCochesOn[susu2].rank--;
            }
            posizionCar = NetCochesOn[susu2].rank;

            if (posizionCar >= 0 && posizionCar <= 15) {
                car2[susu2].rank = NetCochesOn[susu2].rank;

                if (NetCochesOn[susu2].rank == 0)
                    NETvarsOn.numGanador = susu2;
            } else {
                NetCochesOn[susu2].rank = 15;
                car2[susu2].rank = NetCochesOn[susu2].rank;
            }
        }
        car.parpa++;
        car.parpa2 = true;
	/*carga la nueva pista, cuando el host la elige */
        if (NETvarsOn.pista != numPista) {
            multiPowerCfgON();

            car.angulo7 = car.angulo5;
            car.angulo2 = car.angulo5;
            tos = 0;
        }

        if (NETvarsOn.ServerStado == 2) {
            tos = 0;
            gamestate = 109;
        }
        if (NETvarsOn.ServerStado == 3) {
            tos = 0;
            gamestate = 109;
        }
        if (NETvarsOn.ServerStado == 1) {

            if (NETvarsOn.ganadas < NetCochesOn[NETvarsOn.playerNum].ganadas) {
                NETvarsOn.ganadas = NetCochesOn[NETvarsOn.playerNum].ganadas;
                FileWriteSTATgame();
            }
            tos = 0;
            gamestate = 18;
            gamestate2 = 102;
        }
        if (NETvarsOn.ServerStado == 4) {
            tos = 0;
            gamestate = 18;
            gamestate2 = 102;
        }


    }


    void multiPosControlON() {
        int otro = 0;

        multiPos = 1;
        for (otro = 0; otro < 16; otro++) {
            if (!(!NetCochesOn[otro].Connected))
                if (!(NETvarsOn.playerNum == otro))
                    if (!(car2[NETvarsOn.playerNum].poscol2 >= car2[otro].poscol2)) {

                        multiPos++;
                    }
        }
    }

    void rollingONLINE() {

        if (tos == 0) {
            Sounds.Play321go();
            tos = 1330;
            NETvarsOn.chatTime = 0;
        }

        tos++;

        car.angulo7 += 0.02325f;


        if (NETvarsOn.ServerStado == 0) {

            car.angulo7 = car.angulo5;
            car.angulo2 = car.angulo5;
            tos = 0;
            gamestate = 103;
            Sounds.PlayEngine();


            car.camera_mode = camaraGuardada;
            car.camTime = 180;

            NETvarsOn.Rolling = false;

        }
    }

    void LoadWaitONLINE() {
        if (tos == 0) {

            multiPowerCfgON();
            car.angulo7 = car.angulo5;
            car.angulo2 = car.angulo5;
            tos = 1;
            toque = false;
        }

        if (toque) {
            if (yyy > 0.8 && tos == 1) {
                toque = false;
                tos = 2;
                tipeoPalabra = "";
            }

        }


        if (tos == 2) {
            String tipeoPalabra3 = "";
            int tecla = teclitas();

            if (tecla != -1) {
                if ((tecla < 20 || tecla > 20 && tecla < 29) && tos == 2 && tipeoPalabra.length() < 24)
                    tipeoPalabra += combierte(tecla);
                if (tipeoPalabra.length() > 0 && tecla == 29) {
                    for (int i = 0; i < tipeoPalabra.length() - 1; i++)
                        tipeoPalabra3 += tipeoPalabra.charAt(i);

                    tipeoPalabra = tipeoPalabra3;
                }


                if (tecla == 88) {
                    ClientOut2.EnviaMensajedeChat(NETvarsOn, datagramSocketClient, dstPort, tipeoPalabra);
                    tos = 1;
                    toque = false;
                }
            }
        }


        int susu = 0;

        for (susu = 0; susu < 16; susu++) {
            if (NetCochesOn[susu].Connected) {
                Logica_2.Actualizacion_Logica_Multi(car2[susu]);
                if (susu != NETvarsOn.playerNum)
                    car2[susu].drawable = true;
                else
                    car2[susu].drawable = false;
            }
        }


        if (NETvarsOn.ServerStado == 3) {
            gamestate = 105;
            tos = 0;
        }
        if (NETvarsOn.ServerStado == 0) {
            gamestate = 103;
            tos = 0;
        }

    }


    void multiMenuOcultoNetWork() {

        if (tos == 0) {
            tos++;
            toque = false;
        }
        RenderNetWorkMenuOculto.renderMenu(NETvarsOn);

        if (toque) {

            if (yyy > 0 && yyy < .08f) {
                TextureFilter++;
                if (TextureFilter > 5) TextureFilter = 0;
                if (NETvarsOn.Local)
                    NETvarsOn.Local = false;
                Sounds.PlayClick();
            }
            if (yyy > .08f && yyy < .16f) {
                NETvarsOn.PacketDelay += 5;
                if (NETvarsOn.PacketDelay > 50)
                    NETvarsOn.PacketDelay = 15;
                Sounds.PlayClick();
            }
            if (yyy > .87f && yyy < 1) {
                if (xxx > .4f && xxx < .6f) {
                    FileWriteNameONLINE();
                    tos = 0;
                    gamestate = 36;
                    Sounds.PlayClick();
                }
            }


            toque = false;
        }

    }

    void multiErrorNet() {
        if (tos == 0)
            toque = false;
        tos++;
        Util.LaterText();
        GLES20.glClearColor(0, .635f, .909f, 1);
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);

        Util2.glColor4ff(1f, 1f, 0, 1f);
        Util.renderHUD2(String.format("%s", NETvarsOn.errorOut.toUpperCase()), 640, 334, 2);


        Util.PreviusText();

        if (tos == 300) {
            datagramSocketClient.close();
            datagramSocketClient = null;
            gamestate = 19;
            tos = 0;
        }

    }
}
