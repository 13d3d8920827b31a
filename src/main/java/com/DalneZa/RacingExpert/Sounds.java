/*
 * Plays game audio through one shared SoundPool for short clips and one MediaPlayer for music, all
 * held in static fields. LoadSounds must run first: it creates the pool and fills the sample-id
 * fields, reading each clip either from APK assets or from the expansion zip depending on its
 * flag. Every play call reads the music, effect and voice levels set by SetVolume, which are 0
 * until it runs. The engine, wait and crash streams keep their stream ids so that PauseSounds,
 * ResumeSounds and StopSounds can act on them. PlayMusic picks a track from its pista number.
 */
package com.DalneZa.RacingExpert;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.util.Random;

public class Sounds {
	/**
	 * Created only in LoadSounds, with room for eight streams at once; any play call before
	 * LoadSounds has no pool to use.
	 */
	private static SoundPool soundPool;
	static float voice,music,efect;

	/**
	 * sCrash is the sample id. sCrash2 holds either the stream from PlayCrash or a marker: 999
	 * after loading, 9999 after StopCrash, 0 after a stop.
	 */
	static int sCrash,sCrash2;
	static int sClick;
	static int s321go;
	static int sGentle;
	static int sSplocion;
	static int sChat;
	static int sBox;
	static int sWrong;
	/**
	 * sDerra2 is a countdown rather than a stream id: PlayDerra sets it to 20 and PlayDerra2
	 * lowers it by one per call.
	 */
	static int sDerra,sDerra2;
	static int sEnder;
	/**
	 * sEngine2 is the stream id of the looping engine, 0 when none is running; PlayEngine starts a
	 * new loop only at 0.
	 */
	static int sEngine,sEngine2;
	static int sFinal,sSpinal;
	static int sStart;
	
	/**
	 * The numbers 3, 5, 4 and 6 get no files of their own; LoadSounds copies the timeex1 and
	 * timeex2 ids into them.
	 */
	static int sTimext,sTimext3,sTimext5;
	static int sTimext2,sTimext4,sTimext6;
	
	/**
	 * sWait2 is the stream id of the looping wait sound, 0 when none is running.
	 */
	static int sWait,sWait2;
	static int sWelcom,sWelcom2;
	static int sGameover;
	static int sGoal;

    /**
     * This is the current music player, or null; StopSounds releases it and PlayMusic assigns a
     * new one.
     */
    static MediaPlayer mediaPlayer=null;
    private static Random random = new Random();
    
    
    /**
     * When true, both effects and music are read from the expansion zip instead of the APK assets.
     */
    static boolean loadSdcard ;
    
	static Context myContext2;

