/*
 * Converts race times into minutes, seconds and hundredths, then draws them as a lap-results table
 * and a ten-row ranking. minu writes its result into three shared fields, and each row reads them
 * right after its own minu call, so a row must always call minu before it renders. DrawResult uses
 * VueltaRapida to find the fastest lap and draws that row in red. DrawRanking draws in red every
 * row whose name matches the player's.
 */
package com.DalneZa.RacingExpert;

import android.opengl.GLES20;

public class Resultado {
	/**
	 * These hold the last result of minu and are overwritten on each call, so they are only valid
	 * until the next row's minu.
	 */
	int resultSeconds;
	int resultHundredths;
	int resultMinutes;
	int remainder;
	
	void minu(long tiempo) {
		// tiempo counts units where 56 make one second and 3360 (60*56) one minute. Example: 3500
		// gives 1 minute with 140 left over.
		resultMinutes = (int) (tiempo / 3360);
		// Seconds come from what is left after whole minutes: 3500 gives (3500 - 3360) / 56 = 2.
		resultSeconds = (int) ((tiempo - resultMinutes * 3360) / 56);
		// The 0 to 55 leftover units are scaled by 1.785 (about 100/56) and truncated. For 3500
		// the leftover is 28, and 28 * 1.785 = 49.98 becomes 49, so the time reads 1:02.49.
		resultHundredths = (int) ((tiempo - resultSeconds * 56 - resultMinutes * 3360) * 1.785d);
	}

	/**
	 * Returns the index of the smallest of the first laps entries. Strict > keeps the earliest
	 * index on a tie: {300, 280, 280} with laps 3 gives 1. With laps 0 or 1 the loop does not run
	 * and 0 is returned, but lapstime[0] is still read.
	 */
	public int VueltaRapida(Game car, int laps) {
		int v = 0;
		long lap = car.lapstime[0];
		for (int u = 1; u < laps; u++) {
			if (lap > car.lapstime[u]) {
				lap = car.lapstime[u];
				v = u;
			}
		}
		return v;
	}

	/**
	 * col2 sets red to mark the fastest lap. col1 restores white after every row so the red does
	 * not carry into later rows.
	 */
	void col2() {
		Util2.glColor4ff(1.0f, 0.0f, 0.0f, 1.0f);
	}

	void col1() {
		Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * canti is the number of lap rows shown. minu still runs on lapstime[0] to [7] whatever canti
	 * is, so lapstime needs at least eight entries.
	 */
	public void DrawResult(Game car, int canti, int[] tex, boolean Record) {
		// s is the x of every row, k the first row's y and m the row spacing, so row i sits at
		// 71.6 + 35.2 * i; row 7 is at 318.0.
		float s = 321.0f;
		float k = 71.6f;
		float m = 35.2f;

		// With canti 0 this still returns 0, but row 0 is not rendered, so no red row appears.
		int rapida = VueltaRapida(car, canti);
		// Result 1
		Util2.glLoadIdentityy();
		Util2.glTranslateff(s, k, 0);
		minu(car.lapstime[0]);
		if (rapida == 0)
			col2();
		if (canti > 0) Util.renderResult(resultMinutes,resultSeconds,resultHundredths,1);
		col1();
		// Result 2
		Util2.glLoadIdentityy();
		Util2.glTranslateff(s, k + m, 0);
		minu(car.lapstime[1]);
		if ( rapida == 1)
			col2();
		if (1 < canti) Util.renderResult(resultMinutes,resultSeconds,resultHundredths,2);
		col1();
		// Result 3
		Util2.glLoadIdentityy();
		Util2.glTranslateff(s, k + m * 2, 0);
		minu(car.lapstime[2]);
		if (rapida == 2)
			col2();
		if (2 < canti) Util.renderResult(resultMinutes,resultSeconds,resultHundredths,3);
		col1();
		// Result 4
		Util2.glLoadIdentityy();
		Util2.glTranslateff(s, k + m *3, 0);
		minu(car.lapstime[3]);
		if (rapida == 3)
			col2();
		if (3 < canti) Util.renderResult(resultMinutes,resultSeconds,resultHundredths,4);
		col1();		
		// Result 5
		Util2.glLoadIdentityy();
		Util2.glTranslateff(s, k + m * 4, 0);
		minu(car.lapstime[4]);
		if ( rapida == 4 )
			col2();
		if (4 < canti) Util.renderResult(resultMinutes,resultSeconds,resultHundredths,5);
		col1();
		// Result 6
		Util2.glLoadIdentityy();
		Util2.glTranslateff(s, k + m * 5, 0);
		minu(car.lapstime[5]);
		if ( rapida == 5 )
			col2();
		if (5 < canti) Util.renderResult(resultMinutes,resultSeconds,resultHundredths,6);
		col1();
		// Result 7
		Util2.glLoadIdentityy();
		Util2.glTranslateff(s, k + m * 6, 0);
		minu(car.lapstime[6]);
		if ( rapida == 6 )
			col2();
		if (6 < canti) Util.renderResult(resultMinutes,resultSeconds,resultHundredths,7);
		col1();
		// Result 8
		Util2.glLoadIdentityy();
		Util2.glTranslateff(s, k + m * 7, 0);
		minu(car.lapstime[7]);
		if ( rapida == 7 )
			col2();
		if (7 < canti) Util.renderResult(resultMinutes,resultSeconds,resultHundredths,8);
		col1();
		// result total
		Util2.glLoadIdentityy();
		// The total uses m * 9 (y 388.4), which leaves one empty row slot after the eighth lap at
		// 318.0.
		Util2.glTranslateff(s, k + m * 9, 0);
		minu(car.totime);
		// The total is drawn whatever canti is, and it passes 0 as the last argument where lap
		// rows pass 1 to 8.
		Util.renderResult(resultMinutes,resultSeconds,resultHundredths,0);

		// The banner goes at y k + 352 = 423.6, below the total, in red with the tFont2 texture.
		if (Record) {
			Util2.glColor4ff(1.0f, 0, 0, 1.0f);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);
			Util.renderTextNormal("NEW PERSONAL RECORD", 32, 100f, k + 352);
		}

	}
	
