package com.calsavel.small.painter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calsavel.small.painter.android.actors.PhraseLabel;
import com.calsavel.small.painter.android.screen.DrawingScreen;
import com.calsavel.small.painter.android.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColourTest {
	@Test
	public void aColourButtonSetsThePaintSaysItsNameAndSlidesAway() {
		assertColourButton("imageButton2", Constants.RED, "Red");
		assertColourButton("imageButton4", Constants.GREEN, "Green");
	}

	/** On a new launch, taps the button once the buttons have slid in. */
	private static void assertColourButton(String button, Color colour, String name) {
		Phone phone = new Phone();
		DrawingScreen screen = phone.drawingScreen();
		phone.play(0.6);
		phone.tap(Phone.field(screen, button));

		Texture paint = Phone.field(screen, "color");
		assertEquals(Color.rgba8888(colour), paint.getTextureData().consumePixmap().getPixel(0, 0));
		PhraseLabel label = Phone.field(screen, "phraseLabel");
		assertEquals(name, label.getActor().getText().toString());
		assertEquals(colour, label.getActor().getStyle().fontColor);
		phone.play(0.6);
		assertFalse(Phone.<Actor>field(screen, "tableColorButtons").isVisible());
	}
}
