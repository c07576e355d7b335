package com.calsavel.small.painter.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start, left out of the test run: it launches the game on the display stand-in and
 * plays it for the seconds given by -Dseconds (10 by default), printing the Android log and, once
 * a second and at each change, the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		Phone phone = new Phone();
		long end = System.nanoTime() + (long) (Double.parseDouble(System.getProperty("seconds", "10")) * 1e9);
		String shown = null;
		long nextReport = 0;
		while (System.nanoTime() < end) {
			phone.frame();
			String screen = phone.launcher.getGame().getScreen().getClass().getSimpleName();
			if (!screen.equals(shown) || System.nanoTime() >= nextReport) {
				System.out.println("Screen: " + screen);
				shown = screen;
				nextReport = System.nanoTime() + 1_000_000_000L;
			}
		}
	}
}
