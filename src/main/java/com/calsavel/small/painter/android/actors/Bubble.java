/*
 * Tappable bubble image that grows in, pulses and bursts. show places it at a random point inside
 * grid cell (xIndex, yIndex) of 182 by 144 units, scales it in after a random 0 to 3 s delay with
 * a sound, then pulses forever while a 4 to 7 s timer runs toward the burst. A tap starts the
 * burst at once: fade and shrink with the burst sound, then the firework sound, the particle
 * effect and clear(). draw then renders the particles at the bubble's centre and removes the
 * bubble once they are complete.
 */
package com.calsavel.small.painter.android.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class Bubble extends Image {
	private Sound burst;
	private Sound firework;
	private Sound sound;
	private ParticleEffect particleEffect;
	private boolean showParticle;
	private int xIndex;
	private int yIndex;
	/**
	 * Returning true claims the touch so this actor gets the rest of it.
	 */
	private InputListener inputListener = new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			removeAction(delayedAnnigilation);
			addAction(annigilateAction);
			return true;
		}
	};

	Action annigilateAction = Actions.sequence(
			Actions.parallel(
				Actions.alpha(0, 0.3f, Interpolation.pow2In),
				Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticIn),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// setVolume takes the id of the playing instance, so this burst plays at a
						// quarter volume.
						long sound_id = burst.play();
						burst.setVolume(sound_id, 0.25f);
					}
				})
			),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					firework.play();
					particleEffect.start();
					showParticle = true;
					// clear drops every action and listener, which ends the endless pulse and
					// stops further taps.
					clear();
				}
			})
	);

	/**
	 * The delay is drawn once, when the bubble is built, and reused by every run of this sequence.
	 */
	Action delayedAnnigilation = Actions.sequence(Actions.delay(MathUtils.randomTriangular(4,7)), annigilateAction);

	public Bubble(Sound burst, Sound firework, Sound sound, ParticleEffect particleEffect, TextureRegion textureRegion, int xIndex, int yIndex) {
		super(textureRegion);
		this.burst = burst;
		this.firework = firework;
		this.sound = sound;
		this.particleEffect = particleEffect;
		this.xIndex = xIndex;
		this.yIndex = yIndex;
		setVisible(false);
		// Starts hidden at scale 0 so show can grow it from nothing.
		setScale(0);
		// Drawn at two thirds of the region size; a 90 by 60 region gives 60 by 40.
		setWidth(2f/3f * textureRegion.getRegionWidth());
		setHeight(2f/3f * textureRegion.getRegionHeight());
		// With the origin at the centre, every scale action grows and shrinks around the middle.
		setOrigin(Align.center);
		setBounds(0, 0, getWidth(), getHeight());
		addListener(inputListener);
	}

	public void show() {
		// randomTriangular peaks at the middle of the range; for xIndex 2, x falls between 364 and
		// 546.
		setPosition(MathUtils.randomTriangular(xIndex*182, (xIndex+1)*182), MathUtils.randomTriangular(yIndex*144, (yIndex+1)*144));
		particleEffect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);

		addAction(Actions.sequence(
				Actions.delay(MathUtils.randomTriangular(0,3),
				Actions.parallel(
				Actions.scaleTo(1, 1, 2, Interpolation.elasticOut),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						long sound_id = sound.play();
						sound.setVolume(sound_id, 0.25f);
					}
				})
		)),
				Actions.parallel(
						delayedAnnigilation,
		Actions.forever(
				Actions.sequence(
						Actions.scaleBy(0.1f, 0.1f, 1, Interpolation.pow2In),
						Actions.scaleBy(-0.1f, -0.1f, 1, Interpolation.pow2Out)
				)
		))));
		setVisible(true);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, getColor().a*parentAlpha);
		if (showParticle) {
			// Re-centred each frame so the particles follow the bubble if it moves.
			particleEffect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
			particleEffect.update(Gdx.graphics.getDeltaTime());
			particleEffect.draw(batch);
			// Removing only after isComplete lets the particles finish after the image itself has
			// faded away.
			if (particleEffect.isComplete()) remove();
		}
	}
}
