package device;

import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's landscape display of 1920x1080 and its GL thread (see README): it
 * creates the surface of a started AndroidApplication with the GPU stand-in, which calls the
 * game's create(), and draws a frame on each call of drawFrame, on the caller's thread.
 */
public class PhoneDisplay {
	public static final int WIDTH = 1920;
	public static final int HEIGHT = 1080;

	private final AndroidGraphics graphics;
	private final GL10 gpu;

	public PhoneDisplay(AndroidApplication application) {
		graphics = (AndroidGraphics) application.getGraphics();
		Object device = Gpu.create();
		gpu = (GL10) device;
		graphics.onSurfaceCreated(gpu, null);
		graphics.setGL20((GL20) device);
		graphics.onSurfaceChanged(gpu, WIDTH, HEIGHT);
	}

	public void drawFrame() {
		graphics.onDrawFrame(gpu);
	}

	/** The view that takes the screen's touches. */
	public View getView() {
		return graphics.getView();
	}
}
