/*
 * Checks a plain launch. After the splash, the drawing screen shows the first picture, and within
 * 0.7 seconds the colour buttons settle centred at y 610. The first ad call shows type 8, and
 * there is exactly one FlurryAgent log line.
 */
package com.calsavel.small.painter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.calsavel.small.painter.android.screen.DrawingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesTheDrawingScreenWithTheFirstPicture() {
		Phone phone = new Phone();
		DrawingScreen screen = phone.drawingScreen();
		phone.play(0.7);

		assertEquals("Sun", Phone.field(screen, "currentImageName"));
		Table colorButtons = Phone.field(screen, "tableColorButtons");
		assertEquals(610, colorButtons.getY(Align.center), 0.1f);
		assertTrue(ShadowLog.getLogsForTag("Appodeal").get(0).msg.startsWith("show 8"));
		assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").size());
	}
}
