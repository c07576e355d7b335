/*
 * Label that shows the frames-per-second count, refreshing its text in act at most once per second
 * of wall time.
 */
package com.calsavel.small.painter.android.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.TimeUtils;

public class LabelFpsLogger extends Label {
	long startTime = TimeUtils.nanoTime();

	public LabelFpsLogger(CharSequence text, Skin skin, String fontName) {
		super(text, skin, fontName);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// 1000000000 ns is one second; frames in between keep the old text.
		if (TimeUtils.nanoTime() - startTime > 1000000000) {
			setText("" + Gdx.graphics.getFramesPerSecond());
			startTime = TimeUtils.nanoTime();
		}
	}
}
