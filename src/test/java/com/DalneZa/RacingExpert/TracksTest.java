/*
 * Loads tracks 1 to 9 the way the track select and the online lobby do, with no running game, and
 * checks the path data each yields. Every track needs a positive scale, a single-player path under
 * 25000 points, enough multiplayer path for 39 online cars, and a start within 1 of height 0.
 */
package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {

	@Test
	public void everyTrackLoadsAPathLongEnoughForTheRaceAndForOnlinePlay() {
		Context context = RuntimeEnvironment.getApplication();
		Logica logica = new Logica();
		GameIA[] oches = new GameIA[40];
		for (int i = 0; i < 40; i++) oches[i] = new GameIA();
		for (int n = 1; n <= 9; n++) {
			// as the track select and the online lobby load a track
			Main.numPista = n;
			Grafica.LoadingPista(context, null, false, n);
			assertTrue("track " + n + " has its scale", Grafica.scala > 0);
			logica.LoadPista(n);
			logica.IAeditorLoadFILE();
			logica.IAinitSingle(0.91f);
			assertTrue("track " + n + " fits the path arrays", Logica.NumPos2 < 25000);
			logica.IAintCars(oches, 39);
			logica.IAinitMulti(1.7f);
			// 20 × 39 = 780 positions at least, matching the 39 cars and the 20 passed to
			// IAintMulti next.
			assertTrue("track " + n + " holds 39 online cars", Logica.NumPos2 >= 20 * 39);
			logica.IAintMulti(oches, 39, 20f);
			Game car = new Game();
			logica.IAinitMiCar(car, 20);
			assertEquals("track " + n + " is flat ground under the start", 0, car.y, 1);
		}
	}
}
