package com.DalneZa.RacingExpert;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;

/**
 * Fixed-function GL kept on top of GLES20: two matrix stacks, the current colour and the vertex
 * attribute pointers, handed to the current shader program by predraw().
 *
 * Every program binds its attributes to the same locations (a_Position 0, a_TexCoord 1,
 * a_Normal 2, a_TexCoord1 3, a_TexCoord2 4), so a pointer set under one program stays valid
 * after another is selected. Samplers: u_Texture on unit 0, u_Texture1 on 1, u_Texture2 on 2.
 */
public class Util2 {

	public static final int GL_PROJECTION = 0x1701;
	public static final int GL_MODELVIEW = 0x1700;

	static final int A_POS = 0, A_UV = 1, A_NORMAL = 2, A_UV1 = 3, A_UV2 = 4;
	static final String[] ATRIB = { "a_Position", "a_TexCoord", "a_Normal", "a_TexCoord1", "a_TexCoord2" };

	// program indices
	static final int P_COLOR = 0, P_MOVTEX = 1, P_CAR = 2, P_DEPTH = 3, P_SHADOW = 4;
	static final int NPROG = 8;

	static final int[] prog = new int[NPROG];
	static final int[] atribMask = new int[NPROG];
	static final int[] uMVP = new int[NPROG];
	static final int[] uMV = new int[NPROG];
	static final int[] uNormal = new int[NPROG];
	static final int[] uLight = new int[NPROG];
	static final int[] uColor = new int[NPROG];
	static final int[][] uTex = new int[NPROG][3];
	static int uMove, uReflex, uReflexScale;

	static int actual = P_COLOR;
	static int shadowQuality;

	static final int MAXPILA = 32;
	static final float[] projection = new float[16];
	static final float[] modelview = new float[16];
	static final float[] pilaP = new float[MAXPILA * 16];
	static final float[] pilaM = new float[MAXPILA * 16];
	static int nPilaP, nPilaM;
	static float[] current = modelview;
	static int mode = GL_MODELVIEW;

	static final float[] lightMatrix = new float[16];
	static final float[] mvp = new float[16];
	static final float[] tmp = new float[16];
	static final float[] res = new float[16];
	static final float[] inv = new float[16];
	static final float[] normal3 = new float[9];
	static final float[] color = { 1, 1, 1, 1 };
	static final int[] viewport = new int[4];

	/** Which attribute arrays have been given a pointer, and which are enabled in GL now. */
	static int puestos, habilitados;

	static {
		Matrix.setIdentityM(projection, 0);
		Matrix.setIdentityM(modelview, 0);
		Matrix.setIdentityM(lightMatrix, 0);
	}

	/**
	 * Compiles and links the programs. With shadowQuality 0 there is no shadow map, so the shadow
	 * programs are not built and SHADERshadow selects the plain texture x colour program.
	 */
	public static void init(Context context, int shadowQuality) {
		Util2.shadowQuality = shadowQuality;
		puestos = habilitados = 0; // a new context starts with no arrays

		crear(context, P_COLOR, R.raw.ese_normal_color_vertex, R.raw.ese_normal_color_frag);
		crear(context, P_MOVTEX, R.raw.normal_movtex2_vertex, R.raw.normal_movtex2_frag);
		crear(context, P_CAR, R.raw.car_day_v, R.raw.car_day_f);
		crear(context, P_DEPTH, R.raw.depth_tex_depth_v_map, R.raw.depth_tex_depth_f_map);
		if (shadowQuality > 0) {
			crear(context, P_SHADOW, R.raw.gl20_shadow_day_0_v, R.raw.gl20_shadow_day_0_f);
			crear(context, P_SHADOW + 1, R.raw.gl20_shadow_day_1_v, R.raw.gl20_shadow_day_1_f);
			crear(context, P_SHADOW + 2, R.raw.gl20_shadow_day_2_v, R.raw.gl20_shadow_day_2_f);
			crear(context, P_SHADOW + 3, R.raw.gl20_shadow_day_3_v, R.raw.gl20_shadow_day_3_f);
		}

		uMove = GLES20.glGetUniformLocation(prog[P_MOVTEX], "u_Move");
		uReflex = GLES20.glGetUniformLocation(prog[P_CAR], "u_Reflex");
		uReflexScale = GLES20.glGetUniformLocation(prog[P_CAR], "u_ReflexScale");
		usar(P_CAR);
		GLES20.glUniform1f(uReflexScale, 1.0f);

		usar(P_COLOR);
	}

