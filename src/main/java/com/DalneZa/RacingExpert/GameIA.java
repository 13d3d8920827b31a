/*
 * Holds one opponent car's position, angles, collision flags and damage counters. initCar sets
 * these to zero or false, with the col fields at 0.1 and poscol2 at -1, and stores its third
 * argument as Number.
 */
package com.DalneZa.RacingExpert;

public class GameIA {
	float angulo4,angulo5,angulo6;
	boolean maldito,movible;short poscol;int poscol2;
	float x,y,z;short retu;
	float costado,costado2,costado3,col6,col3,col2,col1,distMainCar,distMainCar2;
	boolean dano1,dano2; int dano,Destrucion;
		short Number;boolean drawable,drawable2,drawable3,destruido;
		
	public void initCar(int pos, int denfue,int nume){	
	z=0;x=0;y=0;costado3=0;costado2=0;costado=0; poscol=0;
	poscol2=-1;maldito=false;movible=false;angulo6=0;angulo5=0;angulo4=0;
	// The cast to short wraps values outside -32768..32767.
	Number=(short)nume;
	col6=0.1f;col3=0.1f;col2=0.1f;col1=0.1f;drawable3=false;drawable2=false;drawable=false;
	dano2=false; dano1=false;  dano=0;distMainCar2=0;distMainCar=0;Destrucion=0;	
     }	
}
