package com.DalneZa.RacingExpert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;

public class Main extends Activity implements SensorEventListener
{
	static int obbNum = 9;
	public static boolean VR = false;
	/**
	 * Shared frame counter for every screen. 0 means "first frame", when the screen frees the old
	 * textures and loads its own. Every exit sets it back to 0 so the next screen reloads.
	 */
	static int tos = 0;
	
	float aa;
	
	public static String MenuDir = "";
	

	float framelimit = 0.0F;
	
	long AvaMem;
	
	public Game car;

	int Sobrecharge = 0;
	int depth = 0;
	boolean ShowFPS = false;

	short music = 4;
	short efect = 4;
	short voice = 4;
	int sensitivity = 1;
	int TextureFilter = 5;
	int LightMap = 1;

	
	public Context myContext;
	public int gamestate = 12;

	boolean sobrecharge2 = false;

	
	/**
	 * Texture names for the current screen. Screens use up to four slots; glDeleteTextures
	 * silently skips names that are 0 or already deleted, so deleting all four on entry is
	 * harmless.
	 */
	private int[] tTempi = new int[5];

	
	int ModoDeJuego = 1;

	boolean FirstRun = false;
	private Util UtilVarios;

	boolean HalfResolution = false;
	int HalfResH = 0;
	


	long usedMem;
	int InitState = 3;
	int controles = 2;
	/**
	 * Instance copy of the static obbNum, taken when Main is constructed. Changing it in the
	 * advanced menu writes back to obbNum.
	 */
	int OBBnum = obbNum;
	float bb;
	int gamestate2;
	int b;
	int ApiVercion = -1;

	
	float xxx;
	float yyy;
	boolean toque;
	void mainmenu()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "mainm");
			tos++;
			toque = false;
			Sounds.Welcome();
		}

		// Touch coordinates are fractions of the screen (0 to 1). All tests are strict, so edges
		// between buttons hit nothing.
		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);


		if (toque)
		{
			// The right-hand column holds four links, each 0.06 tall.
			if (xxx > 0.8 && xxx < 0.97)
			{
				if (yyy > 0.51 && yyy < 0.57)
				{
					Sounds.PlayClick();
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/ExampleChannel"));
					startActivity(browserIntent);
					toque = false;	
				}
				if (yyy > 0.64 && yyy < 0.70)
				{
					Sounds.PlayClick();
					Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleStudio"));
					startActivity(viewIntent);
					toque = false;	
				}
				if (yyy > 0.76 && yyy < 0.82)
				{
					Sounds.PlayClick();
					Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://chat.whatsapp.com/invite/EXAMPLE_INVITE_CODE"));
					startActivity(viewIntent);
					toque = false;	
				}
				if (yyy > 0.88 && yyy < 0.94)
				{
					Sounds.PlayClick();
					gamestate = 43;
					tos = 0;
					toque = false;	
				}
			}
			if (xxx > 0 && xxx < 0.2 && yyy > 0.75 && yyy < 1)
			{
				SaleDelJuego();
				tos = 0;
				toque = false;	
			}

			// Four stacked buttons, each 0.14 tall, starting at 0.29, 0.47, 0.65 and 0.83, with
			// 0.04 gaps between them.
			float Yanch = 0.14F;
			if (xxx > 0.27 && xxx < 0.72)
			{

				if (yyy > 0.29 && yyy < 0.29 + Yanch)
				{
					FileReadcampeonato();
					gamestate = 72;
					tos = 0;
					Sounds.PlayClick();

				}

				if (yyy > 0.47 && yyy < 0.47 + Yanch)
				{
					tos = 0;
					ModoDeJuego = 0;
					gamestate = 27;
					Sounds.PlayClick();

				}
				if (yyy > 0.65 && yyy < 0.65 + Yanch)
				{
					tos = 0;
					b = 0;
					gamestate = 106;
					Sounds.PlayClick();

				}

				if (yyy > 0.83 && yyy < 0.83 + Yanch)
				{
					tos = 0;
					gamestate = 20;
					Sounds.PlayClick();

				}
			}


			// Cleared after every touch so one tap is handled in only one frame.
			toque = false;		

		}

	}
	
	void gameover()

	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "gameover");	
			Sounds.StopSounds();
			Sounds.PlayGameover();

		}


		UtilVarios.renderImageFadeInFadeOut(tTempi, tos);

		tos++;
		if (tos == 300)
		{
			gamestate = 4;
			tos = 0;
		}



	}
	
	void PowerBy()

	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "spinal");	
			Sounds.PlaySpinal();

		}


		UtilVarios.renderImageFadeInFadeOut(tTempi, tos);

		tos++;
		if (tos == 300)
		{
			gamestate = 3;
			tos = 0;
		}



	}
	
	void gentleman()

	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "gentleman");	
			Sounds.PlayGentleman();



		}
		// Incremented before rendering, so the renderer sees 1 to 300, unlike gameover and
		// PowerBy, which see 0 to 299.
		tos++;
		
		
		
		UtilVarios.renderImageFadeInFadeOut(tTempi, tos);

		
		if (tos == 300)
		{
			// Restores the draw colour and clear colour left by the fade before returning to the
			// saved state.
			Util2.glColor4ff(1, 1, 1, 1);
			GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
			// Returns to whichever state was stored in gamestate2 before this screen started.
			gamestate = gamestate2;
			tos = 0;
		}



	}
	
	
	
	
	void menuOptionss()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "options");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);



		if (toque)
		{
			// Options grid has two columns, x 0.07 to 0.44 and 0.53 to 0.90, and three rows, y
			// 0.18 to 0.35, 0.40 to 0.57 and 0.62 to 0.79.
			float Yanchi = 0.17F;
			float Xanchi = 0.37F;
			float Ypos = 0.18F;
			float Xpos = 0.07F;
			
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 11;
					Sounds.PlayClick();
				}
			}
			Ypos = 0.4F;
			
		
			
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{

					tos = 0;
					gamestate = 36;
					Sounds.PlayClick();
				}
			}

			Ypos = 0.62F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 32;
					Sounds.PlayClick();

				}
			}

			Ypos = 0.18F;
			Xpos = 0.53F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 46;
					Sounds.PlayClick();
				}
			}

			Ypos = 0.4F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 31;
					Sounds.PlayClick();
				}
			}

			Ypos = 0.62F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > Xpos && xxx < Xpos+Xanchi)
				{
					tos = 0;
					gamestate = 44;
					Sounds.PlayClick();
				}
			}


			Ypos = 0.82F;
			if (yyy > Ypos && yyy < Ypos+Yanchi)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 19;
					Sounds.PlayClick();
					
					// Leaving options saves the configuration.
					FileWriteConfig();
				}
			}


			toque = false;		

		}

	}

	
	void menuSounds()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "sound");
			tTempi[1] = Util.loadTexturePNG(myContext, "sound2");
			tos++;
			toque = false;
		}

		UtilVarios.renderMenuSound(tTempi, 150, music, voice, efect, ShowFPS);
		

		
		if (toque)

		{
			float ttt, kkk, uuu, ooo;
			ttt = 0.26F;
			kkk = 0.1F;
			uuu = 0.4172F;
			ooo = 0.112F;
			if (yyy > ttt && yyy < ttt+kkk)
			{
				
				// Five equal segments of width 0.112 starting at 0.4172 pick levels 0 to 4. For
				// example, x = 0.65 gives (0.65 - 0.4172) / 0.112 = 2.08, so level 2.
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*1)
				{
					music = 0;
				}
				if (xxx > uuu + ooo*1 && xxx < uuu + ooo*2)
				{
					music = 1;
				}
				if (xxx > uuu + ooo*2 && xxx < uuu + ooo*3)
				{
					music = 2;
				}
				if (xxx > uuu + ooo*3 && xxx < uuu + ooo*4)
				{
					music = 3;
				}
				if (xxx > uuu + ooo*4 && xxx < uuu + ooo*5)
				{
					music = 4;
				}

				// Runs for any touch in the row, even outside the segments, so the current volumes
				// are reapplied and previewed.
				Sounds.SetVolume(music, efect, voice);
				Sounds.SetWaitVol();
				
			}


			ttt = 0.449F;
			kkk = 0.1F;
			uuu = 0.4172F;
			ooo = 0.112F;
			if (yyy > ttt && yyy < ttt+kkk)
			{
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*1)
				{
					voice = 0;
				}
				if (xxx > uuu + ooo*1 && xxx < uuu + ooo*2)
				{
					voice = 1;
				}
				if (xxx > uuu + ooo*2 && xxx < uuu + ooo*3)
				{
					voice = 2;
				}
				if (xxx > uuu + ooo*3 && xxx < uuu + ooo*4)
				{
					voice = 3;
				}
				if (xxx > uuu + ooo*4 && xxx < uuu + ooo*5)
				{
				voice = 4;
				}
				
				Sounds.SetVolume(music, efect, voice);
				Sounds.TimeExt1();

			}

			ttt = 0.63F;
			kkk = 0.1F;
			uuu = 0.4172F;
			ooo = 0.112F;
			if (yyy > ttt && yyy < ttt+kkk)
			{
				
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*1)
				{
					efect = 0;
				}
				if (xxx > uuu + ooo*1 && xxx < uuu + ooo*2)
				{
					efect = 1;
				}
				if (xxx > uuu + ooo*2 && xxx < uuu + ooo*3)
				{
					efect = 2;
				}
				if (xxx > uuu + ooo*3 && xxx < uuu + ooo*4)
				{
					efect = 3;
				}
				if (xxx > uuu + ooo*4 && xxx < uuu + ooo*5)
				{
					efect = 4;
				}

				Sounds.SetVolume(music, efect, voice);
				Sounds.PlayEngine2();

			}

			

			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 20;
					// Frees only slot 1 (sound2). Slot 0 is deleted when the next screen enters.
					GLES20.glDeleteTextures(1, tTempi, 1);
					Sounds.PlayClick();
				}
			}


			toque = false;

		}
	}
	
	
	
	void menuControlesss()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "controles");
			tTempi[1] = Util.loadTexture(myContext, MenuDir + "controles2");
			tTempi[2] = Util.loadTexturePNG(myContext, "controles3");
			tTempi[3] = Util.loadTexturePNG(myContext, "controles4");
			

			tos++;
			toque = false;
			
			bb = -0.19F;
			

		}

		UtilVarios.renderMenuControls(tTempi, sensitivity, controles);
		
		if (toque)

		{

			
			float ttt, kkk, uuu, ooo;
			ttt = 0.18F;
			kkk = 0.1F;
			uuu = 0.22F;
			ooo = 0.112F;
			if (yyy > ttt && yyy < ttt+kkk)
			{
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*1)
				{
					sensitivity = 0;
				}
				if (xxx > uuu + ooo*1 && xxx < uuu + ooo*2)
				{
					sensitivity = 1;
				}
				if (xxx > uuu + ooo*2 && xxx < uuu + ooo*3)
				{
					sensitivity = 2;
				}
				if (xxx > uuu + ooo*3 && xxx < uuu + ooo*4)
				{
					sensitivity = 3;
				}
				if (xxx > uuu + ooo*4 && xxx < uuu + ooo*5)
				{
					sensitivity = 4;
				}
				// The click sounds only when the touch is inside the full five-segment strip (0.22
				// to 0.78).
				if (xxx > uuu + ooo*0 && xxx < uuu + ooo*5)
				{
					Sounds.PlayClick();
				}
			}


			if (yyy > 0.43 && yyy < 0.82)
			{
				if (xxx > 0.2 && xxx < 0.5)
				{
					// Left half selects scheme 3, right half scheme 2. The choice is mirrored into
					// car so it applies without reloading.
					controles = 3;
					car.controles = 3;
					Sounds.PlayClick();
				}
				if (xxx > 0.5 && xxx < 0.8)
				{
					controles = 2;
					car.controles = 2;
					Sounds.PlayClick();
				}
			}

			if (yyy > 0.83 && yyy < 1)
			{
				tos = 0;
				gamestate = 20;
				Sounds.PlayClick();
			}

			toque = false;	

		}


	}
	
	

	void menuGraphics()
	{
		
		
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "graphics");
			tTempi[1] = Util.loadTexturePNG(myContext, MenuDir + "graphics2");
			tos++;
			toque = false;
			
		}
		
		// ShadowQuality is passed as 1 to 4, not 0 to 3.
		UtilVarios.renderMenuGraphics(tTempi, ShowFPS, car.ShadowQuality + 1, !HalfResolution, tos);
		
		
		if (toque)
			
		{
			if (yyy > 0.144F && yyy < 0.222F)
			{
				if (xxx > 0.522F && xxx < 0.722F)
				{
					ShowFPS = true;
				}
				if (xxx > 0.737F && xxx < 0.938F)
				{
					ShowFPS = false;
				}
				Sounds.PlayClick();
			}
			
			if (yyy > 0.32F && yyy < 0.396F)
			{
				// The resolution choice can only be changed when HalfResH is above 720.
				if (HalfResH > 720)
				{
					if (xxx > 0.522F && xxx < 0.722F)
					{
						// Non-zero tos values skip the reload branch but still reach
						// renderMenuGraphics as its last argument.
						HalfResolution = false;
						tos = 4;
					}
					if (xxx > 0.737F && xxx < 0.938F)
					{
						HalfResolution = true;
						tos = 5;
					}
				}
				Sounds.PlayClick();
			}
			
			if (yyy > 0.492F && yyy < 0.564F)
			{
				if (xxx > 0.429F && xxx < 0.560F)
				{
					car.ShadowQuality = 0;
				}
				if (xxx > 0.572F && xxx < 0.703F)
				{
					car.ShadowQuality = 1;
				}
				if (xxx > 0.715F && xxx < 0.845F)
				{
					car.ShadowQuality = 2;
				}
				if (xxx > 0.859F && xxx < 0.987F)
				{
					car.ShadowQuality = 3;
				}
				tos = 3;
				Sounds.PlayClick();
			}


			// Both corner buttons lie inside the 0.83-1 band below, but their x ranges never
			// overlap 0.37-0.63.
			if (yyy > 0.9F && yyy < 1)
			{
				if (xxx > 0.9F && xxx < 1)
				{
					tos = 0;
					gamestate = 37;
					Sounds.PlayClick();
				}
			}
			
			if (yyy > 0.9F && yyy < 1)
			{
				if (xxx < 0.1F)
				{
					tos = 0;
					gamestate = 104;
					Sounds.PlayClick();
				}
			}

			if (yyy > 0.83F && yyy < 1)
			{
				// Runs for any touch in the bottom band, before the x test, so the HUD FPS flag is
				// updated even on a miss.
				Util.set_HudFPS(ShowFPS, 0, 0, 0, 0);
				if (xxx > 0.37F && xxx < 0.63F)
				{
				
					gamestate = 20;
					Sounds.PlayClick();
					
					FileWriteConfig();
					tos = 0;
				}	
			}
			
			toque = false;
		}
		
		
	}
	
	
	void menuAutentic()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, "ifa4bbc43");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);
		
		// Like the tutorial, tos is already 1 after entry, so the screen ends 248 frames later.
		tos++;
		if (tos == 250)
		{
			tos = 0;
			gamestate = 19;
		}
		
		
	}

	
	void menuGraphicsAdvanced()
	{
        // This screen loads no textures of its own. It reuses whatever is still in tTempi from the
        // previous screen.
        if (tos == 0)
        {
            tos++;
            toque = false;
            aa = framelimit;
        }

        usedMem = getUsedMemorySize();
        // The fixed arguments (0, 0) and the snapshot aa are passed as ints; aa is only refreshed
        // from framelimit when the screen is entered.
        UtilVarios.renderMenuAdvacedGrapic(TextureFilter, OBBnum, 0, 0, (int) aa, ApiVercion, (int) AvaMem, Sobrecharge, LightMap, depth, InitState, usedMem);
        Log.e("", "" + OBBnum);
        if (toque)
        {
            if (yyy > 0 && yyy < 0.08F)
            {
                // Cycles 0 to 5 and wraps. The value is pushed to both texture loaders right away.
                TextureFilter++;
                if (TextureFilter > 5)
                {
                    TextureFilter = 0;
                }
                TextureLoad.quality = TextureFilter;
				Util.quality = TextureFilter;
                Sounds.PlayClick();
            }

            if (yyy > 0.08F && yyy < 0.16F)
            {
                // Cycles 0 to 12 and wraps.
                OBBnum++;
                if (OBBnum > 12)
                {
                    OBBnum = 0;
                }
                obbNum = OBBnum;
                Sounds.PlayClick();
            }
          

            if (yyy > 0.56 && yyy < 0.64F)
            {
                // Toggles between 0 and 1. sobrecharge2 is always set to the opposite of
                // Sobrecharge.
                Sobrecharge = 1 - Sobrecharge;
                if (Sobrecharge == 1)
                {
                    sobrecharge2 = false;
                }
                else
                {
                    sobrecharge2 = true;
                }
                Sounds.PlayClick();
            }
            
            if (yyy > 0.64F && yyy < 0.71999997F)
            {
                LightMap++;
                if (LightMap > 3)
                {
                    LightMap = 0;
                }
                Sounds.PlayClick();
            }


            if (yyy > 0.71999997F && yyy < 0.79999995F)
            {
                // Cycles 0 -> 16 -> 24 -> 0. Any other starting value is left unchanged by a tap.
                if (depth == 0)
                {
                    depth = 16;
                }
                else if (depth == 16)
                {
                    depth = 24;
                }
                else if (depth == 24)
                {
                    depth = 0;
                }
                Sounds.PlayClick();
            }

            if (yyy > 0.79999995F && yyy < 0.88F)
            {
                // Cycles 3 -> 19 -> 25 -> 3. Any other value is left unchanged.
                if (InitState == 3)
                {
                    InitState = 19;
                }
                else if (InitState == 19)
                {
                    InitState = 25;
                }
                else if (InitState == 25)
                {
                    InitState = 3;
                }
                Sounds.PlayClick();
            }
      
       
            // A touch with y between 0.87 and 0.88 falls in both this band and the InitState row
            // above.
            if (yyy > 0.87F && yyy < 1)
            {
                if (xxx > 0.4F && xxx < 0.6F)
                {
                    // LightMap only reaches Grafica when the screen is left through this button,
                    // not on each tap.
                    Grafica.LightShadow = LightMap;
                    tos = 0;
                    gamestate = 36;
                    FileWriteGraAdvaced();
                    Sounds.PlayClick();
                }
            }

            toque = false;
        }
    }

	void menuCredits()
	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "credits");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);

		if (toque)
		{
			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 20;
					Sounds.PlayClick();
				}	
			}
			toque = false;
		}
	}

	void menuGamepad()
	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "gamepad");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);

		if (toque)
		{
			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 20;
					Sounds.PlayClick();
				}	
			}
			toque = false;
		}
	}

	void menuTutorial()
	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "tut1");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);

		// The entry branch already set tos to 1, so the first slide is shown for 298 frames. Each
		// later slide lasts 300 frames.
		tos++;
		if (tos == 300)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "tut2");
		}
		if (tos == 600)
		{
			GLES20.glDeleteTextures(1, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "tut3");
		}
		if (tos == 900)
		{
			tos = 0;
			// Config is saved here only on the first run, after FirstRun is cleared.
			if (FirstRun)
            {
                FirstRun = false;
                FileWriteConfig();
            }
			gamestate = 19;
		}
	}
	
	
	void menuFirst()
	{
		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "welcome");
			tos++;
			toque = false;
		}

		UtilVarios.renderImageFadeInFadeOut(tTempi, 150);

		if (toque)
		{
			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					gamestate2 = 0;
					FileWriteConfig();
					FirstRun = false;
					tos = 0;
					gamestate = 19;

					Sounds.PlayClick();
				}	
			}
			toque = false;
		}
	}
	
	
	void menuVR()
	{


		if (tos == 0)
		{
			GLES20.glDeleteTextures(4, tTempi, 0);
			tTempi[0] = Util.loadTexture(myContext, MenuDir + "vr");
			tTempi[1] = Util.loadTexturePNG(myContext, MenuDir + "vr2");
			tos++;
			toque = false;
		}

		UtilVarios.renderMenuVR(tTempi, VR);
		

		if (toque)
		{

			if (yyy > 0.2F && yyy < 0.35F)
			{
				if (xxx > 0.1F && xxx < 0.5F)
				{
					VR = true;
					// Turning VR on also disables post-processing. Turning it off does not
					// re-enable it.
					Grafica.PostProcces = false;
				}
				if (xxx > 0.5F && xxx < 0.9F)
				{
					VR = false;
				}
			}


			if (yyy > 0.84F && yyy < 1)
			{
				if (xxx > 0.39F && xxx < 0.63F)
				{
					tos = 0;
					gamestate = 20;
					Sounds.PlayClick();
				}	
			}
			toque = false;
		}
	}
	
}
