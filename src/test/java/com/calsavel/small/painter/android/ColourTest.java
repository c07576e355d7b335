/*
 * Checks, on a fresh launch, what a tap on a colour button does. It must upload that colour as the
 * paint texture and free the previous paint and the new paint's pixmap. It must also show the
 * colour's name in that colour, then slide the colour buttons away. The GL interface is wrapped in
 * a proxy that records each texture upload as an RGB888 integer and passes every call on to the
 * real GL.
 */
package com.calsavel.small.painter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calsavel.small.painter.android.actors.PhraseLabel;
import com.calsavel.small.painter.android.screen.DrawingScreen;
import com.calsavel.small.painter.android.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ColourTest {
	@Test
	public void aColourButtonSetsThePaintSaysItsNameAndSlidesAway() {
		assertColourButton("imageButton2", Constants.RED, "Red");
		assertColourButton("imageButton4", Constants.GREEN, "Green");
	}

	/**
	 * On a new launch, taps the button once the buttons have slid in. The paint is read where it
	 * goes to the GPU, as its pixmap is freed once uploaded, and the paint before it is freed too.
	 */
	private static void assertColourButton(String button, Color colour, String name) {
		Phone phone = new Phone();
		DrawingScreen screen = phone.drawingScreen();
		// 0.6 seconds lets the colour buttons finish sliding in before the tap.
		phone.play(0.6);
		// The paint before the tap; its GL handle must be zero afterwards, which shows it was
		// disposed.
		Texture blue = Phone.field(screen, "color");
		GL20 gpu = Gdx.gl20;
		AtomicInteger uploaded = new AtomicInteger();
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glTexImage2D")) {
						ByteBuffer pixels = (ByteBuffer) args[8];
						// Argument 8 of glTexImage2D is the pixel buffer. Bytes 0 to 2 of the
						// first pixel are packed as red << 16 | green << 8 | blue, the form
						// Color.rgb888 gives, so pure red 255,0,0 becomes 0xff0000. Only the last
						// upload is kept.
						uploaded.set((pixels.get(0) & 0xff) << 16 | (pixels.get(1) & 0xff) << 8 | pixels.get(2) & 0xff);
					}
					return method.invoke(gpu, args);
				});
		phone.tap(Phone.field(screen, button));

		Texture paint = Phone.field(screen, "color");
		assertEquals(Color.rgb888(colour), uploaded.get());
		assertTrue(paint.getTextureData().consumePixmap().isDisposed());
		assertEquals(0, blue.getTextureObjectHandle());
		PhraseLabel label = Phone.field(screen, "phraseLabel");
		assertEquals(name, label.getActor().getText().toString());
		assertEquals(colour, label.getActor().getStyle().fontColor);
		// Another 0.6 seconds covers the half-second slide away.
		phone.play(0.6);
		assertFalse(Phone.<Actor>field(screen, "tableColorButtons").isVisible());
	}
}
