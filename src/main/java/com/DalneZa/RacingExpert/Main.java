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

public class Main extends Activity implements SensorEventListener {

	public Game car;
	private Game[] car2;
	int gamestate2;
	int gamestate3;

	String dstAddress;
	static final int dstPort = 43090;
	static final int dstPortRank = 43091;

	boolean rankDownloadOK;

	public static int numPista = 1;
	public static int triDraws;
	public static int Draws, saveDraws;
	public static int CarDestruido;

	static int shaDist = 200;
	static int obbNum = 9;
	public static boolean LoadSDCARD = false;
	public static ZipResourceFile expansionFile;
	public static boolean LenguajeSpa = false;
	public static String MenuDir = "";
	public static int CAMPminutosJugados = 0;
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

	static int tos = 0;
	static int Dificultad = 0;

	static float M_PI = (float) 3.1415926f;

	boolean permitido;

	boolean open_failed;

	public static float DificultadIA = 1.5f;
	public static int fueAnim = 0;
	public static int GAMEMODE = 0;
	public static int RACE_CLASSIC = 0;
	public static int TIMETRIAL_CLASSIC = 1;
	public static int DESTRUCION = 2;
	public static int TIMETRIAL = 3;
	public static int RACE = 4;

	private GameIA[] oches;

	Traduction Tradu;
	public Context myContext;

	private GLSurfaceView glView;
	private boolean is;
	private boolean de;
	private boolean derra;
	private int startbuton;
	public static boolean freno;
	boolean toque;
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

	private int ScreenWidth;
	private int ScreenHeight;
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

	int controles = 2; // 1:botones,2:volante,3:movil
	int InitState = 3;
	float framelimit = 0f;
	int ShadowQuality = 1;
	boolean LocalNetWORKserver = false;

	int NumeroDePistas = 9;
	int OBBnum = Main.obbNum;
	int CampnumPista1 = 1;
	int CampnumPista2 = 1;
	int CAMPmaxStarts = 0;
	int CAMPcarreras = 0;
	int CAMPabandonadas = 0;
	int CAMPganadas = 0;
	float speedEsquiva = 194f;
	int Sobrecharge = 0;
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
	public int gamestate = 12;
	boolean sobrecharge2 = false;
	int carsel2 = -5;
	private int[] tTempi = new int[5];
	byte[] repepe = new byte[3];
	int QuitGame = 0;
	int Sombra = 0;
	float DevHud1 = 0f;
	float DevHud2 = 0f;
	int camaraGuardada = 2;
	int ModoDeJuego = 1;
	int server = 0;
	NetVars2 NETvarsOn = new NetVars2();

	boolean OnChat;
	boolean OnChatEntry;
	String tipeoPalabra = "";
	boolean BanditaON = false;
	int BanditaNum = 0;
	boolean MultiAutoTransmision = true;

	float sleepTime = 0;
	int FSkip = 0;
	int FPSskip = 0; // Cuadros por segundo
	double TimeSuma = 0;
	int FSkip2 = 0;
	int FPSskip2 = 0; // Cuadros por segundo
	double TimeSuma2 = 0;
	int powerDamage = 0;
	int powerSpeed = 2;
	int powerAceleration = 2;
	int PowerFreno = 0;
	int PowerDireccion = 2;
	int Starts = 0;

	float sunAngle, sunAngle2;

	final int[] as = new int[4];

	boolean joyEn = false;
	boolean BackButton = false;
	boolean FirstRun = false;
	boolean InMenu = true;
	float punX = 0.5f, punY = 0.5f, sunSpeed = 0.5f;
	float InitSunAngle = -5f, InitSunAngle2 = -5f;
	float Hour = 0.05f, Hour2 = 0.05f;
	int ColorDeCoche = 3;
	int le = 0;
	private float[] accelGData = new float[3];
	private float[] gyroData = new float[3];
	boolean HalfResolution = false;
	int HalfResH = 0;
	int IAnumeroDeOponentes = 0;
	float pisAcel = 3.53f;
	int votoPista = 0;

	String[] sas = new String[10];
	int[] ses = new int[10];
	int[] ordenArray = new int[10];
	int record[] = new int[9];
	int NeedUploadRecord = 0;
	int UserRanking = 0;

	boolean hayQueLeerNombre = true;
	boolean newRecord = false;

	// multiplayer
	Thread socketServerThread2;
	Thread socketClietThread2;
	NetOches2[] NetCochesOn;

