package com.DalneZa.RacingExpert;
import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.util.Log;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

public class Main extends Activity implements SensorEventListener
{

	int a;
	float aa;
	int b;

	private Resultado Result;

	public Game car;

	// Contexto
	public Context myContext;

	public static boolean LenguajeSpa=false;

    DatagramSocket datagramSocketClient;

	static int tos = 0;

	static int Dificultad = 0;

	float xxx, yyy;

	private boolean de;

	int gamestate2;

	
    public static String MenuDir = "";
	

	boolean toque;

	int InitState = 3;
	


	boolean NetworkOnline;
	boolean LocalNetWORKserver = false;
	

	int CAMPabandonadas = 0;

	public int gamestate = 12;

	
	int carsel2 = -5;

	private int[] tTempi = new int[5];

	private GameIA[] oches;

	
	int QuitGame = 0;

	

	// Camara guardada
	int camaraGuardada = 2;

	public static int numPista = 1;

	int ModoDeJuego = 1;
	

	NetVars2 NETvarsOn=new NetVars2();
	

	int powerDamage = 0,
	powerSpeed = 2,
	powerAceleration = 2,
	PowerFreno = 0,
	PowerDireccion = 2,
	Starts = 0;


	boolean FirstRun = false;

	float InitSunAngle = -5.0f, Hour = 0.05f, sunAngle, sunAngle2;

	private Random random;

	
	// for rankdownload
	String[] sas = new String[10];
	int[] ses = new int[10];
	int[] record = new int[9];

	int NeedUploadRecord = 0;
	
	int UserRanking = 0;
    boolean rankDownloadOK;

	boolean hayQueLeerNombre = true;
	boolean newRecord = false;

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

		// With the default levels the sum is 0+2+2+0+2 = 6.
		Starts = powerDamage + powerSpeed + powerAceleration + PowerFreno
				+ PowerDireccion;

		toque = true;

