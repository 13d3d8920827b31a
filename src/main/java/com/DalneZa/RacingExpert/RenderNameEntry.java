package com.DalneZa.RacingExpert;

import android.opengl.GLES20;

/**
 * Static screens drawn in a 1280x720 space with y growing downward (glOrthoff top=0, bottom=720).
 * Every method leaves blending off and depth test on when it returns.
 */
public class RenderNameEntry 
{
	
/**
 * Draws tex[0], then the centred text in yellow, then tex[1] over it, so tex needs at least two
 * entries. Text is centred on x=640, half of the 1280 width.
 */
public static void Render(int []tex, String texto, int tam, int posY)
{
	
	Util2.glMatrixModee( Util2.GL_PROJECTION );  //Defini la Matri a Ortonormal
	Util2.glLoadIdentityy();               //cargamos la matriz identidad

	//dimenciones en int de la IMAGEN
	Util2.glOrthoff(0,1280, 720, 0, -1.0f, 1.0f);

	Util2.glMatrixModee( Util2.GL_MODELVIEW );
	Util2.glLoadIdentityy();
	
	Util2.SHADERnormalColor(0);//asignamos al SHADER la textura normal con color
	Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	
	// Overlay quads and text ignore the depth buffer; the depth test is enabled again at the end.
	GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	
	
	Util2.glLoadIdentityy();//cargamos la matriz identidad

	Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, Util.texcordBuffer);
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexMain);
			
	// Blending is still off, so tex[0]'s alpha is ignored and it replaces whatever was behind it.
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
	Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);

	
	//habilitamos el blending para imagenes y texto
	
	GLES20.glEnable(GLES20.GL_BLEND);
	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA); 
	
	
	//llamamos a textura para fuente de letras
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);
	
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);
	
	Util2.glColor4ff(1.0f,1.0f,0.0f,1.0f);
	Util.renderTextCentrado(texto, tam, 640f, posY);
	
	
	// Reset to opaque white so draws after this one are not tinted yellow.
	Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	

	// The second projection spans y from -720 to 720, so y=0 falls at mid-screen and y=720 at the
	// bottom. The same vertexMain quad therefore lands at half height, not where tex[0] was drawn.
	Util2.glMatrixModee( Util2.GL_PROJECTION );  //Defini la Matri a Ortonormal
	Util2.glLoadIdentityy();               //cargamos la matriz identidad

	//dimenciones en int de la IMAGEN
	Util2.glOrthoff(0,1280, 720, -720, -1.0f, 1.0f);
	

	Util2.glMatrixModee( Util2.GL_MODELVIEW );
	Util2.glLoadIdentityy();
	
	
	
	// Both pointers must be set again because text rendering left vertexFont bound. Blending is
	// still on here, so tex[1]'s alpha mixes with the text and tex[0] below it.
	Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, Util.texcordBuffer);
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexMain);
		
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[1]);
	Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	
	
	GLES20.glDisable(GLES20.GL_BLEND);//desabilitamos el BLENDING
	GLES20.glEnable(GLES20.GL_DEPTH_TEST);

}



/**
 * Same as the first overload but without the tex[1] pass and with the text colour chosen by the
 * caller, so only tex[0] is read.
 */
public static void Render(int []tex, String texto, int tam, int posY, float r, float g, float b, float a)
{

	Util2.glMatrixModee( Util2.GL_PROJECTION );  //Defini la Matri a Ortonormal
	Util2.glLoadIdentityy();               //cargamos la matriz identidad

	//dimenciones en int de la IMAGEN
	Util2.glOrthoff(0,1280, 720, 0, -1.0f, 1.0f);

	Util2.glMatrixModee( Util2.GL_MODELVIEW );
	Util2.glLoadIdentityy();

	Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	Util2.glLoadIdentityy();//cargamos la matriz identidad

	Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, Util.texcordBuffer);
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexMain);

	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
	Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);


	//habilitamos el blending para imagenes y texto

	GLES20.glEnable(GLES20.GL_BLEND);
	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);


	//llamamos a textura para fuente de letras
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);

	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);

	Util2.glColor4ff(r,g,b,a);
	Util.renderTextCentrado(texto, tam, 640f, posY);


	Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);


	GLES20.glDisable(GLES20.GL_BLEND);//desabilitamos el BLENDING
	GLES20.glEnable(GLES20.GL_DEPTH_TEST);



}





