package com.DalneZa.RacingExpert;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import javax.microedition.khronos.opengles.GL10;

public class Main extends Activity implements SensorEventListener {


	//Modos de carrera
	public static int RACE_CLASSIC=0;
	/**
	 * Modes are compared by value with GAMEMODE. RACE is 4, so 3 matches no mode here.
	 */
	public static int TIMETRIAL_CLASSIC=1;
	public static int DESTRUCION=2;
	public static int RACE=4;

	public static int GAMEMODE= RACE_CLASSIC;

	boolean OnChat;
	boolean OnChatEntry;

	//Resolucion
	private int ScreenWidth;
	private int ScreenHeight;
	
 
	long timeDiff; 

	public Game car;//primer jugador

	long timeTest1;
	float timeTest2;
	long timeTest3;
	float timeTest4;
	long beginTime; //TIEMPOS DEL DEVELOP MODE	
	double FrameTime;
	int frame;
	int frame2;
	
	boolean ShowFPS=false;
	boolean DrawHud=true;

	private Util UtilVarios; 
	private int [] tTempi= new int[5];

	public static boolean VR=false;

	Traduction Tradu;
	int QuitGame=0;
	
	int posante;
	int gamestate2;
	int multiPos;

	static int tos=0;

	public static int numPista =1;

	public static int CarDestruido=0;//en que posicion quedo
	public static boolean freno=false;	
	
	float DevHud1=0;
	float DevHud2=0;

	///////////rendering
	double TimeSuma=0;
	NetVars2 NETvarsOn = new NetVars2();
	NetOches2 [] NetCochesOn;	//Creo variables de todos los corredores
	String tipeoPalabra="";//para chat
	float sleepTime=0;

	int FPSskip=0;

	boolean joyEn=false;
	boolean InMenu=true;
	float punX=0.5f;
	float punY=0.5f;
	float sunSpeed=0.5f;
	float InitSunAngle=-5.0f;
	float Hour=0.05f;
	int IAnumeroDeOponentes=0;
	int votoPista=0;

	private Game[] car2;
	private GameIA[] oches;