	static ZipResourceFile expansionFile ;

    
/**
 * The previous pool is released first, so a repeated call replaces all sample ids. The new pool
 * plays on the music stream.
 */
public static void LoadSounds(Context myContext, ZipResourceFile expansionFile2, Boolean LoadSDCARD)
{
	loadSdcard = LoadSDCARD;

	expansionFile = expansionFile2;
	myContext2 = myContext;
    if (soundPool != null) soundPool.release();
    soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

	AssetManager am = myContext.getAssets();
	try {
		
		if ( !loadSdcard ) {
			
			  sBox   =  soundPool.load(am.openFd("sounds/box1.ogg"), 0);
			  sClick =  soundPool.load(am.openFd("sounds/click.ogg"), 0);
			  sCrash =  soundPool.load(am.openFd("sounds/crash.ogg"), 0);
			  sEnder =  soundPool.load(am.openFd("sounds/ender.ogg"), 0);
			  
			  sEngine =  soundPool.load(am.openFd("sounds/engine3.ogg"), 0);
			  sFinal =  soundPool.load(am.openFd("sounds/finallap.ogg"), 0);
			  
			  sDerra =  soundPool.load(am.openFd("sounds/freno.ogg"), 0);
			  sGentle =  soundPool.load(am.openFd("sounds/gentleman.ogg"), 0);
			  
              s321go =  soundPool.load(am.openFd("sounds/go321.ogg"), 0);
              sGameover =  soundPool.load(am.openFd("sounds/sgameover.ogg"), 0);
              sStart =  soundPool.load(am.openFd("sounds/start.ogg"), 0);
              
              sTimext =  soundPool.load(am.openFd("sounds/timeex1.ogg"), 0);
              
              sTimext2 =  soundPool.load(am.openFd("sounds/timeex2.ogg"), 0);
              
              sWait =  soundPool.load(am.openFd("sounds/wait.ogg"), 0);
              sWrong =  soundPool.load(am.openFd("sounds/wrong.ogg"), 0);
              
              sSplocion =  soundPool.load(am.openFd("sounds/sexplocio.ogg"), 0);
              sChat =  soundPool.load(am.openFd("sounds/chat.ogg"), 0);
	
		} else {
			
              // Each clip is found in the zip under an assets/ prefix and loaded by descriptor,
              // offset and length, so the pool reads only that entry's byte range.
              AssetFileDescriptor fd ;
              
              System.out.println("LOAD SOUND assets/sounds/start.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/start.ogg");
          	  sStart =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
              
              System.out.println("LOAD SOUND assets/sounds/click.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/click.ogg");
          	  sClick =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/wait.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/wait.ogg");
          	  sWait =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
              
              System.out.println("LOAD SOUND assets/sounds/engine3.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/engine3.ogg");
          	  sEngine =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/timeex1.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/timeex1.ogg");
          	  sTimext =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/timeex2.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/timeex2.ogg");
          	  sTimext2 =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/finallap.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/finallap.ogg");
          	  sFinal =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/sgameover.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/sgameover.ogg");
          	  sGameover =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/go321.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/go321.ogg");
          	  s321go =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/gentleman.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/gentleman.ogg");
          	  sGentle =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
          	  System.out.println("LOAD SOUND assets/sounds/freno.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/freno.ogg");
          	  sDerra =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/ender.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/ender.ogg");
          	  sEnder =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/wrong.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/wrong.ogg");
          	  sWrong =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
          	  
              System.out.println("LOAD SOUND assets/sounds/box1.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/box1.ogg");
          	  sBox =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);

              System.out.println("LOAD SOUND assets/sounds/crash.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/crash.ogg");
          	  sCrash =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);
          	  
              System.out.println("LOAD SOUND assets/sounds/sexplocio.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/sexplocio.ogg");
          	  sSplocion =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);

              System.out.println("LOAD SOUND assets/sounds/sChat.ogg");
              fd = expansionFile.getAssetFileDescriptor("assets/sounds/chat.ogg");
          	  sChat =  soundPool.load( fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength(),0);

		}
		
	} catch ( IOException e) {
	}
	
	  // These aliases let TimeExt3 and TimeExt5 replay timeex1, and TimeExt4 and TimeExt6 replay
	  // timeex2.
	  sTimext3 = sTimext5 = sTimext;
	  sTimext4 = sTimext6 = sTimext2;
	  // PlayCrash plays only while sCrash2 is 9999, a value that only StopCrash sets.
	  sCrash2 = 999;
	
	}

		
/**
 * Each stream id is reset to 0 after it is stopped, so later resume and pause calls skip it. The
 * music player is released, not just paused.
 */
public static void StopSounds()
{

	if (sEngine2 != 0) {
		soundPool.stop(sEngine2);
		sEngine2 = 0;
	}
	if (sCrash2 != 0) {
		soundPool.stop(sCrash2);
		sCrash2 = 0;
	}
	
	if (mediaPlayer !=null) {
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer=null;
	 }	

	StopWait();
	}

/**
 * This resumes the engine and wait loops paused by PauseSounds. Music restarts only if it is not
 * already playing. The crash stream is not resumed, because PauseSounds stops it.
 */
public static void ResumeSounds()
{

	if (sEngine2 != 0) {
		soundPool.resume(sEngine2);
	}
	if (sWait2 != 0) {
		soundPool.resume(sWait2);
	}
	if (sEngine2 != 0) {
		soundPool.resume(sEngine2);
	}
	if (mediaPlayer !=null) {
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	 }
}

/**
 * The engine and wait loops are paused, not stopped, so ResumeSounds can continue them. The crash
 * stream is stopped and cleared instead.
 */