/**
 * Draws tex[2] and tex[3] as frames, then 14 chat rows. tex needs at least 4 entries; color,
 * nombre and Mensaje need at least 14.
 */
public static void RenderCHAT(int []tex, int color[], String nombre[], String Mensaje[])
{
	
	
	Util2.glMatrixModee( Util2.GL_PROJECTION );  //Defini la Matri a Ortonormal
	Util2.glLoadIdentityy();               //cargamos la matriz identidad

	//dimenciones en int de la IMAGEN
	Util2.glOrthoff(0,1280, 720, 0, -1.0f, 1.0f);

	Util2.glMatrixModee( Util2.GL_MODELVIEW );
	Util2.glLoadIdentityy();
	
	Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	GLES20.glDisable(GLES20.GL_DEPTH_TEST);

	//habilitamos el blending para imagenes y texto
	
	GLES20.glEnable(GLES20.GL_BLEND);
	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA); 
	
	
	Util2.glLoadIdentityy();//cargamos la matriz identidad

	Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, Util.texcordBuffer);
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexVchat1);
			
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[2]);
	Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	
	
	// Moves the second frame 656 units down from the identity loaded above; the identity is
	// reloaded afterwards so the text starts from the origin.
	Util2.glTranslateff(0, 656, 0);
	
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[3]);
	Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	
	
	
	Util2.glLoadIdentityy();
	
	
	//llamamos a textura para fuente de letras
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);
	
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);
	
	Util2.SHADERnormalColor(0);
	Util2.glColor4ff(0.0f,1.0f,0.0f,1f);
	
	int ni;
	
	float x = 20, aumento=35;
	
	for(ni=0;ni<14;ni++)
	{
		
		// Codes 0-15 and 17 set a colour. Any other value, including 16, keeps the previous
		// colour; on the first row that is the green set just above.
		switch(color[ni])
		{
		case 0://Amarillo
			Util2.glColor4ff(1f,1f,0f,1f);
			break;
		case 1://Azul
			Util2.glColor4ff(0f,0f,1f,1f);
			break;
		case 2://Azul Claro
			Util2.glColor4ff(0.24f,0.73f,0.93f,1f);
			break;
		case 3://Gris Oscuro
			Util2.glColor4ff(0.19f,0.19f,0.19f,1f);
			break;
		case 4://Morado
			Util2.glColor4ff(0.57f,0.0f,0.48f,1f);
			break;
		case 5://Blanco
			Util2.glColor4ff(1f,1f,1f,1f);
			break;
		case 6://Verde Claro
			Util2.glColor4ff(0.5f,0.77f,0.13f,1f);
			break;
		case 7://Rosa
			Util2.glColor4ff(1f,0.5f,1f,1f);
			break;
		case 8://Naranja
			Util2.glColor4ff(0.9f,0.39f,0.1f,1f);
			break;
		case 9://Verde Amarillo
			Util2.glColor4ff(0.65f,0.64f,0f,1f);
			break;
		case 10://Marron
			Util2.glColor4ff(0.46f,0.39f,0.33f,1f);
			break;
		case 11://Azul Marino
			Util2.glColor4ff(0f,0.48f,0.62f,1f);
			break;
		case 12://Palido
			Util2.glColor4ff(0.80f,0.725f,0.61f,1f);
			break;
		case 13://Rojo
			Util2.glColor4ff(1.0f,0.0f,0.0f,1.0f);
			break;
		case 14://Verde
			Util2.glColor4ff(0.0f,0.73f,0.145f,1.0f);
			break;
		case 15://Violeta
			Util2.glColor4ff(0.89f,0.0f,0.48f,1.0f);
			break;
		case 17://Gris
			Util2.glColor4ff(0.75f,0.75f,0.75f,1f);
			break;
		}
		
		// Rows start at y=100 and are 35 apart, so row 13 sits at 100 + 13*35 = 555.
		Util.renderTextNormal(nombre[ni], 32, x, 100 + ni * aumento);
		
	}
	
	for(ni=0;ni<14;ni++)
	{
		if(color[ni]==17)//Gris
			Util2.glColor4ff(0.75f,0.75f,0.75f,1.0f);
		else
			Util2.glColor4ff(1.0f,1.0f,0.0f,1.0f);
		
		// The message starts after the name at 32 units per character plus a 32-unit gap: a
		// 5-letter name puts it at x=192. Rows with a null name get no message.
		if(nombre[ni] != null)
			Util.renderTextNormal(Mensaje[ni], 32, (nombre[ni].length() * 32) + 32, 100 + ni * aumento);
		
	}
	
	
	Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	GLES20.glDisable(GLES20.GL_BLEND);//desabilitamos el BLENDING
	GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	
}