		if (toque)
		{
			float susu = 2.0f;
			Starts = powerDamage + powerSpeed + powerAceleration + PowerFreno
					+ PowerDireccion;
			// Each level from 0 to 4 picks a multiplier, and any other value leaves the car field
			// unchanged. Damage runs in reverse: level 0 gives 10, level 4 gives 2.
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

			// For example powerSpeed 4 gives 1.375 × 320 = 440, and level 2 gives 320.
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
			// oches must hold at least 20 entries.
			oches[19].poscol2 = -1;
			toque = false;

		}
	}

	// -------------------------COMIENZO LADO DERECHO MENU------------------

	void resultado()
	{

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
        // The top edge is 0 and the bottom 460, so y grows downward. Each push here needs the
        // matching pop below.
        Util2.glOrthoff(0.0f, 844.0f, 460.0f, 0.0f, -1.0f, 1.0f); //ajuste de coordenadas 3d a 2D 844x460
        Util2.glMatrixModee(Util2.GL_MODELVIEW);
        Util2.glPushMatrixx();
        Util2.glLoadIdentityy();

		// numPista must be 1..9 to index record. A stored 0 means no record yet, so any time beats
		// it. After the write the time equals the record, so later frames do not save again.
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

		if (tos == 500)
		{

			// Deletes only tTempi[1]. tTempi[0] is deleted by the next screen's first-frame setup.
			GLES20.glDeleteTextures(1, tTempi, 1);
			if (ModoDeJuego == 0 ) gamestate = 200;
			else {
				gamestate = 4;
			}
			tos = 0;
		}
	}
	
	
	
	boolean GetRankink(){

		try
		{
			NETvarsOn.Local = LocalNetWORKserver;
			// The host lookup runs only until it succeeds and is cached after that. A failure
			// leaves IpOnOk false, so the next call retries.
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
			
			// Binds fixed local port 43090. If the port is taken this fails and the download is
			// reported as failed.
			datagram = new DatagramSocket (43090);
			
			// receive() waits at most 2 s and then throws into the catch below. This runs on the
			// frame that calls it, so that frame can stall that long.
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
			
			// The tag 28000 opens the request, and the reply is accepted only if it starts with
			// the same value. The layout after it is: track index from 0 (short), time (int),
			// ranking id (short), name (UTF).
			daos.writeShort(28000);
			daos.writeShort (numPista-1);
			daos.writeInt((int) car.totime);
			daos.writeShort (UserRanking);
			daos.writeUTF(NETvarsOn.name);
						
			daos.close();
			byte [] buffer = baos.toByteArray();
			DatagramPacket packet = new DatagramPacket (buffer , buffer .length, NETvarsOn.OnlineIP3, 43091);
			datagram.send(packet);	
			
		} catch (Exception e1) { datagram.close();
	PrintLog.printPruebas2("ONLINE   tread in Stop1"); return false;	}


		try
		{		
		 byte [] buffer2 = new byte [200];
		 DatagramPacket packet2 = new DatagramPacket (buffer2 , buffer2 .length);
		 datagram.receive(packet2);
		 // A reply longer than the 200-byte buffer is cut off. Its 2+2 header bytes and ten 4-byte
		 // times leave 156 bytes for ten UTF names, each with a 2-byte length prefix, so 136 bytes
		 // of name text in all. Anything past that ends in an EOFException and a false return.
		 buffer2 = packet2.getData();
			
			ByteArrayInputStream    bais = new ByteArrayInputStream (buffer2);
			DataInputStream  dais = new DataInputStream (bais );

			int timpi = dais.readShort();
			int ser = dais.readShort();
			
			PrintLog.printPruebas2("timpi:" +timpi);
		// On a tag mismatch ses and sas keep their old contents, yet the method still sorts them
		// and returns true.
		if (timpi == 28000)	{	
		 PrintLog.printPruebas2("ser:" + ser);
		// A server id is adopted only if it is new and nonzero and a time exists. Once adopted,
		// the pending upload flag is cleared and saved.
		if (UserRanking != ser && ser != 0 && car.totime != 0){ UserRanking = ser; NeedUploadRecord = 0; writeRecord();  }
			
			
		for (int i=0;i<10;i++)
			ses[i] = dais.readInt() ;
		
		for (int i=0;i<10;i++)
			sas[i] = dais.readUTF();
		
		}
		} catch (Exception e1) {datagram.close(); PrintLog.printPruebas2("ONLINE   tread in Stop 2"); return false; }
		
		datagram.close();
		
		//---ordena
		for (int i = 0; i < 10; i++) {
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
		
		
		
		
		// The DOWNLOADING frame is drawn at tos 0, before the blocking call at tos 1, so the
		// message is on screen during the wait.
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
						
					if (yyy > 0.5)
					{
					   //---- AGAIN	
						GLES20.glDeleteTextures(1, tTempi, 1);
						gamestate = 19;
						// Set to -1 so the tos++ below leaves 0, and the next state runs its
						// first-frame setup.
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
			
			if (hayQueLeerNombre && car.totime!=0)
			{
         		tos=0;
         	    gamestate2 = 200;
				FileReadNameONLINE();
			}
	
		
			// Only a successful download moves on by itself after 500 frames. On failure the
			// screen waits for a tap.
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
		// -1 cycles camera_modee 0..4, which maps to modes 0,5,1,2,3. Any other value sets the
		// mode directly.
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
		// The config is written only when leaving from state 36, before the process ends.
		if (gamestate == 36) FileWriteConfig();
		System.exit(0);	
	}
	
	//-----------------------------------------------
	private void GameExit()
	{
		Util.quit();

		if (toque)
		{
			// Coordinates are fractions of the screen. The left box resets to state 19, and the
			// right box only clears QuitGame.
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
						// Only non-LAN games send the leave message on port 43090.
						if (!NETvarsOn.LanMode)ClientOut2.SalePlayer(NETvarsOn, datagramSocketClient, 43090);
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
		// -5 means pick a random angle in [-1, 1).
		if (Hour == -5) sunAngle2 = (random.nextFloat() * 2 - 1);
		if (InitSunAngle == -5) sunAngle = (random.nextFloat() * 2 - 1);
	}	

	public void SunUpdate(float sunSpeed)
	{		
		if (!Grafica.SaticShadow)
			sunAngle2 += 0.0000694 * sunSpeed;

		// Angles are scaled by 3.14, so 1.0 is about half a turn. X²+Z²=cos²(a2) and Y²=sin²(a2),
		// so the sun vector has length 1.
		car.SunPosX = (float) (Math.cos(sunAngle2 * 3.14f) * Math.cos(sunAngle * 3.14f));
		car.SunPosY = (float) (Math.sin(sunAngle2 * 3.14f));
		car.SunPosZ = (float) (Math.cos(sunAngle2 * 3.14f) * Math.sin(sunAngle * 3.14f)); 
		
		//--------
		float elSun= car.SunPosY + 0.75f;
		// Brightness is full once SunPosY reaches 0.25.
		if (elSun > 1.0f) elSun = 1.0f;
				
		//---aqui calculamos las pos del cielo 
		car.SkyRot -= 0.000225f; 
		// Wraps the sky rotation back to 1.0 so it stays within 0..1.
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
		
		// The intro lasts 300 frames and then moves to state 4.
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
					// Jumping to 400 skips the tos==300 branch, so a tap reaches state 19 (or 43
					// on first run) 20 frames later. With no tap, frame 300 goes to state 3.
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
}
