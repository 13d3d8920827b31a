/*
 * Holds one remote player's network record (address, port, name, country, wins, position); inicia
 * resets it to disconnected defaults.
 */
package com.DalneZa.RacingExpert;

import java.net.InetAddress;

public class NetOches2 {
	
	boolean Connected;
	String name;
	String country;
	InetAddress address;
	short ganadas;
	short nroDeConectad;
	float z,x,z2,x2,x3,z3;
	float angulo5;
	int poscol2;
	float zAva,xAva;
	int Port;
	int rank;
	
	int PacketLost;

	
	/**
	 * Leaves z2, x2, z3, x3 and nroDeConectad unchanged.
	 */
	public void inicia()
	{

	z=0;
	x=0;
	angulo5=0.0f;
	poscol2=0;
	address=null;	
	zAva=0;
	xAva=0;

	PacketLost=0;

	Connected=false;

	Port=0;
	rank=0;

	name="UNKNOWN";
	country="UKN";
	ganadas=0;
	}

}
