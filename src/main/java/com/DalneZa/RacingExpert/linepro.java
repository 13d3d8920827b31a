/*
 * Loads per-track height data and offsets and answers ground queries from them. load1 and load2
 * fill two static byte buffers that ColicionsLine reads as the high and low bytes of a 16-bit
 * height; load3 fills a per-instance buffer read raw by ColicionsLine2. loadCFG reads two offsets
 * from cfg2.txt and derives the scale that maps world x and y onto a 2048-wide grid, so it must
 * run before either query.
 */
package com.DalneZa.RacingExpert;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class linepro{
	
	/**
	 * Static, so the value loadCFG stores is shared by every instance; 2757 holds only until then.
	 */
	public static float trackOffsetX = 2757;
	public static  float trackOffsetY = 0;
	
	/**
	 * Static and shared: a later load overwrites the heights seen by all instances.
	 */
	static byte[] bmpline2=new byte[4490000];
	static byte[] bmpline=new byte[4490000];
	
	float trackWidth=2757;
	/**
	 * Equals 1024/2757, the value loadCFG computes from the default width.
	 */
	float scaleFactor=0.3714182f;
	int   mapWidth = 2048;
	float heightScale=256f;
	float baseHeight=138f;
	int   rangeMin=0;
	int   rangeMax=255;
	float heightMultiplier=1f;
	
	 
	
public void load1(int numPis){
	try {
		InputStream is;
		if (!Main.LoadSDCARD) {
			is = this.getClass().getClassLoader().getResourceAsStream("assets/p"+numPis+"/texout1.bin");
		} else {
			is = Main.expansionFile.getInputStream("assets/p"+numPis+"/texout1.bin");
		}
		if (is!=null) {
				
				
				// These 1078 bytes land at the buffer start and are then overwritten by the loop,
				// so pixel data begins at index 0. readFully skips all of them even when a
				// compressed stream hands them over in pieces.
				new DataInputStream(is).readFully(bmpline,0,1078);
				// Each read asks for 1024 bytes at the running offset, so the data must leave at
				// least 1024 bytes of the buffer free, or read throws and the catch ends the load.
				int chucho=0;
				int tonti=0;
				do {
					tonti= is.read(bmpline,chucho,1024);
					if (tonti!=-1) chucho=chucho+tonti;
				} while (tonti!=-1) ;
		 is.close();
		}
		 
			} catch (Exception e) {
				System.out.println("Exception loading map file : "+e);
				e.printStackTrace();
			}
		}

public void load2(int numPis){
	try {
		InputStream is;
		if (!Main.LoadSDCARD) {
			is = this.getClass().getClassLoader().getResourceAsStream("assets/p"+numPis+"/texout2.bin");
		} else {
			is = Main.expansionFile.getInputStream("assets/p"+numPis+"/texout2.bin");
		}
		if (is!=null) {

				new DataInputStream(is).readFully(bmpline2,0,1078);
				int chucho=0;
				int tonti=0;
				do {
					tonti= is.read(bmpline2,chucho,1024);
					if (tonti!=-1) chucho=chucho+tonti;
				} while (tonti!=-1) ;
		 is.close();
		}
		 
			} catch (Exception e) {
				System.out.println("Exception loading map file : "+e);
				e.printStackTrace();
			}
		}


/**
 * Per instance, unlike the two static height buffers.
 */
private byte[] bmpline3=new byte[4490000];
public void load3(int numPis){
	try {
		InputStream is;
		if (!Main.LoadSDCARD) {
			is = this.getClass().getClassLoader().getResourceAsStream("assets/p"+numPis+"/texout3.bin");
		} else {
			is = Main.expansionFile.getInputStream("assets/p"+numPis+"/texout3.bin");
		}
		if (is!=null) {
				
				
				new DataInputStream(is).readFully(bmpline3,0,1078);
				int chucho=0;
				int tonti=0;
				do {
					tonti= is.read(bmpline3,chucho,1024);
					if (tonti!=-1) chucho=chucho+tonti;
				} while (tonti!=-1) ;
		
		 is.close();
		} else
		{
			// A missing file zeroes the buffer, so ColicionsLine2 then returns 0 rather than data
			// from an earlier load.
			for(int a=0;a<4490000;a++)
			{
				bmpline3[a]=0;	
			}
		}
			} catch (Exception e) {
				
			}
		}
	
	
public void loadCFG(int numPis) {

			PrintLog.printGeneral("");
			PrintLog.printGeneral("");
		try {
			InputStream fstream;
			if (!Main.LoadSDCARD) {
				fstream = this
						.getClass().getClassLoader()
						.getResourceAsStream("assets/p"+numPis+"/cfg2.txt");
			} else { 
				fstream = Main.expansionFile
						.getInputStream("assets/p"+numPis+"/cfg2.txt");
				
			}
			// Without cfg2.txt the process exits.
			if (fstream != null) {
			} else {
				Log.e("Error", "Load cfg2.txt");
				System.exit(0);
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(
					fstream));
			// Line one is the X offset, line two the Y offset.
			String strLine = br.readLine();
			trackOffsetX = Float.parseFloat(strLine);

			strLine = br.readLine();
			trackOffsetY = Float.parseFloat(strLine);

			fstream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(0);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(0);
		}
		

		// Other tracks scale both offsets by Grafica.scala; with scala 1 and offsets 2757 and 10,
		// scaleFactor is about 0.3714 and baseHeight 128.
		if ((numPis!=2) && (numPis!=1)) {
			heightMultiplier=1;
			
			trackOffsetX*=Grafica.scala;
			trackWidth=trackOffsetX;
			scaleFactor=1024f/trackWidth;
			trackOffsetY*=Grafica.scala;
			baseHeight=138;
			baseHeight-=trackOffsetY;
		}
		
		
		// Tracks 1 and 2 rescale Y and height in opposite ways and reset the shared Grafica.scala
		// to 1; track 2 with Y 20 gives Y 15 and baseHeight 123.
		if (numPis==2) {
			heightMultiplier=1.33333f;
			trackWidth=trackOffsetX;
			scaleFactor=1024f/trackWidth;
			trackOffsetY=(float) (trackOffsetY*0.75);
			baseHeight=138;
			baseHeight-=trackOffsetY;
			Grafica.scala=1;
		}
		
		if (numPis==1) {
			heightMultiplier=0.8f;
			trackWidth=trackOffsetX;
			scaleFactor=1024f/trackWidth;
			trackOffsetY*=1.25f;
			baseHeight=138;
			baseHeight-=trackOffsetY;
			Grafica.scala=1;
		}
		
		
		PrintLog.printGeneral("var1:"+trackOffsetX);
		PrintLog.printGeneral("var9:"+trackOffsetY);
		PrintLog.printGeneral("");
		PrintLog.printGeneral("");


		
	}
	
	
	
	/**
	 * Returns 999 outside the buffer (index 0 included) or when the cell holds 65535. Otherwise
	 * high byte 0x01 and low 0x80 give 384, /256 = 1.5, minus baseHeight 138 is -136.5, then times
	 * heightMultiplier.
	 */
	float ColicionsLine(float x,float y){
		
		y=-y;
		
		float altura=999;
		
			int xx=(int)((   trackOffsetX+x)*scaleFactor);//calc de offsets
			int yy=(int)(    (y+trackWidth)*scaleFactor);
			int index=xx+ yy*mapWidth;
			
			if ((index>0)&&(index<4490000)) {
			
			float zz1 =(int)bmpline[index]&0xff;
			float zz = zz1*256f;
			float zz2 =(int)bmpline2[index]&0xff;
			zz+=zz2;
			
			
			
			if (zz<65535) 
				{altura=zz/heightScale;
				 altura=(altura-baseHeight)*heightMultiplier;
				}
		
			
			
			
			}
		return altura;
	}
	
	/**
	 * Returns the signed byte, so stored values above 127 come back negative; out-of-range points
	 * return 999.
	 */
	int ColicionsLine2(float x,float y){
		y=-y;
		
			int xx=(int)((  trackOffsetX+x)*scaleFactor); //calc de offsets
			int yy=(int)( ( y+trackWidth)*scaleFactor);
			int index=xx+ yy*mapWidth;
			
			if ((index>0)&&(index<4490000)) {
			return (int) bmpline3[index];
			} else return 999;
		
	}	
}
