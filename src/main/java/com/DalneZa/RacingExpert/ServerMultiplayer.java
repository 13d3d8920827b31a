/*
 * Holds a fixed table of sixteen NetOches2 entries, all created in the constructor so that no slot
 * is null, next to a short Connected field that starts at zero.
 */
package com.DalneZa.RacingExpert;

public class ServerMultiplayer {
	
	short Connected = 0;
	NetOches2[] netCoches;
	
	ServerMultiplayer() {
		netCoches = new NetOches2[16];
		netCoches[0] = new NetOches2();
		netCoches[1] = new NetOches2();		
		netCoches[2] = new NetOches2();
		netCoches[3] = new NetOches2();
		netCoches[4] = new NetOches2();
		netCoches[5] = new NetOches2();		
		netCoches[6] = new NetOches2();
		netCoches[7] = new NetOches2();
		netCoches[8] = new NetOches2();
		netCoches[9] = new NetOches2();		
		netCoches[10] = new NetOches2();
		netCoches[11] = new NetOches2();
		netCoches[12] = new NetOches2();
		netCoches[13] = new NetOches2();		
		netCoches[14] = new NetOches2();
		netCoches[15] = new NetOches2();
	}

}
