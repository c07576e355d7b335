package com.calsavel.small.painter.android.actors;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.calsavel.small.painter.android.PainterGame;

public class PhraseLabel extends Container<Label> {
	public PhraseLabel(PainterGame painterGame) {
		Label label = new Label("", painterGame.getAssets().getUiSkin(), "default");
		label.setAlignment(Align.center);
		// Its own copy of the skin's style, so that the colour set in show() recolours no other label.
		label.setStyle(new Label.LabelStyle(label.getStyle()));
		// Without transform, the container's scale would not affect drawing.
		setTransform(true);
		// (640, 360) is where the container's centre goes, not its corner.
		setPosition(640f, 360f, Align.center);
		setVisible(false);
		setScale(0f);
		setActor(label);
	}

	public void show(String text, Color color, Sound sound) {
		// A shrink still running from hide() would hide the new phrase.
		clearActions();
		getActor().setText(text);
		getActor().getStyle().fontColor = color;
		setVisible(true);
		addAction(Actions.scaleTo(1, 1, 1, Interpolation.swingOut));
		sound.play();
	}

	public void hide() {
		// Stopping an unfinished grow first makes the shrink start from the current scale.
		// Visibility is turned off only after the shrink ends.
		clearActions();
		addAction(Actions.sequence(
				Actions.scaleTo(0, 0, 1, Interpolation.swingIn),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})
		));
	}
}
