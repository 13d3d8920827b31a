package com.DalneZa.RacingExpert;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import javax.microedition.khronos.opengles.GL10;

public class Main extends Activity implements SensorEventListener
{	
	public static ZipResourceFile expansionFile;
	public Context myContext;
	Traduction Tradu;
	public static boolean LoadSDCARD = false;
	public static boolean LenguajeSpa = false;
	public static String MenuDir = "";
	public static int CAMPminutosJugados = 0;
	static int obbNum = 9;
	static int tos = 0;
	int InitState = 3;
	int ShadowQuality = 1; // Recordar que aqui se inician los setting por-defecto
	int CampnumPista1 = 1;
	int CampnumPista2 = 1;
	int CAMPcarreras = 0;
	int CAMPabandonadas = 0;
	int CAMPganadas = 0;
	float speedEsquiva = 194f;
	int Sobrecharge = 0;
	short music = 4;
	short efect = 4;
	short voice = 4;
	int TextureFilter = 5; 
	int LightMap = 1;
	int ApiVercion = -1;
	public int gamestate = 12;
	boolean sobrecharge2 = false;
	private int[] tTempi = new int[5];
	int ModoDeJuego = 1;

	NetVars2 NETvarsOn = new NetVars2(); // Variables Online
	public Game car;
	NetOches2[] NetCochesOn;

	private GameIA oches[];
	public static int numPista = 1;
	private Resultado Result;
	private Util UtilVarios;
	int PowerFreno = 0;
	
	private Logica Logica_2;

	float sunSpeed = 0.5f;
	float InitSunAngle = -5;
	float Hour = 0.05f;
	public static int GAMEMODE = 0;
	public static int RACE_CLASSIC = 0;
	
	int ColorDeCoche = 3;
	
	int IAnumeroDeOponentes = 0;
	
	// Carga por etapas: una etapa por cuadro segun tos
	void Loading(GL10 gl)
	{
		if(tos == 0)
		{
						
			GLES20.glClearColor(0f, 0f, 0f, 1f);
			AvaMem = this.getUsedMemorySize();
			GLES20.glEnable(GLES20.GL_TEXTURE_2D); 
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			
			if(Locale.getDefault().getLanguage().toUpperCase().contains("ES")){LenguajeSpa = true;}
			
			if(LenguajeSpa)MenuDir = "menuspa/";
			else MenuDir = "menueng/";
			Tradu = new Traduction(LenguajeSpa);
			
			UtilVarios = new Util();
			TextureLoad.expansionFile = expansionFile;
			UtilVarios.initDibu(myContext, expansionFile, LoadSDCARD);
			
			UtilVarios.initFont(myContext);
			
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
			
			if(FirstRun)
			{
				PrintLog.printGeneral("FIRST RUN AvaMem:"+AvaMem);				
				PrintLog.printGeneral("FIRST RUN EXT_shadow_samplers:"+Grafica.EXT_shadow_samplers);
				// The checks run in order, so more than 1400 ends at quality 3. For example,
				// AvaMem 1000 gives 2 and AvaMem 1500 gives 3. The field, car and Grafica copies
				// are kept equal.
				if(Grafica.EXT_shadow_samplers && ApiVercion >= 26 )
	 			{			
					if(AvaMem > 900){car.ShadowQuality = ShadowQuality = 2; Grafica.ShadowQuality = 2;}
					if(AvaMem > 1400){car.ShadowQuality = ShadowQuality = 3; Grafica.ShadowQuality = 3;}
	 			}
			}
			Grafica.PostProcces = false;
			Grafica.SaticShadow = true; 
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
				boolean FBO_OK = Grafica.initTextureFBO( shaSize, shaDist, drawCarsShadow);
				// If the shadow framebuffer cannot be created, shadows are turned off everywhere,
				// so Util2.init below receives quality 0.
				if(!FBO_OK)
				{
					car.ShadowQuality = ShadowQuality = 0;
					Grafica.ShadowQuality = car.ShadowQuality;
					Grafica.PostProcces = false;
				}
			}
			Util2.init(myContext, car.ShadowQuality);
			Grafica.LightShadow = LightMap;
			Util.quality = TextureFilter;
			
			Util.TexResoution = 0;
			
			TextureLoad.quality = TextureFilter;
			gamestate2 = InitState;
            car.tilt = true;

			// The value is inverted: Sobrecharge 1 leaves sobrecharge2 false, and any other value
			// sets it true.
			if(Sobrecharge == 1)sobrecharge2 = false;
			else sobrecharge2 = true;
				
			tTempi[0] = Util.loadTexture(myContext, "loading");
			car.pisAcel = pisAcel;
		}
		
		if(tos == 1)
		{
			// oches must already hold at least 40 slots; initCampeonato later uses the first 39.
			for(int t=0; t<40; t++){
				oches[t] = new GameIA(); }
			Result = new Resultado();
		}
		
		if(tos == 2)
		{
			Grafica.Loading(myContext, expansionFile, LoadSDCARD);				
		}
		
		if(tos == 3)
		{
			Util2.SHADERnormalColor(0);			
		}

		if(tos == 4)
		{
			Sounds.SetVolume(music, efect, voice);
			Sounds.LoadSounds(myContext, expansionFile, LoadSDCARD);
		}
		
		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
		
