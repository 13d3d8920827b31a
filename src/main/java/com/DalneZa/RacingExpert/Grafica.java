package com.DalneZa.RacingExpert;

import android.content.Context;
import android.opengl.GLES20;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The 3D scene: track, cars, shadow map and the VR eyes, drawn through Util2.
 *
 * Track files in assets/p<N>/ (little-endian, world coordinates, so already multiplied by scala):
 * pista.cab is the loadCavecera2 header; object 0 is ground, road, walls and start line (type 3),
 * object 1 the start banner (type 4). The vertex files follow the modelsHalf layout of obbNum:
 * pista.vert/.norm (3 half floats) and pista.uv (2 half floats) for 9, pistaf.vert/.norm/.uv in
 * float32 for 8, pistah4.vert/.norm (4 half floats) with pista.uv for any other value.
 * pista.pkm is a 16x4 ETC1 texture of four colour blocks (grass, road, wall, white).
 * cfg2.txt line 3 is the track's scala and line 4 its boxesDir; linepro reads only lines 1 and 2.
 */
public class Grafica {

	/** World scale of the track: multiplies IA.mid and, on tracks 3 to 9, the cfg2.txt values. */
	public static float scala = 1;
	/** Chunk size of the modelsHalf loaders; must stay above 0. */
	public static int LOADbufferPista = 8192;
	/** Pit box direction, 180 or 0 (camera mode 4 looks to one side or the other). */
	public static float boxesDir = 0;

	public static boolean EXT_shadow_samplers = false;
	/** Shadow map rendered once; otherwise it follows the car every frame. */
	public static boolean SaticShadow = true;
	public static boolean PostProcces = false;
	/** AI cars cast shadows. */
	public static boolean IAShadow = false;
	/** False asks for the cached shadow map to be drawn again. */
	public static boolean SunDraw = false;
	/** Frames since the shadow map was invalidated; 0 redraws it. */
	public static int sunFrame = 0;
	/** Variant of the shadow program (LightMap 0..3). */
	public static int LightShadow = 0;
	public static int ShadowQuality = 0;

	static final float GRA = 57.29578f;

	static int ancho = 1280, alto = 720;

	static models coche, rueda;
	static modelsHalf pista;
	static max[] pistaMax;

	static final int[] fbo = new int[1], texSombra = new int[1], rbo = new int[1];
	static boolean sombraOK, cochesSombra;
	static int shaSize, shaDist;

	/** Frames since the start banner last changed; it flashes for its first 120. */
	static int cartelucho = 0;
	static int vueltaCartel = -99;

	public static void SetResolution(int w, int h) {
		ancho = w;
		alto = h;
	}

	/** Viewport and the 1280x720 ortho for the 2D drawn next: 0 full screen, 1 left eye, 2 right eye. */
	public static void set_projection(int ojo) {
		if (ojo == 0) Util2.glViewport(0, 0, ancho, alto);
		else Util2.glViewport((ojo - 1) * (ancho / 2), 0, ancho / 2, alto);

		Util2.glMatrixModee(Util2.GL_PROJECTION);
		Util2.glLoadIdentityy();
		Util2.glOrthoff(0, 1280, 720, 0, -1.0f, 1.0f);
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glLoadIdentityy();
	}

	/** Starts the sign animation again (0 = from the start). */
	public static void SetCartelucho(int c) {
		cartelucho = c;
	}

	/** Car body, wheels and the skins of cars 1 to 17. */
	public static void Loading(Context context, ZipResourceFile zip, boolean sdcard) {
		coche = new models(18);
		coche.load("cars/coche.mdl");
		for (int i = 1; i < 18; i++)
			coche.tex[i] = TextureLoad.Load(context, "drawable/cars/car" + i, 3, "pkm");

		rueda = new models(1);
		rueda.load("cars/rueda.mdl");
		rueda.tex[0] = TextureLoad.Load(context, "drawable/cars/rueda", 3, "pkm");
	}