	/**
	 * time and names must each hold at least ten entries. A yourTime of 0 means no personal time
	 * line is drawn.
	 */
	public void DrawRanking(Game car, int[] time, String[] names, int yourTime, String yourName) {
		float s = 200f;
		float k = 100f ;
		float w = 160f;
		
		Util2.glLoadIdentityy();
		
		if (yourTime != 0) {
			minu(yourTime);
			Util2.glLoadIdentityy();
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont);
			// The label and the player's time sit at y k - 60 = 40, above the table, with the time
			// at x w + 288 = 448.
			Util.renderTextNormal("YOU TIME:", 32, w, k+(-60) );
			Util2.glLoadIdentityy();
			Util2.glTranslateff(w+288,k+(-60),0);
			Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
			Util.renderRanking(resultMinutes,resultSeconds,resultHundredths,0,true);
		}

		// Times are drawn at x 200, with rows 35.2 apart from y 100; row 9 is at 416.8.
		for (int q=0;q<10;q++) {
			minu(time[q]);
			Util2.glLoadIdentityy();
			Util2.glTranslateff(s,k+(35.2f *q),0);
			// contentEquals compares the characters, so every row carrying the player's name turns
			// red, not just the first one. White is set again after each such row.
			if (yourName.contentEquals(names[q])) {
				Util2.glColor4ff(0.96f, 0f, 0f, 1.0f);
				Util.renderRanking(resultMinutes,resultSeconds,resultHundredths,q,false);
				Util2.glColor4ff(1.0f, 1.0f, 1.0f, 1.0f);
			} else
				Util.renderRanking(resultMinutes,resultSeconds,resultHundredths,q,false);
		}
		
		// Names are drawn in a second pass with tFont2 bound, at x s + 240 = 440, in gold unless
		// the row matches the player.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Util.tFont2);

		Util2.glColor4ff(0.96f,0.75f,0.03f,1.0f);
		for (int q=0;q<10;q++) {
			if (yourName.contentEquals(names[q])) {
				 Util2.glColor4ff(0.96f, 0f, 0f, 1.0f);
				Util.renderTextNormal(names[q],32,s+240,k+(35.2f *q));
				 Util2.glColor4ff(0.96f,0.75f,0.03f,1.0f);
			} else {
				Util.renderTextNormal(names[q],32,s+240,k+(35.2f *q));
			}
		}
	}
}