	int PaketPerSec, PaketPerSec2;
	int posante;
	String ServerAdres;
	ServerMultiplayer[] Seerveer;
	boolean NetworkOnline;

	int WaitTime;

	int multiPos;
	float joyY, joyX;
	float control2factor, joyX2, joyY2;

	@Override
	protected void onPause() {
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

		car = new Game();
		oches = new GameIA[40];

		Logica_2 = new Logica();
		random = new Random();
		FileReadGraAdvaced();

		mem1 = getUsedMemorySize();
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or the platform throws.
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
		// The client version and the config chooser must both be set before setRenderer, because
		// GLSurfaceView rejects them afterwards.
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

			// Must run before the ShadowQuality copies below, which push the loaded value into the
			// car and the renderer.
			FileReadConfig();
			car.ShadowQuality = ShadowQuality;
			Grafica.ShadowQuality = car.ShadowQuality;
			HalfResH = size.y;
			if (HalfResolution == true) {
				TouchWidth = size.x;
				TouchHeight = size.y;
				HalfResolution = true;

				// Keeps the aspect ratio at 720 lines. A 2160x1080 panel gives div = 1.5 and a
				// 1440x720 surface. Touch events still arrive in real pixels, which is why
				// TouchWidth and TouchHeight keep the full size.
				float div = size.y / 720.0f;
				glView.getHolder().setFixedSize((int) (TouchWidth / div), 720);

			}

			Log.e("RESOLUTION", "w  " + size.x + " h  " + size.y);
		} else {
			FileReadConfig();
			car.ShadowQuality = ShadowQuality;
			Grafica.ShadowQuality = car.ShadowQuality;
		}

		// A depth value of 16 selects a 16-bit depth buffer. Any other value falls back to 24
		// bits.
		if (depth == 16) {
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		} else {
			glView.setEGLConfigChooser(8, 8, 8, 8, 24, 0);
		}
		glView.setRenderer(new MyOpenGLRenderer());
		setContentView(glView);

