package com.DalneZa.RacingExpert;

import java.net.InetAddress;

public class NetVars2 {

	boolean LanMode=false;//detecta el modo de conexion
	int ServerStado;
	boolean Local=false;
	
	boolean sendOk;
	boolean getIpError;
	
	int enterServer;
	
	int ConectedPlayers;
	
	int NetworkState;

	int Nip;//Numero de IP de donde estas
	int MiIp;
	String OnlineIP;
	InetAddress OnlineIP2=null;
	InetAddress OnlineIP3=null;
	String errorOut;
 	String subStr;
 	String fixedIP;


 	boolean IpOnOk;
 	

	
/**
 * Fixed at 25 entries; any index used on it must stay in 0..24.
 */
short[] serVstatusArray=new short[25];//Array

	
int chatTime;
int refreshTime;

short nroDeConectad;

short flags;

boolean WaitPlayer;

//estado en cada juego
int gamestate;
int Nips;//Puerto que usa el server (escucha en este puerto)

InetAddress laIP=null;
int playerNum; //Numero de player
short serON;

int ListaEnterServer;

byte Daytime;//la hora... 

int portRecibe;//puerto que obtiene del server

InetAddress serverAddress=null;//IP del server

boolean waitWinner;
int numGanador;
int ganadas; 
String name="UNKNOWN";
String country="UKN";

//mensaje chat
String[] suChatMensaje=new String[14];
/**
 * Starts at -1; as an index into the 14-entry chat arrays it must be in 0..13 before use.
 */
int suChatNum=-1;//Mensaje de chat recibido
String[] suChatNombre=new String[14];
	

int MutiPlayerFrame;

int[] color=new int[16];

//debug
int PacketDelay=50;//En milisegundos

int PacketLost;

short pista;//Numero de pista corriendo

int searchNum;


/**
 * maxPos is static, so every NetVars2 instance shares one value.
 */
static float maxPos;

int CargoPis;

boolean Close;

boolean Rolling;


int packetPorSec;

NetVars2()// Contructor
{
}

}
