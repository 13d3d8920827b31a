/*
 * Draws the online server status screen on a 1280x720 orthographic projection, choosing what to
 * show from Vars.serON and the language from spa. The projection and modelview matrices are each
 * pushed at the start and popped at the end, so the caller gets its own matrices back; the method
 * ends with blending disabled and depth testing enabled. Text calls to Util draw with whatever
 * font texture, vertex buffer and color are current, so each block binds tFont, tFont2 or tFont3
 * first. State 22 draws a profile panel whose frames are tFont3 glyph strings, with text drawn
 * over them.
 */
package com.DalneZa.RacingExpert;

import android.opengl.GLES20;

public class RenderServerStatus 
{

	
	
	
public static void renderSTATUS_SPA_ENG(NetVars2 Vars, int tos, boolean Trans, int[] tTempi, boolean spa)
{
	

	
	// name and caja are row numbers turned into y by 95 + row * 55: name 4 gives 315 and caja 7.7
	// gives 518.5.
	float name = 4.f, caja = 7.7f;
	
	GLES20.glClearColor(0.0f,0.63f,0.9f, 1.0f);

	
	// The fade image is drawn before this method sets up its own matrices, so it uses whatever
	// matrices are current.
	if(Vars.serON == 22)
	{
		Util.renderImageFadeInFadeOut(tTempi[0], 150);
	}
	
	
	Util2.glMatrixModee( Util2.GL_PROJECTION );  //Defini la Matri a Ortonormal
	// Each push here has a matching pop at the end; the pushes and pops must stay paired per
	// matrix mode.
	Util2.glPushMatrixx();//Guardamos la cuadricula
	Util2.glLoadIdentityy();               //cargamos la matriz identidad

	//dimenciones en int de la IMAGEN
	Util2.glOrthoff(0,1280, 720, 0, -1.0f, 1.0f);

	Util2.glMatrixModee( Util2.GL_MODELVIEW );

	Util2.glPushMatrixx();
	Util2.glLoadIdentityy();

	// Depth testing is off so the 2D overlay draws over earlier depth values; it is turned back on
	// before returning.
	GLES20.glDisable(GLES20.GL_DEPTH_TEST);

	//habilitamos el blending para imagenes y texto
	GLES20.glEnable(GLES20.GL_BLEND);
	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA); 


