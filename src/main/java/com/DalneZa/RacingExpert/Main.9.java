package com.DalneZa.RacingExpert;
import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.util.Log;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class Main extends Activity implements SensorEventListener{
	public static int numPista = 1;
	private Logica Logica_2;
	public Context myContext;
	public static boolean  LoadSDCARD=false;
	public static boolean LenguajeSpa = false;
	public static String MenuDir="";
	public static ZipResourceFile expansionFile;
	static int tos = 0;
	public Game car;
	private Game car2[];
	private GameIA oches[];
	static public float DificultadIA = 1.5f;            //dificultad
	boolean toque;
	float yyy,xxx;
	float aa;
	boolean BackButton=false;
	int Starts=0;
	int InitState=3;
	float sunSpeed=0.5f;
	int b;
	int le=0;
	boolean LocalNetWORKserver=false;
	int  CAMPmaxStarts=0;
	int  gamestate2;  
	int camaraGuardada=2;
	int server =0;
	
	//MULTIPLAYER
	boolean NetworkOnline;
	NetVars2 NETvarsOn = new NetVars2();
	ClientOut2 CliOuOn;
	ClientIn2 CliInOn;
	DatagramSocket datagramSocketClient;
	Thread socketClietThread;
	Thread  	socketClietThread2;
	NetOches2[] NetCochesOn;
	private class SocketClientONout extends Thread {
		@Override
		public void run(){
			CliOuOn.runing(NETvarsOn, car, NetCochesOn, datagramSocketClient, 43090);
		}
	}
	public class SocketClientONin extends Thread {
		@Override
		public void run(){
			CliInOn.runing(NETvarsOn, NetCochesOn, datagramSocketClient);
		}
	}
	
	public int gamestate=12;
	int a;
	boolean OnChat ;
	boolean OnChatEntry;
	private int[] tTempi=new int [5];  //MEMORIA del menu
	int ColorDeCoche=3;
	//VARS DE POWER CONFIG
	int controles=2; 
	boolean BanditaON = false;
	int BanditaNum=0;
	boolean   MultiAutoTransmision=true;
	//opciones de POWER CONFIG
	int powerDamage=0; 
	int   powerSpeed=2;
	int   powerAceleration=2;
	int   PowerFreno =0;
	int   PowerDireccion=2;
	
	static int  Dificultad=0;     
	int   IAnumeroDeOponentes=0;
	
	
	/**
	 * Lobby screen, called once per frame and driven by tos as a frame counter. The counter only
	 * advances while serON is not 22; setting tos to -240 counts down 239 frames to -1, where the
	 * socket is closed and the menu returns to gamestate 19.
	 */
	void multiGetServerStatus()  //////////////////////////////////////////////////////// multi game lobby
	{  
		if(tos==6)
		{
			ClientOut2.statusServ(NETvarsOn, datagramSocketClient, 43090);
			NETvarsOn.refreshTime=0;	
		}
		if(tos==4)
		{
			try
			{
				// The address is resolved only once; later passes reuse OnlineIP3 until IpOnOk is
				// cleared.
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
			// First frame: the receive thread is started only after the socket and CliInOn exist,
			// because SocketClientONin reads both fields when it runs.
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
				// Fixed local port 43090, the same number the send calls use. A timeout of 0 makes
				// receives block with no limit.
				datagramSocketClient=new DatagramSocket(43090); 
				datagramSocketClient.setSoTimeout(0);		
			}catch (SocketException e) {
				PrintLog.printGeneral("DATAGRAM CREATION ERROR");
				NETvarsOn.serON=0;
				e.printStackTrace();
			}
			CliInOn = new ClientIn2();
			socketClietThread2 = new Thread( new SocketClientONin());
			socketClietThread2.start();
			socketClietThread2.setPriority(Thread.MAX_PRIORITY); 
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
		// With serON still 2 after 600 counted frames, the screen switches to state 7 so the
		// player can retry or go back.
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
			datagramSocketClient.close();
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
			datagramSocketClient.close();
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
			
			// The connecting text is drawn for 3 frames so it is on screen before the blocking
			// request below.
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
				// Folds the server list into one index. For example ListaEnterServer 1 and
				// enterServer 2 give 7.
				NETvarsOn.enterServer=NETvarsOn.enterServer+NETvarsOn.ListaEnterServer*5;
				NETvarsOn.LanMode=false;
				NETvarsOn.waitWinner=true;
				NETvarsOn.NetworkState=0;
				ClientOut2.statusServColors(NETvarsOn, datagramSocketClient, 43090);
				// Blocks the calling thread for 2 s. NetworkState is read only after the pause,
				// and any value other than 5 counts as a network error.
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
			
			
			// While the dialog is open (b!=0), a touch on the left half closes it, and a touch on
			// the right half also turns automatic gears off.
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
			  Logica_2.IAintMulti(oches,IAnumeroDeOponentes, (float) 20);
			  Logica_2.IAinitMiCar(car, 20);
			  // Total positions in the race, for example 3 laps times 100 positions per lap gives
			  // 300.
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
				// InitState 19 selects the second form of the join message.
				if (InitState==19)
				{
					ClientOut2.EntraCocheColor2(NETvarsOn, datagramSocketClient, 43090);
				}
				else
				{
					ClientOut2.EntraCocheColor(NETvarsOn, datagramSocketClient, 43090);
				}
				
				
				// Blocks 4 s and then reads the reply. State 6 means the join was accepted, 7
				// means the car colour is taken, and anything else shows a generic retry error.
				try {Thread.sleep(4000);} catch (InterruptedException e) {}
				if( NETvarsOn.NetworkState==6)
				{
					 NetCochesOn[ NETvarsOn.playerNum].name= NETvarsOn.name ;
					 NetCochesOn[ NETvarsOn.playerNum].country= NETvarsOn.country ;
					 
						// One car per network slot, 16 in all, matching NetCochesOn and the arrays
						// built in multiPowerCfgON.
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
					
					// CliOuOn must be assigned before the send thread starts, because
					// SocketClientONout reads it in run().
					CliOuOn = new ClientOut2();
					socketClietThread = new Thread( new SocketClientONout());
					socketClietThread.start();
					socketClietThread.setPriority(Thread.MAX_PRIORITY);  
		         	Sounds.PlayEngine();
		         	// multiPowerCfgON does its setup only when tos is 0.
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
				Logica_2.IAintMulti(oches,IAnumeroDeOponentes, (float) 6);
		
				Logica_2.IAinitMiCar(car, 10);
				
				int   listin[]=new int[16];
				int   listin2[]=new int[16];
				//ordenando por jugadores conectados
				
				NetCochesOn[NETvarsOn.playerNum].nroDeConectad=	NETvarsOn.nroDeConectad;
				
				// Builds slot indices ordered by join order (nroDeConectad, ascending). Slots that
				// are not connected get 10000000 so they sort last.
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
				
				// The local car takes the grid spot of its own slot.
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
		
			// Total of the five power levels, 6 with the default settings.
			Starts=powerDamage + powerSpeed+powerAceleration+PowerFreno+PowerDireccion;				
			
			toque=false;
			Starts=powerDamage + powerSpeed+powerAceleration+PowerFreno+PowerDireccion;				
			PrintLog.printGeneral(""+powerSpeed+" "+powerAceleration+"  "+PowerFreno+"  "+PowerDireccion);
			float susu=1f;
			
			// Each power setting is a level from 0 to 4, with level 2 as the base. Speed level 3
			// gives 1.188, brake level 2 gives 0.04*... no: brake level 2 gives 1.00*40 = 40, and
			// steering level 4 gives 1.25*0.04 = 0.05. A level outside 0..4 leaves the previous
			// value in place.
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
			// Clears to black before the track music starts.
			GLES20.glClearColor(0.0f, 0.0f, 0.0f,0.0f);	
			Sounds.PlayMusic(numPista);			
		
		
		}

}
