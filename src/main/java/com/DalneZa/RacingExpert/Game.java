/*
 * Holds the mutable state of one car and its view: position and angles, speed, rpm and gear, lap
 * timing, collision flags, damage counters, and camera and stereo settings. initCar resets nearly
 * every field to a starting value and then applies overrides for car types 10 and 11. initCar2
 * sets only a spawn pose and engine values for types 1, 333, 11, 9 and 10, and resets nothing
 * else, so calling it after initCar layers on top of that reset.
 */
package com.DalneZa.RacingExpert;

public class Game {
	float SkyRot,SunPosX,SunPosY,SunPosZ;
	/**
	 * Ten lap-time slots, all zeroed by initCar.
	 */
	long lapstime[]=new long[10];	
	float pointsX[]=new float[10],pointsZ[]=new float[10];
	byte smoke;
	float acel,acelMax,rpm,rpmMax,col1,col2,col3;
	float x,x2,y,z,z2;
	float col4,col5,col6,colorSky;
	float colVec1x,colVec1z,colVec2x,colVec2z,colVec3x,colVec3z;
	float colVec4x,colVec4y,colVec4z,colVec5x,colVec5y,colVec5z;
	float colVec6x,colVec6z;
	float acelero;
	float volaMax,volante,speed,crash,speedMax,ac,fr,ac2;
	float PowerBrake,PowerDamage,PowerSpeed;
	boolean tocoTD,tocoCD,tocoTI;
	boolean tocoAD,tocoCI,tocoAI;long  bestlap,totime;
	int lap,lapante,gears,Fuego,Fuego2;
	int IA1,IA2,tembleque1,tembleque2,dano1,dano2,dano3,dano4,dano;
	float tembleque3,mouse_cam2=0.0f;
	float angulo,angulo2,angulo3,angulo4,angulo5,angulo6,angulo7,angulini2,anguli2;	
	float RotateX;
	int camera_mode=1,camera_modee;
	/**
	 * These are the field initial values; initCar replaces camera_mode, angulini, zcam and dist2
	 * with 2, 10, 4.5 and 15.
	 */
	float angulini=2.247f, anguli=-2.033f,zcam=2.619f,dist2=-0.674f,pisAcel,pisAnguloNose,mouse_cam,fov=90.0f,fov2;
	int poscol,poscol2,poscol3,poscol4,OnLineCar,engiaux2,CarTocadoNum,position;	float TocoCarAng,CarTocadoSpeed;
	boolean JoyEn,tilt,autoDerra;int poscolAux,poscolAux2,mil,seg;
	boolean drawable,drawable2,drawable3,TocoCar;	int stereo;
	float dist22;
	float damage,engiaux1;
	int camera_mode2;int laps;int time,Number,camTime;int wrongWay;
	int vibrator;float temp1,digiControl,tim;
	int xboxvibrator;
	float colATRAS_DE,colATRAS_CE,colATRAS_IS,colADELA_DE,colADELA_CE,colADELA_IS;
	int crashTime;int parpa;
	int boxes;int crashPos;
	float ojoConvergencia,ojoSeparation;long laptime;int rank;
	float zcam2,vrCam2,vrCam1,vrCam3;
	int controles;int laPos;int gear,ShadowQuality;
	boolean gearAuto;int gearDerra;float derra;float dist,costado;
	boolean parpa2;
	Game(){	}
	
