package com.DalneZa.RacingExpert;

import android.app.Activity;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import java.net.DatagramSocket;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Activity that runs the game loop on a GLSurfaceView renderer and drives the online race states.
 * The mode is selected by gamestate. It listens to sensors for tilt and VR head data.
 */
public class Main extends Activity implements SensorEventListener {
    
    private Logica Logica_2;
    public static boolean VR = false;
    int controles = 2;
    float framelimit = 0;
    int sensitivity = 1;
    int TextureFilter = 5;
    float fov = 75f;

    /**
     * Per-state tick counter shared by all states. Every state switch below sets it back to 0 so
     * that the next state's tos == 0 setup branch runs once.
     */
    static int tos = 0;

    int camaraGuardada = 2;
    public static int numPista = 1;


    private boolean de;
    public static boolean freno;
    private boolean is;



    ClientOut2 CliOuOn ;

    ClientIn2 CliInOn;


    int multiPos;


    String tipeoPalabra = "";

    NetVars2 NETvarsOn = new NetVars2();

    boolean BanditaON = false;
    int BanditaNum = 0;

    /* GL interface of the surface */
    GL10 GGLL10;

    int gamestate2;
    /* last gamestate seen by the renderer */
    int gamestate3;

    int FSkip = 0;
    int FPSskip = 0;
    long beginTime;
    long timeDiff;

    private int ScreenWidth;
    private int ScreenHeight;
    int a;


    boolean toque;

    /* position x e y del ultimo toque */
    float xxx;
    float yyy;

    public Game car;
    NetOches2[] NetCochesOn;

    private Game[] car2;


    /*  State variables  */

    public int gamestate = 12;
    float acY;

    private Util UtilVarios ;

    private int TouchWidth;


    private int TouchHeight;


    float sunAngle2;
    float sunAngle;

    DatagramSocket datagramSocketClient;


    double TimeSuma = 0;
    double TimeSuma2 = 0;
    long beginTime2;

    double FrameTime;
    double FrameTime2;

    final int as[] = new int[4];
    float joyX;
    float joyY;
    boolean joyEn = false;
    boolean InMenu = true;

    float joyX2;
    float joyY2;

    boolean OnChat;
    boolean OnChatEntry;


    float punX = .5f;
    float punY = .5f;
    float control2factor;

    private boolean derra;
    boolean HalfResolution = false;

    float sunSpeed = .5f;


    private float[] accelGData = new float[3];



    class MyOpenGLRenderer implements GLSurfaceView.Renderer {