	/** Track n's mesh and texture; scala and boxesDir from its cfg2.txt. */
	public static void LoadingPista(Context context, ZipResourceFile zip, boolean sdcard, int n) {
		String f = "p" + n + "/pista";

		scala = 1;
		boxesDir = 0;
		try {
			InputStream is;
			if (!sdcard) is = Grafica.class.getClassLoader().getResourceAsStream("assets/p" + n + "/cfg2.txt");
			else is = zip.getInputStream("assets/p" + n + "/cfg2.txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			br.readLine();
			br.readLine();
			float s = Float.parseFloat(br.readLine().trim());
			if (s > 0) scala = s;
			boxesDir = Float.parseFloat(br.readLine().trim());
			br.close();
		} catch (Exception e) {
			PrintLog.printGeneral("cfg2 p" + n + ": " + e);
		}

		if (pista != null) {
			GLES20.glDeleteBuffers(4, pista.buffers, 0);
			GLES20.glDeleteTextures(1, pista.tex, 0);
		}
		pista = new modelsHalf(2);
		pistaMax = new max[2];
		for (int i = 0; i < 2; i++) {
			pistaMax[i] = new max();
			pistaMax[i].drw = true;
		}
		pista.loadCavecera2("assets/" + f + ".cab", pistaMax, 1);

		// The layout modelsHalf expects depends on obbNum (see the class comment).
		String v = f + (Main.obbNum == 8 ? "f" : Main.obbNum == 9 ? "" : "h4");
		pista.LoadMDL11vertex(v);
		pista.LoadMDL11norms(v);
		pista.LoadMDL11uv(Main.obbNum == 8 ? f + "f" : f);

		pista.tex[0] = pista.tex[1] = TextureLoad.Load(context, f, 3, "pkm");
		pista.type[0] = 3;
		pista.type[1] = 4;
	}

	/**
	 * Shadow map: an RGBA texture that the depth program fills with packed depth, plus a depth
	 * renderbuffer. Returns whether the framebuffer is complete.
	 */
	public static boolean initTextureFBO(int size, int dist, boolean drawCarsShadow) {
		shaSize = size;
		shaDist = dist;
		cochesSombra = drawCarsShadow;

		GLES20.glGenFramebuffers(1, fbo, 0);
		GLES20.glGenTextures(1, texSombra, 0);
		GLES20.glGenRenderbuffers(1, rbo, 0);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texSombra[0]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, size, size, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, rbo[0]);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, size, size);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, texSombra[0], 0);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
				GLES20.GL_RENDERBUFFER, rbo[0]);

		sombraOK = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		PrintLog.printGeneral("ShadowMAP " + size + " FBO: " + sombraOK);
		return sombraOK;
	}

	/**
	 * The 3D scene. mode 0 draws no AI cars, 1 and 4 draw the first canti, 2 (online) draws the
	 * car2 entries in use except playerNum. luz false keeps the caller's colour (a fade).
	 * The projection comes from Main, except in VR, where each eye sets its own.
	 */
	public static void ActGraP1(Game car, GameIA[] oches, int canti, int mode, boolean luz, int playerNum, Game[] car2) {

		if (car.lap != vueltaCartel) {
			vueltaCartel = car.lap;
			cartelucho = 0;
		}
		cartelucho++;

		boolean sombra = sombraOK && ShadowQuality > 0 && pista != null;
		if (sombra && (!SaticShadow || !SunDraw || sunFrame == 0)) {
			mapaSombra(car, oches, canti, mode, playerNum, car2);
			SunDraw = true;
		}
		sunFrame++;

		if (Main.VR) {
			for (int ojo = 1; ojo < 3; ojo++) {
				Util2.glViewport((ojo - 1) * (ancho / 2), 0, ancho / 2, alto);
				Util2.gluPerspectivee(car.fov, (ancho / 2f) / alto, 0.5f, 10000f);
				escena(car, oches, canti, mode, luz, playerNum, car2, ojo, sombra);
			}
		} else {
			Util2.glViewport(0, 0, ancho, alto);
			escena(car, oches, canti, mode, luz, playerNum, car2, 0, sombra);
		}
	}

	static void escena(Game car, GameIA[] oches, int canti, int mode, boolean luz, int playerNum,
			Game[] car2, int ojo, boolean sombra) {

		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glLoadIdentityy();

		if (ojo > 0) {
			// Left eye (1) sits at -x and turns in by half the convergence, the right eye mirrors it.
			float e = (ojo == 1) ? -1 : 1;
			Util2.glRotateff(e * car.ojoConvergencia * 0.5f, 0, 1, 0);
			Util2.glTranslateff(e * car.ojoSeparation * 0.5f, 0, 0);
			float p = Math.max(-1, Math.min(1, car.vrCam3 / 9.81f));
			Util2.glRotateff((float) Math.asin(p) * GRA, 1, 0, 0);
			Util2.glRotateff(-car.vrCam1, 0, 1, 0);
		}

		// Chase camera: dist2 behind the car along angulo7 + mouse_cam, zcam above it,
		// pitched down angulini degrees.
		float a = car.angulo7 + car.mouse_cam;
		Util2.glRotateff(car.angulini, 1, 0, 0);
		Util2.glRotateff(a * GRA, 0, 1, 0);
		Util2.glTranslateff(-(car.x - (float) Math.sin(a) * car.dist2), -(car.y + car.zcam),
				-(car.z + (float) Math.cos(a) * car.dist2));

		// Daylight from the sun's height, as the sky colour in Main.SunUpdate.
		float l = Math.max(0.3f, Math.min(1, car.SunPosY + 0.75f));
		if (luz) Util2.glColor4ff(l, l, l, 1);

		if (pista != null) {
			if (sombra) {
				Util2.SHADERshadow(LightShadow);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texSombra[0]);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			} else Util2.SHADERnormalColor(0);
			pista.DrawOtimusOPC(pistaMax);

			// The start banner flashes yellow after the race is set up and on every lap.
			if (luz && cartelucho < 120 && (cartelucho / 15) % 2 == 0) Util2.glColor4ff(l, l * 0.8f, 0, 1);
			pista.DrawOtimusTrans(pistaMax);
			if (luz) Util2.glColor4ff(l, l, l, 1);
		}

		Util2.SHADERnormalColor(0);
		coches(car, oches, canti, mode, playerNum, car2, true);

		if (luz) Util2.glColor4ff(1, 1, 1, 1);
	}

	/** Depth pass from the sun into the shadow map, shaDist around the car. */
	static void mapaSombra(Game car, GameIA[] oches, int canti, int mode, int playerNum, Game[] car2) {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
		Util2.glViewport(0, 0, shaSize, shaSize);
		GLES20.glClearColor(1, 1, 1, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		Util2.glMatrixModee(Util2.GL_PROJECTION);
		Util2.glPushMatrixx();
		Util2.glLoadIdentityy();
		Util2.glOrthoff(-shaDist, shaDist, -shaDist, shaDist, -shaDist, shaDist);

		// Look along -sun: turn the sun's azimuth onto +z, then its elevation.
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glLoadIdentityy();
		float h = (float) Math.sqrt(car.SunPosX * car.SunPosX + car.SunPosZ * car.SunPosZ);
		Util2.glRotateff((float) Math.atan2(car.SunPosY, h) * GRA, 1, 0, 0);
		Util2.glRotateff((float) Math.atan2(-car.SunPosX, car.SunPosZ) * GRA, 0, 1, 0);
		Util2.glTranslateff(-car.x, -car.y, -car.z);
		Util2.SetLightMatrix();

		Util2.SHADERdepth();
		pista.DrawOtimusOPC(pistaMax);
		if (cochesSombra) coches(car, oches, canti, mode, playerNum, car2, IAShadow);

		Util2.glMatrixModee(Util2.GL_PROJECTION);
		Util2.glPopMatrixx();
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		Util2.glViewport(0, 0, ancho, alto);

		// Back to the sky colour Main.SunUpdate set (colorSky is its red, 0.349 * brightness).
		float e = car.colorSky / 0.34901962f;
		GLES20.glClearColor(car.colorSky, 0.42745098f * e, 0.62352943f * e, 1.0f);
	}

	/**
	 * Bodies, then wheels, of the player's car and of the others the mode shows. DrawCarIA and
	 * DrawRuedas draw with the pointers already set, so DrawMDL5tex(-1), a slot no mesh uses,
	 * binds each model's buffers without drawing.
	 */
	static void coches(Game car, GameIA[] oches, int canti, int mode, int playerNum, Game[] car2, boolean otros) {
		if (coche == null) return;
		coche.DrawMDL5tex(-1);
		pasada(false, car, oches, canti, mode, playerNum, car2, otros);

		rueda.DrawMDL5tex(-1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rueda.tex[0]);
		pasada(true, car, oches, canti, mode, playerNum, car2, otros);
	}

	static void pasada(boolean ruedas, Game car, GameIA[] oches, int canti, int mode, int playerNum,
			Game[] car2, boolean otros) {
		uno(ruedas, car.Number, car.x, car.y, car.z, car.angulo5, car.angulo, car.angulo3, car.RotateX);
		if (!otros) return;

		if (mode == 1 || mode == 4)
			for (int i = 0; i < canti; i++)
				uno(ruedas, oches[i].Number, oches[i].x, oches[i].y, oches[i].z, oches[i].angulo5,
						oches[i].angulo4, oches[i].angulo6, car.RotateX);

		if (mode == 2 && car2 != null)
			for (int i = 0; i < car2.length; i++)
				if (car2[i] != null && car2[i].drawable && i != playerNum)
					uno(ruedas, car2[i].Number, car2[i].x, car2[i].y, car2[i].z, car2[i].angulo5,
							car2[i].angulo4, car2[i].angulo6, car2[i].RotateX);
	}

	/**
	 * One car at (x, y, z) with heading a (radians, 0 = towards -z), pitch p and roll r (radians,
	 * about the world x and z axes, as Logica computes them).
	 */
	static void uno(boolean ruedas, int num, float x, float y, float z, float a, float p, float r, float rx) {
		Util2.glPushMatrixx();
		Util2.glTranslateff(x, y, z);
		Util2.glRotateff(-p * GRA, 1, 0, 0);
		Util2.glRotateff(-r * GRA, 0, 0, 1);
		Util2.glRotateff(-a * GRA, 0, 1, 0);
		if (ruedas) {
			rueda.DrawRuedas(rx);
			rueda.DrawRuedas2(rx);
		} else coche.DrawCarIA((num > 0 && num < 18) ? num : 3);
		Util2.glPopMatrixx();
	}
}