	static void crear(Context context, int p, int vertexId, int fragId) {
		int vs = compilar(context, GLES20.GL_VERTEX_SHADER, vertexId);
		int fs = compilar(context, GLES20.GL_FRAGMENT_SHADER, fragId);
		int pr = GLES20.glCreateProgram();
		GLES20.glAttachShader(pr, vs);
		GLES20.glAttachShader(pr, fs);
		for (int i = 0; i < ATRIB.length; i++) GLES20.glBindAttribLocation(pr, i, ATRIB[i]);
		GLES20.glLinkProgram(pr);
		int[] ok = new int[1];
		GLES20.glGetProgramiv(pr, GLES20.GL_LINK_STATUS, ok, 0);
		String log = GLES20.glGetProgramInfoLog(pr);
		if (ok[0] == 0 && log != null && log.length() > 0) Log.e("Util2", "link " + p + ": " + log);
		GLES20.glDeleteShader(vs);
		GLES20.glDeleteShader(fs);

		prog[p] = pr;
		atribMask[p] = 0;
		for (int i = 0; i < ATRIB.length; i++)
			if (GLES20.glGetAttribLocation(pr, ATRIB[i]) >= 0) atribMask[p] |= 1 << i;
		uMVP[p] = GLES20.glGetUniformLocation(pr, "u_MVPMatrix");
		uMV[p] = GLES20.glGetUniformLocation(pr, "u_MVMatrix");
		uNormal[p] = GLES20.glGetUniformLocation(pr, "u_NormalMatrix");
		uLight[p] = GLES20.glGetUniformLocation(pr, "u_LightMatrix");
		uColor[p] = GLES20.glGetUniformLocation(pr, "u_Color");
		uTex[p][0] = GLES20.glGetUniformLocation(pr, "u_Texture");
		uTex[p][1] = GLES20.glGetUniformLocation(pr, "u_Texture1");
		uTex[p][2] = GLES20.glGetUniformLocation(pr, "u_Texture2");
	}

	static int compilar(Context context, int tipo, int id) {
		int sh = GLES20.glCreateShader(tipo);
		GLES20.glShaderSource(sh, leer(context, id));
		GLES20.glCompileShader(sh);
		int[] ok = new int[1];
		GLES20.glGetShaderiv(sh, GLES20.GL_COMPILE_STATUS, ok, 0);
		String log = GLES20.glGetShaderInfoLog(sh);
		if (ok[0] == 0 && log != null && log.length() > 0)
			Log.e("Util2", context.getResources().getResourceEntryName(id) + ": " + log);
		return sh;
	}

	static String leer(Context context, int id) {
		InputStream is = context.getResources().openRawResource(id);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[2048];
		try {
			int n;
			while ((n = is.read(buf)) != -1) out.write(buf, 0, n);
			is.close();
		} catch (IOException e) {
			Log.e("Util2", "shader " + id + ": " + e);
		}
		return out.toString();
	}

	static void usar(int p) {
		actual = p;
		GLES20.glUseProgram(prog[p]);
	}

	// ---- matrices

	public static void glMatrixModee(int m) {
		mode = m;
		current = (m == GL_PROJECTION) ? projection : modelview;
	}

	public static void glLoadIdentityy() {
		Matrix.setIdentityM(current, 0);
	}