/**
 * Draws tex[4], a marker on a 3x3 grid chosen by pesta, and the title near the top.
 */
public static void RenderVOTE(int []tex, String texto, int pesta)
{

	Util2.glMatrixModee( Util2.GL_PROJECTION );  //Defini la Matri a Ortonormal
	Util2.glLoadIdentityy();               //cargamos la matriz identidad

	//dimenciones en int de la IMAGEN
	Util2.glOrthoff(0,1280, 720, 0, -1.0f, 1.0f);

	Util2.glMatrixModee( Util2.GL_MODELVIEW );
	Util2.glLoadIdentityy();

	Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);
	GLES20.glDisable(GLES20.GL_DEPTH_TEST);

	//habilitamos el blending para imagenes y texto

	GLES20.glEnable(GLES20.GL_BLEND);
	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);


	Util2.glLoadIdentityy();//cargamos la matriz identidad

	Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, Util.texcordBuffer);
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexMain);

	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[4]);
	Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);





	Util2.glLoadIdentityy();//cargamos la matriz identidad

	//posicion fuera de pantalla si pesta no es 1..9
	float x = -100.f;
	float y = -100.f;

	// Row comes from (pesta-1)/3 and column from (pesta-1)%3, each at 0.15, 0.45 or 0.75 of the
	// screen. pesta=5 gives (576, 324); the default of -100 gives (-128000, -72000).
	if(pesta == 1 || pesta == 2 || pesta == 3 )
		y = (0.15f);

	if(pesta == 4 || pesta == 5 || pesta == 6 )
		y = (0.45f);

	if(pesta == 7 || pesta == 8 || pesta == 9 )
		y = (0.75f);

	if(pesta == 1 || pesta == 4 || pesta == 7 )
		x = (0.15f);

	if(pesta == 2 || pesta == 5 || pesta == 8 )
		x = (0.45f);

	if(pesta == 3|| pesta == 6 || pesta == 9 )
		x = (0.75f);




	Util2.glTranslateff(1280*x, 720*y, 0);

	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tSta);
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexBack);
	// The marker uses vertexBack with texcordBuffer2, so both pointers are set before the draw and
	// must be reset before the next vertexMain draw.
	Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, Util.texcordBuffer2);
	Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);


	//llamamos a textura para fuente de letras

	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);

	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);

	Util2.SHADERnormalColor(0);
	Util2.glColor4ff(0.96f,0.75f,0.03f,1f);

	Util.renderTextCentrado(texto, 64, 640f, 20f);


	Util2.glColor4ff(1.0f,1.0f,1.0f,1.0f);


	GLES20.glDisable(GLES20.GL_BLEND);//desabilitamos el BLENDING
	GLES20.glEnable(GLES20.GL_DEPTH_TEST);




}



}
