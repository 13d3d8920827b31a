package com.DalneZa.RacingExpert;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Main extends Activity implements SensorEventListener {
	static int obbNum = 9;
	
	public static String MenuDir="";

	
	float xxx,yyy;
	boolean toque;
	
private Util UtilVarios;

	int a;
	public Game car;
	int gamestate2;

	public static int CAMPminutosJugados = 0;
	
	static int tos=0;
		//PROXIMAMENTE START//////////////////////////////////////////////////////////////////////////////
	
	void MenuProximamente()
	{
		if (tos==0)
		{
			if (tTempi[0]!=-1)
		        GLES20.glDeleteTextures(1, tTempi, 0);
		        tTempi[0] = Util.loadTexture(myContext, "proximamente");
		        toque=false;
		}
		
		tos++;
		
		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
		
		if (tos==180)
		{
			tos=0;
			gamestate=19;
			Sounds.PlayClick();
			toque=false;
		}
		
	}
	//PROXIMAMENTE END//////////////////////////////////////////////////////////////////////////////
	
	
	
	// Quality TODAS LAS OPCIONES
	int controles=2;
	int InitState=3;
	int ShadowQuality=1;
	int OBBnum=obbNum;
	//ESPECIAL CAMP
	int CampnumPista1=1;
	int CampnumPista2=1;
	int CAMPmaxStarts=0;
	int CAMPcarreras=0;
	int CAMPabandonadas=0;
	int CAMPganadas=0;
	//
	int Sobrecharge=0;
    int depth=0;
    boolean ShowFPS=false;
    short music=4;
    short efect=4;
    short voice=4;
    int sensitivity=1;	//0,1,2,3...
    int TextureFilter=5;
    int LightMap=1;
    
    public int  gamestate = 12;
	private int [] tTempi =new int[5];
    	
	public Context myContext;
	NetVars2 NETvarsOn = new NetVars2();
	
	float sunAngle;
	float sunAngle2;
	
	String tipeoPalabra="";
	
	boolean BackButton=false;
	boolean FirstRun=false;
	float InitSunAngle=-5;
	float Hour=0.05f;
	int ColorDeCoche=3;
	boolean HalfResolution=false;
	
	int[] record =new int[9];
	int NeedUploadRecord=0;
	int UserRanking=0;
	boolean hayQueLeerNombre=true;
	

/**
 * Returns the memory the system reports as available, in MiB, not the memory used; 1048576 =
 * 1024*1024, so 536870912 bytes gives 512.
 */
public long getUsedMemorySize() {
	   
	   ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	   ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	   
	    
	    activityManager.getMemoryInfo(mi);
	    long availableMegs = mi.availMem / 1048576L;
	    
	return availableMegs;
	
}

/**
 * Each value is stored as a single char through write(int), which keeps only the low 16 bits, so
 * only 0..65535 comes back unchanged. FileReadConfig reads in this same order, so add new fields
 * only at the end.
 */
public void FileWriteConfig() {

	try 
	{
		String filename = "configfile3";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));

	    writer.write(music);
	    writer.write(efect);
	    writer.write(voice);
	    writer.write(sensitivity);
	    writer.write(controles);
	    if(ShowFPS)writer.write(1);
	    else writer.write(0);
	    // The value comes from car.ShadowQuality, but FileReadConfig loads it into this class's
	    // ShadowQuality.
	    writer.write(car.ShadowQuality);
	    if(HalfResolution)writer.write(1);
	    else writer.write(0);
	    
	    writer.close();
	    outputStream.close();

	} catch (Exception e) {
	    e.printStackTrace();
	}

}
/**
 * A missing file lands in the catch and marks FirstRun. A short file leaves the remaining fields
 * at their defaults, because read() returns -1 at end of file.
 */
