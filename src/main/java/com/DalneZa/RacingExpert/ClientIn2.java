/*
 * Receives server datagrams in a blocking loop and decodes each by its leading short command into
 * the shared NetVars2 and the NetOches2 slot array. The loop ends when NETvars.Close is seen after
 * a receive; a socket or IO error also ends it, stores a message in errorOut, closes the socket
 * and sets serON to 0. Each 26000 status packet sets sendOk, which ClientOut2's loop waits on to
 * send its next burst, and raises packetPorSec, which that loop checks against its limit. Chat
 * lines go into a 14-row buffer that ScrollCHAT shifts up when full.
 */
package com.DalneZa.RacingExpert;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class ClientIn2
{
	/**
	 * 133 bytes fits the largest 26000 packet: 2 for the command, 3 header bytes, and 16 slots of
	 * 8 bytes (2-byte marker plus three 2-byte values).
	 */
	private static byte buffer[] = new byte[133]; 
	private static short carIndex,value;
	int player;
	
	
	public void runing(NetVars2 NETvars, NetOches2 NetCoches[], DatagramSocket datagramSocketClient2) 
	{
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		try {
				// A timeout of 0 means no timeout, so receive blocks until a datagram arrives and
				// Close is only checked after each one.
				datagramSocketClient2.setSoTimeout(0);
			
			System.out.println("ONLINE    Tread In START");
			while (!NETvars.Close)
			{
				datagramSocketClient2.receive(packet);

			//	  Buffer lleno se lo paso a un Stream			  
			   	buffer = packet.getData();
			   	DataInputStream dais = new DataInputStream(new ByteArrayInputStream(buffer));
			  
			   	
			    // Every packet starts with a big-endian short command; the if chain below picks
			    // the handler, and unknown commands are skipped.
			    short command = dais.readShort();
				
		 
			  
			// STATUS SERV JUGADORES
			    if (command == 26000) 
			    {
			    	NETvars.serON = 44;
				  
				    NETvars.ServerStado = dais.readByte();
				    NETvars.pista = dais.readByte();
				    NETvars.Daytime = dais.readByte();
					    
				    // Needs at least 16 entries in NetCoches. A slot marked -26003 carries no
				    // further bytes, so its record is 2 bytes instead of 8 and later reads start
				    // earlier.
				    for (player = 0; player<16; player++)
					    {
					    	 NetCoches[player].poscol2  = dais.readShort();
					    	 if (NetCoches[player].poscol2 != -26003) 
					    	 {
					    		
					    		// Values arrive in tenths, so a short of 1234 gives 123.4; the
					    		// angle is in hundredths, so 157 gives 1.57, matching ClientOut2's
					    		// scaling.
					    		NetCoches[player].z  = (float)dais.readShort() / 10;
					    		NetCoches[player].x  = (float)dais.readShort() / 10;	 
					    		NetCoches[player].angulo5 = (float)dais.readShort() / 100;
					    		
					    		
					    	 }
					    }
				    
				    NETvars.MutiPlayerFrame = 0;

				    
				    int connected = 0;
				   
				    // Counts the slots not marked -26003: with 3 marked, ConectedPlayers becomes
				    // 13.
				    for (int b=0; b<16; b++)
				    {
				    	if (NetCoches[b].poscol2  == -26003)
				    	{
				    		NetCoches[b].Connected = false;
				    	}else
				    	{
				    		connected = connected + 1;
				    		NetCoches[b].Connected = true;
				    	}
				    	
				    }
				    
				    NETvars.ConectedPlayers  = connected;
				   
				    NETvars.sendOk = true;
				    
				    NETvars.packetPorSec = NETvars.packetPorSec + 1;
			    }
		    
		    
		    if (command == 26004) 
		    {
		    	carIndex  = dais.readShort();
		    	// The index comes from the packet, so it is range-checked first; an out-of-range
		    	// record is ignored, yet the second 26004 check below still sets serON to 6.
		    	if (carIndex >= 0 && carIndex < NetCoches.length)
		    	{
		    	NetCoches[carIndex].ganadas  = dais.readShort();
		    	NetCoches[carIndex].nroDeConectad  = dais.readShort();
		    	NetCoches[carIndex].name  = dais.readUTF();
		    	NetCoches[carIndex].country  = dais.readUTF();
		    	}

		    	
		    }
		    

			    // Pista y estado de cada servidor
			    if (command == 26001)
			    {

		        NETvars.serON = 1;
		        	// Three servers, each a track byte then a status byte; only the track of the
		        	// server in enterServer is kept.
		        	for (int a = 0; a<3; a++)
		        	{
		        		
		        		value = dais.readByte();
		        		if (a == NETvars.enterServer) NETvars.pista = value;
		        		value = dais.readByte();
		        		NETvars.serVstatusArray[a]  = value;

		        	}

			    }
			    // READY++
			    if (command == 26009)
			    {

				  // This short is read only to skip it; value is then overwritten by each of the
				  // 16 slot bytes, where 0 marks a free slot.
				  value = dais.readShort();
		        for (int a=0; a<16; a++)
		        {
		        	

		        	value = dais.readByte();
			        	 	if (value == 0) 
			        	 	{
			        	 		NetCoches[a].Connected = false;
							}else
							{
								NetCoches[a].Connected = true;
							}
		        	
	        	 
		        }	             
		        NETvars.NetworkState = 5;
			    }
			    
			    
			    if (command == 26101)
			    {

		        for (int a=0; a<16; a++)
		        {
		        	

		        	NetCoches[a].ganadas = dais.readShort();
				        	
	        	 
		        }	             

			    }
			    
			    
			// ESPERA A QUE EL SERVER SE COMPLETE, COLOR NO DISPONIBLE, SELECIONE OTRO COCHE	    
			    if (command == 26010)
			    {
			    	System.out.println("Online    Entra Color");
			    	 value = dais.readShort();

			    	 // 1 sets NetworkState 6 and 2 sets 7; any other value leaves it, but the
			    	 // remaining fields are still read.
			    	 if (value == 1)
			    	 {
				    	NETvars.NetworkState = 6;
						PrintLog.printGeneral("Online    Hay color");
			    	 }
					if (value == 2) 
					{		
						NETvars.NetworkState = 7;
						PrintLog.printGeneral("Online    NO Hay color");
					}
					NETvars.pista = dais.readShort();
					
					NETvars.nroDeConectad =  dais.readShort();
					
					PrintLog.printGeneral("nroDeConectad:" + NETvars.nroDeConectad);
			     	
					NETvars.flags = dais.readShort();
			    }
			      if (command == 26004)
			   	  NETvars.serON = 6;
			      
			      if (command == 26100)
			   	  NETvars.pista = dais.readShort();
			  
			    if (command == 26222)
		    	{
				short sender = dais.readByte();
				String Mensa2 =  dais.readUTF();
				// 17 is a sender id outside the player slots and gets a fixed prefix; other ids
				// must index NetCoches, or the message is dropped.
				if (sender == 17 || (sender >= 0 && sender < NetCoches.length))
				{
				// suChatNum grows up to 13; after that each new line scrolls the buffer and is
				// written to row 13, so the newest line stays last.
				if (NETvars.suChatNum<13)
				{
					NETvars.suChatNum++;
				}else
				{
					ScrollCHAT(NETvars);
				}
				
		       	  if (sender == 17)
		       	  {
		       		NETvars.suChatNombre[NETvars.suChatNum] = "VKR:";
					NETvars.suChatMensaje[NETvars.suChatNum] = Mensa2;
					NETvars.color[NETvars.suChatNum] = sender;
					
		       	  }else
		       	  {
		       		NETvars.suChatMensaje[NETvars.suChatNum] = Mensa2;
		       		NETvars.suChatNombre[NETvars.suChatNum] = NetCoches[sender].country + " " + NetCoches[sender].name + ":";
		       		NETvars.color[NETvars.suChatNum] = sender;
		       	  }		       		

		       	 // The player's own messages and id 17 play no sound.
		       	 if (sender != NETvars.playerNum && sender != 17)
		       	 {
		       	  Sounds.PlayChat ();
		       	  NETvars.chatTime = 60;
		       	 }
				}
		    	}
			    

			}
			
			System.out.println("ONLINE    tread in Stop");
			
			if (datagramSocketClient2  != null) 
			{
				datagramSocketClient2.close();
				datagramSocketClient2 = null;
				NETvars.serON = 0;
			}

				
		} catch (SocketTimeoutException e)  
		{	
			System.out.println("ONLINE   tread in Stop");
			NETvars.errorOut = "Socket Timeout Error";
			if (datagramSocketClient2  != null) 
			{
			datagramSocketClient2.close();
		
			}
			NETvars.serON = 0;
		}
		catch (SocketException e)  
	   {	
	    	System.out.println("ONLINE    tread in Stop");
	    	NETvars.errorOut = "Socket Error";
	    	if (datagramSocketClient2  != null) 
	    	{
	    	datagramSocketClient2.close();

	    	}
	    	NETvars.serON = 0;
		}
	    catch (IOException e)  
	   {	  
	    	System.out.println("ONLINE    tread in Stop");
	    	NETvars.errorOut = "IO Error";
	    	if (datagramSocketClient2  != null) 
	    	{
	    	datagramSocketClient2.close();
		
	    	}
	    	NETvars.serON = 0;
	    	
		}
		
		
	}
	

	/**
	 * Copies rows 1..13 down to 0..12, dropping row 0, so the arrays need at least 14 entries; row
	 * 13 keeps its old value until the caller overwrites it.
	 */
	void ScrollCHAT (NetVars2 _NETvars)
	{
			for (int a = 0; a<13; a++)
			{
				_NETvars.suChatMensaje[a] = _NETvars.suChatMensaje[a+1];

				_NETvars.suChatNombre[a] = _NETvars.suChatNombre[a+1];
				_NETvars.color[a] = _NETvars.color[a+1];
			}
	}
	
}