	Util2.glLoadIdentityy();//cargamos la matriz identidad
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tBack);
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexBack);
	Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, Util.texcordBuffer2);
			
	

	
	//llamamos a textura para fuente de letras
	Util2.glLoadIdentityy();//cargamos la matriz identidad
	// With serON other than 22, the status text below is drawn with this texture and vertexFont.
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont);


	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);
	
	
	

	
	
	//dibujamos el nombre
	if(Vars.serON == 22)
	{
		
		// tFont3 glyphs on vertexFontSpecial draw frame pieces; the B...D string makes a box
		// behind the name row at y 315.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont3);

		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFontSpecial);
		if(spa)
			Util.renderTextCentrado("BCCCCCCCCCCCCCCD", 64, 640f, 95 + (name * 55));
		else
			Util.renderTextCentrado("BCCCCCCCCCCCCCCD", 64, 640f, 95 + (name * 55));
		
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont);


		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);
		
	
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);
	
	
		Util2.glColor4ff(0.0f,1.0f,0.0f,1.0f);
		
		Util2.glColor4ff(1.0f,1.0f,0.0f,1.0f);
		
		Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
		
		
		
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont3);

		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFontSpecial);
		// Trans picks which word of "AUTO   MANUAL" gets the frame: true draws a 5-glyph box on
		// the left over AUTO, false a 7-glyph box on the right over MANUAL, both at y 518.5.
		if(Trans)
		{
			if(spa)
				Util.renderTextCentrado("BCCCD         ", 64, 630f, 95 + (caja * 55));
			else
				Util.renderTextCentrado("BCCCD         ", 64, 630f, 95 + (caja * 55));
		}
		else
		{
			if(spa)
				Util.renderTextCentrado("       BCCCCCD", 64, 620f, 95 + (caja * 55));
			else
				Util.renderTextCentrado("       BCCCCCD", 64, 620f, 95 + (caja * 55));
		}
		
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont);


		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);
		Util2.glColor4ff(1.0f,1.0f,0.0f,1.0f);
		
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);
		// Drawn at the same y as the box so the box frames the chosen option.
		Util.renderTextCentrado("AUTO   MANUAL", 0, 640f, 95 + (caja * 55));
		
		Util.renderTextCentrado(Vars.ganadas + "",0, 850f, 125.25f);
		Util2.glColor4ff(0.0f,1.0f,0.0f,1.0f);
		
		
		
		
		
		Util2.glColor4ff(1.0f,1.0f,0.0f,1.0f);
		
		// Drawn after the name box at the same y so the name sits on top of it.
		Util.renderTextCentrado(Vars.country + " " + Vars.name, 64, 640f, 95 + (name * 55));
		
		Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	
	}
	
	
	if(Vars.serON == 4)
	{
		if(spa)
		{
			Util.renderTextCentrado("ESTADO DEL SERVER", 64, 640f, 5f);
			Util.renderTextCentrado("ESPERAR IP" + "...", 69, 640f, 100f);
		}
		else
		{
			Util.renderTextCentrado("SERVER STATUS", 64, 640f, 5f);
			Util.renderTextCentrado("WAIT IP" + "...", 69, 640f, 100f);
		}
	}
	if(Vars.serON == 2)
	{
		if(spa)
		{
			Util.renderTextCentrado("ESTADO DEL SERVER", 64, 640f, 5f);
			// The countdown comes from tos by integer division: tos 120 gives 9 - 2 = 7, each
			// number lasts 60 steps of tos, and tos from 600 on gives negative numbers.
			Util.renderTextCentrado("ESPERAR QUE RESPONDA " + (9-(tos/60)) + "..", 69, 640f, 100f);
		}
		else
		{
			Util.renderTextCentrado("SERVER STATUS", 64, 640f, 5f);
			Util.renderTextCentrado("WAIT TO RESPONSE " + (9-(tos/60)) + "..", 69, 640f, 100f);
		}
	}
	if(Vars.serON == 0)
	{
		if(spa)
		{
			Util.renderTextCentrado("ESTADO DEL SERVER", 64, 640f, 5f);
			Util.renderTextCentrado("NO FUNCIONA", 69, 640f, 100f);
		}
		else
		{
			Util.renderTextCentrado("SERVER STATUS", 64, 640f, 5f);
			Util.renderTextCentrado("DOWN", 69, 640f, 100f);
		}
	}
	if(Vars.serON == 3)
	{
		if(spa)
		{
			Util.renderTextCentrado("ESTADO DEL SERVER", 64, 640f, 5f);
			Util.renderTextCentrado("LLENO", 69, 640f, 100f);
		}
		else
		{
			Util.renderTextCentrado("SERVER STATUS", 64, 640f, 5f);
			Util.renderTextCentrado("FULL", 69, 640f, 100f);
		}
	}
	
	if(Vars.serON == 5)
	{
		Util.renderTextCentrado(spa ? "ESTADO DEL SERVER" : "SERVER STATUS", 64, 640f, 5f);
		// tFont2 is bound for the red error line; the color goes back to white afterwards but
		// tFont2 stays bound.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);

		Util2.glColor4ff(1.0f,0.0f,0.0f,1.0f);
		Util.renderTextCentrado(spa ? "PEDIR IP ERROR" : "GET IP ERROR", 69, 640f, 100f);
		Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	}
	
	
	if(Vars.serON == 44)
	{
		if(spa)
		{
			Util.renderTextCentrado("ESTADO DEL SERVER", 64, 640f, 5f);
			Util.renderTextCentrado("SERVER OCUPADO", 69, 640f, 300f);
			Util.renderTextCentrado("INTENTE MAS TARDE", 69, 640f, 350f);
		}
		else
		{
			Util.renderTextCentrado("SERVER STATUS", 64, 640f, 5f);
			Util.renderTextCentrado("SERVER BUSY", 69, 640f, 300f);
			Util.renderTextCentrado("TRY AGAIN LATER", 69, 640f, 350f);
		}
	}
	
	if(Vars.serON == 6)
	{
		if(spa)
		{
			Util.renderTextCentrado("ESTADO DEL SERVER", 64, 640f, 5f);
			Util.renderTextCentrado("ACTUALIZAR JUEGO", 69, 640f, 100f);
		}
		else
		{
			Util.renderTextCentrado("SERVER STATUS", 64, 640f, 5f);
			Util.renderTextCentrado("UPDATE THE GAME", 69, 640f, 100f);
		}
	}
	
	if(Vars.serON == 7)
	{
		if(spa)
		{
			Util.renderTextCentrado("ESTADO DEL SERVER", 64, 640f, 5f);
			
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);

			Util2.glColor4ff(1.0f,0.0f,0.0f,1.0f);
			Util.renderTextCentrado("CAIDO", 69, 640f, 100f);
	
		}
		else
		{
			Util.renderTextCentrado("SERVER STATUS", 64, 640f, 5f);
			
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);

			Util2.glColor4ff(1.0f,0.0f,0.0f,1.0f);
			Util.renderTextCentrado("DOWN", 69, 640f, 100f);
	
		}
		
			Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
		
			// Two boxes of frame glyphs at y 300 and 420 are drawn first, then labelled with the
			// retry and back texts at the same y.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont3);

			Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFontSpecial);
			Util.renderTextCentrado("BCCCCCCCCCD", 64, 640f, 300f);
			Util.renderTextCentrado("BCCCCCD", 64, 640f, 420f);
			
			
			
			
			
			Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);
		
			Util2.glColor4ff(1.0f,1.0f,0.0f,1.0f);
			
			if(spa)
			{
				Util.renderTextCentrado("REINTENTAR", 69, 640f, 300f);
				Util.renderTextCentrado("VOLVER", 69, 640f, 420f);
			}
			else
			{
				Util.renderTextCentrado("TRY AGAIN", 69, 640f, 300f);
				Util.renderTextCentrado("BACK", 69, 640f, 420f);
			}
			
			
			
			Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	
	}
	
	
	
	

	
	//desabilitamos el BLENDING
	GLES20.glDisable(GLES20.GL_BLEND);
	GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	
	
	// Projection is popped first, then modelview, each after selecting its mode, undoing the two
	// pushes made above.
	Util2.glMatrixModee( Util2.GL_PROJECTION );
	Util2.glPopMatrixx();//Regresamos a la vieja matriz

	
	Util2.glMatrixModee( Util2.GL_MODELVIEW );
	Util2.glPopMatrixx();
	
	

}
	



}
