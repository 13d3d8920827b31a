/*
 * Holds four uppercase interface strings, choosing Spanish or English text once in the constructor
 * from the flag; the public fields are set nowhere else here.
 */
package com.DalneZa.RacingExpert;

public class Traduction {

	Traduction(boolean spa)
	{
		if(spa)	conectLost="conecion perdida".toUpperCase();else conectLost="connection lost".toUpperCase();
		if(spa)	online_comens="COMIENZA".toUpperCase();else online_comens="START".toUpperCase();
		if(spa)	online_comens2="ENSEGUIDA".toUpperCase();else online_comens2="right away".toUpperCase();
		if(spa)	vote_el_mapa="VOTAR: SIGUIENTE PISTA".toUpperCase();else vote_el_mapa="SELECT: NEXT COURSE".toUpperCase();
	}
	
	
	public String conectLost;
	public String online_comens;
	public String online_comens2;
	public String vote_el_mapa;

	
	
	
	
}
