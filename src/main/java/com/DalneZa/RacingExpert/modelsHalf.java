/*
 * Loads a mesh from binary asset files into four GL buffer objects and draws it in several ways.
 * The usual order is: a constructor (needs a current GL context for glGenBuffers), then
 * loadCavecera2 to read the header, then the index, vertex, normal and UV loaders, then one of the
 * draw methods. The header sets nObj, nTri, nTex, nCanti, readNumbutes and the vertex format
 * fields (vertYnormTam, tipoFloat, tamFloat), and the loaders use these to size their buffers. The
 * draw methods attach the UV, vertex and normal buffers and then draw either non-indexed ranges
 * per object or indexed runs of pieces taken from trozos.
 */
package com.DalneZa.RacingExpert;

import android.opengl.GLES20;
import android.util.Log;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class modelsHalf {

	/**
	 * GL buffer names: slot 0 holds indices (DrawMDL5tex reads it as vertex positions), 1 vertex
	 * positions, 2 normals, 3 UVs.
	 */
	final int[] buffers = new int[4];
	/**
	 * Components per vertex position and per normal; set to 3 or 4 by the Main.obbNum branches.
	 */
	int vertYnormTam = 4;
	int tipoFloat = 36193; // GL_HALF_FLOAT_OES
	/**
	 * Bytes per component; it must match tipoFloat, because the loaders size their buffers from
	 * it.
	 */
	int tamFloat = 2; // 4=float,2=half
	/**
	 * Starts as a triangle total and becomes a vertex count once loadCavecera2 multiplies by 3;
	 * the index loaders size their buffers from it.
	 */
	int nCanti;
	private int nObj;
	/**
	 * Triangles per object, in object order; each object takes nTri[i]*3 consecutive vertices in
	 * the non-indexed buffers.
	 */
	private int[] nTri;
	/**
	 * Per-object index into tex and type.
	 */
	int[] nTex;
	int[] maxnum;
	int numOBJTOS;
	/**
	 * Pieces per texture slot, with maxnum[ti] entries used in row ti; each piece gives a drw
	 * flag, an index offset and an index count (canti).
	 */
	max[][] trozos;
	public int[] tex;
	public int[] type;
	public int tipo;
	int teX;
	/**
	 * Element count that the vertex, normal and UV loaders multiply by component count and
	 * component size.
	 */
	int readNumbutes = 0;

	/**
	 * Builds an object for header-driven loading with nTexturas texture slots; nObj, nTri and nTex
	 * are only set later by loadCavecera2.
	 */
	public modelsHalf(int nTexturas) {

		GLES20.glGenBuffers(4, buffers, 0);
		tex = new int[nTexturas];
		type = new int[nTexturas];
		tipo = 0;

	}

	/**
	 * Builds an object with a single texture slot, taking the counts directly instead of reading a
	 * header; the texture id goes to teX.
	 */
	public modelsHalf(int Numobjetos, int cantidad, int Textura) {

		GLES20.glGenBuffers(4, buffers, 0);
		tex = new int[1];
		type = new int[1];
		tipo = 0;
		nCanti = cantidad;
		nObj = Numobjetos;
		teX = Textura;

	}

	/**
	 * Stores the given arrays by reference, so later changes the caller makes to Textura, tipoN or
	 * trozosN are seen by the indexed draw methods.
	 */
	public modelsHalf(int Numobjetos, int cantidad, int[] Textura,
			int[] tipoN, max[][] trozosN, int[] max2, int num) {
		GLES20.glGenBuffers(4, buffers, 0);
		tex = Textura;
		type = tipoN;
		tipo = 0;
		nCanti = cantidad;
		nObj = Numobjetos;
		teX = 0;

		trozos = trozosN;
		maxnum = max2;
		numOBJTOS = num;

	}

	/**
	 * Reads the header: an object count, then five 4-byte values per object, and scales the three
	 * floats by sca2. maxes must have at least nObj elements.
	 */
	public void loadCavecera2(String filename, max maxes[], float sca2) {

		try {
			InputStream input;

			// Reads from the class loader's resources unless Main.LoadSDCARD is set, in which case
			// it reads from the expansion file.
			if (Main.LoadSDCARD == false) {
				input = getClass().getClassLoader().getResourceAsStream(
						filename);
			} else {
				input = Main.expansionFile.getInputStream(filename);
			}

			// Reset here so that the per-object sum below starts at zero even if the constructor
			// set a value.
			nCanti = 0;

			if (input != null) {

				byte[] buffer = new byte[12];
				byte[] t4Ord = new byte[4];
				input.read(buffer, 0, 4);
				// The four bytes are reversed before a big-endian ByteBuffer decodes them, so the
				// file stores little-endian values: bytes 03 00 00 00 become 00 00 00 03, which
				// decodes as 3.
				t4Ord[3] = buffer[0];
				t4Ord[2] = buffer[1];
				t4Ord[1] = buffer[2];
				t4Ord[0] = buffer[3];
				ByteBuffer bb2 = ByteBuffer.wrap(t4Ord);
				nObj = bb2.getInt();
				nTri = new int[nObj];
				nTex = new int[nObj];

				Log.v("MDL5", "nObj:" + nObj);

				for (int i = 0; i < nObj; i++) {

					input.read(buffer, 0, 4);
					t4Ord[3] = buffer[0];
					t4Ord[2] = buffer[1];
					t4Ord[1] = buffer[2];
					t4Ord[0] = buffer[3];
					ByteBuffer bb22 = ByteBuffer.wrap(t4Ord);
					// The stored value is divided by 9 to give triangles: 90 gives 10. Integer
					// division drops any remainder.
					nTri[i] = bb22.getInt() / 9;
					nCanti += nTri[i];

					input.read(buffer, 0, 4);
					t4Ord[3] = buffer[0];
					t4Ord[2] = buffer[1];
					t4Ord[1] = buffer[2];
					t4Ord[0] = buffer[3];
					ByteBuffer bb23 = ByteBuffer.wrap(t4Ord);
					nTex[i] = bb23.getInt();

					input.read(buffer, 0, 4);
					t4Ord[3] = buffer[0];
					t4Ord[2] = buffer[1];
					t4Ord[1] = buffer[2];
					t4Ord[0] = buffer[3];
					ByteBuffer bb24 = ByteBuffer.wrap(t4Ord);
					maxes[i].cenx = bb24.getFloat() * sca2;

					input.read(buffer, 0, 4);
					t4Ord[3] = buffer[0];
					t4Ord[2] = buffer[1];
					t4Ord[1] = buffer[2];
					t4Ord[0] = buffer[3];
					ByteBuffer bb25 = ByteBuffer.wrap(t4Ord);
					maxes[i].cenz = bb25.getFloat() * sca2;

					input.read(buffer, 0, 4);
					t4Ord[3] = buffer[0];
					t4Ord[2] = buffer[1];
					t4Ord[1] = buffer[2];
					t4Ord[0] = buffer[3];
					ByteBuffer bb26 = ByteBuffer.wrap(t4Ord);
					maxes[i].dim = bb26.getFloat() * sca2;

					// A negative texture index is raised to 0 so that the draw methods can use it
					// to index tex and type.
					if (nTex[i] < 0)
						nTex[i] = 0;
				}

				System.out.println("nObj: " + nObj);
				// Triangles to vertices: objects storing 90 and 180 give 10 + 20 = 30 triangles,
				// so nCanti = 90, and readNumbutes starts out equal to it.
				nCanti = nCanti * 3;
				readNumbutes = nCanti;
				System.out.println("nCanti: " + nCanti);
			}

			// A null stream also reaches this call; the exception it throws is caught below, so
			// the method returns with nCanti at 0, while the format branches after the catch still
			// run.
			input.close();

		}

		catch (Exception e) {
			System.out.println("Exception loading map file : " + e);
			e.printStackTrace();
		}

		// obbNum 8 selects 3 full floats of 4 bytes, 9 selects 3 half floats, and 7 selects 4 half
		// floats; other values keep the previous format. With readNumbutes 90, obbNum 8 gives a
		// 90*3*4 = 1080-byte vertex buffer and obbNum 7 gives 90*4*2 = 720 bytes.
		if (Main.obbNum == 8) {
			vertYnormTam = 3;
			tipoFloat = GLES20.GL_FLOAT;
			tamFloat = 4; // 4=float,2=half
		}

		if (Main.obbNum == 9) {
			vertYnormTam = 3;
			tipoFloat = 36193;
			tamFloat = 2; // 4=float,2=half
		}
		if (Main.obbNum == 7) {
			vertYnormTam = 4;
			tipoFloat = 36193;
			tamFloat = 2; // 4=float,2=half
		}

	}

	/**
	 * Draws the whole non-indexed mesh in one call, using whichever texture is already bound.
	 */
	public void DrawOtimus() {

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(vertYnormTam, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(vertYnormTam, tipoFloat, 0, 0);
		// nCanti already holds the vertex count (loadCavecera2 multiplies the triangles by 3).
		Util2.glDrawArrayss2(GLES20.GL_TRIANGLES, 0, nCanti); // pintar
	}

	/**
	 * Draws the visible objects whose texture type is 3, giving each one its own bound texture.
	 */
	public void DrawOtimusOPC(max[] maxes) {

		int l = 0;

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(vertYnormTam, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(vertYnormTam, tipoFloat, 0, 0);

		Util2.predraw();

		int cantitot = 0;

		// l is the first vertex of object i: the running sum of nTri*3 over all earlier objects,
		// whether or not they were drawn.
		for (int i = 0; i < nObj; i++) {

			if (maxes[i].drw == true && type[nTex[i]] == 3) {
				int cuenta = 0;

				// Objects lie next to each other in the vertex buffer, so object i and its
				// numRepeat successors are drawn as one range. Example: nTri {2,3,4} with
				// numRepeat 2 on object 0 gives cuenta 6+9+12 = 27, starting at vertex 0. i +
				// numRepeat must stay below nObj.
				if (maxes[i].numRepeat > 0) {
					cuenta = cuenta + (nTri[i] * 3);
					for (int j = 0; j < maxes[i].numRepeat; j++) {
						cuenta = cuenta + (nTri[i + j + 1] * 3);
					}
				} else {
					cuenta = (nTri[i] * 3);
				}

				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[nTex[i]]);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, l, cuenta); // pintar TRI

				cantitot++;
			}
			// Advances by one object only, so objects covered by a repeat are still visited on
			// their own iterations.
			l = l + (nTri[i] * 3);
		}

		// Adds the number of draw calls issued to the global counter.
		Main.Draws += cantitot;
	}

	/**
	 * Same as DrawOtimusOPC, but for texture type 4.
	 */
	public void DrawOtimusTrans(max[] maxes) {

		int l = 0;

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(vertYnormTam, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(vertYnormTam, tipoFloat, 0, 0);

		Util2.predraw();

		int cantitot = 0;

		for (int i = 0; i < nObj; i++) {

			if (maxes[i].drw == true && type[nTex[i]] == 4) {
				int cuenta = 0;

				if (maxes[i].numRepeat > 0) {
					cuenta = cuenta + (nTri[i] * 3);
					for (int j = 0; j < maxes[i].numRepeat; j++) {
						cuenta = cuenta + (nTri[i + j + 1] * 3);
					}
				} else {
					cuenta = (nTri[i] * 3);
				}

				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[nTex[i]]);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, l, cuenta); // pintar TRI

				cantitot++;
			}
			l = l + (nTri[i] * 3);
		}

		Main.Draws += cantitot;
	}

	/**
	 * Draws every object whose texture type is 3 and whose texture handle is not negative; it does
	 * not check maxes visibility.
	 */
	public void DrawOPQ() {

		int l = 0;

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(vertYnormTam, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(vertYnormTam, tipoFloat, 0, 0);

		for (int i = 0; i < nObj; i++) {

			// nTex[i] >= 0 is checked before it is used as an index, so the later tests never see
			// a negative index.
			if (nTex[i] >= 0 && tex[nTex[i]] >= 0 && type[nTex[i]] == 3) {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[nTex[i]]);
				Util2.glDrawArrayss2(GLES20.GL_TRIANGLES, l, (nTri[i] * 3)); // pintar
																			// TRI
			}
			l = l + (nTri[i] * 3);
		}
	}

	/**
	 * Same as DrawOPQ, but for texture type 4.
	 */
	public void DrawTRANS() {

		int l = 0;

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(vertYnormTam, tipoFloat, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(vertYnormTam, tipoFloat, 0, 0);

		for (int i = 0; i < nObj; i++) {

			if (nTex[i] >= 0 && tex[nTex[i]] >= 0 && type[nTex[i]] == 4) {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[nTex[i]]);
				Util2.glDrawArrayss2(GLES20.GL_TRIANGLES, l, (nTri[i] * 3)); // pintar
							// TRI
			}
			l = l + (nTri[i] * 3);
		}
	}

	/**
	 * Draws only the objects whose texture index equals texTur, using a float layout with the
	 * slots arranged differently: buffers[1] as 2-component UVs, buffers[0] as positions and
	 * buffers[2] as normals.
	 */
	public void DrawMDL5tex(int texTur) {
		int l = 0;
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // calbiar
																	// coords
		// a UV //
		Util2.glTexCoordPointerr1(2, GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]);
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);

		for (int i = 0; i < nObj; i++) {

			// Logs each object it draws, so the log grows with every frame that calls this.
			if (nTex[i] >= 0 && nTex[i] == texTur && tex[nTex[i]] >= 0) {
				Log.e("ssd", "  sa: " + nTex[i]);

				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[nTex[i]]);
				Util2.glDrawArrayss2(GLES20.GL_TRIANGLES, l, (nTri[i] * 3));
			}
			l = l + (nTri[i] * 3);
		}

	}

	/**
	 * Uploads the .idx file as 2-byte indices, nCanti*2 bytes (nCanti 90 gives 180), into
	 * buffers[0]; DrawMDL11 later reads them as GL_UNSIGNED_SHORT.
	 */
	public void LoadMDL11indx(String filename) {

		int buferZise = Grafica.LOADbufferPista;
		Buffer buff;
		Buffer bufb1;

		try {

			InputStream input;

			if (Main.LoadSDCARD == false) {
				input = getClass().getClassLoader().getResourceAsStream(
						"assets/" + filename + ".idx");
			} else {
				input = Main.expansionFile.getInputStream("assets/" + filename
						+ ".idx");
			}

			System.out.println("LOAD MODEL11 index");

			// A direct buffer from allocateDirect starts zero-filled, so a shorter file leaves
			// zeros at the end. A longer file makes put throw BufferOverflowException, and the
			// catch below then ends the process.
			bufb1 = ByteBuffer.allocateDirect(nCanti * 2);
			byte[] bmp = new byte[buferZise];

			if (input != null) {
				int tonti;

				do {

					// Reads in chunks of Grafica.LOADbufferPista bytes until end of stream,
					// appending each chunk at the buffer's current position.
					tonti = input.read(bmp, 0, buferZise);

					if (tonti != -1)
						((ByteBuffer) bufb1).put(bmp, 0, tonti);

				} while (tonti != -1);

				System.out.println("Read : " + (nCanti * 2));

				buff = bufb1;

				buff.position(0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
				// Data is uploaded through the GL_ARRAY_BUFFER target; the draw methods later bind
				// the same buffer name as GL_ELEMENT_ARRAY_BUFFER.
				GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
						nCanti * 2, bufb1, GLES20.GL_STATIC_DRAW);

				input.close();
			}

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			// Replaces the vertex count set by loadCavecera2 with nObj, and the vertex, normal and
			// UV loaders called after this size their buffers from that value.
			readNumbutes = nObj;

		} catch (Exception e) {
			System.out.println("ERROR loading MDL : " + e);
			e.printStackTrace();
			System.exit(0);
		}

		if (Main.obbNum == 8) {
			vertYnormTam = 3;
			tipoFloat = GLES20.GL_FLOAT;
			tamFloat = 4; // 4=float,2=half
		}

		if (Main.obbNum == 9) {
			vertYnormTam = 3;
			tipoFloat = 36193;
			tamFloat = 2; // 4=float,2=half
		}
		if (Main.obbNum == 7) {
			vertYnormTam = 4;
			tipoFloat = 36193;
			tamFloat = 2; // 4=float,2=half
		}

	}

	/**
	 * Uploads the .vert file into buffers[1], sized from readNumbutes and the format chosen by
	 * obbNum, so both must be set before this is called.
	 */
	public void LoadMDL11vertex(String filename) {

		int buferZise = Grafica.LOADbufferPista;
		Buffer buff;
		Buffer bufb11;

		try {

			InputStream input;

			if (Main.LoadSDCARD == false) {
				input = getClass().getClassLoader().getResourceAsStream(
						"assets/" + filename + ".vert");
			} else {
				input = Main.expansionFile.getInputStream("assets/" + filename
						+ ".vert");
			}

			System.out
					.println("LOAD MODEL11 vert  :" + (readNumbutes* vertYnormTam *tamFloat));

			// Example: readNumbutes 500, vertYnormTam 4, tamFloat 2 gives 4000 bytes. The same
			// overflow rule as the index loader applies.
			bufb11 = ByteBuffer.allocateDirect(readNumbutes* vertYnormTam *tamFloat);
			byte[] bmp = new byte[buferZise];

			if (input != null) {

				int tonti;
				do {

					tonti = input.read(bmp, 0, buferZise);

					if (tonti != -1)
						((ByteBuffer) bufb11).put(bmp, 0, tonti);

				} while (tonti != -1);

				System.out.println("Read : " + (readNumbutes* vertYnormTam *tamFloat));

				buff = bufb11;

				buff.position(0);

				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]);
				GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, readNumbutes* vertYnormTam *tamFloat, bufb11,
						GLES20.GL_STATIC_DRAW);

				input.close();
			}

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		} catch (Exception e) {
			System.out.println("ERROR loading MDL : " + e);
			e.printStackTrace();
			System.exit(0);
		}

	}

	/**
	 * Uploads the .norm file into buffers[2], using the same size formula as the vertex loader.
	 */
	public void LoadMDL11norms(String filename) {

		int buferZise = Grafica.LOADbufferPista;
		Buffer buff;
		Buffer bufb11;

		try {

			InputStream input;

			if (Main.LoadSDCARD == false) {
				input = getClass().getClassLoader().getResourceAsStream(
						"assets/" + filename + ".norm");
			} else {
				input = Main.expansionFile.getInputStream("assets/" + filename
						+ ".norm");
			}

			System.out.println("LOAD MODEL11 norm");

			bufb11 = ByteBuffer.allocateDirect(readNumbutes* vertYnormTam *tamFloat);
			byte[] bmp = new byte[buferZise];

			if (input != null) {

				int tonti;
				do {

					tonti = input.read(bmp, 0, buferZise);

					if (tonti != -1)
						((ByteBuffer) bufb11).put(bmp, 0, tonti);

				} while (tonti != -1);

				System.out.println("Read : " + (readNumbutes* vertYnormTam *tamFloat));

				buff = bufb11;

				buff.position(0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]);
				GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, readNumbutes* vertYnormTam *tamFloat, bufb11,
						GLES20.GL_STATIC_DRAW);

				input.close();
			}

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		} catch (Exception e) {
			System.out.println("ERROR loading MDL : " + e);
			e.printStackTrace();
			System.exit(0);
		}

	}

	/**
	 * Uploads the .uv file into buffers[3].
	 */
	public void LoadMDL11uv(String filename) {

		int buferZise = Grafica.LOADbufferPista;
		Buffer buff;
		Buffer bufb11;

		try {

			InputStream input;

			if (Main.LoadSDCARD == false) {
				input = getClass().getClassLoader().getResourceAsStream(
						"assets/" + filename + ".uv");
			} else {
				input = Main.expansionFile.getInputStream("assets/" + filename
						+ ".uv");
			}

			System.out.println("LOAD MODEL11 uv");

			// UVs always have 2 components, so only the component size varies: readNumbutes 500 at
			// half precision gives 2000 bytes.
			bufb11 = ByteBuffer.allocateDirect(readNumbutes* 2 *tamFloat);
			byte[] bmp = new byte[buferZise];

			if (input != null) {

				int tonti;
				do {

					tonti = input.read(bmp, 0, buferZise);

					if (tonti != -1)
						((ByteBuffer) bufb11).put(bmp, 0, tonti);

				} while (tonti != -1);

				System.out.println("Read : " + (readNumbutes* 2 *tamFloat));

				buff = bufb11;

				buff.position(0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]);
				GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, readNumbutes* 2 *tamFloat, bufb11,
						GLES20.GL_STATIC_DRAW);

				input.close();
			}

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		} catch (Exception e) {
			System.out.println("ERROR loading MDL : " + e);
			e.printStackTrace();
			System.exit(0);
		}

	}

	/**
	 * Loads 4-byte indices, nCanti*4 bytes, into buffers[0] for the GL_UNSIGNED_INT draws in the
	 * DrawMDL12 methods. On OpenGL ES 2.0, unsigned-int indices need the OES_element_index_uint
	 * extension.
	 */
	public void LoadMDL12indx(String filename) {

		int buferZise = Grafica.LOADbufferPista;
		Buffer buff;
		Buffer bufb1;

		try {

			InputStream input;

			if (Main.LoadSDCARD == false) {
				input = getClass().getClassLoader().getResourceAsStream(
						"assets/" + filename + ".idx");
			} else {
				input = Main.expansionFile.getInputStream("assets/" + filename
						+ ".idx");
			}

			System.out.println("LOAD MODEL11 index");

			bufb1 = ByteBuffer.allocateDirect(nCanti * 4);
			byte[] bmp = new byte[buferZise];

			if (input != null) {
				int tonti;

				do {

					tonti = input.read(bmp, 0, buferZise);

					if (tonti != -1)
						((ByteBuffer) bufb1).put(bmp, 0, tonti);

				} while (tonti != -1);

				System.out.println("Read : " + (nCanti * 4));

				buff = bufb1;

				buff.position(0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
				GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
						nCanti * 4, bufb1, GLES20.GL_STATIC_DRAW);

				input.close();
			}

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		} catch (Exception e) {
			System.out.println("ERROR loading MDL : " + e);
			e.printStackTrace();
			System.exit(0);
		}

	}

	/**
	 * Draws the texture slots whose type equals d, merging consecutive visible pieces into one
	 * glDrawElements call with 32-bit indices. Merging assumes that neighbouring pieces are
	 * contiguous in the index buffer.
	 */
	public void DrawMDL12(int d) {

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[0]); // indin
		Util2.predraw();

		int SaveDraw = 0;
		int draws = 0;

		boolean redraw = false;
		int offset = 0;
		int canti = 0;

		// redraw, offset and canti are declared outside this loop, but each slot's final flush
		// clears them, so every slot starts with no open run.
		for (int ti = 0; ti < numOBJTOS; ti++) {

			if (type[ti] == d) {

				boolean bindTex = false;
				for (int tu = 0; tu < maxnum[ti]; tu++) {

					// A hidden piece ends the open run: the run is drawn, and its texture is bound
					// once per slot through bindTex.
					if (trozos[ti][tu].drw == false) {

						if (redraw) {

							if (bindTex == false) {
								GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
										tex[ti]);
								bindTex = true;
							}
							GLES20.glDrawElements(GLES20.GL_TRIANGLES, canti,
									GLES20.GL_UNSIGNED_INT, offset);

							draws++;
						}
						redraw = false;
						canti = 0;

					} else {

						// A visible piece either starts a run at its byte offset (index offset *
						// 4) or adds its count to the open run. Example: drw {T,T,F,T} with canti
						// {6,3,-,9} gives one draw of 9 indices and one of 9, so draws 2 and
						// SaveDraw 1.
						if (redraw) {
							canti += (trozos[ti][tu].canti);
							SaveDraw++;
						} else {
							redraw = true;
							offset = (trozos[ti][tu].offset * 4);
							canti = (trozos[ti][tu].canti);
						}

					}
				}
				// Flushes a run that is still open when the slot's pieces run out.
				if (redraw) {
					if (bindTex == false) {
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[ti]);
					}
					GLES20.glDrawElements(GLES20.GL_TRIANGLES, canti,
							GLES20.GL_UNSIGNED_INT, offset);
					redraw = false;
					canti = 0;

					draws++;
				}
			}
		}

		// SaveDraw counts the pieces that were merged into an earlier piece's draw instead of
		// getting their own call.
		Main.saveDraws += SaveDraw;

		Main.Draws += draws;

		// Only the array-buffer binding is cleared; buffers[0] stays bound as the element array
		// buffer.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

	}

	/**
	 * Draws every piece of every slot with tex[0], one call per piece, without checking drw or
	 * type.
	 */
	public void DrawMDL12all(int d) {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[0]); // indin
		Util2.predraw();

		// One texture bind covers all pieces here, unlike the per-slot binds in DrawMDL12.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);

		for (int ti = 0; ti < numOBJTOS; ti++) {

			for (int tu = 0; tu < maxnum[ti]; tu++) {

				GLES20.glDrawElements(GLES20.GL_TRIANGLES,
						trozos[ti][tu].canti, GLES20.GL_UNSIGNED_INT,
						trozos[ti][tu].offset * 4);
			}
		}
		Log.e("", "sos");
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

	}

	/**
	 * Draws all pieces in a single call, but only when nCanti is nonzero and the first piece's drw
	 * is true.
	 */
	public void DrawMDL12all2() {
		if (nCanti != 0 && trozos[0][0].drw != false) {

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
			Util2.glTexCoordPointerr1(2, GLES20.GL_FLOAT, 0, 0);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
			Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, 0);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
			Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);

			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[0]); // indin
			Util2.predraw();

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);

			int sa = 0;

			// Sums the index counts of all pieces; counts 6, 3 and 9 give 18 indices.
			for (int ti = 0; ti < numOBJTOS; ti++) {

				for (int tu = 0; tu < maxnum[ti]; tu++) {
					sa += trozos[ti][tu].canti;
				}
			}

			// The single draw starts at the first piece's offset, so it covers every piece only if
			// they follow one another in the index buffer.
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, sa,
					GLES20.GL_UNSIGNED_INT, trozos[0][0].offset * 4);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		}
	}

	/**
	 * Works like DrawMDL12, but with 16-bit indices, byte offsets of index offset * 2, and the
	 * vertex format chosen by obbNum.
	 */
	public void DrawMDL11(int d) {

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(vertYnormTam, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(vertYnormTam, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[0]); // indin
		Util2.predraw();

		int SaveDraw = 0;
		int draws = 0;

		boolean redraw = false;
		int offset = 0;
		int canti = 0;

		for (int ti = 0; ti < numOBJTOS; ti++) {

			if (type[ti] == d) {

				boolean bindTex = false;
				for (int tu = 0; tu < maxnum[ti]; tu++) {

					if (trozos[ti][tu].drw == false) {

						if (redraw) {

							if (bindTex == false) {
								GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
										tex[ti]);
								bindTex = true;
							}
							GLES20.glDrawElements(GLES20.GL_TRIANGLES, canti,
									GLES20.GL_UNSIGNED_SHORT, offset);

							draws++;
						}
						redraw = false;
						canti = 0;

					} else {

						if (redraw) {
							canti += (trozos[ti][tu].canti);
							SaveDraw++;
						} else {
							redraw = true;
							// Converts the index offset to bytes for unsigned shorts: offset 9
							// becomes byte 18.
							offset = (trozos[ti][tu].offset * 2);
							canti = (trozos[ti][tu].canti);
						}

					}
				}
				if (redraw) {
					if (bindTex == false) {
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[ti]);
					}
					GLES20.glDrawElements(GLES20.GL_TRIANGLES, canti,
							GLES20.GL_UNSIGNED_SHORT, offset);
					redraw = false;
					canti = 0;

					draws++;
				}
			}
		}

		Main.saveDraws += SaveDraw;

		Main.Draws += draws;

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	/**
	 * Draws each piece of the slots whose type is d in its own call, rebinding the slot texture
	 * for every piece and without checking drw.
	 */
	public void DrawMDL11all(int d) {

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(vertYnormTam, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(vertYnormTam, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[0]); // indin
		Util2.predraw();

		for (int ti = 0; ti < numOBJTOS; ti++) {

			if (type[ti] == d) {

				for (int tu = 0; tu < maxnum[ti]; tu++) {

					// The bind is inside the piece loop, so a slot with n pieces binds its texture
					// n times.
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[ti]);
					GLES20.glDrawElements(GLES20.GL_TRIANGLES,
							trozos[ti][tu].canti, GLES20.GL_UNSIGNED_SHORT,
							trozos[ti][tu].offset * 2);

				}
			}
		}

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

	}

	// ////////////////// PARTICIONES //////////////////

	public void DrawMDL11Spe(int start, int end) {

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]); // UVS
		Util2.glTexCoordPointerr1(2, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // Vertex
		Util2.glVertexPointerr(vertYnormTam, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(vertYnormTam, tipoFloat, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[0]); // indin
		Util2.predraw();

		int SaveDraw = 0;
		int draws = 0;

		boolean redraw = false;
		int offset = 0;
		int canti = 0;

		for (int ti = 0; ti < numOBJTOS; ti++) {

			boolean bindTex = false;
			// Walks pieces start to end-1 for every slot, with no type filter and no maxnum check,
			// so end must not exceed the length of any trozos row. Batching and flushing work as
			// in DrawMDL11.
			for (int tu = start; tu < end; tu++) {

				if (trozos[ti][tu].drw == false) {

					if (redraw) {

						if (bindTex == false) {
							GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[ti]);
							bindTex = true;
						}
						GLES20.glDrawElements(GLES20.GL_TRIANGLES, canti,
								GLES20.GL_UNSIGNED_SHORT, offset);

						draws++;
					}
					redraw = false;
					canti = 0;

				} else {

					if (redraw) {
						canti += (trozos[ti][tu].canti);
						SaveDraw++;
					} else {
						redraw = true;
						offset = (trozos[ti][tu].offset * 2);
						canti = (trozos[ti][tu].canti);
					}

				}
			}
			if (redraw) {
				if (bindTex == false) {
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[ti]);
				}
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, canti,
						GLES20.GL_UNSIGNED_SHORT, offset);
				redraw = false;
				canti = 0;

				draws++;
			}
		}

		Main.saveDraws += SaveDraw;

		Main.Draws += draws;

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

}
