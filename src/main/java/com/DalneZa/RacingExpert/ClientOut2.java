/*
 * Builds and sends client datagrams to NETvars.OnlineIP2: runing loops sending position bursts,
 * and each static helper sends one request packet. Every packet is written with DataOutputStream
 * as a big-endian short command, usually followed by the server number in enterServer, then its
 * fields; ClientIn2 decodes replies that carry matching commands such as 26001, 26009 and 26010.
 * runing waits for sendOk, which ClientIn2 sets on each 26000 status packet, then sends 228
 * position packets; once packetPorSec exceeds 1320 it sends a leave packet and sets Close. On a
 * send error each helper stores a message in errorOut and closes the socket, and all but
 * SalePlayer also set serON to 0.
 */
package com.DalneZa.RacingExpert;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class ClientOut2
{
	/**
	 * Each method below takes a dstPort parameter that hides this field, so packets go to the port
	 * the caller passes.
	 */
	static int dstPort = 43090;
	static byte buffer[] = new byte[32]; 
	/**
	 * Sent as two shorts after the port in statusServ's 26001 request.
	 */
	static  short ver1 = 6;
	static  short ver2 = 8;
	
	public void runing(NetVars2 NETvars, Game car, NetOches2 NetCoches[], DatagramSocket datagramSocketClient, int dstPort)
	{
		
	
		buffer[0] = 1;

		// Activa 1era vez para ver el estatus del server
		NETvars.sendOk = true;
		
		System.out.println("ONLINE   Tread Out START");
		try {
				while (!NETvars.Close)
				{


					// Polls every 1 ms; an interrupt during any sleep ends the thread through the
					// InterruptedException handler.
					Thread.sleep(1);
					// 66*20 = 1320 status packets counted by ClientIn2; past that the player is
					// signed off, PacketLost becomes 100000 and Close stops this loop and
					// ClientIn2's.
					if (NETvars.packetPorSec >66*20) 
					{
						SalePlayer(NETvars, datagramSocketClient, dstPort);
						NETvars.PacketLost = 100000;
						NETvars.Close = true;
						NETvars.sendOk = false;
					}

					// Envia Paquete de juego UDP
					if (NETvars.sendOk) 
					{
						
							Thread.sleep(20);
						
						
							
						// Cleared before sending, so another burst starts only after ClientIn2
						// sets it again on a later 26000 packet.
						NETvars.sendOk = false;
						NETvars.PacketLost = 0;
						  
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						DataOutputStream daos = new DataOutputStream(baos);
						// 13-byte layout: six shorts (command, server, z and x in tenths, angle in
						// hundredths, poscol2) then the track byte. writeShort keeps only the low
						// 16 bits, so z and x survive only within about ±3276.7 and the angle
						// within ±327.67.
						daos.writeShort(26000);
						daos.writeShort(NETvars.enterServer);
						   
						// The cast truncates toward zero: z = 12.34 sends 123, which ClientIn2
						// reads back as 12.3.
						daos.writeShort((int)(car.z * 10));
						daos.writeShort((int)(car.x * 10));
						
						daos.writeShort((int)(car.angulo5 * 100));
						
						daos.writeShort(car.poscol2);

						daos.writeByte(Main.numPista);						
						daos.close();		  
						 // buffer is replaced by the new array, so its earlier size and contents
						 // do not matter.
						 buffer = baos.toByteArray();
						 
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length, NETvars.OnlineIP2, dstPort);
						
												

						   datagramSocketClient.send(packet);

	
						   // 227 more packets, 22 ms apart, give about 5 s (227 × 22 = 4994 ms) of
						   // updates per burst, cut short when Close is set. Each packet re-reads car,
						   // so it carries the current position.
						   for(int sd=0; sd<227 && !NETvars.Close; sd++)
							{
								
								Thread.sleep(22);
								
								
								// Same 13-byte layout as the first packet, rebuilt so the latest
								// car values are sent.
								ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
								DataOutputStream daos1 = new DataOutputStream(baos1);
								daos1.writeShort(26000);
								daos1.writeShort(NETvars.enterServer);
								   
								daos1.writeShort((int)(car.z * 10));
								daos1.writeShort((int)(car.x * 10));
								
								daos1.writeShort((int)(car.angulo5 * 100));
								
								daos1.writeShort(car.poscol2);

								daos1.writeByte(Main.numPista);						
								daos1.close();		  
								 buffer = baos1.toByteArray();
								 
								DatagramPacket packet1 = new DatagramPacket(buffer, buffer.length, NETvars.OnlineIP2, dstPort);
								
														

								   datagramSocketClient.send(packet1);
								   
							 }
					
						   // Logs the current track number at error level with an empty tag after
						   // each burst.
						   Log.e("", "" + NETvars.pista);
					}

				}

				// Cierra thread de salida de datos
				System.out.println("ONLINE   Tread Out Stop");
				
				// Reached only when the loop ends because Close is set.
				if (datagramSocketClient  != null) 
				{
					datagramSocketClient.close();
				}

			}
			catch (SocketException e)   
			{	
				System.out.println("ONLINE    Tread Out Stop");
				// None of runing's handlers reset serON, unlike the static helpers.
				NETvars.errorOut = "Socket Error";
				if (datagramSocketClient  != null) 
				{
					datagramSocketClient.close();
				}
			}
		   catch (IOException e)
		   {	
			   System.out.println("ONLINE   Tread Out Stop");
			   NETvars.errorOut = "IO Error";
			   if (datagramSocketClient  != null) 
				{
				   datagramSocketClient.close();
				}
			}
		 catch (InterruptedException e)
		   {	
			   System.out.println("ONLINE   Tread Out Stop");
			   NETvars.errorOut = "Interrupted Error";
			   if (datagramSocketClient  != null) 
				{
				   
				    datagramSocketClient.close();
				    
				}
			}

	}
	
	
	
	
	
	
	  
	/**
	 * Sends the 10-byte 26001 request: command, port, the two version shorts and a zero. ClientIn2
	 * handles a 26001 reply by setting serON to 1 and filling the track and serVstatusArray for
	 * three servers.
	 */
	public static void statusServ(NetVars2 NETvars, DatagramSocket datagramSocketClient, int dstPort)
	{
		

		try {

		InetAddress receiverAddress2 = NETvars.OnlineIP2;

	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);

		
		daos.writeShort(26001);
		daos.writeShort(dstPort);
		daos.writeShort(ver1);    // version 1era parte
		daos.writeShort(ver2);    // version 2da parte
		daos.writeShort(0);

		   
		daos.close();
			
	
		buffer = baos.toByteArray();
		 DatagramPacket packet = new DatagramPacket(buffer, buffer.length, receiverAddress2, dstPort);

	    datagramSocketClient.send(packet);
		  
		
		
		} catch (SocketException e)   
		{	
			NETvars.errorOut = "Socket Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		catch (IOException e)  
		{	
			NETvars.errorOut = "IO Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		
	}  
	
	
	
	/**
	 * Sends 26009 with the server number and three zero shorts (10 bytes); the 26009 reply sets
	 * each slot's Connected flag and NetworkState to 5. Any exception here is reported as Socket
	 * Error.
	 */
	public static void statusServColors(NetVars2 NETvars, DatagramSocket datagramSocketClient, int dstPort)
	{
		try {

		InetAddress receiverAddress2 = NETvars.OnlineIP2;

	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		
		daos.writeShort(26009);
		
		daos.writeShort(NETvars.enterServer);
		
		daos.writeShort(0);		
		daos.writeShort(0);		
		daos.writeShort(0);		
		  
   
		daos.close();
			
	
		buffer = baos.toByteArray();
		 DatagramPacket packet = new DatagramPacket(buffer, buffer.length, receiverAddress2, dstPort);

	    datagramSocketClient.send(packet);
		   
		
		
		} catch (Exception e)   
		{	
			NETvars.errorOut = "Socket Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		
	}   
	
	/**
	 * Sends 26010 with server, playerNum and ganadas as shorts, then name and country via writeUTF
	 * (2-byte length, then modified UTF-8). The 26010 reply code 1 or 2 sets NetworkState to 6 or
	 * 7.
	 */
	public static void EntraCocheColor(NetVars2 NETvars, DatagramSocket datagramSocketClient, int dstPort)
	{
		try {

		InetAddress receiverAddress2 = NETvars.OnlineIP2;

	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		
		daos.writeShort(26010);//2
		
		daos.writeShort(NETvars.enterServer);//4

		
		daos.writeShort(NETvars.playerNum);//6
		System.out.println("Color" + "  " + NETvars.playerNum);
		
		daos.writeShort(NETvars.ganadas);//8
		
		// writeUTF throws UTFDataFormatException, an IOException, if a string encodes to more than
		// 65535 bytes, so that lands in the IO Error handler.
		daos.writeUTF(NETvars.name);
		daos.writeUTF(NETvars.country);
		
		  
   
		daos.close();
			
	
		buffer = baos.toByteArray();
		 DatagramPacket packet = new DatagramPacket(buffer, buffer.length, receiverAddress2, dstPort);

	    datagramSocketClient.send(packet);
		   
		
		
		} catch (SocketException e)   
		{	
			NETvars.errorOut = "Socket Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		catch (IOException e)  
		{	
			NETvars.errorOut = "IO Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		
	}   
	
	
	/**
	 * Same layout as EntraCocheColor but with command 26011.
	 */
	public static void EntraCocheColor2(NetVars2 NETvars, DatagramSocket datagramSocketClient, int dstPort)
	{
		try {

		InetAddress receiverAddress2 = NETvars.OnlineIP2;

	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		
		daos.writeShort(26011);//2
		
		daos.writeShort(NETvars.enterServer);//4

		
		daos.writeShort(NETvars.playerNum);//6
		System.out.println("Color" + "  " + NETvars.playerNum);
		
		daos.writeShort(NETvars.ganadas);//8
		
		daos.writeUTF(NETvars.name);
		daos.writeUTF(NETvars.country);
		
		  
   
		daos.close();
			
	
		buffer = baos.toByteArray();
		 DatagramPacket packet = new DatagramPacket(buffer, buffer.length, receiverAddress2, dstPort);

	    datagramSocketClient.send(packet);
		   
		
		
		} catch (SocketException e)   
		{	
			NETvars.errorOut = "Socket Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		catch (IOException e)  
		{	
			NETvars.errorOut = "IO Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		
	}   
	
	
	
	
	/**
	 * Sends 26002 with the server number, name and country; the size varies with the strings, e.g.
	 * a 3-byte name takes 2 + 3 bytes.
	 */
	public static void PideNumeroCoche(NetVars2 NETvars, DatagramSocket datagramSocketClient, int dstPort)
	{
		try {

		InetAddress receiverAddress2 = NETvars.OnlineIP2;

	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);

		
		daos.writeShort(26002);
		
		daos.writeShort(NETvars.enterServer);

		daos.writeUTF(NETvars.name);
		daos.writeUTF(NETvars.country);
		

		   
		daos.close();
			
	
		buffer = baos.toByteArray();
		 DatagramPacket packet = new DatagramPacket(buffer, buffer.length, receiverAddress2, dstPort);

	    datagramSocketClient.send(packet);
		  
		
		
		} catch (SocketException e)   
		{	
			NETvars.errorOut = "Socket Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		catch (IOException e)  
		{	
			NETvars.errorOut = "IO Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
	}
	
	/**
	 * Sends 26003 with server and playerNum plus two zero shorts (10 bytes). Unlike the other
	 * helpers, errors leave serON unchanged; runing calls this once packetPorSec passes its limit.
	 */
	public static void SalePlayer(NetVars2 NETvars, DatagramSocket datagramSocketClient, int dstPort)
	{
		try {
			System.out.println("ONLINE   Sale Player");
		InetAddress receiverAddress2 = NETvars.OnlineIP2;

	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);

		daos.writeShort(26003);
		
		   daos.writeShort(NETvars.enterServer);
		   daos.writeShort(NETvars.playerNum);
		   daos.writeShort(0);
		   daos.writeShort(0);

		   
		daos.close();
			
	
		buffer = baos.toByteArray();
		 DatagramPacket packet = new DatagramPacket(buffer, buffer.length, receiverAddress2, dstPort);

	    datagramSocketClient.send(packet);
		  
		System.out.println("ONLINE   Salio Player");
		}catch (SocketException e)   
		{	
			NETvars.errorOut = "Socket Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
		}
		catch (IOException e)  
		{	
			NETvars.errorOut = "IO Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
		}
	}  
	
	
	
	/**
	 * Sends 26222: server as a short, playerNum as one byte, then the text via writeUTF. writeByte
	 * keeps only the low 8 bits, and ClientIn2 also reads a 26222 sender as one byte.
	 */
	public static void EnviaMensajedeChat(NetVars2 NETvars, DatagramSocket datagramSocketClient, int dstPort, String mensa)
	{
		try {

		InetAddress receiverAddress2 = NETvars.OnlineIP2;

	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);

		daos.writeShort(26222);
		daos.writeShort(NETvars.enterServer);
		daos.writeByte(NETvars.playerNum);
		daos.writeUTF(mensa);
	

		   
		daos.close();
			
	
		buffer = baos.toByteArray();
		 DatagramPacket packet = new DatagramPacket(buffer, buffer.length, receiverAddress2, dstPort);

	    datagramSocketClient.send(packet);
		  
		
		
		} catch (SocketException e)   
		{	
			NETvars.errorOut = "Socket Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		catch (IOException e)  
		{	
			NETvars.errorOut = "IO Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
	} 
	
	
	/**
	 * Sends 26614 in 6 bytes: command and server as shorts, then playerNum and the track number as
	 * single bytes, so a pista above 255 wraps.
	 */
	public static void VotaMapa(NetVars2 NETvars, DatagramSocket datagramSocketClient, int dstPort, int pista)
	{
		try {

		InetAddress receiverAddress2 = NETvars.OnlineIP2;

	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);

		daos.writeShort(26614);

		daos.writeShort(NETvars.enterServer);
		daos.writeByte(NETvars.playerNum);
		daos.writeByte(pista);
	

		   
		daos.close();
			
	
		buffer = baos.toByteArray();
		 DatagramPacket packet = new DatagramPacket(buffer, buffer.length, receiverAddress2, dstPort);

	    datagramSocketClient.send(packet);
		  
		
		
		} catch (SocketException e)   
		{	
			NETvars.errorOut = "Socket Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
		catch (IOException e)  
		{	
			NETvars.errorOut = "IO Error";
			if (datagramSocketClient  != null) datagramSocketClient.close();
			NETvars.serON = 0;
		}
	}
}