	/** A full stack drops its oldest entry, so pushes without pops never fail. */
	public static void glPushMatrixx() {
		float[] pila = (mode == GL_PROJECTION) ? pilaP : pilaM;
		int n = (mode == GL_PROJECTION) ? nPilaP : nPilaM;
		if (n == MAXPILA) {
			System.arraycopy(pila, 16, pila, 0, (MAXPILA - 1) * 16);
			n--;
		}
		System.arraycopy(current, 0, pila, n * 16, 16);
		if (mode == GL_PROJECTION) nPilaP = n + 1;
		else nPilaM = n + 1;
	}

	/** A pop on an empty stack leaves the matrix as it is. */
	public static void glPopMatrixx() {
		if (mode == GL_PROJECTION) {
			if (nPilaP == 0) return;
			nPilaP--;
			System.arraycopy(pilaP, nPilaP * 16, projection, 0, 16);
		} else {
			if (nPilaM == 0) return;
			nPilaM--;
			System.arraycopy(pilaM, nPilaM * 16, modelview, 0, 16);
		}
	}

	public static void glOrthoff(float left, float right, float bottom, float top, float near, float far) {
		Matrix.orthoM(tmp, 0, left, right, bottom, top, near, far);
		multiplica(tmp);
	}

	/** Writes the projection matrix whatever the current mode is. */
	public static void gluPerspectivee(float fovy, float aspect, float near, float far) {
		Matrix.perspectiveM(projection, 0, fovy, aspect, near, far);
	}

	public static void glTranslateff(float x, float y, float z) {
		Matrix.translateM(current, 0, x, y, z);
	}

	public static void glRotateff(float angle, float x, float y, float z) {
		Matrix.setRotateM(tmp, 0, angle, x, y, z);
		multiplica(tmp);
	}

	static void multiplica(float[] m) {
		Matrix.multiplyMM(res, 0, current, 0, m, 0);
		System.arraycopy(res, 0, current, 0, 16);
	}

	public static void glViewport(int x, int y, int w, int h) {
		viewport[0] = x; viewport[1] = y; viewport[2] = w; viewport[3] = h;
		GLES20.glViewport(x, y, w, h);
	}

	public static void glColor4ff(float r, float g, float b, float a) {
		color[0] = r; color[1] = g; color[2] = b; color[3] = a;
	}

	// ---- attribute pointers: size and type go to GL unchanged (modelsHalf sends half floats)

	static void puntero(int atrib, int size, int type, int stride, int offset) {
		GLES20.glVertexAttribPointer(atrib, size, type, false, stride, offset);
		puestos |= 1 << atrib;
	}

	static void puntero(int atrib, int size, int type, int stride, FloatBuffer buf) {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glVertexAttribPointer(atrib, size, type, false, stride, buf);
		puestos |= 1 << atrib;
	}

	public static void glVertexPointerr(int size, int type, int stride, int offset) {
		puntero(A_POS, size, type, stride, offset);
	}

	public static void glVertexPointerr(int size, int type, int stride, FloatBuffer buf) {
		puntero(A_POS, size, type, stride, buf);
	}

	public static void glTexCoordPointerr(int size, int type, int stride, FloatBuffer buf) {
		puntero(A_UV, size, type, stride, buf);
	}

	public static void glTexCoordPointerr1(int size, int type, int stride, int offset) {
		puntero(A_UV, size, type, stride, offset);
	}

	public static void glTexCoordPointer2(int size, int type, int stride, int offset) {
		puntero(A_UV1, size, type, stride, offset);
	}

	public static void glTexCoordPointer3(int size, int type, int stride, int offset) {
		puntero(A_UV2, size, type, stride, offset);
	}

	public static void glNormalPointerr(int type, int stride, int offset) {
		puntero(A_NORMAL, 3, type, stride, offset);
	}

	public static void glNormalPointerr(int size, int type, int stride, int offset) {
		puntero(A_NORMAL, size, type, stride, offset);
	}

	// ---- drawing