        public void onDrawFrame(GL10 gl) {

            // The menu shader and black clear colour are reset only when the state changes, not on
            // every frame.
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


            // States 12 and 26 skip input, timing and the logic loops. Only GraficLOOP runs for
            // them.
            if (gamestate != 12 && gamestate != 26) {


                if (VR) {
                    car.controles = 3;
                    controles = 3;
                    car.tilt = false;
                    // Low-pass filter: each frame moves one fifth of the way toward the sensor
                    // reading. The joystick smoothing below works the same way.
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
                // The joystick moves the menu pointer by 0.01 of the screen per unit per frame. It
                // is then clamped to the normalized range 0..1.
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



                // Fixed 60 Hz pacing. TimeSuma holds the accumulated slack in ms. Example: a 60 ms
                // frame gives 16.67 - 60 = -43.33. The loop below adds back 16.67 twice (-26.67,
                // then -10), so FSkip = 2 and the logic runs 3 times next frame.
                float frametimes = 16.66666f;
                FrameTime = (System.nanoTime() - beginTime) / 1000000f;
                TimeSuma += frametimes - FrameTime;
                // A drift beyond ±200 ms is treated as a stall and discarded rather than caught
                // up.
                if (TimeSuma < -200 || TimeSuma > 200)
                    TimeSuma = 0;

                if (TimeSuma < 0) {
                    /* behind schedule: skip frames */
                    for (int nn = 0; nn < 10; nn++) {
                        // At most 10 frames are skipped per frame.
                        if (TimeSuma < -frametimes) {
                            TimeSuma += frametimes;
                            FSkip++;
                            FPSskip++;
                        }
                    }
                } else {
                    // When more than 25 ms ahead, sleep 25 ms and use up that slack.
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
                // beyond ±80 ms. tutu carries the slack from before this frame's update, so the
                // busy-wait target includes it.
                if (framelimit > 0) {
                    frametimes = framelimit;
                    FrameTime2 = (System.nanoTime() - beginTime2) / 1000000f;

                    double tutu = TimeSuma2;
                    TimeSuma2 += frametimes - FrameTime2;
                    if (TimeSuma2 < -80 || TimeSuma2 > 80) {
                        TimeSuma2 = 0;
                        tutu = 0;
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
                            TimeSuma2 = frametimes - FrameTime2 + tutu;
                        }
                    }
                    beginTime2 = System.nanoTime();
                }


                DrawFPS();


                // Logic runs once plus once per skipped frame. Rendering in GraficLOOP runs only
                // once per frame.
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

                            // VR menus are drawn twice, once per eye projection.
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

            // Set to true after every frame's logic. A state has to clear it again each frame to
            // count as out of the menu.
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
            // The new size is stored for the per-frame projection in onDrawFrame and for the touch
            // mapping.
            ScreenWidth = width;
            ScreenHeight = height;

            // Example: a width of 1280 gives 256.
            control2factor = width / 5f;

            // With HalfResolution, the touch area keeps the first surface size it saw.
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
            // Diagonal in inches, used only for logging. Example: 1280x720 at 320 dpi gives
            // sqrt(16 + 5.06), about 4.59.
            double x = Math.pow(width / dm.xdpi, 2);
            double y = Math.pow(height / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y);
            Log.e("DPI: ", " " + dm.xdpi);
            Log.e("inches: ", " " + screenInches);

            Grafica.SetResolution(width, height);

            Log.i("onSurfaceChanged", "OK");

            Display display = getWindow().getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();

            // Display.getRotation() returns 0..3 and picks one row. Its four values are copied
            // into as.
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

            String sa = gl.glGetString(GL10.GL_VERSION);
            Log.e("sa", "GLES 2.0 CHECK: " + (sa.toLowerCase().contains("es 2.0")) + "    " + sa);
            // Shadow samplers are enabled unless the GL version string contains "es 2.0", ignoring
            // case.
            Grafica.EXT_shadow_samplers = !sa.toLowerCase().contains("es 2.0");

        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {


            Log.i("onSurfaceCreated", "Start");

            Log.i("onSurfaceCreated", "OK");
        }

    }

    /**
     * Receive and send threads share NETvarsOn, NetCochesOn and one datagram socket. Sends go to
     * port 43090.
     */
    public class SocketClientONin extends Thread {


        public void run() {

            CliInOn.runing(NETvarsOn, NetCochesOn, datagramSocketClient);
        }
    }


    private class SocketClientONout extends Thread {


        public void run() {

            CliOuOn.runing(NETvarsOn, car, NetCochesOn, datagramSocketClient, 43090);
        }

    }


    void multiJugandoOnline() {

        // Example: a Daytime of 2500 gives 25.
        sunAngle2 = ((float) NETvarsOn.Daytime) / 100f;
        sunAngle = .5f;


        if (!OnChatEntry)
            Logica_2.controles(controles, acY, is, de, freno, car, sensitivity);


        // A tap in the bottom band (y > 0.9, x between 0.33 and 0.66) opens chat entry. Touch
        // coordinates are fractions of the screen.
        if (OnChat && toque && !OnChatEntry)
            if (yyy > .9 && xxx > .33 && xxx < .66) {
                toque = false;
                OnChatEntry = true;
                tipeoPalabra = "";
            }

        if (OnChatEntry && OnChat && toque) {
            int tutu = -1;


            int nane;
            String tipeoPalabra3 = "";
            /* on-screen keyboard rows */
            if (yyy > .511)
                tutu = (int) (xxx / .1f);
            if (yyy > .675)
                tutu = (int) (10 + xxx / .1f);
            if (yyy > .832)
                tutu = (int) (20 + xxx / .1f);

            if (yyy > .343 && yyy < .482) {
                if (xxx > .381 && xxx < .617)
                    tutu = 88;
            }

            nane = tutu;


            toque = false;
            if (nane != -1) {

                // Key 20 never types. 29 deletes the last character. Text is limited to 24
                // characters.
                if ((nane < 20 || nane > 20 && nane < 29) && tipeoPalabra.length() < 24)
                    tipeoPalabra += combierte(nane);
                if (tipeoPalabra.length() > 0 && nane == 29) {
                    for (int i = 0; i < tipeoPalabra.length() - 1; i++)
                        tipeoPalabra3 += tipeoPalabra.charAt(i);

                    tipeoPalabra = tipeoPalabra3;
                }


                if (nane == 88) {
                    ClientOut2.EnviaMensajedeChat(NETvarsOn, datagramSocketClient, 43090, tipeoPalabra);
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
                // Remote cars move one fifth toward their network position each tick. An angle gap
                // over 4 snaps at once instead of easing.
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
                // The player's own slot is never drawn. Others are drawn within 100 units and
                // collide within 13, but only when flags is 1.
                if (susu != NETvarsOn.playerNum) {

                    if (dist < 13 && NETvarsOn.flags == 1)
                        Logica_2.logica_choque_multi(car2[susu], car);


                    if (dist < 100)
                        car2[susu].drawable = true;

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

            // A win is written to file only when the server's win count for this player increases.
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


    /**
     * Position is 1 plus the number of connected other cars strictly ahead. Ties do not count as
     * ahead.
     */
    void multiPosControlON() {
        int sacachupe = 0;

        multiPos = 1;
        for (sacachupe = 0; sacachupe < 16; sacachupe++) {
            if (!(!NetCochesOn[sacachupe].Connected))
                if (!(NETvarsOn.playerNum == sacachupe))
                    if (!(car2[NETvarsOn.playerNum].poscol2 >= car2[sacachupe].poscol2)) {

                        multiPos++;
                    }
        }
    }

    void rollingONLINE() {

        // Plays the countdown once. Any nonzero tos marks it as started.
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

    /**
     * tos is a substate here: 0 sets up the track, 1 waits, 2 types chat.
     */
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
            int nane = teclitas();

            if (nane != -1) {
                if ((nane < 20 || nane > 20 && nane < 29) && tos == 2 && tipeoPalabra.length() < 24)
                    tipeoPalabra += combierte(nane);
                if (tipeoPalabra.length() > 0 && nane == 29) {
                    for (int i = 0; i < tipeoPalabra.length() - 1; i++)
                        tipeoPalabra3 += tipeoPalabra.charAt(i);

                    tipeoPalabra = tipeoPalabra3;
                }


                if (nane == 88) {
                    ClientOut2.EnviaMensajedeChat(NETvarsOn, datagramSocketClient, 43090, tipeoPalabra);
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

            // The top band clears Local. It only ever turns Local off.
            if (yyy > 0 && yyy < .08f) {
                TextureFilter++;
                if (NETvarsOn.Local)
                    NETvarsOn.Local = false;
                Sounds.PlayClick();
            }
            if (yyy > .08f && yyy < .16f) {
                // Cycles in steps of 5 up to 50. Example: 50 + 5 = 55, which wraps to 15.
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

        // The error is shown for 300 ticks. Then the socket is closed and nulled, so a new one has
        // to be created before any further network use.
        if (tos == 300) {
            datagramSocketClient.close();
            datagramSocketClient = null;
            gamestate = 19;
            tos = 0;
        }

    }

}
