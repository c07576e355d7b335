package com.calsavel.small.painter.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calsavel.small.painter.android.screen.DrawingScreen;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import device.PhoneDisplay;

/**
 * A launched game on the display stand-in: frames in real time on this thread, as the GL thread
 * would draw them, and touches through the phone's view.
 */
class Phone {
	final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	final PhoneDisplay display = new PhoneDisplay(launcher);

	void frame() {
		display.drawFrame();
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(15);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	void play(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
		} while (System.nanoTime() < end);
	}

	/** Draws frames until the condition holds, for 20 seconds at most. */
	void until(BooleanSupplier condition) {
		long end = System.nanoTime() + 20_000_000_000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			frame();
		}
	}

	DrawingScreen drawingScreen() {
		until(() -> launcher.getGame().getScreen() instanceof DrawingScreen);
		return (DrawingScreen) launcher.getGame().getScreen();
	}

	/** Once the colour buttons have slid in: ADS, then the given button of the social table. */
	void pressSocialButton(String button) {
		DrawingScreen screen = drawingScreen();
		play(0.6);
		tap(field(screen, "imageButtonAds"));
		play(0.6);
		tap(field(screen, button));
		play(0.3);
	}

	boolean adsRemoved() {
		return launcher.getGame().getAssets().getPreferences().isAdsRemoved();
	}

	/** A touch through the given screen points, lifted at the last; the game takes it on the next frame. */
	void stroke(float... points) {
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		}
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
		frame();
	}

	void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		display.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps the middle of an actor on its stage. */
	void tap(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(point);
		stroke(point.x, point.y);
	}

	/** Reads a private field, of the owner's class or of the class it extends. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the class it extends
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