	/**
	 * Each handled type sets rpm 8000, gear 4 and speed 320. Type 1 spawns at (-168.5, 158) facing
	 * 180, and 333 sits at height 69.9 at (-50, -250). Types 9, 10 and 11 share one pose at (0,
	 * 50) facing 180. Any other type changes nothing.
	 */
	public void initCar2(int num,int typecar){
		if(typecar==1){rpm=8000;gear=4;speed=320;x=-168.5f;z=158;angulo2=180;angulo7=180;}
		if(typecar==333){rpm=8000;gear=4;speed=320;acelMax=1.01f;
		angulo5=-3.12f;y=69.9f;x=-50;z=-250;}
		if(typecar==11){rpm=8000;gear=4;speed=320;acelMax=1.01f;
		angulo2=180;angulo7=180;x=0;z=50;}
		if(typecar==9){rpm=8000;gear=4;speed=320;acelMax=1.01f;
		angulo2=180;angulo7=180;x=0;z=50;}
		if(typecar==10){rpm=8000;gear=4;speed=320;acelMax=1.01f;
		angulo2=180;angulo7=180;x=0;z=50;}
		}	
	public void initCar(int num,int typecar){
	// Zeroes position and every motion value before the defaults below are applied.
	y=0.0f;x=0.0f;z=0.0f;	
	acel=0;acelMax=0;
	volante=0;volaMax=0;
	crash=0;rpm=0;rpmMax=0;speed=0;speedMax=0;ac=0;
	smoke=0;derra=0;
	angulo=0.001f;angulo2=0;
	angulo3=0.001f;angulo4=0;
	angulo5=0.001f;angulo6=0;
	angulo7=0;
	laptime=0;bestlap=0;totime=0;	
	lap=-1;lapante=0;
	lapstime[0]=0;lapstime[1]=0;
	lapstime[2]=0;lapstime[3]=0;
	lapstime[4]=0;lapstime[5]=0;
	lapstime[6]=0;lapstime[7]=0;
	lapstime[8]=0;lapstime[9]=0;poscol=0;poscol2=0;poscol3=0;
	mouse_cam=0.0f;RotateX=0.0f;camera_mode=2;camera_modee=2;
	angulini=10.0f;zcam=4.5f; dist2=15;
	vibrator=0;colATRAS_DE = 0;colATRAS_CE = 0;			
	colATRAS_IS = 0;colADELA_DE = 0;
	colADELA_CE = 0;colADELA_IS = 0;
	position=1;	xboxvibrator=0;    	
	engiaux1=0.0f;engiaux2=0;tim=0.0f;
	col6=0.1f;col5=0.1f;col4=0.1f;col3=0.1f;col2=0.1f;col1=0.1f;
	acelero=0.0f;
	tocoTD=false;tocoCD=false;tocoTI=false;tocoAD=false;tocoCI=false;tocoAI=false; crashTime=0;
	// rpm, gear and acelMax set here are overwritten a few lines below; only gears, fr, acel,
	// volaMax, rpmMax and speedMax keep these values.
	gears=4;fr=0.1f;acel=1.0f;gear=3;acelMax=1.0f;volaMax=0.08f;rpm=400;rpmMax=8000;speedMax=320;
	Number=num;
		IA1=0;IA2=0;
		// The common start is rpm 2000, gear 1 and speed 50. Type 10 raises this to rpm 6000, gear
		// 3 and speed 264. Type 11 uses rpm 6000, gear 1 and speed 69, plus a spawn at (0, 0.2,
		// 50) facing 180 with poscol 176.
		rpm=2000;gear=1;speed=50;acelMax=1.01f;
		if(typecar==10){rpm=6000;gear=3;speed=264;acelMax=1.01f;} 
		if(typecar==11){rpm=6000;gear=1;speed=69;acelMax=1.01f;
		             angulo2=180;angulo7=180;
		             y=0.2f;x=0;z=50;poscol=176;poscolAux=176;poscol2=-1000;poscolAux2=2;	} 
		// Clears the dano and tembleque counters and the other status fields; tembleque2 alone
		// starts at 1 rather than 0.
		dano4=0;dano3=0;dano2=0;dano1=0;dano=0;tembleque1=0;tembleque2=1;tembleque3=0;wrongWay=0;		
		boxes=0;laPos=0; Fuego=0;Fuego2=0; damage=0;camTime=0;digiControl=0;parpa2=false;parpa=0;stereo=0;
		ojoConvergencia=-3.5f;ojoSeparation= -0.35f;crashPos=0;
			}
	
	public void iniPosLOAD(int pos){
	}	
}
