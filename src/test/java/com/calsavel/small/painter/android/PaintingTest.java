/*
 * Drives the drawing screen with touches on a 1920 by 1080 display and checks the painted mask,
 * the rules that end a picture, and the colour buttons' slide. Private fields are read through
 * Phone.field. The tests wait on the screen's checkingEndOfGame flag, which stays true while a
 * lifted stroke is being counted.
 */
package com.calsavel.small.painter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calsavel.small.painter.android.actors.Bubble;
import com.calsavel.small.painter.android.actors.PhraseLabel;
import com.calsavel.small.painter.android.screen.DrawingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class PaintingTest {
	/**
	 * Largest distance a painted mask pixel may lie from a stroke, before one pixel of slack;
	 * integer division gives 42.
	 */
	private static final int BRUSH = 1920 / 45;

	@Test
	public void strokesPaintTheMaskThenBubblesEndThePictureAndTheNextComes() {
		Phone phone = new Phone();
		DrawingScreen screen = phone.drawingScreen();
		phone.stroke(200, 300, 500, 300, 800, 300);
		phone.stroke(1200, 200, 1200, 900);
		phone.frame();

		Pixmap mask = Phone.field(Phone.field(screen, "drawable"), "pixmap");
		ByteBuffer pixels = mask.getPixels();
		// Count of painted mask pixels. The lower bound below is 0.9 × 2 × 42 × (600 + 700) =
		// 98280: a band about 84 pixels wide along both strokes, less 10 percent.
		int painted = 0;
		for (int y = 0; y < 1080; y++) {
			for (int x = 0; x < 1920; x++) {
				if (pixels.get(y * 1920 + x) != 0) {
					painted++;
					// The mask holds one byte per pixel at index y * 1920 + x, and every non-zero
					// byte must lie near one of the two segments.
					assertTrue(x + "," + y, Intersector.distanceSegmentPoint(200, 300, 800, 300, x, y) <= BRUSH + 1
							|| Intersector.distanceSegmentPoint(1200, 200, 1200, 900, x, y) <= BRUSH + 1);
				}
			}
		}
		// both strokes, filled between their points
		assertTrue(painted > 0.9 * 2 * BRUSH * (600 + 700));

		// more than 95% ends the picture as soon as it is counted
		paintRows(phone, screen, 0, 1080);
		assertTrue(Phone.<Boolean>field(screen, "endGame"));
		Group bubbles = Phone.field(screen, "bubbles");
		assertEquals(24, bubbles.getChildren().size);
		PhraseLabel name = Phone.field(screen, "phraseLabel");
		assertEquals("Sun", name.getActor().getText().toString());

		// Waits for a visible bubble grown past 0.9 scale, so the tap lands on a full-size bubble.
		phone.until(() -> grown(bubbles) != null);
		Bubble tapped = grown(bubbles);
		phone.tap(tapped);
		phone.play(0.4);
		// 0.4 seconds after the tap the bubble shows its particle effect, and it is later removed
		// from the group.
		assertTrue(Phone.<Boolean>field(tapped, "showParticle"));
		phone.until(() -> tapped.getParent() == null);

		// A new drawing screen replaces this one with the next picture of the list, House after
		// Sun.
		phone.until(() -> phone.launcher.getGame().getScreen() != screen);
		assertEquals("House", Phone.field(phone.drawingScreen(), "currentImageName"));
	}

	@Test
	public void twoThirdsPaintedEndsThreeSecondsAfterTheLiftUnlessATouchComesFirst() {
		Phone phone = new Phone();
		DrawingScreen screen = phone.drawingScreen();
		Actor delayedEnd = Phone.field(screen, "actionActor");
		// One row at y 0 is too little to queue the delayed end.
		paintRows(phone, screen, 0, 0);
		assertFalse(delayedEnd.hasActions());

		// Twelve more rows, from 60 to 720, pass two thirds, so the lift queues an action on
		// actionActor.
		paintRows(phone, screen, 60, 720);
		assertTrue(delayedEnd.hasActions());
		// A finger held down keeps the picture from ending, even 3.3 seconds on, past the
		// three-second delay.
		phone.touch(MotionEvent.ACTION_DOWN, 100, 1000);
		phone.play(3.3);
		assertFalse(Phone.<Boolean>field(screen, "endGame"));

		// Lifting starts a new count. Once it finishes, the end is still pending and comes after
		// another 3.3 seconds.
		phone.touch(MotionEvent.ACTION_UP, 100, 1000);
		phone.frame();
		phone.until(() -> !Phone.<Boolean>field(screen, "checkingEndOfGame"));
		assertFalse(Phone.<Boolean>field(screen, "endGame"));
		phone.play(3.3);
		assertTrue(Phone.<Boolean>field(screen, "endGame"));
	}

	@Test
	public void aDragSlidesTheColourButtonsAwayInHalfASecond() {
		Phone phone = new Phone();
		DrawingScreen screen = phone.drawingScreen();
		Actor colours = Phone.field(screen, "tableColorButtons");
		phone.play(0.6);
		phone.stroke(100, 900, 200, 900, 300, 900, 400, 900);
		// Checked at 0.25 and then 0.65 seconds after the drag, one on each side of the
		// half-second slide.
		phone.play(0.25);
		assertTrue(colours.isVisible());
		phone.play(0.4);
		assertFalse(colours.isVisible());
	}

	/** Paints whole rows of the screen, 60 pixels apart, each a drag that is lifted and counted. */
	private static void paintRows(Phone phone, DrawingScreen screen, int fromY, int toY) {
		// Rows step 60 pixels from fromY to toY inclusive; equal bounds paint one row.
		for (int y = fromY; y <= toY; y += 60) {
			phone.stroke(0, y, 480, y, 960, y, 1440, y, 1919, y);
			// Lets each stroke's count finish before the next stroke starts.
			phone.until(() -> !Phone.<Boolean>field(screen, "checkingEndOfGame"));
		}
	}

	private static Bubble grown(Group bubbles) {
		for (Actor bubble : bubbles.getChildren()) {
			// Returns the first visible bubble scaled above 0.9, or null if none has grown yet.
			if (bubble.isVisible() && bubble.getScaleX() > 0.9f) {
				return (Bubble) bubble;
			}
		}
		return null;
	}
}