public void FileReadConfig() {
	
	int kiki;

		String filename = "configfile3";
	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            
	            kiki=reader.read();
	            if(kiki!=-1)music=(short)kiki;
	            kiki=reader.read();
	            if(kiki!=-1)efect=(short)kiki;
	            kiki=reader.read();
	            if(kiki!=-1)voice=(short)kiki;
	            kiki=reader.read();
	            if(kiki!=-1)sensitivity=kiki;
	            kiki=reader.read();
	            if(kiki!=-1)controles=kiki;
	            
	            kiki=reader.read();
	            // Only 0 or 1 change the flag; any other char leaves it as it was.
	            if(kiki==1)ShowFPS=true;
	            if(kiki==0)ShowFPS=false;
	            
	            kiki=reader.read();
	            if(kiki!=-1)ShadowQuality=kiki;
	            
	            kiki=reader.read();
	            if(kiki==1)HalfResolution=true;
	            if(kiki==0)HalfResolution=false;
	        
	            
	            reader.close();
	            inputStream.close();
	        }
	    }
	    catch (Exception e) 
	    {
	    	FirstRun=true;
	        e.printStackTrace();
	    }

	}
public void FileWriteGraAdvaced() {

	try 
	{
		String filename = "GraAdvanced2";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    
	    writer.write(TextureFilter);
	    writer.write(OBBnum);
	    writer.write(depth);
	    writer.write(InitState);
	    writer.write(LightMap);
	    writer.write(Sobrecharge);
	    
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
public void FileReadGraAdvaced() {
	int kiki;
		String filename = "GraAdvanced2";
	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            
	            kiki=reader.read();
	            if(kiki!=-1)TextureFilter=kiki;
	            kiki=reader.read();
	            // The static obbNum is updated too, so the value also reaches the field
	            // initializers of later instances.
	            if(kiki!=-1){OBBnum=kiki;obbNum=kiki;}
	            kiki=reader.read();
	            if(kiki!=-1)depth=kiki;
	            kiki=reader.read();
	            if(kiki!=-1)InitState=kiki;
	            kiki=reader.read();
	            if(kiki!=-1)LightMap=kiki;
	            kiki=reader.read();
	            if(kiki!=-1)Sobrecharge=kiki;
	        	
	            reader.close();
	            inputStream.close();
	        }
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

}
public void FileWriteNameONLINE() {

	try 
	{
		String filename = "name2";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));

	    writer.write(NETvarsOn.name);
	    writer.newLine();
	    writer.write(NETvarsOn.country);
	    writer.newLine();
	    
	    writer.close();
	    outputStream.close();

	} catch (Exception e) {
	    e.printStackTrace();
	}

}

/**
 * Clears hayQueLeerNombre and sets tos before opening the file, so the name is read only once even
 * when the read fails.
 */
public void FileReadNameONLINE() {
    String kiki;
	     
	     String filename = "name2";
	     hayQueLeerNombre=false;	//a penas leas, será que ya no hay que volver a leer pk ya leiste
	     tos=1;
	     try 
	     {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            
	            	            kiki=reader.readLine();
	            	            if(kiki!=null) {NETvarsOn.name=kiki;}
	            	            kiki=reader.readLine();
	            	            if(kiki!=null)NETvarsOn.country=kiki;
	        	
	            reader.close();
	            inputStream.close();
	        }
	         
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	        // No saved name yet: switch to state 107 with tos reset so that screen starts from its
	        // first frame.
	        gamestate=107;
	        tos=0;
	        toque=false;
	    }

	}
