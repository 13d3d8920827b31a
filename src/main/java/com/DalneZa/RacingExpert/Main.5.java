package com.DalneZa.RacingExpert;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.util.Log;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import java.net.DatagramSocket;
import java.util.Random;

/**
 * Each screen method below runs once per frame. tos==0 is its setup step, where it loads textures
 * and drops any pending touch. Every exit sets tos back to 0 before changing gamestate, so the
 * next screen runs its own setup.
 */
public class Main extends Activity implements SensorEventListener {
	
	   public Context myContext;
	   private Logica Logica_2;
	   private Util UtilVarios;
	   
	   public static int numPista=1;//pista seleccionada
	   public static boolean LoadSDCARD=false;
	   public static ZipResourceFile expansionFile;
	   public static String MenuDir="";
	   public Game car;
	 
	   int controles=2;
	   
       public int gamestate=12;
       int gamestate2;
       int InitState=3;
       float xxx,yyy;
       boolean toque;
       private int[] tTempi = new int[5];   
       private int deID;
       
	   static int tos=0;
	   static int Dificultad=0;//1:fácil 2:normal 3:dificil
	   int NumeroDePistas=9;
	   int CampnumPista2=1;
	   int CAMPmaxStarts=0;//12 max !
	   int CAMPganadas=0;
	   int multiPos;
	   private Random random;
	
	   DatagramSocket datagramSocketClient;
	   
	   int carsel2=-5;
	   
	   
	 ///////////  MULTIJUGADOR ONLINE   
	   private GameIA[] oches;
	
	   public static int GAMEMODE=0;//Modo de JUEGO ORIGINAL
	   public static int RACE_CLASSIC=0;
	   public static int TIMETRIAL_CLASSIC=1;
	   
	   int ModoDeJuego=1;
	   
    NetVars2 NETvarsOn=new NetVars2(); 
    
	int powerDamage=0;
	int powerSpeed=2;
	int powerAceleration=2;
	int PowerFreno=0;
	int PowerDireccion=2;
	int Starts=0;
    ServerMultiplayer Seerveer[];
    
    float InitSunAngle2=-5f;
    float Hour=0.05f;
    float Hour2=0.05f;
    
    int ColorDeCoche=3;
    int le=0;
    
	float sunAngle;
	float sunAngle2;
	float aa;
	int votoPista=0;

	
	

