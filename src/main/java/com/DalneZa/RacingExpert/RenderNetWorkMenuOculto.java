package com.DalneZa.RacingExpert;

import android.opengl.GLES20;

public class RenderNetWorkMenuOculto
{

/**
 * Draws the LOCAL ON/OFF row and the packet delay row. Both matrices are pushed and later popped,
 * so the caller's matrices are kept.
 */
public static void renderMenu(NetVars2 Vars)
{
	float py=0;
	

	final String t[];
	

	t = new String[6];
	
	
	t[0] = "LOCAL IP";

	t[1] = "PACKET DELAY";
	
	// Vars.PacketDelay must be an integer type, or String.format throws
	// IllegalFormatConversionException.
	t[2] = "  %d  ";
	t[3] = "OK";
	t[4] = "ON";
	t[5] = "OFF";
	

	
	
	GLES20.glClearColor(0.0f,0.63f,0.9f, 1.0f);

	Util2.glMatrixModee( Util2.GL_PROJECTION );  //Defini la Matri a Ortonormal
	Util2.glPushMatrixx();//Guardamos la cuadricula
	Util2.glLoadIdentityy();               //cargamos la matriz identidad

	//dimenciones en int de la IMAGEN
	Util2.glOrthoff(0,1280, 720, 0, -1.0f, 1.0f);

	Util2.glMatrixModee( Util2.GL_MODELVIEW );

	Util2.glPushMatrixx();
	Util2.glLoadIdentityy();

	//habilitamos el blending para imagenes y texto
	GLES20.glEnable(GLES20.GL_BLEND);
	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA); 

	
	
	//llamamos a textura para fuente de letras
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont);
	Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, Util.vertexFont);
	

	
	
	Util2.glLoadIdentityy();
	Util2.glTranslateff(0,0,0);

	
	// Column centres: PC = 790, PR = 1140.
	float PL = 605;
	float PC = PL+185;
	float PR = PC+ 350;
	
	
	Util.renderText2(t[0]);
	

	
	
	
	if(Vars.Local) Util.renderTextCentrado(String.format(t[4]), 0, PC, py);
	
	
	if(!Vars.Local) Util.renderTextCentrado(String.format(t[5]), 0, PC, py);
	
	
	
	Util2.glLoadIdentityy();
	Util2.glTranslateff(0,60,0);

	Util.renderText2(t[1]);
	
	
	
	
	
	
	Util.renderTextCentrado(String.format(t[2], Vars.PacketDelay), 0, PR, 60);
	
	Util.renderTextCentrado(String.format(t[3]), 0, 640, 660);
	
	
	
	//desabilitamos el BLENDING
	GLES20.glDisable(GLES20.GL_BLEND);
	GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	
	
	Util2.glMatrixModee( Util2.GL_PROJECTION );
	Util2.glPopMatrixx();//Regresamos a la vieja matriz

	
	Util2.glMatrixModee( Util2.GL_MODELVIEW );
	Util2.glPopMatrixx();
	
}
	

}
