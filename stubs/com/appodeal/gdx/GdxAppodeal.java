package com.appodeal.gdx;

import android.util.Log;

/**
 * Stand-in for Appodeal's ad service, which is not served here (see README). It keeps which ad
 * types show, as the bits of their type numbers, and writes each change to the Android log.
 */
public final class GdxAppodeal {
	private static final String TAG = "Appodeal";
	private static int shownTypes;

	private GdxAppodeal() {
	}

	public static void show(int adTypes) {
		shownTypes |= adTypes;
		Log.i(TAG, "show " + adTypes + ", showing " + shownTypes);
	}

	public static void hide(int adTypes) {
		shownTypes &= ~adTypes;
		Log.i(TAG, "hide " + adTypes + ", showing " + shownTypes);
	}
}