	void GraficLOOP(int gamestate, GL10 gl){

switch(gamestate)
				{
					
				    case 0://Carrera
					case 21://Game Over
					case 70://Game Over: WC
					
						InMenu=false;
						
						
						if(GAMEMODE==TIMETRIAL_CLASSIC){
						// Time trial draws no AI opponents: the count and mode are both 0.
						Grafica.ActGraP1(car, oches,0 ,0,true,0,car2);
						}else{
							
						Grafica.ActGraP1(car, oches,IAnumeroDeOponentes,1,true,0,car2);
						}
						if(DrawHud){
						// The HUD is drawn without depth testing so the track cannot hide it.
						// Depth testing must be switched back on before the next 3D draw.
						GLES20.glDisable(GL10.GL_DEPTH_TEST);
						// In VR every HUD call is made twice, under projection 1 and then
						// projection 2. Anything added to one must be added to the other, while
						// the flat screen uses projection 0 once.
						if(VR==false){

							Grafica.set_projection(0);
						    
							if(GAMEMODE==TIMETRIAL_CLASSIC) Util.HudTimetrial(car,tos,freno,car.laps);//timetrial hud
						    // The racer total counts the player, so it is the opponent count plus
						    // one.
						    if(GAMEMODE==RACE_CLASSIC || GAMEMODE==RACE)Util.HudArcade(car,multiPos,tos,IAnumeroDeOponentes+1,freno,car.laps);	//game hud


						    // Destruction shows the CarDestruido place out of a fixed total of 10.
						    if(GAMEMODE==DESTRUCION) Util.HudArcade(car,CarDestruido,tos,10,freno,car.laps);//hud destruccion
						}else{

						    Grafica.set_projection(1);
							Util.HudArcade(car,multiPos,tos,IAnumeroDeOponentes+1,freno,car.laps);	//game hud
							Grafica.set_projection(2);
							Util.HudArcade(car,multiPos,tos,IAnumeroDeOponentes+1,freno,car.laps);		


							}

						
						GLES20.glEnable(GL10.GL_DEPTH_TEST);
						}
						
						if(QuitGame==1) GameExit();
						
					  break;

			    case 12:
				    LoadInitSDCARD();
				 break;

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

						 // ServerStado 1 shows the online result and names, and ServerStado 4
						 // shows the track vote. Other server states draw only the track.
						 if(NETvarsOn.ServerStado==1){
							 if(VR==false){
								 Grafica.set_projection(0);
								 // First place shows WINNER. Other places show the number followed
								 // by "a", e.g. 3 becomes "3a".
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
							
							  if(gamestate2==70){
								  
								  // For gamestate2 70, the goal and place show for the first 250
								  // ticks of tos, then the championship result replaces them.
								  if(tos<250){
									   Util.renderHUD3(String.format("GOAL"), 400f, 40);

						        		// The place line sits 40 * 2.28 = 91.2 below the goal
						        		// text's offset of 40.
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

			    case 26://iniciar juego
					Loading(gl);

			      break;

					case 34:
						InMenu=false;
					 if(gamestate2==0){ GraficaPista(numPista,19,0,false,0);  

					 }else if(gamestate2==21 || gamestate2==29){ GraficaPista(numPista,39,1,false,0);
						 Util2.glMatrixModee(Util2.GL_PROJECTION);
						 Util2.glLoadIdentityy();
					 }
					 // The projection is left as identity after this state's track draw.
					 Util2.glMatrixModee(Util2.GL_PROJECTION);
					 Util2.glLoadIdentityy();
					break;
			  
				case 60://colores 1
				{
					if(VR==false){

					   // Menu screens clear colour and depth themselves before setting the
					   // perspective and drawing the track behind the menu.
					   GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
					   GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT);

					    
					   // The float casts keep the aspect ratio fractional. For example, 1920/1080
					   // gives 1.78 instead of 1. A zero ScreenHeight gives an infinite ratio
					   // rather than an exception.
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
					  // gamestate2 33 or 42 makes renderMenuColor take its alternate branch
					  // (true). All other states pass false.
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

					case 103://Online game
						InMenu=false;
					
						GraficaPista(NETvarsOn.pista,NETvarsOn.ConectedPlayers,2,true,NETvarsOn.playerNum);
						
						if(OnChat==false){
							if(DrawHud){
						GLES20.glDisable(GL10.GL_DEPTH_TEST);
						if(VR==false){

							Grafica.set_projection(0);
							
								  // At 600 or more lost packets, the online HUD is replaced by the
								  // connection-lost message.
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
								      
						// While the chat is open, quit never leaves the game. It closes the chat
						// only when no text is being typed, and QuitGame is always cleared so the
						// request does not repeat.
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

					case 109:
						InMenu=false;

						GraficaPista(NETvarsOn.pista,NETvarsOn.ConectedPlayers,2,true,NETvarsOn.playerNum);

						if(DrawHud){
							GLES20.glDisable(GL10.GL_DEPTH_TEST);
							if(VR==false){
								Grafica.set_projection(0);
								//Chat windows
								if(tos==1) RenderNameEntry.RenderCHAT(tTempi,NETvarsOn.color,NETvarsOn.suChatNombre,NETvarsOn.suChatMensaje);
								if(tos==2) RenderNameEntry.Render(tTempi, tipeoPalabra, 64, 140);
							}else{
								// The VR view shows fixed online texts instead of the chat
								// windows.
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

				// States not listed draw nothing in this pass.
				default:
				break;
			}
	}

	void GraficaPista(int pista, int canti, int mode, boolean luz, int playerNum){
		Grafica.ActGraP1(car, oches, canti, mode, luz, playerNum, car2);
	}

	void MenuLOOP(int gamestate, GL10 gl){
		// Only states 3, 4 and 60 to 62 have menu logic here. States 60 to 62 are drawn in
		// GraficLOOP.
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
		
void DrawFPS(){

							//Calculate FPS
				            frame++;
				            frame2++;
				            if (frame == 60)
				            {
				                timeTest1 = beginTime - timeTest1 ;
				                // 60 frames take beginTime minus the previous beginTime in
				                // nanoseconds, and this turns that span into frames per second.
				                // For example, 60 frames in 1,000,000,000 ns gives 16.666666 /
				                // 16.666666 * 60 = 60.
				                timeTest2 = 16.666666f / (((float) timeTest1 / 60000000.0f)) * 60 ;
				                frame = 0;
				                // The current frame start becomes the base for the next 60-frame
				                // span, so timeTest1 must be reset only after the subtraction
				                // above.
				                timeTest1 = beginTime;
				                Util.set_HudFPS(ShowFPS,timeTest2,DevHud1,timeTest4,DevHud2);
				               
				                
				                // 60/timeTest2 is 1 at 60 fps, so skipped frames are scaled to
				                // what they would be at 60 fps.
				                Util.set_HudDev((FPSskip/(60/timeTest2)),((float)TimeSuma),0,((float)FrameTime));
				                FPSskip=0;
				            }
				            
				       
				          
				            //Calculate FPS f
				            if (frame2 == 300)
				            {
				            	timeTest3 = System.nanoTime() - timeTest3;
				            	// Same rate measured over 300 frames with its own clock. For
				            	// example, 300 frames in 5,000,000,000 ns gives 300 * (16.666666 /
				            	// 83.33) = 60.
				            	timeTest4 = frame2*(16.666666f/(((float) timeTest3/ 60000000.0f)));

				                frame2 = 0;
				               
				                timeTest3 = System.nanoTime();

				            }
				            
				          // Keeps this frame's car position for comparison on the next frame.
				          posante=car.poscol;
	}

//Espera hasta completar 15 ms por frame
void EvitaEstadoDeRepos()
{
	 timeDiff = System.nanoTime() - beginTime;

     // Whole milliseconds left of a 15 ms frame, truncated. For example, 9.4 ms used leaves 5.6,
     // which becomes 5. If the frame already took 15 ms or more, the value is negative and no wait
     // happens.
     sleepTime = (int)((15000000L - timeDiff)/1000000L);

     // The wait ends once less than 1 ms remains, so a frame lasts roughly 14 to 15 ms. Between
     // short sleeps the loop spins on nanoTime.
     while ( sleepTime > 0) {
         // if sleepTime > 0 we're OK
    
         if (sleepTime % 3 == 0) try{Thread.sleep(1);}catch(InterruptedException e){}
         timeDiff = System.nanoTime() - beginTime;//y sigamos
         sleepTime = (int)((15000000L - timeDiff)/1000000L);// actualizamos tiempo sobrante aqui
         
      } // end while 

}
///////////////rendering
	

}//class
