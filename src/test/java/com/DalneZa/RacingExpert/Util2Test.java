package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertEquals;

import android.opengl.Matrix;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Util2Test {

	/** Clip-space x, y and depth of a point under the current projection × modelview. */
	static float[] project(float x, float y, float z) {
		float[] pv = new float[16], p = new float[4];
		Matrix.multiplyMM(pv, 0, Util2.projection, 0, Util2.modelview, 0);
		Matrix.multiplyMV(p, 0, pv, 0, new float[] { x, y, z, 1 }, 0);
		return new float[] { p[0] / p[3], p[1] / p[3], p[2] / p[3] };
	}

	@Test
	public void orthoOfTheMenusPutsScreenPixelsOnClipSpaceWithYDown() {
		// as RenderNameEntry sets up its screen
		Util2.glMatrixModee(Util2.GL_PROJECTION);
		Util2.glLoadIdentityy();
		Util2.glOrthoff(0, 1280, 720, 0, -1, 1);
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glLoadIdentityy();
		Util2.glTranslateff(640, 360, 0);
		float[] c = project(0, 0, 0);
		assertEquals(0, c[0], 1e-5);
		assertEquals(0, c[1], 1e-5);
		float[] corner = project(-640, -360, 0);
		assertEquals(-1, corner[0], 1e-5);
		assertEquals(1, corner[1], 1e-5);
	}

	@Test
	public void perspectiveIsWrittenWhateverTheModeAndTranslationMovesTheCamera() {
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glLoadIdentityy();
		// onDrawFrame calls it without selecting the projection
		Util2.gluPerspectivee(90, 16f / 9f, 0.5f, 10000f);
		Util2.glTranslateff(0, 0, -10);
		// tan(45°) = 1: at distance 10 the edge of the view is x = 10 × aspect, y = 10
		float[] edge = project(10 * 16f / 9f, 10, 0);
		assertEquals(1, edge[0], 1e-4);
		assertEquals(1, edge[1], 1e-4);
		Util2.glRotateff(90, 0, 1, 0);
		float[] rotated = project(0, 0, -10 * 16f / 9f);
		assertEquals(-1, rotated[0], 1e-4);
	}

	@Test
	public void theStackSurvivesPushesWithoutPopsAndPopRestores() {
		Util2.glMatrixModee(Util2.GL_MODELVIEW);
		Util2.glLoadIdentityy();
		Util2.glPushMatrixx();
		Util2.glTranslateff(5, 0, 0);
		Util2.glPopMatrixx();
		assertEquals(0, Util2.modelview[12], 0);
		// the ranking failure screen pushes both stacks every frame and never pops
		for (int i = 0; i < 1000; i++) {
			Util2.glMatrixModee(Util2.GL_PROJECTION);
			Util2.glPushMatrixx();
			Util2.glMatrixModee(Util2.GL_MODELVIEW);
			Util2.glPushMatrixx();
		}
		for (int i = 0; i < 2000; i++) Util2.glPopMatrixx();
		assertEquals(0, Util2.modelview[12], 0);
	}

	@Test
	public void aPkmWithOneBytePerPixelLoadsWhole() throws Exception {
		// PKM 2.0, format 3 (RGBA8 ETC2 EAC), 8x4: two blocks of 16 bytes
		ByteBuffer pkm = ByteBuffer.allocate(16 + 32);
		pkm.put("PKM 20".getBytes()).putShort((short) 3).putShort((short) 8).putShort((short) 4).putShort((short) 8).putShort((short) 4);
		ETC2Util.ETC2Texture tex = ETC2Util.createTexture(new ByteArrayInputStream(pkm.array()));
		assertEquals(ETC2Util.GL_COMPRESSED_RGBA8_ETC2_EAC, tex.getCompressionFormat());
		assertEquals(32, tex.getData().capacity());
	}
}