        /**
         * End-of-race sequence counted in frames through tos. At 250 the position is handed on and
         * Rolling is set; at 550 the next screen is chosen from gamestate2.
         */
        void winner() {
        	   // Done only on the first frame, so sounds stop and the vote is cleared once.
        	   if (tos==0){
        		   Sounds.StopSounds();
        		   car.camera_mode=2;
        		   votoPista=0;
        	   }
     	 tos++;
     	 Logica_2.cambia_cam(car,10f);
     	if (gamestate2==0){car.angulo7+=0.02f;}
     	else if (gamestate2==21 || gamestate2==29||gamestate2==70){car.wrongWay=3;car.angulo7+=0.02f;}
     	else car.angulo7+=0.02f;
     	 
     	 if(tos==250){
     		if(NETvarsOn.LanMode){Seerveer[0].netCoches[0].poscol2=car.poscol2;}
     		 NETvarsOn.Rolling=true;
     	 }
     	 
     	 if (tos==550){	  
     	 if (gamestate2==0){tos=0;gamestate=6;}
     	 if (gamestate2==21){tos=0;gamestate=6;}//TimeTrial
     	 // Championship: a win counts only for first place, any place under 4 moves on to the next
     	 // track, and CAMPmaxStarts grows by one up to 12.
     	 if (gamestate2==70){
     		 tos=0;
     		   
        	     ////////////////////////////////////////    
        	     	        if (multiPos==1) CAMPganadas++;
     	               	//Siguiente Campeonato
     	               	if (multiPos<4) CampnumPista2++;
     	               	if (CAMPmaxStarts<12)CAMPmaxStarts++;
     	               	
     	               	// Saved after the counters change, so the file holds the new values.
     	               	FileWritecampeonato();
     	               	
     	            
     	     ////////////////////////////////////////  	        	
        	
     	     gamestate=72;     
     	   }
     	 
     	 }
		// Online vote: the screen is a 3x3 grid in normalised coordinates, numbered 1-3 on the top
		// row to 7-9 on the bottom. A touch exactly on a 0.33 or 0.66 line matches no cell and
		// leaves votoPista as it was.
		if (gamestate2==102){
			
		
			 // Touches are used only while ServerStado is 4. In any other state they are dropped,
			 // so a stale tap cannot vote later.
			 if (NETvarsOn.ServerStado==4){
				 
		    // SistemaVoto
			 if (toque){
				 toque=false;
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
				
				if (votoPista!=0){
					PrintLog.printGeneral("Voto PISTA:"+votoPista);
					ClientOut2.VotaMapa(NETvarsOn, datagramSocketClient,43090,votoPista);
				}}
		// SistemaVoto
			 }
			 else {toque=false;}
		  
		  // States 0, 2 and 3 all leave for screen 109.
		  if (NETvarsOn.ServerStado==0){tos=0;toque=false;gamestate=109;}// sin conexion con el servidor
		  if(NETvarsOn.ServerStado==2){toque=false;tos=0;gamestate=109;}// esperando coches
		  if (NETvarsOn.ServerStado==3){toque=false;tos=0;gamestate=109;}// carrera en marcha
		}
     		
     }
	
	
	
//////////DIFFICULT
	void DificulSelectMenu(boolean on) {
		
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
					
		 // First step: the lower part (yyy above 0.56) picks easy, the upper left picks normal,
		 // and the upper right opens a confirmation (tos 4) before hard is set.
		 if (toque &&tos==1){
			 
			 if (tos == 1)
				{
					if (yyy > 0.56)
						{Dificultad=1; Sounds.PlayClick(); tos=5;}
					else if (xxx < 0.5)
						{Dificultad=2; tos=5;Sounds.PlayClick();}
					else {tos=4;Sounds.PlayClick();}
					
					toque=false;
				}
		 }
		 			 
		 // Confirmation: left goes back to the choice, right confirms hard.
		 if (toque &&tos==4){
					if (xxx < 0.5)
						{toque=false;tos=1;Sounds.PlayClick();}
						else{ Dificultad=3;toque=false; Sounds.PlayClick(); tos=5;}
					
				}
				 
		    
	     if (tos==5){
			 
	    	
			// Championship starts and lap time follow the level. For example, with 5 laps car.time
			// is 200 on easy and 120 on normal or hard. Only hard turns off automatic gears.
			if (Dificultad==1) {CAMPmaxStarts=6;car.gearAuto = true;car.time=1000/car.laps;}
 	       	if (Dificultad==2) {CAMPmaxStarts=8;car.gearAuto = true;car.time=600/car.laps;}
 	       	if (Dificultad==3) {CAMPmaxStarts=12;car.gearAuto = false;car.time=600/car.laps;}
			
		if (ModoDeJuego==0){
			Grafica.IAShadow=false;
			if (Dificultad==1) { initRACEvars(true);}
 		   // gamestate2 must be set before powertune2(), which reads it to choose between
 		   // gamestate 0 and 23.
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
        
  	    if (ModoDeJuego==2){
  	    	Grafica.IAShadow=true;
			if (Dificultad==1) { initRACEvars(true);}
     		gamestate2 = 22;
     		aa=0;
     		tos=0;
     		powertune2();        	       	  
     		     
     		     	Grafica.SetCartelucho(0);
      }
  		    
	    	  	// Default chase camera: each value goes both into the stored (...2) field and the
	    	  	// live one, so they start equal.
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
				
				// ne keeps the previous track, so the course texture is reloaded only when the
				// track actually changed.
				int ne=numPista;
				// Upper 70% of the screen: the left half steps back and the right half steps
				// forward. The result is clamped to 1..NumeroDePistas.
				if (yyy>0 && yyy<0.7f) {
				if (xxx<0.5) {numPista--;	Sounds.PlayClick();}
				else {numPista++;Sounds.PlayClick();}
				}
			 if (numPista<1) numPista=1;
			 if (numPista>NumeroDePistas) numPista=NumeroDePistas;
			
			 if (ne!=numPista){
				// Offset 1 frees only tTempi[1], keeping the menu background loaded.
				GLES20.glDeleteTextures(1, tTempi, 1);
			    tTempi[1] = Util.loadTexture2(myContext, "p"+numPista+"/course");
		        }
				
			 // Bottom row: left starts a race, middle starts a time trial, right goes to screen
			 // 200 with totime reset.
			 if (yyy>.7f) {
				
				 if (xxx<0.33f){
					 GAMEMODE=RACE_CLASSIC;
						Sounds.PlayClick();
		        		 ModoDeJuego=2; 
		        		 
		        		 Log.e("PISTA", ""+numPista);
		        		 // The track is loaded before the saved colour and hour are read.
		        		 // NETvarsOn.pista takes the track number as a short.
		        		 Grafica.LoadingPista(myContext, expansionFile, LoadSDCARD, numPista);
		        		 Logica_2.LoadPista(numPista);
		        		  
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
				 
				 if (xxx>0.66f){tos=0; car.totime=0; gamestate=200;}
				 
	       }
				 
			 }
			
			
		}
		
		
	//colorhour1()
		void colorhour1() {
			if (tos==0){  
				GLES20.glDeleteTextures(1, tTempi, 0);
			    tTempi[0] = Util.loadTexture(myContext,MenuDir+"color_hour1");
			    
				tos++;
				toque=false;
				}
			SunUpdate(0);
			car.angulo7+=0.02325f;//speed
			
			if (toque){
				// Top band: the left half opens 61 and the right half opens 62. The bottom-centre
				// button goes back to 5.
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
			
			if (toque){
				
				//Color Coches
				if( yyy>0 && yyy<.245f ){
					// Colour grid of 2 rows by 8. ColorDeCoche skips 12, while le runs 0..15 as
					// the cell index. A touch beyond x 0.904 or on a cell edge picks nothing.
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
				  
				  // Done button: when gamestate2 is 33 the online connection starts here, and the
				  // chosen colour is saved either way.
				  if (yyy>.84f && yyy<1.0f && xxx>.39f &&xxx<.63f) {
					  tos=0;
				      gamestate=60;
				      if (gamestate2==33)Conect_Online();
				      Sounds.PlayClick();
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
				Hour2=sunAngle2;
				InitSunAngle2=sunAngle;
				}
			SunUpdate(0);
			car.angulo7+=0.02325f;//speed
			
			//sunAngle se aproxima a InitSunAngle2 y sunAngle2 a Hour2
			sunAngle-=(sunAngle-InitSunAngle2)/10;
			// Both angles move a tenth of the remaining gap each frame; from 1 toward 0 that gives
			// 0.9, 0.81, 0.729. Because InitSunAngle2 is taken from sunAngle on entry, only
			// sunAngle2 moves until a new Hour2 is picked.
			sunAngle2-=(sunAngle2-Hour2)/10;
			
			if (toque){
				
				//Rueda Hora del DIA (11) +ALEATORIO(0)
				float factor=0.078f;
				// start is 0.092, so the random slot spans 0.014 to 0.17 (two slots wide). The 10
				// fixed hours follow in 0.078 steps up to 0.95.
				float start=0.17f-factor*1f;
				    
			  	     if (yyy>0.064f && yyy<0.303f){
					// Random: Hour is -5 and Hour2 is a uniform value in [-1, 1).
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
				  
				  if (yyy>.84f && yyy<1.0f && xxx>.39f &&xxx<.63f) {
					  tos=0;
				      gamestate=60;
				      // Frees tTempi[1], the overlay loaded only for this screen.
				      GLES20.glDeleteTextures(1, tTempi, 1);
				      Sounds.PlayClick();
				      FileWriteColorHour();
			      }
					
					toque=false;
			}
			
			}
			
		//POWERTUNE (potencia)
		void powertune2() {
			
		        float susu=1f;
			if (tos==0){  
				
				tos++;
				toque=false;
				carsel2=Dificultad;
				}
		    Starts=powerDamage+powerSpeed+powerAceleration+PowerFreno+PowerDireccion;
			
		   			
			toque=false;
			Starts=powerDamage+powerSpeed+powerAceleration+PowerFreno+PowerDireccion;
			if (powerSpeed==0) car.PowerSpeed=0.625f*susu;
			if (powerSpeed==1) car.PowerSpeed=0.813f*susu;
            if (powerSpeed==2) car.PowerSpeed=1f*susu;
            if (powerSpeed==3) car.PowerSpeed=1.188f*susu;
            if (powerSpeed==4) car.PowerSpeed=1.375f*susu;     
            
            susu=1f;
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
			 gamestate=23;
			 // Goes straight to gamestate 0 instead of 23 only when InitState is 19 and the
			 // time-trial path has set gamestate2 to 24.
			 if(InitState==19&&gamestate2==24)gamestate=0;
			 Sounds.StopWait();
			 // oches must hold at least 20 entries.
			 oches[19].poscol2=-1;

		
		
	}
}