public void FileWriteSTATgame() {

	try 
	{
		String filename = "statgame";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    writer.write(NETvarsOn.ganadas);
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
public void FileReadSTATgame() {
		String filename = "statgame";
	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            // An empty file stores -1 here.
	            NETvarsOn.ganadas=reader.read();
	            
	            reader.close();
	            inputStream.close();
	        }
	         
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

	}
/**
 * Hour and InitSunAngle are saved as indices, matched by exact float equality. A value outside the
 * lists keeps the previous p, so an unmatched Hour writes 0 and an unmatched InitSunAngle writes
 * the hour's index.
 */
public void FileWriteColorHour() {

	int p=0;
	try 
	{
		String filename = "colorhour";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    writer.write(ColorDeCoche);
		
	    // Hour stored as an index
	    if(Hour==-5){p=0;}
	    if(Hour==-0.16f){p=1;}
	    if(Hour==-0.2f){p=2;}
	    if(Hour==0.05f){p=3;}
	    if(Hour==0.2f){p=4;}
	    if(Hour==0.35f){p=5;}
	    if(Hour==0.5f){p=6;}
	    if(Hour==0.65f){p=7;}
	    if(Hour==0.75f){p=8;}
	    if(Hour==0.9f){p=9;}
	    if(Hour==1.1f){p=10;}
	    
	    writer.write(p);
	    
	    // InitSunAngle stored as an index
	    if(InitSunAngle==-5){p=0;}		
	    if(InitSunAngle==-1){p=1;}	
	    if(InitSunAngle==-0.5){p=2;}	
	    if(InitSunAngle==0){p=3;}	
	    if(InitSunAngle==0.5){p=4;}	
	    writer.write(p);
	    	    
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
public void FileReadColorHour() {
		String filename = "colorhour";
	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	            int kiki;
	            kiki=reader.read();
	            if(kiki!=-1)ColorDeCoche=kiki;
	            
	            kiki=reader.read();
	            if(kiki!=-1)
	            {
	            	if(kiki==0){Hour=-5;}
	            	if(kiki==1){Hour=-0.16f;}
	            	if(kiki==2){Hour=-0.2f;}
	            	if(kiki==3){Hour=0.05f;}
	            	if(kiki==4){Hour=0.2f;}
	            	if(kiki==5){Hour=0.35f;}
	            	if(kiki==6){Hour=0.5f;}
	            	if(kiki==7){Hour=0.65f;}
	            	if(kiki==8){Hour=0.75f;}
	            	if(kiki==9){Hour=0.9f;}
	            	if(kiki==10){Hour=1.1f;}
	            }
	            reader.read();
	            kiki=reader.read();
	            if(kiki!=-1)
	            {
	            	if(kiki==0){InitSunAngle=-5;}
	            	if(kiki==1){InitSunAngle=-1;}
	            	if(kiki==2){InitSunAngle=-0.5f;}
	            	if(kiki==3){InitSunAngle=0.0f;}
	            	if(kiki==4){InitSunAngle=0.5f;}
	            }
	        	
	            reader.close();
	            inputStream.close();
	        }
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

	}

/**
 * CampnumPista1 is not written; on reading, both track fields take the CampnumPista2 value.
 */
public void FileWritecampeonato() {

	try 
	{
		String filename = "campeonato";
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    writer.write(CampnumPista2);
	    writer.write(CAMPmaxStarts);
	    writer.write(CAMPcarreras);
	    writer.write(CAMPabandonadas);
	    writer.write(CAMPganadas);
	    writer.write(CAMPminutosJugados);
	    Log.e("Campeonato","Minutos Jugados: " + CAMPminutosJugados);
	    
	    Log.e("Campeonato","abandonadas: " + CAMPabandonadas);
	    Log.e("Campeonato","ganadas: " + CAMPganadas);
	   	Log.e("Campeonato","carreras: " + CAMPcarreras);
	    
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
/**
 * Defaults are set first, so a missing file leaves them in place. ColorDeCoche is reset here as
 * well, and FileReadColorHour must run after this to keep its saved value.
 */
public void FileReadcampeonato() {
		String filename = "campeonato";
		CampnumPista1=1;
		CampnumPista2=1;
		CAMPmaxStarts=0;
		CAMPabandonadas=0;
		CAMPcarreras=0;
		CAMPminutosJugados = 0;
		CAMPganadas=0;
		ColorDeCoche=3;

	    try 
	    {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

	            // There are no -1 checks here, so each field read past the end of the file is set
	            // to -1.
	            CampnumPista1=reader.read();
	            CampnumPista2=CampnumPista1;
	            CAMPmaxStarts=reader.read();
	            CAMPcarreras=reader.read();
	            CAMPabandonadas=reader.read();
	            CAMPganadas=reader.read();
	            CAMPminutosJugados= reader.read();

	            reader.close();
	            inputStream.close();
	}
	         
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

	}
	

/**
 * Clears the championship counters and saves them at once, so the reset survives a restart.
 */
private void ResetCamana()
{
	CampnumPista2=1;
	CampnumPista1=1;
	CAMPmaxStarts=0;
	CAMPabandonadas=0;
	CAMPcarreras=0;
	CAMPminutosJugados = 0;
	CAMPganadas=0;
	FileWritecampeonato();
}


/**
 * Layout: 9 track records, then NeedUploadRecord, then UserRanking, one char each. readRecord and
 * writeRecordReset use the same 11-char order.
 */
public void writeRecord() {
	String filename = "record";
	try 
	{
		
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    
	    
		for (int i=0;i<9;i++)
		{
    		writer.write(record[i]);
		}
		writer.write(NeedUploadRecord);
		writer.write(UserRanking);
	    
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}

public void readRecord() {
    int i=0;
	     
	     String filename = "record";
	    
	     try 
	     {
	        FileInputStream inputStream = openFileInput(filename);

	        if ( inputStream != null ) 
	        {
	        	BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	        	 for(i=0;i<9;i++)
	        	 {
	        		 record[i] = reader.read();
	        		
	        	 }
	        	 
	        	 for(i=0;i<9;i++)
	        	 {
	        		
	        		 PrintLog.printGeneral("Pista:"+i+" "+record[i]);
	        		
	        	 }
	  	      
	            NeedUploadRecord=reader.read();
	            UserRanking=reader.read();
	        	
	            reader.close();
	            inputStream.close();
	        }
	         
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }

	}

public void writeRecordReset() {
	String filename = "record";
	try 
	{
		
	    FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
	    
	    
		for (int i=0;i<9;i++)
		{
    		writer.write(0);
		}
		writer.write(0);
		writer.write(0);
		NeedUploadRecord=0;
		UserRanking=0;
	    writer.close();
	    outputStream.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

}
	
/**
 * Runs once, then sets tos back to 0. gamestate2 is saved as 101 before the name is read, so the
 * name entry screen, state 107, returns to 101 when it finishes.
 */
void multiMenuLanOnline()
{
	if(tos==0)
	{
			 tos++;
			 toque=false;
			 BackButton=false;
			 sunAngle=0.25f;
			 sunAngle2=0.25f;
			 SunUpdate(0);
			  gamestate=101;
			  gamestate2=gamestate;
			  FileReadNameONLINE();
			 tos=0;
	}
	}
	


/**
 * tos drives the steps: 0 loads textures, 1 and 2 edit the country (up to 3 chars), 3 and 4 edit
 * the name (up to 8 chars), 5 saves and leaves. The country field starts with the stored country.
 */
void multiMenuEntryName()
{
	String tipeoPalabra3="";
	 if (tos==0)
		{
		        GLES20.glDeleteTextures(1, tTempi, 0);
		        tTempi[0] = Util.loadTexture(myContext, MenuDir+"name_entry2");
		        tTempi[1] = TextureLoad.Load(myContext, "drawable/tecladora", 3,"pkm");
		        tos++;
		        toque=false;
		        tipeoPalabra=NETvarsOn.country;
		}
	 
     RenderNameEntry.Render(tTempi,tipeoPalabra,128, 110);
     int nane=teclitas();
     if(nane!=-1){//LETRAS!!
    	   
    	   // Key 20 is excluded and key 29 is delete; every other key from 0 to 28 adds the char
    	   // that combierte gives.
    	   if(nane<20||(nane>20&&nane<29))
    	   {
               if(tos==2&&tipeoPalabra.length()<3)tipeoPalabra+=combierte(nane);
               if(tos==4&&tipeoPalabra.length()<8)tipeoPalabra+=combierte(nane);
    	   }
           if(tipeoPalabra.length()>0&&nane==29){        //delete
            // Copies every char but the last; String is immutable, so a new string is built.
            for (int i = 0; i < tipeoPalabra.length()-1; i++)
        tipeoPalabra3+=tipeoPalabra.charAt(i);
            tipeoPalabra=tipeoPalabra3;
           } 
           if(nane==88){    //toca el ok
        	   
        				GLES20.glDeleteTextures(1, tTempi, 0);
        		        tTempi[0] = Util.loadTexture(myContext, MenuDir+"name_entry");
        		        
               // OK at 1 or 2 stores the country, loads the stored name for editing and ends at 3.
               // OK at 3 or 4 stores the name and ends at 5.
               if(tos==1)tos=2;
               if(tos==3)tos=4;
               if(tos==2){NETvarsOn.country=tipeoPalabra;
                               tipeoPalabra=NETvarsOn.name;
               } 
               if(tos==4)NETvarsOn.name=tipeoPalabra;
                tos++; //5 en ok
             if(tos==5){   
            	FileWriteNameONLINE();
            	// Saving a name also clears the stored records, NeedUploadRecord and UserRanking.
            	writeRecordReset();
            	 gamestate=gamestate2;
            	 tos=0;
            	 toque=false;
           }
          
         	}
   }
       
}

	void multiMenuNeedUpdate()
	{
	    if (tos==0)
	    {
	       if (tTempi[0]!=-1)
	        GLES20.glDeleteTextures(1, tTempi, 0);
	        tTempi[0] = Util.loadTexture(myContext, MenuDir+"update");
	        Sounds.StopWait();
	        toque=false;
	        tos++;
	    }
	    
	    UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
	     
	    if(toque)
	    {
	        // The lower band of the screen goes back to state 19, the upper band opens the store
	        // page; any touch is used up at the end of this block.
	        if  (yyy>0.65&&yyy<0.95&&xxx>0.0&&xxx<1)
	        {
	            tos=0;
	            gamestate=19;
	            Sounds.PlayClick();
	        }
	        if  (yyy>0.1&&yyy<0.6&&xxx>0.0&&xxx<1)
	        {
	            Sounds.PlayClick();
	            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.racinggame"));
	            startActivity(browserIntent);
	        }
	        toque=false;
	    }
	}

	/**
	 * Maps a touch to a key index. The row thresholds get larger, so the lowest row that matches
	 * wins, and each row holds 10 columns 0.1 wide. For example, xxx=0.35, yyy=0.7 gives 10+3=13,
	 * which is "F". Returns -1 when there is no touch.
	 */
	int teclitas()
	{	
		int tutu=-1;
				
				if (toque)
				{
						// A touch with yyy up to 0.511 matches no row and leaves the result at -1.
						if (yyy>0.511)tutu=(int) (  xxx/0.1f  );
						if (yyy>0.675)tutu=(int) (  10+xxx/0.1f  );
						if (yyy>0.832)tutu=(int) (  20+xxx/0.1f  );
						
						// The OK button is the band 0.343..0.482 high and 0.381..0.617 wide. Any
						// touch outside that band moves tos from 1 to 2 or from 3 to 4 and clears
						// the text, before the key is applied.
						if(yyy>0.343&&yyy<0.482)
						{
							
								if (xxx>0.381&&xxx<0.617)tutu=88;        //ok
						}
						else  	//solo avanzo si es que tocaste fuera a mano
						{
							if(toque&&tos==1)  {tos++; tipeoPalabra=""; }                               
							if(toque&&tos==3)  {tos++; tipeoPalabra="";}                                
						}
						
						toque=false;
				}
					
					return tutu;
					
	}
	/**
	 * Indices with no case return "0".
	 */
	String combierte(int chusco)
	{
		String lule="0";
		
		switch (chusco)
	 	{
		case 0:lule="Q";break;    case 1:lule="W";break;    case 2:lule="E";break;        case 3:lule="R";break;        case 4:lule="T";break;        
		case 5:lule="Y";break;    case 6:lule="U";break;    case 7:lule="I";break;        case 8:lule="O";break;        case 9:lule="P";break;
		
		
		case 10:lule="A";break;    case 11:lule="S";break;    case 12:lule="D";break;            case 13:lule="F";break;                case 14:lule="G";break;        
		case 15:lule="H";break;    case 16:lule="J";break;    case 17:lule="K";break;            case  18:lule="L";break;        case 19:lule="\u00ef\u00bf\u00bd";break;
		
		
		case 20:lule="8";break;    case 21:lule=" ";break;    case 22:lule="Z";break;            case 23:lule="X";break;                case 24:lule="C";break;        case 25:lule="V";break;        case 26:lule="B";break;
       	case 27:lule="N";break; case 28:lule="M";break;  case 29:lule="8";break; 
		}
		
		
		return lule;
	}

}
