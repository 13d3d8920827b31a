/*
 * Runs the per-call driving simulation of a racing game: engine and gears, steering input, ground
 * following and tilt, wall and car contacts, pit stops and camera for the Game car, plus AI cars
 * that ride a precomputed path. Every ground and surface query goes through one static linepro,
 * which LoadPista fills and all instances share. The path is built in two stages: IAeditorLoadFILE
 * reads the track's waypoints into caX/caZ/caA and sets NumPos, then IAinitSingle or IAinitMulti
 * resamples them at a fixed spacing into iaX/iaZ/iaA and sets the static NumPos2 that placement,
 * AI movement and lap tracking all index against. The placement methods then put cars on that
 * path. Per update, actualizacion_logicaP4 moves the Game car and consumes the contact flags
 * raised by logicaCHOQUE_ARCADE and logica_choque_multi, IAGameplayCars steps each AI car, and
 * carPOS2 maps the Game car back onto the path for laps, timing and side offset.
 */
package com.DalneZa.RacingExpert;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Logica {
	/**
	 * Single track query object shared by every instance and by the static ActLogicaAnguleaNEW.
	 * LoadPista fills it, so loading a track changes ground and surface results for all cars at
	 * once.
	 */
	private static linepro lineacoli= new linepro();
	/**
	 * Count of resampled path samples in iaX/iaZ/iaA, written by IAinitSingle or IAinitMulti. It
	 * is static, so the last resampling done by any instance sets it. Placement, AI movement, lap
	 * detection and the wrap of poscol all index against it.
	 */
	public static int NumPos2 = 0;
	
	/**
	 * Probe results equal to this (the 999 that linepro.ColicionsLine gives where it has no height)
	 * are treated as no ground and skipped.
	 */
	static final float sinSuelo = 999.0f;
	
	float sumX; 
	float sumZ;
	float sumA;
	/**
	 * totalDistance2 is the summed length of the last resampling (sample count times spacing).
	 * IAinitMiCar picks the lap count from it.
	 */
	float totalDistance, totalDistance2;
	float dist, avance, distSum, avance2;
	/**
	 * Camera mode that boxes saves when a pit stop begins and restores when it ends.
	 */
	int camTemp;

	/**
	 * Surface code from ColicionsLine2 under the car's centre, taken on the last
	 * actualizacion_logicaP4 call.
	 */
	int cola;
	
	private Random random=new Random();

	/**
	 * Capacity of the waypoint arrays; the count that IAeditorLoadFILE reads must not exceed it.
	 */
	int maxPosis=2000;
	
	/**
	 * Raw track waypoints from the IA file: x and z already multiplied by Grafica.scala, plus one
	 * heading angle per waypoint.
	 */
	private float caX	[]	= new float[maxPosis];
	private float caZ	[]	= new float[maxPosis];
	private float caA	[]	= new float[maxPosis];
	
	/**
	 * Capacity of the resampled path. NumPos2 must stay under it, so a longer track needs a larger
	 * spacing vel.
	 */
	int maxPosis2=25000;
	
	/**
	 * Resampled path with one entry per step of vel along the waypoints. The index is the track
	 * position poscol that every car uses.
	 */
	float iaX	[]	= new float[maxPosis2];
	float iaZ	[]	= new float[maxPosis2];
	float iaA	[]	= new float[maxPosis2];
	float M_PI		=	3.1415925f;

	//Choques Damage	
	int rpmCol=0;
	/**
	 * Number of calls to wait in multiplayer before another contact can kick the heading again;
	 * crashTime counts it down.
	 */
	int craTi=10;
	/**
	 * Rpm multiplier applied on a multiplayer contact when rpm is above rpmCol; 1.0 leaves rpm as
	 * it is.
	 */
	float fren=1.0f;
	/**
	 * angu2 is the multiplayer contact yaw kick, recomputed from angu3 and speed on every
	 * actualizacion_logicaP4 call.
	 */
	float angu2=0.6f;
	float angu3=0.6f;
	/**
	 * Scales drift times steering into the heading angulo5, which then leads angulo2 while the car
	 * slides.
	 */
	float cantiDerra=180.0f;
	
	float IaFiltrado;
	int Pos;
	/**
	 * Number of waypoints that IAeditorLoadFILE read; both resamplers stop at waypoint NumPos-1.
	 */
	int NumPos = 0;
	float time = 0.0f;
	
	/**
	 * Engine model for the Game car. Each gear has a top speed (112, 183, 264 or 320 times
	 * PowerSpeed), and below it speed is tied to rpm as top*rpm/rpmMax. Over the top speed the car
	 * loses 0.4 and rpm is pinned near 9500. If speed is below what rpm implies, the engine spins
	 * down. Otherwise throttle ac raises rpm, faster in lower gears (40, 15, 5, 2 per unit of ac),
	 * and speed is recomputed. Then acceleration follows speed, the automatic box shifts, and
	 * drift smoke follows high rpm.
	 */
	public void ActLogicaGearsNEW(Game car){
	    if(car.gear==1){
	    	if (car.speed > 112.0f * car.PowerSpeed)
	    	{
	    		car.speed -= 0.4;
	    		// Over the gear's top speed, rpm is pinned at 9500 plus throttle, whatever rpmMax
	    		// is, while speed bleeds off 0.4 per call until it is back under the top.
	    		car.rpm   = 9500.0f;
	    		car.rpm += car.ac*40.0f;
	    	}
	    	else if (car.speed < 111.0f * car.PowerSpeed * car.rpm / car.rpmMax && car.rpm > 60.0f)
	    	{
	    		car.rpm-=10.0;
	    	}
	    	else
	    	{
	    		// The test above uses 111 while this branch sets speed from 112. Once speed is
	    		// recomputed here, the spin-down test stays false on the next call as long as rpm
	    		// is unchanged. Example: PowerSpeed 1, rpmMax 10000, rpm 5000 and ac 1 give rpm
	    		// 5040 and speed 112*0.504 = 56.45.
	    		car.rpm+=car.ac*40.0f;
	    		if (car.rpm > car.rpmMax) car.rpm = car.rpmMax;
	    		car.speed = 112.0f*car.PowerSpeed*car.rpm/car.rpmMax;
			}
	    }
	    if(car.gear==2){
	    	if (car.speed > 183.0f * car.PowerSpeed)
	    	{
	    		car.speed -= 0.4;
	    		car.rpm   = 9500.0f;
	    		car.rpm += car.ac*15.0f;
	    	}
	    	else if (car.speed < 182.0f * car.PowerSpeed * car.rpm / car.rpmMax && car.rpm > 27.0f)
	    	{
	    		car.rpm-=100.0f;
	    	}
	    	else
	    	{
	    		car.rpm+=car.ac*15.0f;
	    		if (car.rpm > car.rpmMax) car.rpm = car.rpmMax;
	    		car.speed = 183.0f*car.PowerSpeed*car.rpm/car.rpmMax;
			}
	    }
	    if(car.gear==3) {
	    	if (car.speed > 264.0f * car.PowerSpeed)
	    	{
	    		car.speed -= 0.4;
	    		car.rpm   = 9500.0f;
	    		car.rpm += car.ac*5.0f;
	    	}
	    	else if (car.speed < 263.0f * car.PowerSpeed * car.rpm / car.rpmMax && car.rpm > 27.0f)
	    	{
	    		car.rpm-=100.0f;
		    }
	    	else
	    	{
	    		car.rpm+=car.ac*5.0f;
		    	if (car.rpm > car.rpmMax) car.rpm = car.rpmMax;
	    		car.speed = 264.0f*car.PowerSpeed*car.rpm/car.rpmMax;
			}
	    }
	    // Gear 4 has no over-speed branch; its speed is capped only by rpm reaching rpmMax.
	    if(car.gear==4){
	    	if (car.speed < 319.0f * car.PowerSpeed * car.rpm / car.rpmMax && car.rpm > 27.0f)
	    	{
	    		car.rpm-=100.0f;
		    }
	    	else
	    	{
	    		car.rpm+=car.ac*2.0f;
		    	if (car.rpm > car.rpmMax) car.rpm = car.rpmMax;
	    		car.speed = 320.0f*car.PowerSpeed*car.rpm/car.rpmMax;
			}
	    }
	    
	    //Acceleration
		car.acel = car.acelMax * car.speed / car.speedMax;
	    // Acceleration rises linearly with speed: half of speedMax gives half of acelMax. It is
	    // capped at acelMax once speed passes speedMax.
	    if(car.acel>car.acelMax)car.acel=car.acelMax;
	
	    //AutoGears
	    if(car.gearAuto){
		    // The downshift checks run from gear 4 down, so one call can drop several gears. At
		    // PowerSpeed 1 and speed 100, gear 4 falls to 3, then to 2, then to 1.
		    if(car.gear==4 && car.speed<260.0f*car.PowerSpeed)car.gear--;
		    if(car.gear==3 && car.speed<181.0f*car.PowerSpeed)car.gear--;
		    if(car.gear==2 && car.speed<111.0f*car.PowerSpeed)car.gear--;
		    
		    // In gear 1 without autoDerra, the box jumps straight to the gear that fits the speed;
		    // at speed 200 it goes to gear 3 in one call.
		    if((!car.autoDerra) && car.gear==1){ 
			    if(car.speed>120.0f*car.PowerSpeed)car.gear=2;
			    if(car.speed>190.0f*car.PowerSpeed)car.gear=3;
			    if(car.speed>275.0f*car.PowerSpeed)car.gear=4;
		    }
		    // Coasting takes 25 rpm off before the upshift test, so a car coasting at rpmMax does
		    // not upshift.
		    if(car.ac==0.0f) car.rpm-=25.0f;
		    // An upshift needs rpm exactly at rpmMax, which the clamp in the rise branch produces.
		    // Rpm restarts at 6000, or at 7500 when entering gear 4.
		    if(car.rpm==car.rpmMax && car.gear<car.gears){
		    	car.gear++;
		    	car.rpm=6000.0f; 
		    	if(car.gear==4)car.rpm=7500.0f;
		    }
	    }else{
	    	if(car.ac==0.0f) car.rpm-=25.0f;
	    }
	    
	    //Smoke Derrape
	    if(car.crash==0){
    		// Above 8500 rpm, drift derra closes a tenth of its gap to (rpm-8500)/1000 each call;
    		// at 9500 rpm it goes from 0 to 0.1. gearDerra keeps the gear the slide started in,
    		// and controles divides steering by it.
    		if (car.rpm > 8500)
    		{
    			car.derra -= (car.derra - ((car.rpm - 8500) / 1000.0f) ) / 10;
    			if(car.gearDerra==0)car.gearDerra=car.gear;
    		}
    		else
    		{
    			// At or below 8500 rpm, drift decays by a tenth per call and snaps to 0 under
    			// 0.01, which also clears gearDerra for the next slide.
    			car.derra -= (car.derra - 0.0f) /10.0f;
    			if(car.derra<0.01){
    				car.derra=0.0f;
    				car.gearDerra=0;
    			}
    		}   	
    	}
	}
	
	/**
	 * Ground following and tilt for an AI car, which is not moved here. y closes 1/1.75 of its gap
	 * to the ground under the centre each call, so y 10 over ground 8.25 becomes 9. Four probes
	 * are eased the same way, but only when all four find ground: two front corners 4 units out at
	 * ±0.57 rad, one point 3.5 ahead and one 3.5 behind. The front-back and corner-to-corner
	 * height differences, weighted 0.1 and 0.2 and projected on the heading, give angulo6 and
	 * angulo4.
	 */
	public static void ActLogicaAnguleaNEW(GameIA car){
		float filter=1.75f;
		
		float col1,col2,col3,col6;
		float colVec1z, colVec1x;
		float colVec2z, colVec2x;
		
		col1 = lineacoli.ColicionsLine(car.x,car.z);
		if (col1 !=sinSuelo)
		{
			car.y -= (car.y - col1) / filter;
		}
		
		colVec1z=(float)(car.z - Math.cos(-car.angulo5 + 0.57f) * 4.0);
		colVec1x=(float)(car.x - Math.sin(-car.angulo5 + 0.57f) * 4.0);
		colVec2z=(float)(car.z - Math.cos(-car.angulo5 - 0.57f) * 4.0);
		colVec2x=(float)(car.x - Math.sin(-car.angulo5 - 0.57f) * 4.0);
		
		float colVec3z=(float)(car.z - Math.cos(-car.angulo5) * 3.50);
		float colVec3x=(float)(car.x - Math.sin(-car.angulo5) * 3.50);
		float colVec6z=(float)(car.z + Math.cos(-car.angulo5) * 3.50);
		float colVec6x=(float)(car.x + Math.sin(-car.angulo5) * 3.50);
		
		col1 = lineacoli.ColicionsLine(colVec1x,colVec1z);
		col2 = lineacoli.ColicionsLine(colVec2x,colVec2z);
		col3 = lineacoli.ColicionsLine(colVec3x,colVec3z);
		col6 = lineacoli.ColicionsLine(colVec6x,colVec6z);
		
		if(col6 !=sinSuelo && col3 !=sinSuelo && col1 !=sinSuelo && col2 !=sinSuelo)
		{
			car.col6 -= (car.col6 - col6) / filter;
			car.col3 -= (car.col3 - col3) / filter;
			car.col1 -= (car.col1 - col1) / filter;
			car.col2 -= (car.col2 - col2) / filter;

			car.angulo6 = (float)(Math.sin(car.angulo5) * (car.col6 - car.col3) * 0.1f) ;
			car.angulo4 = (float)(Math.cos(car.angulo5) * (car.col6 - car.col3) * 0.1f) ;
			car.angulo6 += Math.cos(-car.angulo5) * (car.col1 - car.col2) * 0.2f ;
			car.angulo4 += Math.sin(-car.angulo5) * (car.col1 - car.col2) * 0.2f ;		
				
		}
		
		// On track 3, while poscol is strictly between 825 and 983 (each divided by DificultadIA),
		// the AI car is held level at a fixed height instead of following the probes.
		if(Main.numPista==3 && car.poscol>(825/Main.DificultadIA) && car.poscol<(983/Main.DificultadIA)){
			car.angulo6=0.0f;
			car.angulo4=0.0f;
			car.angulo6=0.0f;
			car.y=68.99609f;
		}
	
	}


	/**
	 * Older variant of ActLogicaGearsNEW with the same per-gear model. It differs in three ways:
	 * it clamps gear-4 rpm after either branch, it downshifts from gear 4 below 240 instead of
	 * 260, and it restarts every upshift at 6000 rpm.
	 */
	public void ActLogicaGears(Game car){
	    if(car.gear==1){
	    	if (car.speed > 112.0f * car.PowerSpeed)
	    	{
	    		car.speed -= 0.4;
	    		car.rpm   = 9500.0f;
	    		car.rpm += car.ac*40.0f;
	    	}
	    	else if (car.speed < 111.0f * car.PowerSpeed * car.rpm / car.rpmMax && car.rpm > 60.0f)
	    	{
	    		car.rpm-=10.0;
	    	}
	    	else
	    	{
	    		car.rpm+=car.ac*40.0f;
	    		if (car.rpm > car.rpmMax) car.rpm = car.rpmMax;
	    		car.speed = 112.0f*car.PowerSpeed*car.rpm/car.rpmMax;
			}
	    }
	    if(car.gear==2){
	    	if (car.speed > 183.0f * car.PowerSpeed)
	    	{
	    		car.speed -= 0.4;
	    		car.rpm   = 9500.0f;
	    		car.rpm += car.ac*15.0f;
	    	}
	    	else if (car.speed < 182.0f * car.PowerSpeed * car.rpm / car.rpmMax && car.rpm > 27.0f)
	    	{
	    		car.rpm-=100.0f;
	    	}
	    	else
	    	{
	    		car.rpm+=car.ac*15.0f;
	    		if (car.rpm > car.rpmMax) car.rpm = car.rpmMax;
	    		car.speed = 183.0f*car.PowerSpeed*car.rpm/car.rpmMax;
			}
	    }
	    if(car.gear==3) {
	    	if (car.speed > 264.0f * car.PowerSpeed)
	    	{
	    		car.speed -= 0.4;
	    		car.rpm   = 9500.0f;
	    		car.rpm += car.ac*5.0f;
	    	}
	    	else if (car.speed < 263.0f * car.PowerSpeed * car.rpm / car.rpmMax && car.rpm > 27.0f)
	    	{
	    		car.rpm-=100.0f;
		    }
	    	else
	    	{
	    		car.rpm+=car.ac*5.0f;
		    	if (car.rpm > car.rpmMax) car.rpm = car.rpmMax;
	    		car.speed = 264.0f*car.PowerSpeed*car.rpm/car.rpmMax;
			}
	    }
	    if(car.gear==4){
	    	if (car.speed < 319.0f * car.PowerSpeed * car.rpm / car.rpmMax && car.rpm > 27.0f)
	    	{
	    		car.rpm-=100.0f;
		    }
	    	else
	    	{
	    		car.rpm+=car.ac*2.0f;
	    		car.speed = 320.0f*car.PowerSpeed*car.rpm/car.rpmMax;
			}
	    	if (car.rpm > car.rpmMax) car.rpm = car.rpmMax;
	    }
	    
	    //Acceleration
		car.acel = car.acelMax * car.speed / car.speedMax;
	    if(car.acel>car.acelMax)car.acel=car.acelMax;
	
	    //AutoGears
	    if(car.gearAuto){
		    if(car.gear==4 && car.speed<240.0f*car.PowerSpeed)car.gear--;
		    if(car.gear==3 && car.speed<181.0f*car.PowerSpeed)car.gear--;
		    if(car.gear==2 && car.speed<111.0f*car.PowerSpeed)car.gear--;
		    
		    if((!car.autoDerra) && car.gear==1){ 
			    if(car.speed>120.0f*car.PowerSpeed)car.gear=2;
			    if(car.speed>190.0f*car.PowerSpeed)car.gear=3;
			    if(car.speed>275.0f*car.PowerSpeed)car.gear=4;
		    }
		    if(car.ac==0.0f) car.rpm-=25.0f;
		    if(car.rpm==car.rpmMax && car.gear<car.gears){
		    	car.gear++;
		    	car.rpm=6000.0f; 
		    }
	    }else{
	    	if(car.ac==0.0f) car.rpm-=25.0f;
	    }
	    
	    //Smoke Derrape
	    if(car.crash==0){
    		if (car.rpm > 8500)
    		{
    			car.derra -= (car.derra - ((car.rpm - 8500) / 1000.0f) ) / 10;
    			if(car.gearDerra==0)car.gearDerra=car.gear;
    		}
    		else
    		{
    			car.derra -= (car.derra - 0.0f) /10.0f;
    			if(car.derra<0.01){
    				car.derra=0.0f;
    				car.gearDerra=0;
    			}
    		}   	
    	}
	}
	
	/**
	 * Per-call update of the Game car. Unless a pit stop is running (boxes above 0), it runs the
	 * engine model, turns the heading, then moves the car in substeps while probing ground, walls
	 * and contact flags, stopping early on any crash. Afterwards it applies multiplayer contacts,
	 * builds the damage mask and tilts the body. Last, it drives sound, shake, wheel spin and
	 * camera, and sets the probe points that the contact tests read.
	 */
	public void actualizacion_logicaP4(Game car,int gamestate,boolean multi){	
		boolean ChOque;
		float col1=0.0f,col2=0.0f,col3,col6;
		
		if(car.boxes<=0){
			ActLogicaGearsNEW(car);
	
	    	// The heading turns by steering times pisAnguloNose, plus an extra turn while drifting
	    	// (derra*fr*volante).
	    	car.angulo2 += car.volante * car.pisAnguloNose + car.derra * car.fr * car.volante;
	
	    	//Si el angulo se pasa de 2 Pi de Radianes lo volvemos a 0 (Circulo)
	    	if (car.angulo2 > 6.283f){
	    		// angulo7 is shifted by the same 2π, so the eased follow angle does not swing the
	    		// long way round after the wrap.
	    		car.angulo2 -= 6.283f;
		    	car.angulo7 -= 6.283f;
	    	}	
	    	else if (car.angulo2 < 0.0f){
	    		car.angulo2  += 6.283f;
	    		car.angulo7  += 6.283f;
	    	}
	
	    	int checks=0;
	    	int ChckTestNums=8;
	    	float ChkTestMoveCar=1;
	    	
	    	 // Tracks 3 and 7 use 16 half-length substeps instead of 8 full ones. The distance per
	    	 // call stays 8*acel/pisAcel, but ground and walls are probed twice as often.
	    	 if(Main.numPista==3 || Main.numPista==7){
	    		ChckTestNums=16;
	    		ChkTestMoveCar=0.5f;
	    	}
	    	
	    	int tq2;
			
	    	// Each substep sets the drift-adjusted heading angulo5, moves along angulo2, then
	    	// tests ground and walls. Movement uses angulo2, so the drift term turns the probe
	    	// points but not the direction of travel.
	    	do{
	        	checks++;
	        	car.angulo5 = car.angulo2;       	
	        	car.angulo5 += car.derra * cantiDerra * car.fr * car.volante; 
	        	
				double cs = Math.cos(car.angulo2),sn = Math.sin(car.angulo2);
			    car.z += -cs * (car.acel / car.pisAcel) * ChkTestMoveCar;
			    car.x += sn * (car.acel / car.pisAcel)  * ChkTestMoveCar;
			    
				car.colVec3z=(float) (car.z - Math.cos(-car.angulo5) * 3.50);
				car.colVec3x=(float) (car.x - Math.sin(-car.angulo5) * 3.50);
				
				 // Track 3 has a section tagged by ColicionsLine2 codes -2 to -5. There the car
				 // runs at one of two fixed heights, chosen by whether poscol is below
				 // 7500/DificultadIA, and a front probe on the wall codes for that level counts as
				 // off the road. ChOque then skips the normal ground probing.
				 if(Main.numPista==3){
					tq2= lineacoli.ColicionsLine2(car.x,car.z);
					 if(tq2<-1 && tq2>-6){
						 car.colVec1z=(float)(car.z - Math.cos(-car.angulo5 + 0.57f) * 4.0f);
							car.colVec1x=(float)(car.x - Math.sin(-car.angulo5 + 0.57f) * 4.0f);
							car.colVec2z=(float)(car.z - Math.cos(-car.angulo5 - 0.57f) * 4.0f);
							car.colVec2x=(float)(car.x - Math.sin(-car.angulo5 - 0.57f) * 4.0f);
							
							if(car.poscol < 7500.0f / Main.DificultadIA){
								car.y=68.99609f;
								
								col1 = lineacoli.ColicionsLine2(car.colVec1x,car.colVec1z);
								col2 = lineacoli.ColicionsLine2(car.colVec2x,car.colVec2z);
								
								//SI TIENE UN CHOQUE O UN ACCIDENTE GRAVE O FENOMENO EXTRAÑO
								if(col1 ==-4.0f|| col1 ==-5.0f ){
									car.colADELA_IS +=1.0f;
								}else{
									car.colADELA_IS =0.0f;
								}

								if (col2 ==-4.0f|| col2 ==-5.0f)
								{
									car.colADELA_DE +=1.0f;
								}else{
									car.colADELA_DE =0.0f;
								}
							}else{
								car.y=49.996094f;
								
								col1 = lineacoli.ColicionsLine2(car.colVec1x,car.colVec1z);
								col2 = lineacoli.ColicionsLine2(car.colVec2x,car.colVec2z);
								
								if(col1 ==-4.0f|| col1 ==-3.0f ){
									car.colADELA_IS +=1.0f;
								}else{
									car.colADELA_IS =0.0f;
								}

								if (col2 ==-4.0f|| col2 ==-3.0f)
								{
									car.colADELA_DE +=1.0f;
								}else{
									car.colADELA_DE =0.0f;
								}
							}
						 ChOque=true;
					 }else{
						 ChOque=false;			 
					 }
				 }else{
					 tq2=0;
					 ChOque=false;
				 }
						 	 
				if(ChOque==false){		 		 		 		
				     // On normal ground, y closes a fifth of its gap to the ground each substep,
				     // so the several substeps per call track slopes quickly.
				     col1 = lineacoli.ColicionsLine(car.x,car.z);
					 
				     if(col1!=sinSuelo){
				    	car.y -= (car.y - col1) / 5.0f;   
				      } 
				       
				     car.colVec1z=(float)(car.z - Math.cos(-car.angulo5 + 0.57f) * 4.0f);
				     car.colVec1x=(float)(car.x - Math.sin(-car.angulo5 + 0.57f) * 4.0f);
				     
				     car.colVec2z=(float)(car.z - Math.cos(-car.angulo5 - 0.57f) * 4.0f);
				     car.colVec2x=(float)(car.x - Math.sin(-car.angulo5 - 0.57f) * 4.0f);
				     
				     col1 = lineacoli.ColicionsLine(car.colVec1x,car.colVec1z);
				     col2 = lineacoli.ColicionsLine(car.colVec2x,car.colVec2z);
					 
					//SI TIENE UN CHOQUE O UN ACCIDENTE GRAVE O FENOMENO EXTRAÑO
					if(col1 !=sinSuelo)
					{
						// A front corner with no ground below adds one to its counter per substep,
						// and any ground resets it. The counters live on the car, so they carry
						// over between calls.
						car.colADELA_IS =0.0f;
					}
					else
					{
						car.colADELA_IS +=1.0f;
					}

					if (col2 !=sinSuelo)
					{
						car.colADELA_DE =0.0f;
					}
					else
					{
						car.colADELA_DE +=1.0f;
					}
				}
		
				
				// crash is cleared every substep, so it reports only what this substep found; the
				// loop condition below reads it.
				car.crash=0.0f;

				//SI TIENE UN CHOQUE O UN ACCIDENTE GRAVE O FENOMENO EXTRAÑO
				if(car.colADELA_IS>1.0f){		
					// Two substeps in a row with a front corner off the ground (counter 2 > 1)
					// count as a wall hit. The heading is nudged +0.08 rad for the colADELA_IS
					// side or -0.08 for colADELA_DE, steering drops to 0, rpm loses 5% and a
					// damage flag is set. Only one side is handled per substep.
					car.crashPos=1;
					car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
					car.angulo2 += 0.08;
					car.volante = 0.0f;
					car.crash=1.0f;
					car.vibrator=65000;
					car.rpm*=0.95;
						
					car.dano4=1;
				}else if(car.colADELA_DE>1.0f){
					car.crashPos=2;
					car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
					car.angulo2 -= 0.08;
					car.volante = 0.0f;
					car.crash=1.0f;				
					car.vibrator=65000;				
					car.rpm*=0.95;
						
					car.dano3=1;
				}
				
				// In single player, each contact flag set by logicaCHOQUE_ARCADE is consumed here.
				// choqueReduceVelocidad replaces speed, gear, rpm and heading with the stored
				// contact values. The flags are tested one after another, so several can apply in
				// the same substep.
				if(multi==false){
					if(car.tocoAI){
						
						choqueReduceVelocidad(car);
						
						car.crashPos=1;
						car.crashTime=5;
		
						car.tocoAI=false;
						car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
						car.volante = 0.0f;
						car.crash=1.0f;				
						car.vibrator=65000;				
										
						car.dano4=1;
					}
					if(car.tocoAD){									
						
						choqueReduceVelocidad(car);
						
						car.crashPos=2;
		
						car.tocoAD=false;
						car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
						car.volante = 0.0f;
						car.crash=1.0f;				
						car.vibrator=65000;				
										
						car.dano3=1;
					}
		
					if(car.tocoTI){
											
						choqueReduceVelocidad(car);
						
						car.crashPos=1;
		
						car.tocoTI=false;
						car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
						car.volante = 0.0f;
						car.crash=1.0f;				
						car.vibrator=65000;				
										
						car.dano2=1;
					
						PrintLog.printPruebas2("AtrasIS");
					}
					if(car.tocoTD){
						
						choqueReduceVelocidad(car);
						
						car.crashPos=2;
		
						car.tocoTD=false;
						car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
						car.volante = 0.0f;
						car.crash=1.0f;				
						car.vibrator=65000;				
										
						car.dano1=1;
					
						PrintLog.printPruebas2("AtrasDE");
					}
					if(car.tocoCI){	
						choqueReduceVelocidad(car);
						
						car.crashPos=1;
		
						car.tocoCI=false;
						car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
						car.volante = 0.0f;
						car.crash=1.0f;				
						car.vibrator=65000;				
					}
					if(car.tocoCD){						
						choqueReduceVelocidad(car);
						
						car.crashPos=2;
		
						car.tocoCD=false;
						car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
						car.volante = 0.0f;
						car.crash=1.0f;				
						car.vibrator=65000;				
					}
				}
				
			    // The loop stops after ChckTestNums substeps or as soon as a substep crashed, so a
			    // crash also cuts the remaining movement for this call.
			    if(checks<ChckTestNums && car.crash==0.0f){
			    	
			    }else{
			    	break;
			    	}
			    }while(true);
			
			
			// The yaw kick for multiplayer contacts shrinks with speed:
			// 0.6*((335-speed)/435+0.229) is about 0.60 at speed 0 and 0.14 at 335.
			angu2=angu3*(((335.0f-car.speed)/435.0f)+0.229f);
				
			// Each multiplayer contact flag zeroes steering and sets crash and vibration. Rpm and
			// heading change only while crashTime is 0, and that change starts a cooldown of craTi
			// calls.
			if(multi==true){
			if(car.tocoAI){
				if(car.crashTime==0){
					if(car.rpm>rpmCol)car.rpm*=fren;					
					car.angulo2 += angu2;
					
					car.crashTime=craTi;
				}
				
				car.volante = 0.0f;
				car.crash=1.0f;				
				car.vibrator=65000;				
		
				car.tocoAI=false;
				car.dano4=1;
			}
			if(car.tocoAD){	
				if(car.crashTime==0){
					if(car.rpm>rpmCol)car.rpm*=fren;				
					car.angulo2 -= angu2;
									
					car.crashTime=craTi;
				}
				
				car.volante = 0.0f;
				car.crash=1.0f;				
				car.vibrator=65000;				
		
				car.tocoAD=false;
				car.dano3=1;				
			}
	
			if(car.tocoTI){
				if(car.crashTime==0){
					if(car.rpm>rpmCol)car.rpm*=fren;					
					car.angulo2 -= angu2;
									
					car.crashTime=craTi;
				}
				
				car.volante = 0.0f;
				car.crash=1.0f;				
				car.vibrator=65000;				
				
				car.tocoTI=false;
				car.dano2=1;				
			}
			if(car.tocoTD){
				
				if(car.crashTime==0){
					if(car.rpm>rpmCol)car.rpm*=fren;
					car.angulo2 += angu2;
						
					car.crashTime=craTi;
				}
				
				car.volante = 0.0f;
				car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
				car.crash=1.0f;				
				car.vibrator=65000;				
				
				car.tocoTD=false;
				car.dano1=1;				
			}
			if(car.tocoCI){	
				if(car.crashTime==0){
					if(car.rpm>rpmCol)car.rpm*=fren;
					car.angulo2 += angu2;
						
					car.crashTime=craTi;
				}
				
				car.volante = 0.0f;
				car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
				car.crash=1.0f;				
				car.vibrator=65000;				
				
				car.tocoCI=false;
			}
			if(car.tocoCD){
				
				if(car.crashTime==0){
					if(car.rpm>rpmCol)car.rpm*=fren;
					car.angulo2 -= angu2;
						
					car.crashTime=craTi;
				}
				
				car.volante = 0.0f;
				car.derra = 0.0f;			//Le Rueda la rueda y nos hacemos Daño
				car.crash=1.0f;				
				car.vibrator=65000;				
				
				car.tocoCD=false;
			}
			
			// The cooldown counts down once per call, inside the multiplayer block only.
			if(car.crashTime>0){
				car.crashTime--;
			}
			}//if multi
			
			car.tembleque1=0;
			// dano is a bit mask of the four damage flags: dano3 adds 1, dano4 2, dano1 4 and
			// dano2 8, so dano4 with dano1 gives 6. Two or more flags make the body shake.
			car.dano=0;
			
			if(car.dano3==1)car.dano+=1;
			if(car.dano4==1)car.dano+=2;
			if(car.dano1==1)car.dano+=4;
			if(car.dano2==1)car.dano+=8;
				
			if((car.dano1+car.dano2+car.dano3+car.dano4)>1){
				car.tembleque1=1;
			}


		   	// Rear corner and rear centre probes for the tilt. colVec3 and the front corners still
		   	// hold the last substep's positions.
		   	car.colVec4z=(float) (car.z + Math.cos(-car.angulo5 + 0.57f) * 4.0f);
		    car.colVec4x=(float) (car.x + Math.sin(-car.angulo5 + 0.57f) * 4.0f);

		    car.colVec5z=(float) (car.z + Math.cos(-car.angulo5 - 0.57f) * 4.0f);
		    car.colVec5x=(float) (car.x + Math.sin(-car.angulo5 - 0.57f) * 4.0f);
		    
		    car.colVec6z=(float) (car.z + Math.cos(-car.angulo5) * 3.50);
			car.colVec6x=(float) (car.x + Math.sin(-car.angulo5) * 3.50);
	
			col3 = lineacoli.ColicionsLine(car.colVec3x,car.colVec3z);
			col6 = lineacoli.ColicionsLine(car.colVec6x,car.colVec6z);
			
			// ChOque, col1 and col2 come from the last substep. Tilt is updated only off the track 3
			// section (kerb, gravel and pit codes included) and only when all four probes found
			// ground; on that section the car is kept level.
			if(ChOque==false){
				if(col6 !=sinSuelo && col3 !=sinSuelo && col1 !=sinSuelo && col2 !=sinSuelo)
				{	
					// angulo7 closes a twelfth of its gap each call to the heading plus 1.2 times
					// the drift turn. Camera modes 0, 1 and 5 take angulo5 directly.
					float sos = car.angulo2; 
					sos += car.derra * car.fr * car.volante * 1.2f;
		
					car.angulo7 -= (car.angulo7 - sos ) / 12.0f;
					if(car.camera_mode==0 || car.camera_mode==1 || car.camera_mode==5){
						car.angulo7 = car.angulo5;
					}
					
					// The Game car's probe heights ease by 1/50 per call, much slower than the
					// AI's 1/1.75, so the tilt changes gently. angulo3/angulo and angulo6/angulo4
					// get the same values.
					car.col6 -= (car.col6 - col6) / 50.0f;
					car.col3 -= (car.col3 - col3) / 50.0f;
					car.col1 -= (car.col1 - col1) / 50.0f;
					car.col2 -= (car.col2 - col2) / 50.0f;
			
					car.angulo3 = (float)(Math.sin(car.angulo5) * (car.col6 - car.col3) * 0.1f) ;
					car.angulo = (float)(Math.cos(car.angulo5) * (car.col6 - car.col3) * 0.1f) ;
					car.angulo3 += Math.cos(-car.angulo5) * (car.col1 - car.col2) * 0.2f ;
					car.angulo += Math.sin(-car.angulo5) * (car.col1 - car.col2) * 0.2f ;		
						
					car.angulo6 = (float)(Math.sin(car.angulo5) * (car.col6 - car.col3) * 0.1f) ;
					car.angulo4 = (float)(Math.cos(car.angulo5) * (car.col6 - car.col3) * 0.1f) ;
					car.angulo6 += Math.cos(-car.angulo5) * (car.col1 - car.col2) * 0.2f ;
					car.angulo4 += Math.sin(-car.angulo5) * (car.col1 - car.col2) * 0.2f ;		
						
				}   
			}else{
				// The heading follow still runs on that section.
				float sos = car.angulo2; 
				sos += car.derra * car.fr * car.volante * 1.2f;
	
				car.angulo7 -= (car.angulo7 - sos ) / 12.0f;
				if(car.camera_mode==0 || car.camera_mode==1 || car.camera_mode==5){
					car.angulo7 = car.angulo5;
				}

			    
			    car.angulo3 = 0.0f;
		    	car.angulo = 0.0f;
		    	
		    	car.angulo6 = 0.0f;
		    	car.angulo4 = 0.0f;
			}
		}else{
			// During a pit stop, boxes() replaces all driving, probing and contact handling for
			// this call.
			boxes(car);	
		}
		
		// The crash sound starts only on the call where a crash set vibrator to 65000. With 1000
		// taken off per call, it stops 16 calls later, once the value read here is below 50000.
		if(car.vibrator==65000){
			Sounds.PlayCrash();	
		}

		if(car.vibrator<50000){
			Sounds.StopCrash();	
		}

		if(car.vibrator>0){
			car.vibrator-=1000;
		}
		
		// The cast applies to rpm before the division: 8500 rpm gives 34 and an engine level of 1.
		car.engiaux1=(int) car.rpm/250;
		Sounds.SetEngine(car.engiaux1/34);
		Sounds.PlayDerra2();
		
		// smoke is 1 while drifting; the surface codes below can then override it.
		car.smoke=0;
		if(car.derra>0.0f){
			Sounds.PlayDerra();
			car.smoke=1;
		}
		// This is the surface code under the centre. Code -30 starts a pit stop once per lap
		// (boxes must be 0, which carPOS2 restores at each lap crossing) and not on the last lap.
		// Codes -60, -90, -120 and 106 set a smoke type and shake, and take 50 rpm off above speed
		// 112.
		cola = lineacoli.ColicionsLine2(car.x,car.z);
		if(cola!=0){
			if(cola==-30 && car.boxes==0 && car.lap<car.laps-1){
				car.boxes=1;
			}
			
			if(cola==-60){
				// The byte cast keeps -60 and -120 unchanged, since both fit in a byte.
				car.smoke=(byte) cola;	
				car.tembleque1=1;
				if(car.speed>112.0f)car.rpm-=50.0f;
			}
			if(cola==-90){
				car.smoke=2;	
				car.tembleque1=1;
				if(car.speed>112.0f)car.rpm-=50.0f;
			}
			if(cola==-120){
				car.smoke=(byte) cola;	
				car.tembleque1=1;
				if(car.speed>112.0f)car.rpm-=50.0f;
			}
			if(cola==106){
				car.smoke=3;	
				car.tembleque1=1;
				if(car.speed>112.0f)car.rpm-=50.0f;
			}
		}
			
		// Shake swings tembleque3 back and forth, reversing past ±1.5, with a step of 0.76*acel,
		// so it moves faster at higher acceleration.
		if(car.tembleque1==1){
			if(car.tembleque3>1.5f)car.tembleque2=-1;
		    if(car.tembleque3<-1.5f)car.tembleque2=1;
		    car.tembleque3+=0.76f*car.tembleque2*car.acel;
		}else{
			car.tembleque3=0.0f;
		}

		// RotateX advances with acceleration and wraps at 360.
		car.RotateX+=car.acel*15.0f;
		if(car.RotateX>360.0f)car.RotateX-=360.0f;
		
		// Camera parameters close a 25th of their gap to the targets each call.
		cambia_cam(car,25.0f);
	
		car.tim += 0.006;			// Update the timer
		if (car.tim > 1) car.tim -= 1.0;	// Wrap the timer back into 0..1
		
		
		// This is the contact probe set read by logicaCHOQUE_ARCADE and logica_choque_multi. Front
		// corners 1 and 2 and rear corners 4 and 5 sit at 4.8 units and ±0.35 rad from the
		// heading, and side points 3 and 6 at 2.1 units and ±1.57 rad. It overwrites the ground
		// probe positions used above.
		car.colVec1z=(float)(car.z - Math.cos(-car.angulo5 + 0.35f) * 4.80f);
		car.colVec1x=(float)(car.x - Math.sin(-car.angulo5 + 0.35f) * 4.80f);
		
		car.colVec2z=(float)(car.z - Math.cos(-car.angulo5 - 0.35f) * 4.80f);
		car.colVec2x=(float)(car.x - Math.sin(-car.angulo5 - 0.35f) * 4.80f);
		
	    car.colVec4z=(float) (car.z + Math.cos(-car.angulo5 +0.35) * 4.80f);
	    car.colVec4x=(float) (car.x + Math.sin(-car.angulo5 +0.35) * 4.80f);
	    // The ground heights at the rear corners are stored alongside them.
	    car.colVec4y=lineacoli.ColicionsLine(car.colVec4x,car.colVec4z);

	    car.colVec5z=(float) (car.z + Math.cos(-car.angulo5 -0.35) * 4.80f);
	    car.colVec5x=(float) (car.x + Math.sin(-car.angulo5 -0.35) * 4.80f);
	    car.colVec5y=lineacoli.ColicionsLine(car.colVec5x,car.colVec5z);
	    
	    car.colVec3z=(float) (car.z + Math.cos(-car.angulo5 + 1.57) * 2.10f);
		car.colVec3x=(float) (car.x + Math.sin(-car.angulo5 + 1.57) * 2.10f);
		
		car.colVec6z=(float) (car.z + Math.cos(-car.angulo5 - 1.57) * 2.10f);
		car.colVec6x=(float) (car.x + Math.sin(-car.angulo5 - 1.57) * 2.10f);		
	}
	
	/**
	 * Turns input into steering, throttle smoothing and braking. Mode 3 is analog from acY, mode 2
	 * is digital from the is and de buttons, and other modes change nothing. The parameter derra
	 * takes PowerBrake off rpm, floored at 0, and is separate from the drift value car.derra.
	 */
	public void controles(int controles, float acY, boolean is, boolean de, boolean derra,Game car, int sensitivity)
	{			
		if (controles==3)
		{
			// With automatic gears and autoDerra, the car is held in gear 1 here, so
			// ActLogicaGearsNEW skips its jump from gear 1 to the speed's gear.
			if(car.gearAuto && car.autoDerra)car.gear=1;
				
			float deadzone=0.03125f;
	
			// The input is scaled by sensitivity+1, pulled 0.03125 toward zero when outside the
			// deadzone, and clamped to ±1.1. Example: acY 0.3 at sensitivity 1 gives 0.6, then
			// 0.56875.
			float acelero = acY * (sensitivity + 1);
		
			if (acelero > deadzone) acelero -= deadzone;
			if (acelero < -deadzone) acelero += deadzone;
		
			if (acelero > 1.1)  acelero = 1.1f;
			if (acelero < -1.1) acelero = -1.1f;

			// car.acelero is a separate value, smoothed from acY times 1.5 and easing a tenth of
			// the way per call. It does not feed the steering below.
			float ace=acY*1.5f;					
			if (ace > 1.1)  ace = 1.1f;
			if (ace < -1.1) ace = -1.1f;
			
			car.acelero -= (car.acelero - ace) / 10.0;

			//VOLANTE/////////////////////////////////////////////////////////////////////////////////////////////			
			if (car.derra != 0)
			{
				// While drifting, the steering target is divided by the gear the slide began in
				// and eased a tenth per call, so a slide started in gear 3 gets a third of the
				// lock.
				float tt = acelero / 1.0f;
				tt = (tt * car.volaMax) *( 1.0f / car.gearDerra);
				car.volante -= (car.volante - tt) / 10.0f;
			}
			else
			{
				// Otherwise steering jumps straight to its target, scaled by 0.5 + 50/speed
				// (400*0.125). The factor is 1.0 at speed 100 and 0.75 at 200, so the lock falls
				// as speed rises.
				float tt = acelero / 1.0f * car.volaMax * (0.5f + 400.0f / car.speed * 0.125f);
			    car.volante -= (car.volante - tt)/1.0f;
			}
				
			// The clamp to ±volaMax also bounds the large speed factor at low speed.
			if(car.volante>car.volaMax)	
				car.volante = car.volaMax;
			if(car.volante<-car.volaMax)	
				car.volante =-car.volaMax;
			///////////////////////////////////////////////////////////////////////////////////////////////////////				

			if(derra){
				car.rpm -= (car.PowerBrake);
				if (car.rpm < 0.0f) car.rpm = 0.0f;						
			}
			
		}
	    
		if (controles==2)
		{
			if(car.gearAuto && car.autoDerra)car.gear=1;
			car.acelero=0.0f;
			if(is){
				// Digital steering ramps by 0.15*(sensitivity+1) per call while a button is held,
				// with left taking precedence. With neither button held it shrinks to 12% of its
				// value each call.
				car.digiControl -= 0.15f * (sensitivity + 1);
			}else{
				if(de){
					car.digiControl += 0.15f* (sensitivity + 1);
				}else{
					car.digiControl*=0.12f;
				}
			}
			if (car.digiControl > 1.1)  car.digiControl = 1.1f;
			if (car.digiControl < -1.1) car.digiControl = -1.1f;
			float acelero=car.digiControl;
			//VOLANTE/////////////////////////////////////////////////////////////////////////////////////////////			
			if (car.derra != 0)
			{
				float tt = acelero / 1.0f;
				tt = (tt * car.volaMax) *( 1.0f / car.gearDerra);
				car.volante -= (car.volante - tt) / 10.0f;
			}
			else
			{
				float tt = acelero / 1.0f * car.volaMax * (0.5f + 400.0f / car.speed * 0.125f);
			    car.volante -= (car.volante - tt)/1.0f;
			}
			if(car.volante>car.volaMax)	
				car.volante = car.volaMax;
			if(car.volante<-car.volaMax)	
				car.volante =-car.volaMax;
			///////////////////////////////////////////////////////////////////////////////////////////////////////				
			if(derra){
				car.rpm -= (car.PowerBrake);
				if (car.rpm < 0.0f) car.rpm = 0.0f;						
			}
		}
	}
	
	/**
	 * Ground and tilt for a remote Game car, which is not moved here. y snaps to the ground under
	 * the centre instead of easing. Tilt comes from the same four probes as ActLogicaAnguleaNEW,
	 * eased by 1/50.
	 */
	public void Actualizacion_Logica_Multi(Game car){		
		float col1,col2,col3,col6;
		float colVec1z, colVec1x;
		float colVec2z, colVec2x;
		
		float tq = lineacoli.ColicionsLine(car.x,car.z);	 	 		 		 
	    if(tq!=sinSuelo)
	    	car.y =tq;
	     
	     colVec1z=(float)(car.z - Math.cos(-car.angulo5 + 0.57f) * 4.0f);
	     colVec1x=(float)(car.x - Math.sin(-car.angulo5 + 0.57f) * 4.0f);
	     
	     colVec2z=(float)(car.z - Math.cos(-car.angulo5 - 0.57f) * 4.0f);
	     colVec2x=(float)(car.x - Math.sin(-car.angulo5 - 0.57f) * 4.0f);
	     
	     float colVec3z=(float) (car.z - Math.cos(-car.angulo5) * 3.50);
		float colVec3x=(float) (car.x - Math.sin(-car.angulo5) * 3.50);
		
		float colVec6z=(float) (car.z + Math.cos(-car.angulo5) * 3.50);
		float colVec6x=(float) (car.x + Math.sin(-car.angulo5) * 3.50);
		
		col1 = lineacoli.ColicionsLine(colVec1x,colVec1z);
		col2 = lineacoli.ColicionsLine(colVec2x,colVec2z);
		col3 = lineacoli.ColicionsLine(colVec3x,colVec3z);
		col6 = lineacoli.ColicionsLine(colVec6x,colVec6z);
	
		
				if(col6 !=sinSuelo && col3 !=sinSuelo && col1 !=sinSuelo && col2 !=sinSuelo)
				{
					car.col6 -= (car.col6 - col6) / 50.0f;
					car.col3 -= (car.col3 - col3) / 50.0f;
					car.col1 -= (car.col1 - col1) / 50.0f;
					car.col2 -= (car.col2 - col2) / 50.0f;
			
					car.angulo6 = (float)(Math.sin(car.angulo5) * (car.col6 - car.col3) * 0.1f) ;
					car.angulo4 = (float)(Math.cos(car.angulo5) * (car.col6 - car.col3) * 0.1f) ;
					car.angulo6 += Math.cos(-car.angulo5) * (car.col1 - car.col2) * 0.2f ;
					car.angulo4 += Math.sin(-car.angulo5) * (car.col1 - car.col2) * 0.2f ;		
				}

		} 
	
	/**
	 * Tests the player's six probe points against the AI car's footprint. The footprint is a quad
	 * of four corners split into two triangles, corners 2-5-4 and 1-2-5. Each probe is a vertical
	 * segment from y -2 to 2, and a .y of 999 from IntersectedPolygon3 means no hit. The first
	 * probe that hits sets its one flag, damages the AI car and returns true, so one call flags at
	 * most one side. Runs only when retu is 0 or 2.
	 */
	boolean logicaCHOQUE_ARCADE(GameIA car,Game cochi){
		
		
		float colVec4z;
		float colVec4x;

		float colVec5z;
		float colVec5x;
		
		float colVec1z;
		float colVec1x;
		
		float colVec2z;
		float colVec2x;

		if(car.retu==0 || car.retu==2){
				CVector3[] vTriangle = new CVector3[3];  // This is our original triangle.
				CVector3[] vTriangle2 = new CVector3[3];
				CVector3[] vLine = new CVector3[2];

		    	vTriangle[0] =  new CVector3();
		    	vTriangle[1] =  new CVector3();
		    	vTriangle[2] =  new CVector3();

		    	vTriangle2[0] =  new CVector3();
		    	vTriangle2[1] =  new CVector3();
		    	vTriangle2[2] =  new CVector3();              

		    	vLine[0] =  new CVector3();
		    	vLine[1] =  new CVector3();
                           

		    	// The AI car's footprint corners use the same layout, 4.8 units out at ±0.35 rad,
		    	// as the Game car's probe set built at the end of actualizacion_logicaP4, but from
		    	// the AI heading.
		    	float A5 = -car.angulo5;

		    	colVec1z=(float) (car.z - Math.cos(0.35f + A5) * 4.80f);
		    	colVec1x=(float) (car.x - Math.sin(0.35f + A5) * 4.80f);
                            
		    	colVec2z=(float) (car.z - Math.cos(A5 - 0.35f) * 4.80f);
		    	colVec2x=(float) (car.x - Math.sin(A5 - 0.35f) * 4.80f);
                            
		    	colVec4z=(float) (car.z + Math.cos(A5 +0.35) * 4.80f);
		    	colVec4x=(float) (car.x + Math.sin(A5 +0.35) * 4.80f);
                            
		    	colVec5z=(float) (car.z + Math.cos(A5 -0.35) * 4.80f);
		    	colVec5x=(float) (car.x + Math.sin(A5 -0.35) * 4.80f);

		    	vTriangle[0].x = colVec2x;
		    	vTriangle[0].y = 0.0f;
		    	vTriangle[0].z = colVec2z;

		    	vTriangle[1].x = colVec5x;
		    	vTriangle[1].y = 0.0f;
		    	vTriangle[1].z = colVec5z;

		    	vTriangle[2].x = colVec4x;
		    	vTriangle[2].y = 0.0f;
		    	vTriangle[2].z = colVec4z;

		    	vTriangle2[0].x = colVec1x;
		    	vTriangle2[0].y = 0.0f;
		    	vTriangle2[0].z = colVec1z;
			
		    	vTriangle2[1].x = colVec2x;
		    	vTriangle2[1].y = 0.0f;
		    	vTriangle2[1].z = colVec2z;
			
		    	vTriangle2[2].x = colVec5x;
		    	vTriangle2[2].y = 0.0f;
		    	vTriangle2[2].z = colVec5z;	

		    	// Probe order decides the flag when several could touch: front corner 2 sets
		    	// tocoAD, then 1 sets tocoAI, rear 4 tocoTI, rear 5 tocoTD, side 3 tocoCD and side
		    	// 6 tocoCI.
		    	vLine[0].x =  cochi.colVec2x;
		    	vLine[0].y =  -2;
		    	vLine[0].z =  cochi.colVec2z;
		    	vLine[1].x =  cochi.colVec2x;
		    	vLine[1].y =  2;
		    	vLine[1].z =  cochi.colVec2z;
		    	
		    	// The triangles lie in the plane y 0 and every probe segment spans y -2 to 2, so
		    	// the segment always crosses that plane and a hit depends only on x and z.
		    	if(Math3D.IntersectedPolygon3(vTriangle,vLine).y!=999){		    		
		    		damageIA(car);		    	
		    		cochi.tocoAD=true;
		    		return true;						
		    	}else{
		    		if(Math3D.IntersectedPolygon3(vTriangle2,vLine).y!=999){		    		
			    		damageIA(car);			    	
			    		cochi.tocoAD=true;
						return true;
			    	}
				}
		    	
		    	vLine[0].x =  cochi.colVec1x;
		    	vLine[0].y =  -2;
		    	vLine[0].z =  cochi.colVec1z;
		    	vLine[1].x =  cochi.colVec1x;
		    	vLine[1].y =  2;
		    	vLine[1].z =  cochi.colVec1z;
		    	
		    	if(Math3D.IntersectedPolygon3(vTriangle,vLine).y!=999){		    		
		    		damageIA(car);
		    		cochi.tocoAI=true;
					return true;
		    	}else{
		    		if(Math3D.IntersectedPolygon3(vTriangle2,vLine).y!=999){		    		
			    		damageIA(car);
			    		cochi.tocoAI=true;
						return true;
			    	}
				} 				
		    	
		    	vLine[0].x =  cochi.colVec4x;
		    	vLine[0].y =  -2;
		    	vLine[0].z =  cochi.colVec4z;
		    	vLine[1].x =  cochi.colVec4x;
		    	vLine[1].y =  2;
		    	vLine[1].z =  cochi.colVec4z;
		    	
		    	if(Math3D.IntersectedPolygon3(vTriangle,vLine).y!=999){		    		
		    		damageIA(car);
		    		cochi.tocoTI=true;
					return true;
		    	}else{
		    		if(Math3D.IntersectedPolygon3(vTriangle2,vLine).y!=999){		    		
			    		damageIA(car);
			    		cochi.tocoTI=true;
						return true;
			    	}
				}
		    	
		    	vLine[0].x =  cochi.colVec5x;
		    	vLine[0].y =  -2;
		    	vLine[0].z =  cochi.colVec5z;
		    	vLine[1].x =  cochi.colVec5x;
		    	vLine[1].y =  2;
		    	vLine[1].z =  cochi.colVec5z;
		    	
		    	if(Math3D.IntersectedPolygon3(vTriangle,vLine).y!=999){		    		
		    		damageIA(car);
		    		cochi.tocoTD=true;
					return true;
		    	}else{
		    		if(Math3D.IntersectedPolygon3(vTriangle2,vLine).y!=999){		    		
			    		damageIA(car);
			    		cochi.tocoTD=true;
						return true;
			    	}
				}
		    	
		    	vLine[0].x =  cochi.colVec3x;
		    	vLine[0].y =  -2;
		    	vLine[0].z =  cochi.colVec3z;
		    	vLine[1].x =  cochi.colVec3x;
		    	vLine[1].y =  2;
		    	vLine[1].z =  cochi.colVec3z;
		    	
		    	if(Math3D.IntersectedPolygon3(vTriangle,vLine).y!=999){		   
		    		
		    		damageIA(car);
		    		
		    		cochi.tocoCD=true;
					return true;
		    	}else{
		    		if(Math3D.IntersectedPolygon3(vTriangle2,vLine).y!=999){		    		
			    		damageIA(car);
			    		cochi.tocoCD=true;
						return true;
			    	}
				} 				
		    	
		    	vLine[0].x =  cochi.colVec6x;
		    	vLine[0].y =  -2;
		    	vLine[0].z =  cochi.colVec6z;
		    	vLine[1].x =  cochi.colVec6x;
		    	vLine[1].y =  2;
		    	vLine[1].z =  cochi.colVec6z;
		    	
		    	if(Math3D.IntersectedPolygon3(vTriangle,vLine).y!=999){		    		
		    		damageIA(car);
		    		
		    		cochi.tocoCI=true;
					return true;
		    	}else{
		    		if(Math3D.IntersectedPolygon3(vTriangle2,vLine).y!=999){		    		
			    		damageIA(car);
			    		
			    		cochi.tocoCI=true;
						return true;
			    	}
				} 
		  			    		    	
		    }
		return false;	
	}
	
	/**
	 * Each hit adds one to Destrucion, and at 100 IAGameplayCars stops advancing the car. With
	 * dano2 just set, dano ends as 15 when dano1 is also set and as 12 otherwise.
	 */
	void damageIA(GameIA car){
		car.Destrucion+=1;
		car.dano2=true;
		if(car.dano1)car.dano=2;
		if(car.dano2)car.dano=12;
		if(car.dano2 && car.dano1)car.dano=15;  
	}
	
	/**
	 * Multiplayer counterpart of logicaCHOQUE_ARCADE between two Game cars. The footprint comes
	 * from car, and only cochi's front corners are tested: corner 2 first, then corner 1 only if 2
	 * misses. A hit raises tocoAD or tocoAI and deals no damage.
	 */
	public void logica_choque_multi(Game car,Game cochi){		
		
		float colVec4z;
		float colVec4x;

		float colVec5z;
		float colVec5x;
		
		float colVec1z;
		float colVec1x;
		
		float colVec2z;
		float colVec2x;

		CVector3[] vTriangle = new CVector3[3];  // This is our original triangle.
		CVector3[] vTriangle2 = new CVector3[3];
		CVector3[] vLine = new CVector3[2];

    	vTriangle[0] =  new CVector3();
    	vTriangle[1] =  new CVector3();
    	vTriangle[2] =  new CVector3();

    	vTriangle2[0] =  new CVector3();
    	vTriangle2[1] =  new CVector3();
    	vTriangle2[2] =  new CVector3();              

    	vLine[0] =  new CVector3();
    	vLine[1] =  new CVector3();
                   

		float A5 = -car.angulo5;

		colVec1z=(float) (car.z - Math.cos(0.35f + A5) * 4.80f);
    	colVec1x=(float) (car.x - Math.sin(0.35f + A5) * 4.80f);
                    
    	colVec2z=(float) (car.z - Math.cos(A5 - 0.35f) * 4.80f);
    	colVec2x=(float) (car.x - Math.sin(A5 - 0.35f) * 4.80f);
                    
    	colVec4z=(float) (car.z + Math.cos(A5 +0.35) * 4.80f);
    	colVec4x=(float) (car.x + Math.sin(A5 +0.35) * 4.80f);
                    
    	 colVec5z=(float) (car.z + Math.cos(A5 -0.35) * 4.80f);
    	 colVec5x=(float) (car.x + Math.sin(A5 -0.35) * 4.80f);
    	 
    	 vTriangle[0].x = colVec2x;
     	vTriangle[0].y = 0.0f;
     	vTriangle[0].z = colVec2z;

     	vTriangle[1].x = colVec5x;
     	vTriangle[1].y = 0.0f;
     	vTriangle[1].z = colVec5z;

     	vTriangle[2].x = colVec4x;
     	vTriangle[2].y = 0.0f;
     	vTriangle[2].z = colVec4z;

     	vTriangle2[0].x = colVec1x;
     	vTriangle2[0].y = 0.0f;
     	vTriangle2[0].z = colVec1z;
	
     	vTriangle2[1].x = colVec2x;
     	vTriangle2[1].y = 0.0f;
     	vTriangle2[1].z = colVec2z;
	
     	vTriangle2[2].x = colVec5x;
     	vTriangle2[2].y = 0.0f;
     	vTriangle2[2].z = colVec5z;	

     	vLine[0].x =  cochi.colVec2x;
     	vLine[0].y =  -2;
     	vLine[0].z =  cochi.colVec2z;
     	vLine[1].x =  cochi.colVec2x;
     	vLine[1].y =  2;
     	vLine[1].z =  cochi.colVec2z;
     	
     	if(Math3D.IntersectedPolygon3(vTriangle,vLine).y!=999){		
     		cochi.tocoAD=true;
     	}else if(Math3D.IntersectedPolygon3(vTriangle2,vLine).y!=999){		
     		cochi.tocoAD=true;
     	}else{
     		vLine[0].x =  cochi.colVec1x;
     		vLine[0].y =  -2;
     		vLine[0].z =  cochi.colVec1z;
     		vLine[1].x =  cochi.colVec1x;
     		vLine[1].y =  2;
     		vLine[1].z =  cochi.colVec1z;
     		
     		if(Math3D.IntersectedPolygon3(vTriangle,vLine).y!=999){		   
     			cochi.tocoAI=true;
     		}else{
     			if(Math3D.IntersectedPolygon3(vTriangle2,vLine).y!=999){		   
     				cochi.tocoAI=true;
     			}
     		}
     	}
	}
	
	/**
	 * Resets the Game car after touching an AI car. Speed becomes CarTocadoSpeed, and gear and rpm
	 * are rederived from the per-gear top speeds, with later tests overriding earlier ones.
	 * Example: speed 200 at PowerSpeed 1 and rpmMax 10000 gives gear 3 and rpm 7575.8. At or below
	 * 120*PowerSpeed, gear and rpm are kept. The heading becomes TocoCarAng, lifted by one 6.28
	 * step if negative, and angulo7 follows.
	 */
	void choqueReduceVelocidad(Game car){
		PrintLog.printPruebas("Speed:"+car.CarTocadoSpeed);
		car.speed=car.CarTocadoSpeed;
		
		if (car.speed > 120.0f * car.PowerSpeed)
		{
			car.gear=2;
			car.rpm = (car.speed * car.rpmMax) / (183.0f * car.PowerSpeed);
		}
		if (car.speed > 190.0f * car.PowerSpeed)
		{
				car.gear=3;
				car.rpm = (car.speed * car.rpmMax) / (264.0f * car.PowerSpeed);
		}
		if (car.speed > 275.0f * car.PowerSpeed)
		{
			car.gear=4;
			car.rpm = (car.speed  * car.rpmMax) / (320.0f * car.PowerSpeed);
		}
		
		if(car.TocoCarAng<0)car.TocoCarAng+=6.28f;
		car.angulo2 =car.TocoCarAng;
		car.angulo7=car.angulo2;
		
	}

	/**
	 * Eases camera parameters toward fixed per-mode targets for 180 calls after each change of
	 * camera_mode. Each call closes 1/velca of every gap, so at velca 25 about 0.06% of the gap is
	 * left when camTime runs out. A mode with no case keeps the previous targets.
	 */
	public void cambia_cam(Game car,float velca){
		if(car.camera_mode2!=car.camera_mode){
			car.camera_mode2=car.camera_mode;
			car.camTime=180;
		}
		if(car.camTime>0){
			
			switch(car.camera_mode){
			case 0:
				car.angulini2 = (float) 2.247;
				car.anguli2   = (float) -1.042;
				car.zcam2     = (float) 2.489;
				car.dist22    = (float) -3.373;
				car.fov2      = (float) 90;
				car.mouse_cam2= 0.0f;
				break;
			case 1: 
				car.angulini2 = (float) 0.247;
				car.anguli2   = (float) 0.042;
				car.zcam2     = (float) 2.1;
				car.dist22    = (float) 0.9;
				car.fov2      = (float) 90;
				car.mouse_cam2= 0.9f;
				car.mouse_cam2= 0.0f;
				break;
			case 2: 
				car.angulini2 = (float) 1.946;
				car.anguli2   = (float) 3.734;
				car.zcam2     = (float) 3.629;
				car.dist22    = (float) 8.266;
				car.fov2      = (float) 90.274;
				car.mouse_cam2= 0.0f;
				break;
			case 3: 
				car.angulini2 = (float) 5.992;
				car.anguli2   = (float) 11.5;
				car.zcam2     = (float) 6.309;
				car.dist22    = (float) 14.646;
				car.fov2      = (float) 75.774;
				car.mouse_cam2= 0.0f;
				break;
			case 4: 
				car.angulini2 = (float) 0;
				car.anguli2   = (float) 0.00;
				car.zcam2     = (float) 4;
				car.dist22    = (float) 15.646;
				car.fov2      = (float) 90.00;
				// Pit camera: the mouse_cam target turns one way or the other depending on whether
				// Grafica.boxesDir is 180.
				if(Grafica.boxesDir==180.0f){
						car.mouse_cam2= -1.57f;
				}else{
						car.mouse_cam2= 1.57f;				
				}
				break;
			case 5:
				car.angulini2 = (float) 2.247;
				car.anguli2   = (float) -2.033;
				car.zcam2     = (float) 2.619;
				car.dist22    = (float) -0.674;
				car.fov2      = (float) 90;
				car.mouse_cam2= 0.0f;
				break;
			}
			
			car.angulini  	-= (car.angulini 	- car.angulini2) 	/ velca;
			car.anguli  	-= (car.anguli 		- car.anguli2 	)	/ velca;
			car.dist2   	-= (car.dist2 		- car.dist22  	)	/ velca;
			car.zcam    	-= (car.zcam 		- car.zcam2   	)	/ velca;
			car.mouse_cam 	-= (car.mouse_cam 	- car.mouse_cam2)	/ velca;
			car.fov     	-= (car.fov 		- car.fov2    	)	/ velca;
		
			car.camTime--;
		}
		
	}
	
	/**
	 * Pit stop sequence driven by the boxes counter. A value of 1 starts it: angulo7 is aligned,
	 * the camera mode is saved and switched to 4, and the counter moves to 2. From then on, each
	 * call holds the car still in gear 1 at 1000 rpm and counts up, playing the pit sound at 40.
	 * At 165 the car leaves at speed 55.5 with damage cleared and the camera restored. boxes -1
	 * lets driving resume without another stop until carPOS2 sets it back to 0 at the next lap.
	 */
	public void boxes(Game car){
		if(car.boxes==1){
			car.angulo7=car.angulo2;
			car.boxes=2;
			camTemp=car.camera_mode;
			car.camera_mode=4;
		}	
		
		if(car.boxes==40){
			Sounds.PlayBox();	
		}
	
		if(car.boxes>1){
			car.speed=0.0f;
			car.acel=0.0f;
			car.boxes++;
			car.rpm=1000.0f;
			car.gear=1;
			
			if(car.boxes==165){
				car.speed=55.5f;
				car.rpm=4250.0f;
				car.acel=1.0f;
				car.volante=0.0f;
				car.camera_mode=camTemp;
				car.boxes=-1;
				car.dano4=0;
				car.dano3=0;
				car.dano2=0;
				car.dano1=0;
				
				car.damage=0.0f;
			}
		
		}
	}

	/**
	 * Resamples the waypoints caX/caZ/caA into points vel apart in iaX/iaZ/iaA and sets NumPos2 to
	 * their count. Each step moves vel along the current segment, so the per-step change is the
	 * segment delta times vel/dist. When the walked distance passes the segment length, the excess
	 * carries into the next segment. It needs NumPos of at least 2 and ends once the segment into
	 * waypoint NumPos-1 is done.
	 */
	public void IAinitSingle(float vel){
		float x, z,angle,cs,sn,cs2,sn2;
		float distSum=0;
		int Pos=0;
		boolean posMas=false;				
		 
		 totalDistance2=0;
		 
		x = caX	[Pos];
		z = caZ	[Pos];
		angle= caA	[Pos]; 	
		
		cs =caZ	[Pos];
		sn =caX	[Pos];		
		cs2=caZ	[1];
		sn2=caX	[1];
		// Example: a segment of length 10 at vel 1 yields 10 samples. The first sample is one step
		// past waypoint 0, since x is moved before it is stored.
		float dist =(float) Math.sqrt(Math.pow(sn-sn2,2)+ Math.pow(cs-cs2,2));
		float sumX = (sn-sn2)/(dist/vel); 
		float sumZ = (cs-cs2)/(dist/vel);
		float sumA = (caA	[Pos]-caA[1])/(dist/vel); 
		int totalDistance = 0;
		while(true)
		{
			if(distSum<dist){
				x -= sumX;
				z -= sumZ;
				angle -= sumA;
			// Slot it in our array
				iaX[totalDistance] = x; 
				iaZ[totalDistance] = z; 
				iaA[totalDistance] = angle;
			    
				// Add to the distance sums
				distSum +=   vel; 
				totalDistance2   +=  vel; 

				totalDistance++;
			}else{
				// The angle resets to the next waypoint's heading, but x and z carry on from the
				// last sample, so positions never jump back to the waypoint.
				angle	 =  caA	[Pos+1];
				distSum -=dist;
				posMas=true;
				Pos++;
			}
		    
			if(posMas==true){
				posMas=false;
				if(Pos+1==NumPos){
					PrintLog.printGeneral("totalDistance2: "+totalDistance2);	
					PrintLog.printGeneral("NumPos2: "+totalDistance);
					
					//SE CARGA COMO POSICION DE PISTA 2 NP2
					//EL TOTAL DE DISTANCIA 2
					NumPos2=totalDistance;					
					
					return;
				}				
				
				// The next segment runs from the current sample to waypoint Pos+1, while sumA
				// still uses the two waypoint angles.
				cs =z;
				sn =x;		
				cs2=caZ[Pos+1];
				sn2=caX[Pos+1];
				dist =(float) Math.sqrt(Math.pow(sn-sn2,2)+ Math.pow(cs-cs2,2));
				sumX = (sn-sn2)/(dist/vel); 
				sumZ = (cs-cs2)/(dist/vel);
				sumA = (caA[Pos]-caA[Pos+1])/(dist/vel); 
			}
		 }
	 
	}
	
	/**
	 * Places cuantos AI cars on the resampled path. It needs NumPos2 set and distanciaCoche above 5,
	 * because nextInt needs a positive bound. Through the integer division NumPos2/30 that means
	 * NumPos2 of at least 180.
	 */
	public void IAintCars(GameIA car[], int cuantos){
		float distanciaCoche;
		float da;
		boolean invert=false;
		da=5.0f;
		
		// Body colours cycle upward from a random start through 1 to 17, skipping 3 and 12. Colour
		// 12 goes only to car index 38, the maldito car.
		int color=random.nextInt(16)+1;
	
		int malda=38;
		
		// The spacing bound is 100 samples on long paths (NumPos2 above about 2941), else
		// NumPos2/30, which gives 20 for 600 samples.
		if(NumPos2*1.7>5000){
			distanciaCoche=100;
		}else{
			distanciaCoche=NumPos2/30;
		}		
		for(int rr=0;rr<cuantos;rr++){

			color++;

			if(color==12 || color==3) color++;
			
			if(color>17) color=1;
			
			if(rr==malda){
				//Maldito
				car[rr].initCar(0,0,12);
				car[rr].maldito=true;
			}else{
				car[rr].initCar(0,0,color);			
			}
			
			if(invert)	invert=false;	else invert=true;
			
			//NORMAL VALUES PROGRESSIVE COLOGACION
			if(random.nextInt(1)==0){
				// Each car after the first is 5 to distanciaCoche-1 samples ahead of the previous
				// one. Car 38 gets a further 2*distanciaCoche, and car 0 is put back at sample 5.
				// da is not wrapped, so all cars must fit inside NumPos2 samples.
				da+=5+random.nextInt((int) distanciaCoche-5);
			}else{
				da=distanciaCoche*(rr);
			}
			
			if(rr==malda){				
				da+=2*distanciaCoche;
			}
			
			if(rr==0){
				da=5.0f;//pole position
			}
		
			// On average half the cars become movable, with a lateral speed costado2 from 0.10 to
			// 0.20, and start on the centre line. The rest sit at -12 for even indices and +12 for
			// odd ones. costado3 keeps the starting offset.
			if(random.nextInt(2)==0){
				car[rr].movible=true;
				int su=random.nextInt(6);
				car[rr].costado2=0.05f+(0.01f*su);
				car[rr].costado2*=2.0f;
			}
		
			if(car[rr].movible!=true){	
				float dista=12;
				if(invert) dista=-dista;
				car[rr].costado=dista;
			}else{
				car[rr].costado=0;
			}
			
			car[rr].costado3=car[rr].costado;
			
			car[rr].x=iaX[(int) (da)];
			car[rr].z=iaZ[(int) (da)];
			car[rr].angulo5=iaA[(int) (da)];
			car[rr].poscol=(short) (da);
			car[rr].poscol2=car[rr].poscol;
			
			car[rr].y = lineacoli.ColicionsLine(car[rr].x,car[rr].z);
		}
	}

	
	/**
	 * Moves one AI car by one path sample per call. A movable car picks a new lateral speed at
	 * random: each of ±0.1, ±0.2 and 0 has its own 1-in-1200 chance per call, and 0 has two. The
	 * maldito car steers its lateral drift toward the Game car's side when it is 10 to 100 away
	 * and that car is above speed 220. The offset costado is clamped to ±12 and applied sideways
	 * to the path, y snaps to the ground, and the position advances until Destrucion reaches 100.
	 */
	public void IAGameplayCars(GameIA car,Game Cmain ){
		float movV;
		int d;
		
			if(car.movible==true){
				d=random.nextInt(1200);	
			if(d==50){
				car.costado2=0.1f;
			}
			if(d==200){
				car.costado2=-0.1f;
			}
			
			if(d==400){
				car.costado2=0.2f;
			}
			if(d==600){
				car.costado2=-0.2f;
			}
			if(d==800){
				car.costado2=0.0f;
			}
			if(d==1000){
				car.costado2=0.0f;
			}
		    }		

			
		    if(car.maldito && car.distMainCar<100 && Cmain.speed>220 && car.distMainCar>10){
		    	if(car.costado>Cmain.costado){
		    		car.costado2=-0.1f;
		    	}else{
		    		car.costado2=+0.1f;
		    	}
		    }
			
	
			car.costado += car.costado2;
			if(car.costado>12.0f)car.costado=12.0f;
			if(car.costado<-12.0f)car.costado=-12.0f;		
			
			// x gains cos(heading)*costado and z gains sin(heading)*costado, which is
			// perpendicular to the travel direction (sin, -cos) that the Game car moves along.
			movV = (float) Math.cos(iaA[car.poscol]+M_PI/2)* car.costado;
	 		float sSo=(float) Math.sin(iaA[car.poscol]+M_PI/2)* car.costado;
			car.x=iaX[car.poscol]+sSo;
			car.z=iaZ[car.poscol]-movV;
		
			car.angulo5=iaA[car.poscol];
			
			float col1;
			col1 = lineacoli.ColicionsLine(car.x,car.z);
			if(col1!=sinSuelo) car.y = col1;
			
			
			// poscol wraps at NumPos2 while poscol2 keeps counting, so poscol2 is the total
			// progress that PosCaluLator compares.
			if(car.Destrucion<100){
				car.poscol++;
				car.poscol2++;
			}

			if(car.poscol>=NumPos2){
				car.poscol=0;
			}
	}

	/**
	 * Finds the path sample nearest the Game car in a window around its last position. It then
	 * updates timers, laps, the wrong-way count and the lateral offset, and returns the possibly
	 * changed game state. The window is poscol-10 to poscol+9, or up to poscol+99 on tracks 8 and
	 * 9, and it wraps at both ends of the path.
	 */
	public int carPOS2(Game car,int gamestate){				
		float min = 1000000;
		int pos=0;
		
		int c = car.poscol + 10;
		int d = car.poscol - 10;
		
		if(Main.numPista==8 || Main.numPista==9){
			c = car.poscol + 100;
			d = car.poscol - 10;
		}
		
		int aa;
	    // When the forward end passes NumPos2, the search runs to the end of the path and
	    // continues from 0.
	    if (c > NumPos2) {	    	
	    	for(aa=car.poscol; aa < NumPos2; aa++) {
	    		dist = (float) Math.sqrt(Math.pow(car.x -iaX[aa],2) + Math.pow(car.z - iaZ[aa],2));
	    		if(dist < min) {
	   	     		min = dist;
	   	      		pos = aa;
	    	     }
	    	}
	    	
	    	c = c-NumPos2;
	    	for(aa=0; aa <c; aa++) {
	    		dist = (float) Math.sqrt(Math.pow(car.x -iaX[aa],2) + Math.pow(car.z - iaZ[aa],2));
	    		if(dist < min) {
	   	     		min = dist;
	   	      		pos = aa;
	    	     }
	    	}

	    }else {
	    	for(aa=car.poscol; aa < c; aa++) {
	    		dist = (float) Math.sqrt(Math.pow(car.x -iaX[aa],2) + Math.pow(car.z - iaZ[aa],2));
		         if(dist < min) {
		        	 min = dist;
		        	 pos = aa;
		         }
	    	}
	    }

	    // A negative back end wraps the same way: the search covers 0 to poscol and d+NumPos2 to
	    // the end.
	    if(d < 0) {
			for(aa = 0; aa < car.poscol; aa++) {
				dist = (float) Math.sqrt(Math.pow(car.x -iaX[aa],2) + Math.pow(car.z - iaZ[aa],2));
			    if(dist < min) {
			         min = dist;
			         pos = aa;
			     }
		    }
			d = d + NumPos2;
			for(aa=d; aa < NumPos2; aa++) {
				dist = (float) Math.sqrt(Math.pow(car.x -iaX[aa],2) + Math.pow(car.z - iaZ[aa],2));
				if(dist < min) {
					min = dist;
					pos = aa;
				}
			}
		}else {
			for(aa=d; aa < car.poscol; aa++) {
				dist = (float) Math.sqrt(Math.pow(car.x -iaX[aa],2) + Math.pow(car.z - iaZ[aa],2));
				if(dist < min) {
					min = dist;
					pos = aa;
				}
			}
		}
	    
	    
	    // Timers run once lap is above -1. time loses one unit every 60th call, and when it
	    // reaches 0 the state becomes 8, except in states 103 and 70.
	    if(car.lap>-1){
	    	car.laptime++;
	    	car.totime++;
	    	if(car.totime%60==0){
	    		car.time--;

	    		if(gamestate==70)
	    		Main.CAMPminutosJugados++;
	    	}
	    	if(car.time==0 && gamestate!=103 && gamestate!=70){
	    		Main.tos=0;
				gamestate=8;
			}
	    }		    
	    
	    // A jump of more than 100 track positions means the car crossed the start line
	    if(Math.abs(car.poscol-pos)>100){
	    	
	    	// The search window keeps normal moves under 100 samples, so a bigger jump only
	    	// happens across the path's wrap. A drop from a high index to a low one, such as 2995
	    	// to 3, is a forward crossing; the reverse is a backward crossing that takes a lap
	    	// off.
	    	if(car.poscol < pos) {
	    		car.lap--;
	    	}
	    	if(car.poscol > pos) {
	    		if(car.lap>-1){
	    		// The first crossing of each lap records its time and plays messages. In the
	    		// classic modes it also adds a time bonus of 300/laps on difficulty 1 or 200/laps
	    		// otherwise, which is 50 with 4 laps at 200.
	    		if(car.lapstime[car.lap]==0){//Coger Mensajes Random
	    			if(car.lap==(car.laps-2))Sounds.PlayFinal();
	    	
	    			if(Main.GAMEMODE==Main.RACE_CLASSIC || Main.GAMEMODE==Main.TIMETRIAL_CLASSIC){
	    			if(car.lap<(car.laps-2)){		    		
				    			int rr=random.nextInt(6);
				    			if(rr==0)Sounds.TimeExt1();
				    			if(rr==1)Sounds.TimeExt2();
				    			if(rr==2)Sounds.TimeExt3();
				    			if(rr==3)Sounds.TimeExt4();
				    			if(rr==4)Sounds.TimeExt5();
				    			if(rr==5)Sounds.TimeExt6();
	    			}
	    			
	    			if(Main.Dificultad==1){	    				
	    				car.time+=300/car.laps;
	    			}else{	    				
	    				car.time+=200/car.laps;
	    			}
	    			}
	    			
	    			Main.tos = 165;
	    			car.lapstime[car.lap]=car.laptime;
	    			car.laptime=0;
	    			}
	    		}
	    		
	    		if(car.lap==-1 && car.totime==0){		    		
		    		Sounds.PlayEnder();
		     	}
	    		
	    		// State 103 stops counting at laps. In other states the race ends with state 18
	    		// when lap reaches laps. Both paths reset boxes to 0, so the next pit entry is
	    		// allowed.
	    		if(gamestate==103){
    	    		if(car.lap<car.laps){
    	    			car.lap++;
    		    		car.boxes=0;
    	    		}
    	    	}				    		
	    		else{
		    		car.lap++;
		    		car.boxes=0;
		    		
		    		if(car.lap==car.laps){
	    				
	    				Main.tos = 0;
	    				gamestate=18;
	    				PrintLog.printGeneral("---WINNER-----");
		    		}
		    	}
	    	}
	    	
	    	PrintLog.printGeneral("CarLap"+car.lap);
	    }	    

	    // wrongWay rises by one per call while the nearest sample is behind the last one, up to 5.
	    // It falls by one while the sample is ahead, but not below 1.
	    if(pos < car.poscol && car.wrongWay<5){
	    	car.wrongWay++;
	    }else{
	    	if(car.wrongWay>1 && pos > car.poscol)car.wrongWay--;
	    }
	    	
	    // Side of the track: a point min away from the nearest sample, perpendicular to its
	    // heading, is compared with the car's position. If that point is more than 2 from the car,
	    // the car is on the other side and the sign flips. costado stores the negated signed
	    // distance.
	    float cs =(float) Math.cos( iaA[pos]-1.57);
		float sn =(float) Math.sin( iaA[pos]-1.57);
		
		float zz=-cs*min;
		float xx=sn*min;		
		zz+=iaZ[pos];
		xx+=iaX[pos];		 
		
		dist =(float) Math.sqrt(Math.pow(zz-car.z,2)+ Math.pow(xx-car.x,2));
		
		if(dist>2)
		min=-min;
		
		car.costado=-min;
		
	    car.poscol=pos;	  
	    // poscol2 is total progress, the sample index plus laps times NumPos2, which PosCaluLator
	    // compares.
	    car.poscol2=car.poscol+(car.lap*NumPos2);
	    
	    return gamestate;
	}

	/**
	 * Puts the Game car poss samples before the end of the path, behind the wrap that carPOS2
	 * counts as a lap crossing, facing the path heading. The lap count depends on path length: 8
	 * under 4000, 4 under 8341, else 2. poss must be from 1 to NumPos2 for the index to be a valid
	 * sample.
	 */
	public void IAinitMiCar(Game car,int poss){		
		int la=NumPos2-poss;		

		car.laps=2;
		if(totalDistance2<8341)car.laps=4;
		if(totalDistance2<4000)car.laps=8;
		
		car.poscol=la;

		car.x=iaX[la];
		car.z=iaZ[la];
		car.angulo5=iaA[la];
		car.angulo2=car.angulo5;
		
		car.y = lineacoli.ColicionsLine(car.x,car.z);	
 	}
	
	/**
	 * Race position starts at last place, cuantos + 1, and moves up one for each AI car with
	 * smaller progress; ties do not count. Example: 5 AI cars with 3 behind gives 3.
	 */
	public int PosCaluLator(Game car,GameIA[] car2,int cuantos){
		int posicion=cuantos+1;
		for(int a=0;a<cuantos;a++){
			if(car.poscol2>car2[a].poscol2){
				posicion--;
			}
		}
		return posicion;
	}
	
	/**
	 * Multiplayer grid: car rr sits (rr+1)*distanciaCoche2 samples before the end of the path,
	 * alternating -12 and +12 to the side. poscol2 is set to minus that gap, so progress stays
	 * below zero until the start is crossed. Example with a gap of 20: car 0 sits at NumPos2-20
	 * with poscol2 -20. cuantos*distanciaCoche2 must not exceed NumPos2.
	 */
	public void IAintMulti(GameIA car[], int cuantos,float distanciaCoche2){
		float da,na;
		boolean invert=false;
		da=NumPos2;
		na=0;
	
	
		for(int rr=0;rr<cuantos;rr++){
			da-=distanciaCoche2;
			na-=distanciaCoche2;
			
			if(invert)	invert=false;	else invert=true;
			
	
			float dista=12;
			if(invert) dista=-dista;
			car[rr].costado=dista;
			
			car[rr].x=iaX[(int) (da)];
			car[rr].z=iaZ[(int) (da)];
			car[rr].angulo5=iaA[(int) (da)];
			car[rr].poscol=(short) (da);
			car[rr].poscol2=(short) (na);
			
			car[rr].y = lineacoli.ColicionsLine(car[rr].x,car[rr].z);
		}
	}
	
	/**
	 * Same resampling as IAinitSingle, except that at each segment change x, z and angle snap to
	 * the next waypoint and the step is recomputed from waypoints Pos and Pos+1. Samples therefore
	 * restart on each waypoint, and the leftover distSum gives the new segment correspondingly
	 * fewer samples.
	 */
	public void IAinitMulti(float vel){
		float x, z,angle,cs,sn,cs2,sn2;
		float distSum=0;
		int Pos=0;
		 
		 totalDistance2=0;
		 
		x = caX	[Pos];
		z = caZ	[Pos];
		angle= caA	[Pos]; 	
		
		cs =caZ	[Pos];
		sn =caX	[Pos];		
		cs2=caZ	[1];
		sn2=caX	[1];
		float dist =(float) Math.sqrt(Math.pow(sn-sn2,2)+ Math.pow(cs-cs2,2));
		float sumX = (sn-sn2)/(dist/vel); 
		float sumZ = (cs-cs2)/(dist/vel);
		float sumA = (caA	[Pos]-caA[1])/(dist/vel); 
		int totalDistance = 0;
		while(true)
		{
			if(distSum<dist){
				x -= sumX;
				z -= sumZ;
				angle -= sumA;
			// Slot it in our array
				iaX[totalDistance] = x; 
				iaZ[totalDistance] = z; 
				iaA[totalDistance] = angle;
			    
				// Add to the distance sums
				distSum +=   vel; 
				totalDistance2   +=  vel; 

				totalDistance++;
			}else{
				x  = caX[Pos+1];
				z  = caZ[Pos+1]; 
				angle	 =  caA	[Pos+1];
				distSum -=dist;
				sumX=0.0f;	// marks that the next segment must be set up
				Pos++;
			}
		    
			if(sumX==0.0f){
				if(Pos+1==NumPos){
					PrintLog.printGeneral("totalDistance2: "+totalDistance2);	
					PrintLog.printGeneral("NumPos2: "+totalDistance);
					
					//SE CARGA COMO POSICION DE PISTA 2 NP2
					//EL TOTAL DE DISTANCIA 2
					NumPos2=totalDistance;					
					
					return;
				}				
				
				cs =caZ[Pos];
				sn =caX[Pos];		
				cs2=caZ[Pos+1];
				sn2=caX[Pos+1];
				dist =(float) Math.sqrt(Math.pow(sn-sn2,2)+ Math.pow(cs-cs2,2));
				sumX = (sn-sn2)/(dist/vel); 
				sumZ = (cs-cs2)/(dist/vel);
				sumA = (caA[Pos]-caA[Pos+1])/(dist/vel); 
			}
		 }
	 
	}
	
	/**
	 * Reads the track's waypoints from assets/p<numPista>/IA.mid, taken from the class path or
	 * from the expansion file when LoadSDCARD is set. DataInputStream reads it big-endian: an int
	 * count, then x, z and angle floats for each waypoint, with x and z multiplied by
	 * Grafica.scala. When no stream is returned, NumPos and the arrays keep their previous values.
	 * An I/O error partway leaves NumPos at the file's count with only some waypoints filled.
	 */
	public void IAeditorLoadFILE(){		
		DataInputStream r = null;
		InputStream is;							
		
		String filename = "assets/p" + Main.numPista + "/IA.mid"; 		
		
	   try {
		   if(Main.LoadSDCARD==false){
			   is = getClass().getClassLoader().getResourceAsStream( filename );    	    	         
		   }else{
			   is = Main.expansionFile.getInputStream(filename); 
		   }

			if(is != null) 
		          r = new DataInputStream(new BufferedInputStream(is));		

			float parche=1;

			
			if(r!=null){
				  NumPos=r.readInt();	//El numero total de posiciones
				  for(int tat=0;tat<NumPos;tat++){
					parche= Grafica.scala;
					  
					  caX[tat] =r.readFloat()*parche;
					  caZ[tat] =r.readFloat()*parche;
					  caA[tat] =r.readFloat();
				 }
	    	}
			  if(is != null) is.close();
			  if(r != null) r.close();	    	   	
	   } catch (IOException e) {
	    	System.out.println ("I/O Error");
	   }
	   
	   PrintLog.printGeneral("LOAD IA FILE :"+NumPos);
	}
	
	/**
	 * Loads the track's collision data into the shared static lineacoli, so every instance and
	 * ActLogicaAnguleaNEW see the new track.
	 */
	public void LoadPista(int numPista){
		lineacoli.load1(numPista);
		lineacoli.load2(numPista);
		lineacoli.load3(numPista);
		lineacoli.loadCFG(numPista);
	}
	
}