public static void PauseSounds()
{

	if (sEngine2 != 0) {
		soundPool.pause(sEngine2);
	}
	if (sWait2 != 0) {
		soundPool.pause(sWait2);
	}
	if (sCrash2 != 0) {
		soundPool.stop(sCrash2);
		sCrash2 = 0;
	}
	
	if (mediaPlayer !=null) {
		if (mediaPlayer.isPlaying()) {
		mediaPlayer.pause();
		}
	 }
}
 

/**
 * Same as StopSounds; the SoundPool itself stays allocated.
 */
public static void Destroid()
{

		 StopSounds();
}
  
/**
 * A pista below 10 cycles through three themes: pista 5 steps tema 2, 3, 1, 2 and picks theme2,
 * and pista 1 or less gives theme1. A pista of 10 or more plays plauso.
 */
public static void PlayMusic(int pista) {
		int tema = 1;
		// A music level of 0 skips creating any player.
		if (music==0) return;

		if ( !loadSdcard ) {
		if (pista <10) {
		for (int s=1;s<pista;s++) {
			tema++;
			if ( tema > 3) tema = 1;
		}
		if (tema==1)
	     mediaPlayer=MediaPlayer.create(myContext2, R.raw.theme1);
		if (tema==2)
			 mediaPlayer=MediaPlayer.create(myContext2, R.raw.theme2);
		if (tema==3)
			 mediaPlayer=MediaPlayer.create(myContext2, R.raw.theme3);
		} else {
			mediaPlayer=MediaPlayer.create(myContext2, R.raw.plauso);
	   }
		
		} else {  // load music from expansion sdcard
			
			AssetFileDescriptor fd =null;

			if (pista <10) {
				for (int s=1;s<pista;s++) {
					tema++;
					if ( tema > 3) tema = 1;
				}
				if (tema==1)
					fd = expansionFile.getAssetFileDescriptor("assets/music/theme1.ogg"  );
				if (tema==2)
					fd = expansionFile.getAssetFileDescriptor("assets/music/theme2.ogg"  );
				if (tema==3)
					fd = expansionFile.getAssetFileDescriptor("assets/music/theme3.ogg"  );
			    } else {
			    	fd = expansionFile.getAssetFileDescriptor("assets/music/plauso.ogg"  );
				}


			// The expansion-file path prepares synchronously. On an IOException the trace is
			// printed and the player is released, so no music plays.
			mediaPlayer = new MediaPlayer();
			// The stream type is set before setDataSource and prepare, as MediaPlayer requires it
			// before preparing.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			try {
				mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				// The descriptor can be closed once setDataSource has returned; prepare still
				// works from the data source already set.
				fd.close();
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				mediaPlayer.release();
				mediaPlayer = null;
			}

		}

	     // Null when the music could not be prepared: create returns null, and the expansion
	     // path above releases its player.
	     if (mediaPlayer == null) return;
	     mediaPlayer.start();
	     // Themes play at 30% of the music level (music 1.0 gives 0.3), and the applause track
	     // plays at the full level.
	     if (pista<10)
	       mediaPlayer.setVolume(music*.3f,music*.3f);
	     else
		   mediaPlayer.setVolume(music,music);
	     
	       // Both the themes and the applause track loop until StopSounds or PauseSounds acts on
	       // the player.
	       mediaPlayer.setLooping(true);
  }

  // efect volume
public static void PlayClick() {
	 soundPool.play(sClick, efect, efect, 0, 0, 1f);
}
public static void PlayWait() {
	 // The wait sound loops forever (-1) at the music level. Its stream id is kept for StopWait,
	 // SetWaitVol and pause or resume.
	 sWait2=soundPool.play(sWait, music, music, 2,-1, 1f);
}

public static void StopWait() {
	if (sWait2 !=0) {
		soundPool.stop(sWait2);
		sWait2 = 0;
	}
}

public static void PlayBox() {
	 soundPool.play(sBox, efect, efect, 1, 0, 1f);
}



  // voice volume
	public static void PlayWrong() {
		 soundPool.play(sWrong, voice, voice, 1, 0, 1f);
	}

	public static void PlayEnder() {
		 soundPool.play(sEnder, voice, voice, 1, 0, 1f);
	}

	public static void PlayGameover() {
		 soundPool.play(sGameover, voice, voice, 1, 0, 1f);
	}

	public static void PlayStart() {
		 soundPool.play(sStart, efect, efect, 1, 0, 1f);
	}

	public static void PlayCrash() {
		// The crash plays once and its stream id replaces the 9999 marker, so further calls do
		// nothing until StopCrash runs.
		if (sCrash2 == 9999 ) {
		sCrash2=soundPool.play(sCrash, efect, efect, 1, 0, 1f);
		}
	}


