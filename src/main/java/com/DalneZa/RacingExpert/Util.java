package com.DalneZa.RacingExpert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;

/**
 * Textures, text, HUD and menu screens, drawn through Util2 in a 1280x720 space with y growing
 * downward (glOrthoff top=0, bottom=720), like RenderNameEntry. The three font textures are atlases
 * of ASCII 0..127 in 16x8 cells; a text size is both the width and the height of one character.
 * Main does all the touch testing; the positions used here are the ones it tests.
 */
public class Util
{

	/** Filter level for Util's own loads (TextureFilter 0..5), passed to TextureLoad as its filter. */
	public static int quality = 3;
	/** Texture resolution variant; Main sets 0 and only one resolution exists. */
	public static int TexResoution = 0;

	public static int tFont, tFont2, tFont3, tBack, tSta;

	public static FloatBuffer vertexMain, vertexBack, vertexFont, vertexFontSpecial, vertexVchat1;
	public static FloatBuffer texcordBuffer, texcordBuffer2;

	//tamano por defecto de la letra (size 0)
	static final int TAM = 64;
	//pixeles de una celda del atlas
	private static final int CELDA = 32;

	//buffers de trabajo para texto y rectangulos
	private static float[] fv = new float[18 * 32], ft = new float[12 * 32];
	private static FloatBuffer tv = buffer(fv), tt = buffer(ft);
	private static final float[] q = new float[12];
	private static final FloatBuffer qv = buffer(q);
	//la celda 127 del atlas es blanca: se usa para rectangulos de color
	private static final float UB = 15.5f / 16f, VB = 7.5f / 8f;
	private static final FloatBuffer blanco = buffer(new float[] {UB, VB, UB, VB, UB, VB, UB, VB});

	private static boolean hudFps;
	private static final float[] hudVal = new float[8];

	// Car colour of each slot of the colour grid, the same table as the chat colours.
	private static final float[][] COLORES = {
		{1f, 1f, 0f}, {0f, 0f, 1f}, {0.24f, 0.73f, 0.93f}, {0.19f, 0.19f, 0.19f},
		{0.57f, 0f, 0.48f}, {1f, 1f, 1f}, {0.5f, 0.77f, 0.13f}, {1f, 0.5f, 1f},
		{0.9f, 0.39f, 0.1f}, {0.65f, 0.64f, 0f}, {0.46f, 0.39f, 0.33f}, {0f, 0.48f, 0.62f},
		{0.80f, 0.725f, 0.61f}, {1f, 0f, 0f}, {0f, 0.73f, 0.145f}, {0.89f, 0f, 0.48f}};
	// Column edges of the colour grid and the left edges of the shadow options, as screen fractions.
	private static final float[] BORDES = {.072f, .177f, .282f, .387f, .493f, .597f, .702f, .808f, .904f};
	private static final float[] SOMBRA = {.429f, .572f, .715f, .859f};
	// Hours of the ten fixed slots of the time-of-day menu.
	private static final float[] HORAS = {-0.4f, -0.2f, 0.05f, 0.2f, 0.35f, 0.5f, 0.65f, 0.75f, 0.9f, 1.1f};

	public Util()
	{
	}

	// ---------------------------------------------------------------- carga

	/** Loads assets/drawable/name.pkm. */
	public static int loadTexture(Context context, String name)
	{
		return carga(context, name, "pkm");
	}

	/** Loads assets/drawable/name.png, for images with alpha. */
	public static int loadTexturePNG(Context context, String name)
	{
		return carga(context, name, "png");
	}

	/** Loads a track image, name being "p<N>/course". */
	public static int loadTexture2(Context context, String name)
	{
		return carga(context, name, "pkm");
	}

	// formato is "pkm" or "png"; TextureLoad.Load returns -1 for any other extension.
	// The filter is the TextureFilter setting (0..5), none of which asks for mipmaps.
	private static int carga(Context context, String name, String formato)
	{
		return TextureLoad.Load(context, "drawable/" + name, quality, formato);
	}

