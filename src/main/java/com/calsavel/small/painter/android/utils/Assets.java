package com.calsavel.small.painter.android.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Every asset of the game, behind one AssetManager. The splash picture is loaded first and at
 * once; the rest is queued by load() and loaded a little on each update().
 */
public class Assets {
	private static final String SPLASH = "splash.png";
	private static final String SKIN = "ui/skin.json";
	private static final String ALPHA_SHADER = "shaders/alpha.vert";
	private static final String BUNDLE = "i18n/strings";
	private static final String PARTICLE_EFFECT = "particles/firework.p";
	/** The pictures in the order they are painted; each name is a bundle key, a .png and a .wav. */
	private static final String[] IMAGES = {"sun", "house"};
	private static final String[] SOUNDS = {"bubble1", "bubble2", "burst1", "burst2", "firework1", "firework2",
			"color1", "color2", "color3", "color4", "blue", "red", "yellow", "green"};

	private final AssetManager manager = new AssetManager();
	private final GamePreferences preferences = new GamePreferences();
	private int currentImage;

	public void loadSplashScreen() {
		manager.load(SPLASH, Texture.class);
		manager.finishLoading();
	}

	public Texture getSplashScreen() {
		return manager.get(SPLASH, Texture.class);
	}

	/** Queues everything but the splash picture; update() loads it. */
	public void load() {
		// libGDX's own font, which the skin refers to by this name
		BitmapFont font = new BitmapFont();
		font.getData().setScale(2);
		ObjectMap<String, Object> fonts = new ObjectMap<>();
		fonts.put("default-font", font);
		manager.load(SKIN, Skin.class, new SkinLoader.SkinParameter(fonts));
		manager.load(ALPHA_SHADER, ShaderProgram.class);
		manager.load(BUNDLE, I18NBundle.class);
		manager.load(PARTICLE_EFFECT, ParticleEffect.class);
		for (int i = 1; i <= 3; i++) {
			manager.load(bubblePath(i), Texture.class);
		}
		for (String sound : SOUNDS) {
			manager.load(soundPath(sound), Sound.class);
		}
		loadCurrentImage();
	}

	/** Loads a part of what is queued; true once all of it is loaded. */
	public boolean update() {
		return manager.update();
	}

	/** Makes the next picture the current one and queues it. */
	public void reloadCurrentImage() {
		currentImage = (currentImage + 1) % IMAGES.length;
		loadCurrentImage();
	}

	/** Unloads the splash picture and every picture but the current one. */
	public void unloadExceptCurrent() {
		unloadIfLoaded(SPLASH);
		for (int i = 0; i < IMAGES.length; i++) {
			if (i != currentImage) {
				unloadIfLoaded(imagePath(i, ".png"));
				unloadIfLoaded(imagePath(i, ".wav"));
			}
		}
	}

	public Texture getCurrentImage() {
		return manager.get(imagePath(currentImage, ".png"), Texture.class);
	}

	public String getCurrentImageName() {
		return getBundleString(IMAGES[currentImage]);
	}

	public Sound getCurrentImageSound() {
		return manager.get(imagePath(currentImage, ".wav"), Sound.class);
	}

	public Skin getUiSkin() {
		return manager.get(SKIN, Skin.class);
	}

	/** Draws the batch's texture (unit 0) only where the mask on unit 1 is painted. */
	public ShaderProgram getAlphaShader() {
		return manager.get(ALPHA_SHADER, ShaderProgram.class);
	}

	public String getBundleString(String key) {
		return manager.get(BUNDLE, I18NBundle.class).get(key);
	}

	public GamePreferences getPreferences() {
		return preferences;
	}

	public TextureRegion getBubble1() {
		return bubble(1);
	}

	public TextureRegion getBubble2() {
		return bubble(2);
	}

	public TextureRegion getBubble3() {
		return bubble(3);
	}

	public Sound getBubble1Sound() {
		return sound("bubble1");
	}

	public Sound getBubble2Sound() {
		return sound("bubble2");
	}

	public Sound getBubbleBurst1Sound() {
		return sound("burst1");
	}

	public Sound getBubbleBurst2Sound() {
		return sound("burst2");
	}

	public Sound getFirework1Sound() {
		return sound("firework1");
	}

	public Sound getFirework2Sound() {
		return sound("firework2");
	}

	/** Each caller gets an effect of its own, to start, move and draw. */
	public ParticleEffect getParticleEffect1() {
		return new ParticleEffect(manager.get(PARTICLE_EFFECT, ParticleEffect.class));
	}

	public ParticleEffect getParticleEffect2() {
		return getParticleEffect1();
	}

	public Sound getVoiceBlue() {
		return sound("blue");
	}

	public Sound getVoiceRed() {
		return sound("red");
	}

	public Sound getVoiceYellow() {
		return sound("yellow");
	}

	public Sound getVoiceGreen() {
		return sound("green");
	}

	public void playSoundColor1() {
		sound("color1").play();
	}

	public void playSoundColor2() {
		sound("color2").play();
	}

	public void playSoundColor3() {
		sound("color3").play();
	}

	public void playSoundColor4() {
		sound("color4").play();
	}

	private void loadCurrentImage() {
		manager.load(imagePath(currentImage, ".png"), Texture.class);
		manager.load(imagePath(currentImage, ".wav"), Sound.class);
	}

	private void unloadIfLoaded(String fileName) {
		if (manager.isLoaded(fileName)) {
			manager.unload(fileName);
		}
	}

	private TextureRegion bubble(int number) {
		return new TextureRegion(manager.get(bubblePath(number), Texture.class));
	}

	private Sound sound(String name) {
		return manager.get(soundPath(name), Sound.class);
	}

	private static String imagePath(int image, String extension) {
		return "pictures/" + IMAGES[image] + extension;
	}

	private static String bubblePath(int number) {
		return "bubbles/bubble" + number + ".png";
	}

	private static String soundPath(String name) {
		return "sounds/" + name + ".wav";
	}
}