public static void StopCrash() {
		 // The crash stream's loop count is set to 0 and 9999 is restored, which lets PlayCrash
		 // fire again.
		 soundPool.setLoop(sCrash2, 0);
		 sCrash2 = 9999;
}  


public static void PlayEngine() {
  // The engine starts only when no engine stream is tracked. It loops forever at rate 1.015 with
  // priority 10, above the 0 to 2 used by the other clips, so it is the last to be dropped when
  // all eight streams are busy.
  if (sEngine2==0) sEngine2=soundPool.play(sEngine, efect, efect, 10, -1, 1.015f);
}


public static void PlayEngine2() {
  // This is a one-shot engine clip; its stream id is not kept, so no pause, stop or SetEngine
  // reaches it.
  soundPool.play(sEngine, efect, efect, 1, 0, 1.015f);
}


/**
 * Only the looping stream stored by PlayEngine is affected.
 */
public static void SetEngine(float pitch) {
  // Rate is pitch plus 0.015, so pitch = 1.0 gives 1.015, the same rate PlayEngine starts with.
  soundPool.setRate(sEngine2,.015f+pitch);	
}


public static void PlayFinal() {
	 soundPool.play(sFinal, voice, voice, 1, 0, 1f);
}

public static void PlayDerra() {
	   // This throttles the clip: it plays only when the countdown is 0, then needs 20 PlayDerra2
	   // calls before it can play again.
	   if (sDerra2==0) {
		    soundPool.play(sDerra, efect, efect, 1, 0, 1f);
			sDerra2=20;
		}
	}

public static void PlayPlocion() {
	 soundPool.play(sSplocion, efect, efect, 1, 0, 1f);
}

public static void PlayChat() {
	 soundPool.play(sChat, efect, efect, 1, 0, 1f);
}

public static void PlayDerra2() {
		   if (sDerra2>0) sDerra2--;
}


public static void Play321go() {
 soundPool.play(s321go, voice, voice, 1, 0, 1f);
}

public static void PlayGentleman() {
	 soundPool.play(sGentle, voice, voice, 1, 0, 1f);
}

public static void TimeExt1() {
	 soundPool.play(sTimext, voice, voice, 1, 0, 1f);
}

public static void TimeExt2() {
	 soundPool.play(sTimext2, voice, voice, 1, 0, 1f);
}


public static void TimeExt3() {
	 // The id comes from the alias of sTimext set at the end of LoadSounds.
	 soundPool.play(sTimext3, voice, voice, 1, 0, 1f);
}

public static void TimeExt4() {
	 soundPool.play(sTimext4, voice, voice, 1, 0, 1f);
}


public static void TimeExt5() {
	 soundPool.play(sTimext5, voice, voice, 1, 0, 1f);
}

public static void TimeExt6() {
	 soundPool.play(sTimext6, voice, voice, 1, 0, 1f);
} 
        
public static void PlaySpinal2() {
	// This restarts the current music player, so PlayMusic must have left a non-null one.
	mediaPlayer.start();
}
        
public static void PlaySpinal() {
	     soundPool.play(sSpinal, voice, voice, 1, 0, 1f);
}  
     
public static void Welcome() {
}  
 
public static void PlayGoal() {
}  
     
public static void SetWaitVol() {
	  // This applies the current music level to the running wait loop; call it after SetVolume
	  // changes music.
	  soundPool.setVolume(sWait2,music,music);
 }  

// volume: music, effects, voice
public static void SetVolume(short mus,short eff,short voi) {
	 // The levels scale linearly: mus 5 gives 1.0, and eff or voi 4 gives 1.0, the top of the 0.0
	 // to 1.0 range that SoundPool and MediaPlayer accept.
	 music = 0.2f * mus;
	 efect = 0.25f * eff;
	 voice = 0.25f * voi;
	 
}
   

}
