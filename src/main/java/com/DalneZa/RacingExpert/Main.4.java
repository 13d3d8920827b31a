package com.DalneZa.RacingExpert;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.util.Log;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import javax.microedition.khronos.opengles.GL10;

/**
 * Game state lives in fields and statics. tos is a frame counter shared by every state: 0 means
 * the state's first frame, and each state resets it to 0 when handing over.
 */
public class Main extends Activity implements
        SensorEventListener {
    public static int numPista = 1;
    static int tos = 0;
    static int Dificultad = 0;
    static float M_PI = 3.1415925f;
    public static float DificultadIA = 1.5f;
    public static ZipResourceFile expansionFile;
    public static int fueAnim;
    public Game car;
    private boolean is;
    float aa;
    private int ScreenWidth;
    private int ScreenHeight;
    boolean toque;
    float xxx;
    float yyy;
    float m;
    int a;
    int b;
    int c;
    int d;
    int posante;

    public static String MenuDir = "";
    public static boolean freno;
    private boolean de;

    private int deID;
    int controles = 2;
    public Context myContext;
    private Logica Logica_2;
    int gamestate2;
    float acY;
    int multiPos;
    int frame2;
    int camaraGuardada = 2;
    int ModoDeJuego = 1;
    float Hour = 0.05f;
    float sunSpeed = 0.5f;
    float InitSunAngle = -5.0f;
    int ColorDeCoche = 3;

    int sensitivity = 1;

    int CAMPmaxStarts = 0;
    boolean ShowFPS = false;
    float fov = 75.0f;
    boolean ShowFPS2 = true;
    public int gamestate = 12;
    private int[] tTempi = new int[5];
    int QuitGame = 0;
    float DevHud1 = 0.0f;
    int powerDamage = 0;
    int powerSpeed = 2;
    int powerAceleration = 2;
    int PowerFreno = 0;
    int PowerDireccion = 2;

    void GamePlay() {

        boolean pul1 = false;

        if (QuitGame == 0) {
            int i;
            if (GAMEMODE != TIMETRIAL && GAMEMODE != TIMETRIAL_CLASSIC) {
                Logica_2.controles(controles, acY, is,
                        de, freno, car, sensitivity);
                float xu2 = 0, zu2 = 0;
                // The touched car's position is captured here, before the AI step moves it, so the
                // distance it travels this frame can be measured after the loop below. Moving this
                // below the AI loop makes that distance always zero.
                if (car.TocoCar) {
                    xu2 = oches[car.CarTocadoNum].x;
                    zu2 = oches[car.CarTocadoNum].z;

                }
                if (car.pisAcel != 24) {
                    int rr;
                    for (rr = 0; rr < IAnumeroDeOponentes; rr++) {
                        Logica_2.IAGameplayCars(oches[rr], car);
                    }
                }
                if (car.TocoCar) {
                    float xu22, zu22;
                    xu22 = oches[car.CarTocadoNum].x;
                    zu22 = oches[car.CarTocadoNum].z;
                    // distance the touched car moved during its update, scaled per track
                    float ja = (float)
                            Math.sqrt(Math.pow(xu2 - xu22, 2.0) + Math.pow(zu2 - zu22, 2.0));
                    // Movement is scaled into a speed per track. For example, a move of 0.1 on
                    // track 1 gives 15.729. Tracks 4 and up share 139.8. A numPista below 1 leaves
                    // CarTocadoSpeed as set last frame.
                    if (numPista > 3) {
                        car.CarTocadoSpeed = 139.8f * ja;
                    } else {
                        if (numPista == 1) {
                            car.CarTocadoSpeed = 157.29f * ja;
                        }
                        if (numPista == 2) {
                            car.CarTocadoSpeed = 117.96f * ja;
                        }
                        if (numPista == 3) {
                            car.CarTocadoSpeed = 78.64f * ja;
                        }
                    }
                }
                Logica_2.actualizacion_logicaP4(car, gamestate, pul1);
                gamestate = Logica_2.carPOS2(car, gamestate);
                multiPos = Logica_2.PosCaluLator(car, oches, IAnumeroDeOponentes);

                // These local c, d and b hide the fields of the same names. Distances are in track
                // position indices, not world units.
                int c = car.poscol;
                for (i = 0; i < IAnumeroDeOponentes; i++) {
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
                        // Near the lap seam, positions wrap around. For example, with NumPos2 at
                        // 1000, positions 5 and 990 give b = 985, which becomes a distance of 15.
                        // Anything farther is marked 10000 so the nearness checks below always
                        // fail for it.
                        if (b > Logica.NumPos2 - 100) {
                            oches[i].distMainCar = Logica.NumPos2 - b;
                        } else {
                            oches[i].distMainCar = 10000;
                        }

                    }
                }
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

                // Contact flags are cleared only after carPOS2 and the position pass have used
                // them. The crash loop then sets them fresh. TocoCar and CarTocadoNum therefore
                // carry this frame's contact into the start of the next frame. If several
                // opponents touch, the highest index wins.
                car.tocoAI = false;
                car.tocoAD = false;
                car.tocoCD = false;
                car.tocoTI = false;
                car.tocoTD = false;
                car.tocoCI = false;
                car.TocoCar = false;
                car.CarTocadoNum = 0;
                car.CarTocadoSpeed = 0;

                for (i = 0; i < IAnumeroDeOponentes; i++) {
                    // Only opponents within 10 positions and not yet exploding (Destrucion below
                    // 100) are tested for a crash.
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
                // On the first time-trial frame the camera angles are aligned to the car's heading
                // before any movement.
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

                // In the time-trial path tos is also decremented again at the end of GamePlay.
                // While above 1 it falls by 2 per frame, and it never goes below 1 this way.
                if (tos > 1) {
                    tos--;
                }
                if (gamestate != 0) {
                    tos = 0;
                    gamestate2 = 0;
                }
            }
            if (GAMEMODE == DESTRUCION) {
                for (i = 0; i < IAnumeroDeOponentes; i++) {
                    if (oches[i].destruido == false) {
                        // Once a car passes 3, it gains 100 every frame, so the explosion sound
                        // plays only on the first such frame. The car is marked destroyed and
                        // counted once, roughly 60 frames later, when it passes 6000.
                        if (oches[i].Destrucion > 3) {
                            // fueAnim climbs 4 per frame up to 78 and drops to 0 when any car
                            // finishes exploding.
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

            // While driving the wrong way, the warning sound repeats once every 60 frames.
            if (car.wrongWay > 3 && frame2 % 60 == 0) {
                Sounds.PlayWrong();
            }
            if (tos > 1) {
                tos--;
            }
        }

    }

    int CampnumPista1 = 1;
    int CampnumPista2 = 1;
    int CAMPcarreras = 0;

    public void benchmark() {
        a = 0;
        while (a < 20) {
            a++;
        }

        this.car.x = oches[19].x;
        this.car.z = oches[19].z;
        this.car.y = oches[19].y;
        // Opponent angles are in degrees and the player's are in radians. For example, 90 becomes
        // about 1.5708.
        this.car.angulo5 = (oches[19].angulo5) * M_PI / 180;
        this.car.angulo4 = (oches[19].angulo4) * M_PI / 180;
        this.car.angulo6 = (oches[19].angulo6) * M_PI / 180;
        this.car.poscol = oches[19].poscol;
        this.car.poscol2 = oches[19].poscol2;
        this.car.angulo7 = this.car.angulo5;
        this.car.angulo = this.car.angulo4;
        this.car.angulo3 = this.car.angulo6;
        this.car.RotateX += 0.1f;
        if (this.car.RotateX > 360) {
            this.car.RotateX -= 360;
        }
        this.car.speed = 284;
        this.car.totime += 1;
        // time drops on the first call and on every 60th call after it.
        if (this.car.totime % 60 == 1) {
            if (tos > 1) {
                tos--;
            }
            this.car.time--;
        }
        this.car.smoke = 0;
        // Two probe points sit 6 units out at 0.35 rad on either side of the heading.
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
        // acelero closes a tenth of the gap to acY per call. From 0 toward 10, it goes to 1, then
        // 1.9.
        this.car.acelero -= (this.car.acelero - acY) / 10;

        Logica_2.cambia_cam(this.car, 25);
        DevHud1 = fov;

        // ScreenWidth is cast before dividing so the aspect ratio is not truncated to an integer.
        Util2.gluPerspectivee(fov, (float) ScreenWidth
                / ScreenHeight, 0.5f, 10000.0f);
        // A lap counts when the car moves from position 62 to 63. tos is set to 5 only from the
        // second crossing on.
        if (this.car.poscol == 63 && posante == 62) {
            if (this.car.lap > 0) {
                tos = 5;
            }
            this.car.lap++;

        }


        if (this.car.time == 0 || freno) {
            tos = 0;
            gamestate = 36;
            ShowFPS = ShowFPS2;
            Sounds.StopSounds();
            Sounds.PlayWait();
        }

    }


    int IAnumeroDeOponentes=0;
    void initRACEvars(boolean facil) {
        sunSpeed = 0.75f;
        InitSunAngle = -5;



        if (facil) {
            car.initCar(ColorDeCoche, 11);
        } else {
            car.initCar(ColorDeCoche, 10);
        }

        Logica_2.IAeditorLoadFILE();
        // This must come before IAinitSingle, because it sets the DificultadIA that call reads.
        initDificultadVars(numPista, facil);
        Logica_2.IAinitSingle(DificultadIA);
        Logica_2.IAinitMiCar(car, 20);
        // oches needs at least 39 entries. benchmark also reads index 19.
        IAnumeroDeOponentes = 39;

        Logica_2.IAintCars(oches, IAnumeroDeOponentes);
        for (int rr = 0; rr < IAnumeroDeOponentes; rr++) {
            Logica_2.IAGameplayCars(oches[rr], car);
        }
        Logica_2.carPOS2(car, gamestate);
        car.Number = ColorDeCoche;
    }

    void initDificultadVars(int pis, boolean facil) {

        // These defaults apply to every track except 1 to 3.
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

        // Tracks outside 1 to 9 keep the previous power values and DificultadIA, which is static
        // and outlives this call.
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
            // Easy mode scales the AI down. For example, track 1 gives 1.3 × 0.7 = 0.91.
            DificultadIA *= 0.7f;
        }

    }
    void menuCampeonato2() {
        int pis = CampnumPista1;

        if (tos == 0) {
            {
                // All four texture slots are freed, but only slot 3 is reloaded.
                GLES20.glDeleteTextures(4, tTempi, 0);
                tTempi[3] = Util
                        .loadTexture(myContext, MenuDir + "campeonato4");
            }
            tos++;
            toque = false;
            // This equals 4 - pis. For example, track 1 gives 3.
            m = (float) (-5 - (pis - 9));
            a=750;

        }
        Util.renderImageFadeInFadeOut(tTempi[3], 150);
        if (toque) {
            // A tap on the right half of the band starts the championship race; any other tap in
            // the band returns to state 19. Resetting tos makes the texture reload on the next
            // entry.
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

    public static int TIMETRIAL_CLASSIC = 1;
    public static int DESTRUCION = 2;
    public static int TIMETRIAL = 3;
    public static int RACE = 4;
    public static int GAMEMODE = 0;
    public static int CarDestruido;
    private GameIA[] oches;
    public static boolean LoadSDCARD = false;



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
                // For example, track 1 gives 1.8 × 0.85 = 1.53; in easy mode, dividing by 1.5
                // gives 1.02.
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

    private Game[] car2;

    void rolling()
    { 		if(tos==0)
    {
        Sounds.Play321go();

        car.angulo7=car.angulo5;
        car.angulo2=car.angulo5;
        // Countdown runs from 1330 to 1600, which is 270 frames. At 0.02325 rad per frame the
        // camera turns about 6.28 rad, one full circle, before angulo7 is restored.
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
            // The 22 to 21 change runs before the 24 test, so a car in state 22 is not moved on
            // twice in one call.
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
    void Oscurece()
    { 		if(tos==0)
		{
		    Sounds.StopSounds();
		}
		tos+=1;
		if( gamestate2!=0 )
		{
            // 3 sits just under the wrongWay > 3 threshold that GamePlay uses for wrong-way
            // handling and its warning sound.
            if( gamestate2==21 || gamestate2==29 ) { car.wrongWay=3; }
		}

		// fade the screen to black over 56 frames
		if(tos<56)
		{
			// The factor is 1/56. The colour falls from 55/56 toward black; at tos 28 it is 0.5.
			float cf3=0.017857142857142857142857142857143f*(56-tos);
			Util2.glColor4ff(cf3,cf3,cf3,1f);
        }
		else
		{
		    tos=0;
		    gamestate=8;
		}
	}
}