	/**
	 * Hands the emulated state to the current program: enables the arrays it reads that have a
	 * pointer, and sets MVP, modelview, normal matrix, light matrix, colour and sampler units.
	 */
	public static void predraw() {
		int quiero = atribMask[actual] & puestos;
		if (quiero != habilitados) {
			for (int i = 0; i < ATRIB.length; i++) {
				int bit = 1 << i;
				if ((quiero & bit) != 0 && (habilitados & bit) == 0) GLES20.glEnableVertexAttribArray(i);
				if ((quiero & bit) == 0 && (habilitados & bit) != 0) GLES20.glDisableVertexAttribArray(i);
			}
			habilitados = quiero;
		}

		Matrix.multiplyMM(mvp, 0, projection, 0, modelview, 0);
		GLES20.glUniformMatrix4fv(uMVP[actual], 1, false, mvp, 0);
		if (uMV[actual] >= 0) GLES20.glUniformMatrix4fv(uMV[actual], 1, false, modelview, 0);
		if (uNormal[actual] >= 0) {
			// inverse transpose of the modelview's upper 3x3
			if (!Matrix.invertM(inv, 0, modelview, 0)) Matrix.setIdentityM(inv, 0);
			for (int c = 0; c < 3; c++)
				for (int r = 0; r < 3; r++) normal3[c * 3 + r] = inv[r * 4 + c];
			GLES20.glUniformMatrix3fv(uNormal[actual], 1, false, normal3, 0);
		}
		if (uLight[actual] >= 0) GLES20.glUniformMatrix4fv(uLight[actual], 1, false, lightMatrix, 0);
		GLES20.glUniform4fv(uColor[actual], 1, color, 0);
		for (int u = 0; u < 3; u++) if (uTex[actual][u] >= 0) GLES20.glUniform1i(uTex[actual][u], u);
	}

	/** For client-array quads. */
	public static void glDrawArrayss(int mode, int first, int count) {
		predraw();
		GLES20.glDrawArrays(mode, first, count);
	}

	/** For VBO meshes. */
	public static void glDrawArrayss2(int mode, int first, int count) {
		predraw();
		GLES20.glDrawArrays(mode, first, count);
	}

	/** Points the current program's sampler for unit 1 or 2 at that unit. */
	public static void glUniform1ii(int unit) {
		if (unit >= 0 && unit < 3) GLES20.glUniform1i(uTex[actual][unit], unit);
	}

	// ---- programs

	/** Texture x colour; the variant is always 0. */
	public static void SHADERnormalColor(int variant) {
		usar(P_COLOR);
	}

	/** Texture x colour with the texture coordinates moved along u by scale. */
	public static void SHADERnormalMovetexScale(float scale) {
		usar(P_MOVTEX);
		GLES20.glUniform1f(uMove, scale - (float) Math.floor(scale));
	}

	/**
	 * Makes the car program current (models.DrawCarReflexShadowP1 calls this first). The
	 * reflection texture (UV set 1) slides with the car: its offset is the fractional part of
	 * x*scale and z*scale.
	 */
	public static void SetAngleP1(float scale, float x, float z) {
		usar(P_CAR);
		float u = x * scale, v = z * scale;
		GLES20.glUniform2f(uReflex, u - (float) Math.floor(u), v - (float) Math.floor(v));
	}

	/** Tiling of the car's reflection texture: UV set 1 is multiplied by scale. */
	public static void SetAngle2(float scale) {
		usar(P_CAR);
		GLES20.glUniform1f(uReflexScale, scale);
	}

	/** Depth pass into the shadow map (depth packed into RGBA). */
	static void SHADERdepth() {
		usar(P_DEPTH);
	}

	/** Stores projection x modelview as the light matrix used by the shadow programs. */
	static void SetLightMatrix() {
		Matrix.multiplyMM(lightMatrix, 0, projection, 0, modelview, 0);
	}

	/**
	 * Track in world coordinates, texture on unit 0 darkened where the shadow map on unit 1 says
	 * shadow. Variants: 0 one sample, 1 four-sample filter, 2 one sample with sun shading,
	 * 3 four samples with sun shading. Without a shadow map (quality 0) the plain program is used.
	 */
	static void SHADERshadow(int variant) {
		if (shadowQuality == 0) usar(P_COLOR);
		else usar(P_SHADOW + Math.max(0, Math.min(3, variant)));
	}
}