		tos++;
		if(tos == 5){
			tos = 0;
			gamestate = gamestate2;
		}
	}
	
	boolean open_failed;
	boolean permitido;
	
	void LoadInitSDCARD()
	{
		// tos is raised at once, so this branch runs only on the first call. If the open fails on
		// API 23 or later, a permission request with code 9 is made, and later calls do nothing
		// until permitido becomes true.
		if(tos == 0)
		{			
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
				        	// Below API 23 there is no runtime permission to ask for, so a failed
				        	// open ends the process.
				        	System.exit(97);
				        }        	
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
		// This is the second attempt after permission. Any failure here ends the process with code
		// 99, and success goes to state 26.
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
	        
			tos = 0;
			gamestate = 26;
		}
	}
	
	float pisAcel = 3.53f;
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
			
		// Number is 2 while the cars are placed and is set to the chosen colour only after
		// carPOS2.
		car.Number = 2;
        NETvarsOn.pista = (short)numPista;
		gamestate = 60;
		tos = 0;
		
		car.initCar(ColorDeCoche, 10);
		Logica_2.IAeditorLoadFILE();

		// With the default DificultadIA of 1.5 this gives 171.
		speedEsquiva = 114f * DificultadIA;
		initDificultadVars(numPista,false);
		Logica_2.IAinitSingle(DificultadIA);
		Logica_2.IAinitMiCar(car,20);
				
		// This must stay below the length of oches.
		IAnumeroDeOponentes = 39;// <40
		
		Logica_2.IAintCars( oches, IAnumeroDeOponentes);
		for(int rr=0; rr<IAnumeroDeOponentes; rr++) Logica_2.IAGameplayCars( oches[rr], car );			
		Logica_2.carPOS2( car, gamestate );		
		car.Number = ColorDeCoche;
		Grafica.IAShadow = false;
		
		car.time = -1000;

		PowerFreno = 0;
		car.gearAuto = true;
		gamestate2 = 73;
		aa = 0;
		tos = 0;	
		gamestate = 33;
	}

	void menuCampeonato()
	{
		int pis = CampnumPista1;
		boolean cart = false;
		// tos is a frame timer here: it is 1 after setup and then grows by 4 each frame, so input
		// is accepted after about 425 frames.
		if(tos >= 1700)cart = true;
		
		if(tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "campeonato2");
			tTempi[1] = Util.loadTexturePNG(myContext, "campeonato");
			tTempi[2] = Util.loadTexturePNG(myContext, "carcamp");
			tTempi[3] = Util.loadTexturePNG(myContext, MenuDir+"campeonato2");
			tos++;
			toque = false;
			// Slider position for a stage. For example, stage 1 gives 3 and stage 9 gives -5.
			m = -5-(pis-9);
			a = 750;
		}
		tos +=4;
		
		
		int pis2 = CampnumPista2;
		float targetM =  -5-(pis2-9);

		// a starts at 750 and grows by 2, so it reaches 1416 exactly, after 333 frames. Only then
		// does m slide toward the next stage at 0.02 per frame.
		if(a != 1416) a +=2;
		else
		{
			if(m > targetM) m -=0.02f;
		}
		float clampedM = m;
		
		
		if(clampedM < -3 ) clampedM = -3;
		UtilVarios.campeonato(tTempi, clampedM, m, 1000f/a, cart);

		if(tos >= 1700)
		{

			// A CampnumPista2 of 10 or more means all nine stages are done, so the result screen
			// (state 74) follows.
			if(CampnumPista2 < 10){
				if(toque)
				{
					if(yyy > 0.5 && yyy < 0.75)
					{
						// A touch at exactly 0.5 goes back to the menu rather than starting the
						// race.
						if(xxx > 0.5)
						{
							Sounds.PlayClick();
							CampnumPista1 = CampnumPista2;
							tos = 0;
							
							// Championship stage order to track number. Stages outside 1 to 9
							// leave numPista unchanged.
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
		// This uses float division, so zero races or zero time gives infinity instead of an
		// exception, and the int cast turns that into Integer.MAX_VALUE. For example, 9 races with
		// 6 wins and 1 retired gives 600 - 100 + 1250 = 1750.
		puntajeTotal = (int)(puntajeTotal-(CAMPabandonadas*100)+((9f/CAMPcarreras)*1250)); // bono segun numero de carreras
		
		// The count is divided by 60 for display as minutes. A value of 2400 adds 1250, and 4800
		// adds 625.
		puntajeTotal = (int)(puntajeTotal+((2400f/CAMPminutosJugados)*1250)); // Sumar bono de puntos por rapidez (T.Total)
		
		Util2.glMatrixModee(Util2.GL_PROJECTION);
	
			Util2.glPushMatrixx();
			
				Util2.glLoadIdentityy();
				// This sets up a 1280 by 720 screen space with y pointing down. All text positions
				// below use it.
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
		
						// Each pop must follow a switch to the matrix mode it was pushed in.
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
				// Left resets via ResetCamana before returning to the menu. Right returns without
				// it, and a touch at exactly 0.5 does nothing.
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
	
	static int shaDist = 200;
	
	
	long AvaMem;
	int a;
	float aa;
	float m;
    float xxx,yyy;
    boolean toque;
    
    public static float DificultadIA = 1.5f;
    static int Dificultad = 0;
    
    boolean FirstRun = false;
    int gamestate2;
}