		// sensor
		SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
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
		// The state is set to -1 and Close is raised before the socket is closed. Closing a
		// DatagramSocket makes a blocked receive() throw, so a network thread wakes up and sees
		// the shutdown flags.
		gamestate = -1;
		NETvarsOn.Close = true;
		if (datagramSocketClient != null) {
			datagramSocketClient.close();
		}
		Sounds.StopSounds();
		super.onDestroy();
	}

	// ///////////////////////////////////////////////////
	// INPUT
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		boolean handled = false;
		if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
				&& event.getAction() == MotionEvent.ACTION_MOVE) {

			joyEn = true;
			joyY2 = event.getAxisValue(MotionEvent.AXIS_Y);
			joyX2 = event.getAxisValue(MotionEvent.AXIS_X);

			// A hat axis beyond ±0.5 counts as pressed. Each direction selects a fixed camera.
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
			// Auto-repeat events are ignored, so holding a button triggers its action only once.
			if (event.getRepeatCount() == 0) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BUTTON_A:
					// Face buttons pick gears only when Dificultad is 3. In other modes they act
					// only as menu input.
					if (Dificultad == 3)
						car.gear = 2;
					// Button A acts as a touch at the cursor (punX, punY). Y is flipped to match
					// touch coordinates, where 0 is the top.
					yyy = (1f - punY);
					xxx = (punX);
					toque = true;

					if (QuitGame == 1) {
						// While the quit prompt is shown, A always taps the fixed point (0.21,
						// 0.56) instead of the cursor.
						yyy = (0.56f);
						xxx = (0.21f);
					}
					break;

				case KeyEvent.KEYCODE_BUTTON_B:
					if (Dificultad == 3)
						car.gear = 4;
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
					// Unlike the BACK key, START and L2 also open the quit prompt in gamestate 70.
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
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, 1);

				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, 1);
				break;

			case KeyEvent.KEYCODE_BACK:
				if (gamestate == 0 || gamestate == 16 || gamestate == 21
						|| gamestate == 103) {
					QuitGame = 1;
					toque = false;
				}
				BackButton = true;
				break;

			}
		}
		// Every key is reported as handled, including BACK, so the default handling that finishes
		// the activity never runs. Back is reported only through BackButton and QuitGame.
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
			xxx = ev.getX(pointerIndex);
			yyy = ev.getY(pointerIndex);
			X = (int) xxx;
			Y = (int) yyy;
			// Touch coordinates are normalised to 0..1 of TouchWidth and TouchHeight, and every
			// zone below uses those fractions.
			xxx /= TouchWidth;
			yyy /= TouchHeight;
			toque = true;
			//
			if (InMenu == false) {
				if (controles == 2) {
					if (car.gearAuto == true) {
						// Automatic gearbox layout: the screen is split at x = 0.4 into left and
						// right steering halves. A touch in the bottom 30% also sets derra, and
						// that finger is tracked separately through isIDD and deIDD.
						if (yyy < 0.7) {
							if (xxx < 0.4) {
								isID = pointerId;
								is = true;
							} else if (xxx > 0.4f) {

								deID = pointerId;
								de = true;
							}
						} else {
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
						if (yyy > 0.65) {
							// Manual gearbox layout: steering is two small buttons in the lower
							// left. Left steering is x < 0.08 and right steering is 0.10 to 0.25,
							// with a gap between them.
							if (xxx < 0.08) {
								isID = pointerId;
								is = true;
							} else if (xxx > 0.10f && xxx < 0.25f) {

								deID = pointerId;
								de = true;
							}
						}

						// Gear grid in the lower right: the top row holds gears 1 and 3 and the
						// bottom row holds gears 2 and 4. The columns are split at x = 0.9.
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

					// Tilt mode: the bottom-left corner sets freno and the bottom-right corner
					// sets derra. derra is set here only with the automatic gearbox.
					if (yyy > 0.75f) {
						if (xxx < 0.25f) {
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

				// The top-left band, x between 0.075 and 0.25, cycles the camera. The strip left
				// of 0.075 is the back or quit button handled below.
				if (yyy > 0f && yyy < 0.25f) {
					if (xxx < 0.25f && xxx > 0.075f) {

						cambia_cam(car, -1);

					}
				}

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
				// The back strip works in menus too. The quit prompt opens only during a race.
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

			// Each held control remembers the pointer id that started it, so lifting one finger
			// releases only its own control. A value of -1 means no pointer is assigned.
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
					// in presses it.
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
							if (xxx > 0.75f) {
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
			accelGData = event.values.clone();
		}

		if (type == Sensor.TYPE_GYROSCOPE) {
			gyroData = event.values.clone();
			// Projects the angular rate onto the gravity vector, so only rotation about the axis
			// the device is held around moves the VR camera. For example, gyro (0, 0, 1) with
			// accel (0, 0, 9.8) gives 0.98. Until the first accelerometer sample arrives,
			// accelGData is all zeros and the result is 0.
			float toto = (gyroData[0] * accelGData[0] / 10.0f)
					+ (gyroData[1] * accelGData[1] / 10.0f)
					+ (gyroData[2] * accelGData[2] / 10.0f);

			// Dead zone: values within ±0.1 are dropped so sensor noise does not make the camera
			// drift.
			if (toto > 0.1 || toto < -0.1) {
				car.vrCam1 += toto;
			}
		}

		/* onSensorChanged is also used by gyroscope */
		if (joyEn == false) {
			if (controles == 3) {
				Sensor mySensor = event.sensor;
				if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {

					// as[] remaps device axes: as[0] is a sign multiplier, and as[3] and as[2]
					// index event.values for the X and Y axes.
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
					// With Y = 5, X = 2 and Z = 9.8 this gives -(5·2·9.8)/133.3 ≈ -0.735. With X =
					// 0.5, X is raised to 1 and the result is ≈ -0.368.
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
		switch (requestCode) {
		case 9:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				permitido = true;
				PrintLog.printGeneral("PERMITIDO");
			} else {
				// Denying request 9 ends the whole process with exit status 98. The game does not
				// continue without this permission.
				System.exit(98);
			}
			return;
		}
	}

	// ///////////////////////////////////////////////////////////////
	// LOGICA PRINCIPAL
	// ///////////////////////////////////////////////////////////////
	void LogicLOOP(int gamestate, GL10 gl) {
		switch (gamestate) {
		// States 0, 21 and 70 share the same race loop. Unlisted states draw nothing.
		case 0:
			GamePlay();
			break;
		case 3:
			UtilVarios.renderImageFadeInFadeOut(tTempi, tos);
			break;

		case 4:
			// After 300 ticks the start menu is drawn with a fixed value of 140 instead of the
			// running counter.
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

}
