/*
 * Image-and-text button built from a named style of a skin; it adds nothing to the scene2d button
 * it extends.
 */
package com.calsavel.small.painter.android.actors;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class MyImageTextButton extends ImageTextButton {
	public MyImageTextButton(String text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}
}
