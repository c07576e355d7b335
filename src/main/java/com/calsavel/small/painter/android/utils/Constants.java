package com.calsavel.small.painter.android.utils;

import com.badlogic.gdx.graphics.Color;

/** The four paint colours, in the order of the colour buttons. */
public final class Constants {
	public static final Color BLUE = new Color(Color.BLUE);
	public static final Color RED = new Color(Color.RED);
	public static final Color YELLOW = new Color(Color.YELLOW);
	public static final Color GREEN = new Color(Color.GREEN);

	private Constants() {
	}
}