	/**
	 * Builds the shared quads and loads tBack and tSta. TextureLoad reads the expansion file and
	 * the SD-card flag itself, so the last two arguments are not needed here.
	 */
	public void initDibu(Context context, ZipResourceFile expansionFile, boolean LoadSDCARD)
	{
		vertexMain = quad(0, 0, 1280, 720);
		vertexBack = quad(0, 0, 128, 128);
		vertexFont = quad(0, 0, TAM, TAM);
		vertexFontSpecial = quad(0, 0, TAM, TAM);
		vertexVchat1 = quad(0, 0, 1280, 64);
		texcordBuffer = buffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});
		texcordBuffer2 = buffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});
		tBack = loadTexture(context, "back");
		tSta = loadTexturePNG(context, "sta");
	}

	/** tFont from the bold default typeface, tFont2 from the monospace one, tFont3 the button frames. */
	public void initFont(Context context)
	{
		tFont = atlas(Typeface.DEFAULT_BOLD, false);
		tFont2 = atlas(Typeface.MONOSPACE, false);
		tFont3 = atlas(null, true);
	}

	private static int atlas(Typeface cara, boolean marcos)
	{
		Bitmap bmp = Bitmap.createBitmap(16 * CELDA, 8 * CELDA, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xFFFFFFFF);
		celda(c, p, 127, 0, 1);
		if (marcos)
		{
			// 'B' left cap, 'C' middle, 'D' right cap of a dark button, so light text reads on it
			p.setColor(0xFF1E3C6E);
			celda(c, p, 'B', 0.25f, 1);
			celda(c, p, 'C', 0, 1);
			celda(c, p, 'D', 0, 0.75f);
		}
		else
		{
			p.setTypeface(cara);
			p.setTextSize(CELDA * 0.8f);
			p.setTextAlign(Paint.Align.CENTER);
			p.setStrokeWidth(3);
			for (int ch = 33; ch < 127; ch++)
			{
				String s = String.valueOf((char) ch);
				p.setTextScaleX(1f);
				float w = p.measureText(s);
				p.setTextScaleX(w > 0 ? Math.min(1.8f, CELDA * 0.8f / w) : 1f);
				float x = (ch % 16 + 0.5f) * CELDA, y = (ch / 16) * CELDA + CELDA * 0.78f;
				// dark outline first, so tinted text stays readable on any background
				p.setStyle(Paint.Style.STROKE);
				p.setColor(0xFF000000);
				c.drawText(s, x, y, p);
				p.setStyle(Paint.Style.FILL);
				p.setColor(0xFFFFFFFF);
				c.drawText(s, x, y, p);
			}
		}
		int[] t = new int[1];
		GLES20.glGenTextures(1, t, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t[0]);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
		bmp.recycle();
		TextureLoad.Filter(t[0], 6, 0);//lineal y clamp
		return t[0];
	}

	// fills cell ch from x0 to x1 (fractions of its width), with a small margin top and bottom
	private static void celda(Canvas c, Paint p, int ch, float x0, float x1)
	{
		float x = (ch % 16) * CELDA, y = (ch / 16) * CELDA;
		c.drawRect(x + x0 * CELDA, y + 2, x + x1 * CELDA, y + CELDA - 2, p);
	}

	// ---------------------------------------------------------------- ayudas

	private static FloatBuffer buffer(float[] f)
	{
		FloatBuffer b = ByteBuffer.allocateDirect(f.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(f).position(0);
		return b;
	}

	private static FloatBuffer quad(float x0, float y0, float x1, float y1)
	{
		return buffer(new float[] {x0, y0, 0, x1, y0, 0, x0, y1, 0, x1, y1, 0});
	}

	private static String tr(String eng, String spa)
	{
		return Main.LenguajeSpa ? spa : eng;
	}

	// 1280x720 projection, identity modelview
	private static void ortho()
	{
		Util2.glMatrixModee(Util2.GL_PROJECTION);
		Util2.glLoadIdentityy();
		Util2.glOrthoff(0, 1280, 720, 0, -1.0f, 1.0f);
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glLoadIdentityy();
	}

	// The self-contained draws start here and end with end2D: blending off, depth test on.
	private static void begin2D()
	{
		Util2.SHADERnormalColor(0);
		ortho();
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	private static void end2D()
	{
		Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	}

	// brightness of a 300-frame fade: in over the first 50 frames, out over the last 50
	private static float fundido(float t)
	{
		return Math.max(0f, Math.min(1f, Math.min(t, 300f - t) / 50f));
	}

	private static void full(int tex)
	{
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
		Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, texcordBuffer);
		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, vertexMain);
		Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	// draws the whole texture (or, with uv blanco, one colour) into a rectangle
	private static void rectUV(float x, float y, float w, float h, FloatBuffer uv)
	{
		q[0] = x;     q[1] = y;      q[2] = 0;
		q[3] = x + w; q[4] = y;      q[5] = 0;
		q[6] = x;     q[7] = y + h;  q[8] = 0;
		q[9] = x + w; q[10] = y + h; q[11] = 0;
		qv.put(q).position(0);
		Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, uv);
		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, qv);
		Util2.glDrawArrayss(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	private static void img(int tex, float x, float y, float w, float h)
	{
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
		rectUV(x, y, w, h, texcordBuffer);
	}

	// img with the rectangle given in screen fractions
	private static void marca(int tex, float x, float y, float w, float h)
	{
		img(tex, x * 1280, y * 720, w * 1280, h * 720);
	}

	private static void rect(float x, float y, float w, float h, float r, float g, float b, float a)
	{
		Util2.glColor4ff(r, g, b, a);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		rectUV(x, y, w, h, blanco);
	}

	/**
	 * Draws s with the bound font texture at the current modelview, top-left corner at (x, y),
	 * one tam x tam cell per character. Leaves vertexFont and texcordBuffer as the pointers.
	 */
	private static void texto(String s, float x, float y, float tam)
	{
		if (s == null)
			return;
		int n = s.length();
		if (fv.length < n * 18)
		{
			fv = new float[n * 18];
			ft = new float[n * 12];
			tv = buffer(fv);
			tt = buffer(ft);
		}
		int k = 0;
		for (int i = 0; i < n; i++)
		{
			int g = s.charAt(i);
			if (g == ' ')
				continue;
			if (g < 33 || g > 126)
				g = '?';
			float x0 = x + i * tam, x1 = x0 + tam, y1 = y + tam;
			float u0 = (g % 16) / 16f, v0 = (g / 16) / 8f, u1 = u0 + 1 / 16f, v1 = v0 + 1 / 8f;
			k = vert(k, x0, y, u0, v0);
			k = vert(k, x1, y, u1, v0);
			k = vert(k, x0, y1, u0, v1);
			k = vert(k, x1, y, u1, v0);
			k = vert(k, x1, y1, u1, v1);
			k = vert(k, x0, y1, u0, v1);
		}
		if (k > 0)
		{
			tv.position(0);
			tv.put(fv, 0, k * 3).position(0);
			tt.position(0);
			tt.put(ft, 0, k * 2).position(0);
			Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, tv);
			Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, tt);
			Util2.glDrawArrayss(GLES20.GL_TRIANGLES, 0, k);
		}
		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, vertexFont);
		Util2.glTexCoordPointerr(2, GLES20.GL_FLOAT, 0, texcordBuffer);
	}

	private static int vert(int k, float x, float y, float u, float v)
	{
		fv[k * 3] = x;
		fv[k * 3 + 1] = y;
		fv[k * 3 + 2] = 0;
		ft[k * 2] = u;
		ft[k * 2 + 1] = v;
		return k + 1;
	}

	private static void textoC(String s, float cx, float y, float tam)
	{
		if (s != null)
			texto(s, cx - s.length() * tam / 2, y, tam);
	}

	// size that keeps s within ancho units
	private static float fit(String s, float tam, float ancho)
	{
		return s == null || s.length() == 0 ? tam : Math.min(tam, ancho / s.length());
	}

	// tFont3 frame of n characters centred on cx, with the label in yellow over it
	private static void boton(String label, float cx, float y, int n)
	{
		StringBuilder b = new StringBuilder("B");
		for (int i = 2; i < n; i++)
			b.append('C');
		b.append('D');
		Util2.glColor4ff(1, 1, 1, 1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont3);
		textoC(b.toString(), cx, y, 64);
		Util2.glColor4ff(1, 1, 0, 1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		float t = fit(label, 48, n * 64 - 48);
		textoC(label, cx, y + 32 - t / 2, t);
	}

	// Done button of the colour and time-of-day screens (x .39-.63, y .84-1)
	private static void hecho()
	{
		boton("OK", 653, 630, 4);
	}

	// time in the units of Resultado.minu (56 a second), as m:ss.cc
	private static String tiempo(long t)
	{
		long m = t / 3360, s = (t - m * 3360) / 56, c = (long) ((t - s * 56 - m * 3360) * 1.785d);
		return tiempo(m, s, c);
	}

	private static String tiempo(long m, long s, long c)
	{
		return String.format(Locale.US, "%d:%02d.%02d", m, s, c);
	}

	// ---------------------------------------------------------------- texto

	/** Centred text at an absolute position; the caller has bound the font. Size 0 is TAM. */
	public static void renderTextCentrado(String s, int tam, float x, float y)
	{
		absoluto(s, tam, x, y, true);
	}

	/** Left-aligned text at an absolute position; the caller has bound the font. */
	public static void renderTextNormal(String s, int tam, float x, float y)
	{
		absoluto(s, tam, x, y, false);
	}

	private static void absoluto(String s, int tam, float x, float y, boolean centrado)
	{
		if (s == null)
			return;
		float t = tam <= 0 ? TAM : tam;
		Util2.glPushMatrixx();
		Util2.glLoadIdentityy();
		texto(s, centrado ? x - s.length() * t / 2 : x, y, t);
		Util2.glPopMatrixx();
	}

	/** Text at the current modelview origin, default size. */
	public static void renderText2(String s)
	{
		texto(s, 0, 0, TAM);
	}

	public static void renderHUD2(String s, float x, float y)
	{
		renderHUD2(s, x, y, 1);
	}

	/** Centred text in the current colour, sized 40 times tam (shrunk to fit the screen). */
	public static void renderHUD2(String s, float x, float y, int tam)
	{
		begin2D();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		textoC(s, x, y, fit(s, 40 * tam, 1260));
		end2D();
	}

	/**
	 * Large yellow message centred across the screen, at most 2*ancho wide; y is an offset: the
	 * text top is at 100 + 2*y.
	 */
	public static void renderHUD3(String s, float ancho, float y)
	{
		begin2D();
		Util2.glColor4ff(1.0f, 0.85f, 0.0f, 1.0f);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		textoC(s, 640, 100 + 2 * y, fit(s, 96, 2 * ancho));
		end2D();
	}

	/** Sets up the 2D text state, bound tFont2, for the draws up to PreviusText. */
	public static void LaterText()
	{
		begin2D();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
	}

	public static void PreviusText()
	{
		end2D();
	}

	// ---------------------------------------------------------------- imagenes

	/** Full-screen tex, fading over t = 0..300; blending is left as the caller set it. */
	public static void renderImageFadeInFadeOut(int tex, float t)
	{
		Util2.SHADERnormalColor(0);
		ortho();
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		float f = fundido(t);
		Util2.glColor4ff(f, f, f, 1.0f);
		full(tex);
		Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/** Opaque full-screen tex[0], fading over t = 0..300. */
	public void renderImageFadeInFadeOut(int[] tex, float t)
	{
		GLES20.glDisable(GLES20.GL_BLEND);
		renderImageFadeInFadeOut(tex[0], t);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	}

	/** Popup image over the whole screen. */
	public static void cartel(int tex)
	{
		begin2D();
		Util2.glColor4ff(1, 1, 1, 1);
		full(tex);
		end2D();
	}

	/** Title screen fading in, with a pulsing start button where Main tests the tap. */
	public void renderMenuStart(int[] tex, float t)
	{
		begin2D();
		float f = Math.min(1f, t / 50f);
		Util2.glColor4ff(f, f, f, 1);
		full(tex[0]);
		boton("START", 640, 544, 4);
		end2D();
	}

	/** Quit prompt: yes at x .200-.449, no at x .546-.789, both at y .550-.636. */
	public static void quit()
	{
		begin2D();
		rect(200, 220, 880, 280, 0, 0, 0, 0.75f);
		Util2.glColor4ff(1, 1, 1, 1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		String s = tr("QUIT RACE?", "SALIR DE LA CARRERA?");
		textoC(s, 640, 270, fit(s, 56, 840));
		boton(tr("YES", "SI"), 415, 396, 5);
		boton("NO", 854, 396, 5);
		end2D();
	}

	/** Gamepad pointer; y = 0 is the bottom of the screen. */
	public void renderPunteroJoystic(float x, float y)
	{
		begin2D();
		rect(x * 1280 - 12, (1 - y) * 720 - 12, 24, 24, 1, 0.2f, 0.2f, 1);
		end2D();
	}

	// ---------------------------------------------------------------- menus

	/** Track select: background, the course image above the tap row, and the track number. */
	public void renderPistaSelect(int[] tex, float t, int numPista)
	{
		begin2D();
		float f = fundido(t);
		Util2.glColor4ff(f, f, f, 1);
		full(tex[0]);
		img(tex[1], 352, 60, 576, 324);
		Util2.glColor4ff(1, 1, 1, 1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		textoC("" + numPista, 640, 400, TAM);
		end2D();
	}

	/** Colour/hour hub over the track: colour on the left half, hour on the right, then Done. */
	public void color_hour(int[] tex, float t)
	{
		begin2D();
		float f = fundido(t);
		Util2.glColor4ff(f, f, f, 1);
		img(tex[0], 0, 72, 632, 288);
		img(tex[0], 648, 72, 632, 288);
		hecho();
		end2D();
	}

	/** Colour grid, 2 rows of 8; online, the colours other players hold are dimmed. */
	public void renderMenuColor(int[] tex, float t, boolean online, NetOches2[] cars)
	{
		begin2D();
		float f = fundido(t);
		Util2.glColor4ff(f, f, f, 1);
		img(tex[0], 0, 0, 1280, 324);
		for (int i = 0; i < 16; i++)
		{
			float x0 = BORDES[i % 8] * 1280, x1 = BORDES[i % 8 + 1] * 1280;
			float y0 = i < 8 ? 0 : .245f * 720, y1 = i < 8 ? .245f * 720 : .45f * 720;
			float k = online && cars[i] != null && cars[i].Connected ? 0.25f : 1f;
			rect(x0 + 8, y0 + 8, x1 - x0 - 16, y1 - y0 - 16, COLORES[i][0] * k, COLORES[i][1] * k, COLORES[i][2] * k, 1);
		}
		hecho();
		end2D();
	}

	/** Time of day: tex[1] marks the slot of Hour (-5 is the random slot at the left). */
	public void renderMenuHour(int[] tex, float Hour, float sunSpeed, float InitSunAngle)
	{
		begin2D();
		img(tex[0], 0, 0, 1280, 230);
		int k = 0;
		if (Hour != -5f)
			for (int j = 0; j < 10; j++)
				if (k == 0 || Math.abs(HORAS[j] - Hour) < Math.abs(HORAS[k - 1] - Hour))
					k = j + 1;
		if (k == 0)
			marca(tex[1], .014f, .064f, .156f, .239f);
		else
			marca(tex[1], .092f + .078f * k, .064f, .078f, .239f);
		hecho();
		end2D();
	}

	/** Volume rows (music, voice, effects), each lit from cell 0 to its level 0..4. */
	public void renderMenuSound(int[] tex, float t, int music, int voice, int efect, boolean showFps)
	{
		begin2D();
		float f = fundido(t);
		Util2.glColor4ff(f, f, f, 1);
		full(tex[0]);
		Util2.glColor4ff(1, 1, 1, 1);
		barra(tex[1], .4172f, .26f, music);
		barra(tex[1], .4172f, .449f, voice);
		barra(tex[1], .4172f, .63f, efect);
		end2D();
	}

	private static void barra(int tex, float x, float y, int nivel)
	{
		for (int i = 0; i <= nivel && i < 5; i++)
			marca(tex, x + .112f * i, y, .112f, .1f);
	}

	/** Controls: sensitivity cells 0..sensitivity, and the chosen mode (3 tilt, 2 wheel). */
	public void renderMenuControls(int[] tex, int sensitivity, int controles)
	{
		begin2D();
		full(tex[0]);
		marca(tex[1], .2f, .43f, .6f, .39f);
		barra(tex[2], .22f, .18f, sensitivity);
		if (controles == 3)
			marca(tex[3], .2f, .43f, .3f, .39f);
		if (controles == 2)
			marca(tex[3], .5f, .43f, .3f, .39f);
		end2D();
	}

	/** Graphics: marks FPS on/off, full/half resolution and the shadow level (1..4). */
	public void renderMenuGraphics(int[] tex, boolean showFps, int sombra, boolean fullRes, int tos)
	{
		begin2D();
		full(tex[0]);
		marca(tex[1], showFps ? .522f : .737f, .144f, .2f, .078f);
		marca(tex[1], fullRes ? .522f : .737f, .32f, .2f, .076f);
		marca(tex[1], SOMBRA[Math.max(0, Math.min(3, sombra - 1))], .492f, .131f, .072f);
		end2D();
	}

	/** VR: marks on (left) or off (right). */
	public void renderMenuVR(int[] tex, boolean vr)
	{
		begin2D();
		full(tex[0]);
		marca(tex[1], vr ? .1f : .5f, .2f, .4f, .15f);
		end2D();
	}

	/** Advanced settings, one row per 0.08 of the height in the order Main tests them; OK below. */
	public void renderMenuAdvacedGrapic(int TextureFilter, int OBBnum, int unused, int unused2, int framelimit, int ApiVercion,
			int AvaMem, int Sobrecharge, int LightMap, int depth, int InitState, long usedMem)
	{
		String[] fila = {"TEXTURE FILTER " + TextureFilter, "OBB " + OBBnum, null, null, "FRAME LIMIT " + framelimit,
				"API " + ApiVercion, "MEMORY " + AvaMem + " / " + usedMem, "SOBRECHARGE " + Sobrecharge,
				"LIGHTMAP " + LightMap, "DEPTH " + depth, "INIT STATE " + InitState};
		begin2D();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		for (int i = 0; i < fila.length; i++)
			texto(fila[i], 40, i * 57.6f + 12, 32);
		Util2.glColor4ff(1, 1, 0, 1);
		textoC("OK", 640, 650, TAM);
		end2D();
	}

	/**
	 * Championship map: the road of nine stages scrolls with the clamped stage value m, the car
	 * sits at etapa (3 is stage 1, -5 stage 9), zoom scales the spacing; then the back (left) and
	 * race (right) buttons.
	 */
	public void campeonato(int[] tex, float m, float etapa, float zoom, boolean botones)
	{
		begin2D();
		full(tex[0]);
		float d = 200 * zoom, x0 = 320 - (3 - m) * d;
		img(tex[1], x0 - d / 2, 200, d * 9, 100);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		for (int k = 0; k < 9; k++)
			textoC("" + (k + 1), x0 + k * d, 226, 48);
		img(tex[2], x0 + (3 - etapa) * d - 28, 140, 56, 56);
		if (botones)
		{
			Util2.glColor4ff(1, 0.45f, 0.45f, 1);
			img(tex[3], 40, 372, 560, 156);
			Util2.glColor4ff(0.45f, 1, 0.45f, 1);
			img(tex[3], 680, 372, 560, 156);
		}
		end2D();
	}

	// ---------------------------------------------------------------- HUD

	/** Stores the FPS overlay flag and the two frame rates (with two developer values). */
	public static void set_HudFPS(boolean show, float fps, float dev1, float fps2, float dev2)
	{
		hudFps = show;
		hudVal[0] = fps;
		hudVal[1] = dev1;
		hudVal[2] = fps2;
		hudVal[3] = dev2;
	}

	/** Stores developer timings: skipped frames, time slack, a spare value and frame time. */
	public static void set_HudDev(float skip, float suma, float extra, float frame)
	{
		hudVal[4] = skip;
		hudVal[5] = suma;
		hudVal[6] = extra;
		hudVal[7] = frame;
	}

	// Lap, time left, lap time, lap message, wrong way, speed, gear, rpm, brake and FPS. Leaves the
	// 2D state set with tFont2 bound; the caller adds its own lines and calls end2D.
	private static void hudBase(Game car, int tos, boolean freno, int laps)
	{
		begin2D();
		rect(20, 600, 200, 100, freno ? 1f : 0.35f, 0f, 0f, freno ? 0.8f : 0.4f);
		float rpm = car.rpmMax > 0 ? Math.min(1f, car.rpm / car.rpmMax) : 0f;
		rect(880, 690, 380, 14, 0, 0, 0, 0.5f);
		rect(880, 690, 380 * rpm, 14, rpm > 0.9f ? 1f : 0.2f, rpm > 0.9f ? 0.2f : 1f, 0.2f, 1);
		Util2.glColor4ff(1, 1, 1, 1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		int vuelta = Math.max(1, Math.min(laps, car.lap + 1));
		texto(tr("LAP ", "VUELTA ") + vuelta + "/" + laps, 20, 20, 40);
		textoC(tiempo(car.laptime), 640, 92, 32);
		texto(String.format(Locale.US, "%3d", (int) car.speed), 880, 610, 64);
		texto("KM/H", 1080, 642, 32);
		texto("G" + car.gear, 1180, 530, 48);
		if (hudFps)
		{
			texto(String.format(Locale.US, "FPS %.0f %.0f", hudVal[0], hudVal[2]), 1000, 20, 24);
			texto(String.format(Locale.US, "%.1f %.1f %.1f", hudVal[4], hudVal[5], hudVal[7]), 1000, 48, 24);
		}
		if (car.time >= 0)
		{
			if (car.time < 10)
				Util2.glColor4ff(1, 0.2f, 0.2f, 1);
			else
				Util2.glColor4ff(1, 1, 0, 1);
			textoC("" + car.time, 640, 16, 72);
		}
		// Logica sets tos to 165 when a lap is completed, and it counts down from there
		if (tos > 1 && tos <= 165 && car.lap > 0)
		{
			Util2.glColor4ff(1, 1, 0, 1);
			String s = car.lap == laps - 1 ? tr("FINAL LAP", "ULTIMA VUELTA") : tr("LAP ", "VUELTA ") + vuelta;
			textoC(s, 640, 220, fit(s, 80, 1200));
		}
		if (car.wrongWay > 3)
		{
			Util2.glColor4ff(1, 0.1f, 0.1f, 1);
			String s = tr("WRONG WAY", "CONTRAMANO");
			textoC(s, 640, 330, 72);
		}
		Util2.glColor4ff(1, 1, 1, 1);
	}

	/** Race HUD with the place out of total. */
	public static void HudArcade(Game car, int pos, int tos, int total, boolean freno, int laps)
	{
		hudBase(car, tos, freno, laps);
		texto(pos + "/" + total, 20, 70, 56);
		end2D();
	}

	/** Time-trial HUD with the total time. */
	public static void HudTimetrial(Game car, int tos, boolean freno, int laps)
	{
		hudBase(car, tos, freno, laps);
		textoC("TOTAL " + tiempo(car.totime), 640, 130, 32);
		end2D();
	}

	/** Online HUD: place among the connected players, and the last chat line while it is fresh. */
	public static void HudMulti(Game car, int pos, int connected, boolean freno, int laps, NetOches2[] cars, int tos, NetVars2 vars)
	{
		hudBase(car, tos, freno, laps);
		texto(pos + "/" + connected, 20, 70, 56);
		int n = vars.suChatNum;
		if (vars.chatTime > 0 && n >= 0 && n < 14)
		{
			int c = vars.color[n];
			if (c >= 0 && c < 16)
				Util2.glColor4ff(COLORES[c][0], COLORES[c][1], COLORES[c][2], 1);
			String s = vars.suChatNombre[n] + " " + vars.suChatMensaje[n];
			texto(s, 20, 180, fit(s, 32, 1240));
		}
		end2D();
	}

	/** Online results: the connected players by place, each in the colour of its slot. */
	public static void HudMultiNames2(NetOches2[] cars, NetVars2 vars)
	{
		begin2D();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		int fila = 0;
		for (int r = 0; r < 16; r++)
			for (int i = 0; i < cars.length && i < 16; i++)
				if (cars[i] != null && cars[i].Connected && cars[i].rank == r)
				{
					Util2.glColor4ff(COLORES[i][0], COLORES[i][1], COLORES[i][2], 1);
					texto((r + 1) + " " + cars[i].country + " " + cars[i].name, 340, 280 + fila * 28, 28);
					fila++;
				}
		end2D();
	}

	/** Championship race result: the place and whether the next stage opens (places 1-3). */
	public static void winnerCampeonato(int pos)
	{
		begin2D();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		Util2.glColor4ff(1, 0.85f, 0, 1);
		textoC(tr("PLACE ", "PUESTO ") + pos, 640, 180, 96);
		if (pos < 4)
			Util2.glColor4ff(0.2f, 1, 0.2f, 1);
		else
			Util2.glColor4ff(1, 0.2f, 0.2f, 1);
		String s = pos < 4 ? tr("NEXT STAGE", "SIGUIENTE ETAPA") : tr("TRY AGAIN", "REPITE LA ETAPA");
		textoC(s, 640, 320, fit(s, 72, 1200));
		end2D();
	}

	/** Countdown 3-2-1-GO over the 270 frames from tos 1330 to 1600. */
	public static void renderRolling(int tos, int unused)
	{
		int e = tos - 1330;
		if (e < 0 || e > 270)
			return;
		begin2D();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont2);
		int n = 3 - e / 68;
		if (n > 0)
			Util2.glColor4ff(1, n == 1 ? 1 : 0.3f, 0.2f, 1);
		else
			Util2.glColor4ff(0.2f, 1, 0.2f, 1);
		textoC(n > 0 ? "" + n : "GO", 640, 240, 200);
		end2D();
	}

	/** One row of the result table at the current translation: label, then the time. */
	public static void renderResult(int min, int sec, int cent, int row)
	{
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont);
		String s = row == 0 ? "TOTAL" : tr("LAP ", "VUELTA ") + row;
		texto(s, -(s.length() + 1) * 32, 0, 32);
		texto(tiempo(min, sec, cent), 0, 0, 32);
	}

	/** One ranking row at the current translation: the place (not for the own time), then the time. */
	public static void renderRanking(int min, int sec, int cent, int row, boolean own)
	{
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tFont);
		if (!own)
			texto((row + 1) + ".", -112, 0, 32);
		texto(tiempo(min, sec, cent), 0, 0, 32);
	}
}
