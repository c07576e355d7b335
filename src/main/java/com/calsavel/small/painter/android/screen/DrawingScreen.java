/*
 * Shows a coloring page: a solid fill texture and an outline texture are drawn full screen through
 * the asset holder's alpha shader, whose u_texture sampler reads unit 0 and u_mask reads unit 1,
 * where the finger-painted mask texture is bound. show() builds the shader, the mask, the fill and
 * the UI stage, and render() uploads any new mask pixels, draws fill then outline, then runs the
 * stage. Touches reach the stage first and otherwise go to DrawingInput, which paints into the
 * mask and hides open menus. On each release a background thread measures how much of the mask is
 * fully painted, and enough coverage ends the game. After the game ends, render() waits for the
 * bubbles to clear and the current image to reload, then replaces the screen with a new instance.
 */
package com.calsavel.small.painter.android.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.calsavel.small.painter.android.PainterGame;
import com.calsavel.small.painter.android.actors.Bubble;
import com.calsavel.small.painter.android.actors.LabelFpsLogger;
import com.calsavel.small.painter.android.actors.MyImageTextButton;
import com.calsavel.small.painter.android.actors.PhraseLabel;
import com.calsavel.small.painter.android.utils.Constants;

import java.nio.ByteBuffer;

public class DrawingScreen implements Screen {
    /**
     * Computed once when the class loads, from the screen width at that moment, and used as the
     * fillCircle radius; for example a 1080 pixel wide screen gives 1080 / 45 = 24 with integer
     * division.
     */
    private static final int brushSize = Gdx.graphics.getWidth() / 45;

    /**
     * Invisible actor that carries the delayed end-game timer. Its visible flag means no finger is
     * down: touchDown and touchDragged hide it and clear its actions, cancelling a pending timer,
     * and touchUp shows it again.
     */
    private Actor actionActor = new Actor();
    private Group bubbles;
    private ShaderProgram shader;
    private Stage stageUI;

    private TextButton textButtonVK;
    private TextButton textButtonBuy;
    private TextButton textButtonFB;
    private ImageButton imageButton1;
    private ImageButton imageButton2;
    private ImageButton imageButton3;
    private ImageButton imageButton4;
    private Table tableColorButtons;
    private Table tableSocialButtons;

    private MyImageTextButton imageButtonAds;

    private PhraseLabel phraseLabel;

    private InputMultiplexer multiplexer;

    private PainterGame game;
    private SpriteBatch batch;

    private DrawablePixmap drawable;
    private DrawingInput drawingInput;
    private Texture outline;
    private Texture color;

    /**
     * Only one coverage scan runs at a time; the flag is cleared on the render thread once a
     * result has been handled.
     */
    private boolean checkingEndOfGame;
    private boolean endGame;
    /**
     * Set once the reload request has been issued, so later frames only poll the asset holder for
     * completion.
     */
    private boolean reloadCurrentImage;

    private String currentImageName;
    private Sound currentImageSound;

    /**
     * A single shared action that slides the color table above the 720-high viewport and then
     * hides it. Its getActor() is non-null while it is attached to the table, which the touch
     * handlers and the slide-in callback check so they do not start it twice.
     */
    Action actionHideButtons = Actions.sequence(
            Actions.moveTo(640, 870, 0.5f, Interpolation.circleIn),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    tableColorButtons.setVisible(false);
                }
            })
    );

    public DrawingScreen(final PainterGame game) {
        this.game = game;
    }

    @Override
    public void show() {
        // Unloading runs before the current image, its name and its sound are fetched.
        game.getAssets().unloadExceptCurrent();
        outline = game.getAssets().getCurrentImage();
        currentImageName = game.getAssets().getCurrentImageName();
        currentImageSound = game.getAssets().getCurrentImageSound();

        // The starting fill is blue, the same color as the first color button.
        color = createSolidColor(Constants.BLUE);

        shader = game.getAssets().getAlphaShader();
        batch = new SpriteBatch();
        batch.setShader(shader);

        // Every position used in this class, such as 640, 610 or -400, is in this 1280 by 720
        // virtual space.
        stageUI = new Stage(new ExtendViewport(1280, 720));

        // Sampler units must be set while the program is bound, which is why begin() and end()
        // wrap the calls. They are set once, since the batch keeps using the same shader.
        shader.begin();
        shader.setUniformi("u_texture", 0);
        shader.setUniformi("u_mask", 1);
        shader.end();

        // The mask is sized to the real screen in pixels, so touch coordinates map straight onto
        // it. Alpha format stores one byte per pixel, which the coverage scan relies on. The
        // second argument binds its texture to unit 1, matching u_mask.
        drawable = new DrawablePixmap(new Pixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Pixmap.Format.Alpha), 1);

        phraseLabel = new PhraseLabel(game);

        // Actors added later are drawn on top and receive hits first, so the social table and the
        // timer actor sit above the bubbles and the phrase label.
        stageUI.addActor(makeColorButtons());
        bubbles = initializeBubbles();
        stageUI.addActor(bubbles);
        stageUI.addActor(phraseLabel);
        stageUI.addActor(makeSocialButtons());
        stageUI.addActor(actionActor);

        drawingInput = new DrawingInput();

        // The stage comes first, so a touch that a button handles is not also painted.
        multiplexer = new InputMultiplexer(stageUI, drawingInput);

        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Uploads the mask before the batch draws, so this frame shows the latest strokes.
        drawable.update();

        batch.begin();
        batch.draw(color, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.draw(outline, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();

        stageUI.act(delta);
        stageUI.draw();

        // Runs only after endGame(). The reload is requested once, then update() is polled each
        // frame, and the screen is replaced only when it reports done.
        if (endGame && bubbles.getChildren().size == 0) {
            if (!reloadCurrentImage) {
                game.getAssets().reloadCurrentImage();
                reloadCurrentImage = true;
            } else if (game.getAssets().update()) {
                game.setScreen(new DrawingScreen(game));
            }
        }
    }

    /**
     * Builds a fixed 1280 by 720 texture that render() stretches to the screen. The pixmap is
     * freed after upload, and the caller owns the texture; the color listeners dispose the old one
     * before replacing it.
     */
    public Texture createSolidColor(Color color) {
        Pixmap pix = new Pixmap(1280, 720, Pixmap.Format.RGB888);
        pix.setColor(color);
        pix.fill();
        Texture texture = new Texture(pix);
        pix.dispose();
        return texture;
    }

    /**
     * Builds one row of six cells: the ads button, four color buttons and an empty cell. The table
     * starts above the viewport at y 870, slides down to 610, and then starts the staggered pulse,
     * unless the hide action was already attached by a touch.
     */
    private Table makeColorButtons() {
        imageButtonAds = new MyImageTextButton("ADS", game.getAssets().getUiSkin(), "button");
        // With ads removed, the button is only hidden, so its cell still takes space in the row.
        if (game.getAssets().getPreferences().isAdsRemoved()) {
            imageButtonAds.setVisible(false);
        }
        imageButton1 = new ImageButton(game.getAssets().getUiSkin(), "color1");
        // Scale actions need transform enabled, and a centered origin makes the pulse grow around
        // the middle of the button.
        imageButton1.setTransform(true);
        imageButton1.setOrigin(Align.center);
        imageButton2 = new ImageButton(game.getAssets().getUiSkin(), "color2");
        imageButton2.setTransform(true);
        imageButton2.setOrigin(Align.center);
        imageButton3 = new ImageButton(game.getAssets().getUiSkin(), "color3");
        imageButton3.setTransform(true);
        imageButton3.setOrigin(Align.center);
        imageButton4 = new ImageButton(game.getAssets().getUiSkin(), "color4");
        imageButton4.setTransform(true);
        imageButton4.setOrigin(Align.center);
        tableColorButtons = new Table();
        tableColorButtons.defaults().expandX().colspan(6);
        tableColorButtons.setPosition(640, 870, Align.center);
        tableColorButtons.row();
        tableColorButtons.add(imageButtonAds).size(220, 220);
        tableColorButtons.add(imageButton1).size(200, 200);
        tableColorButtons.add(imageButton2).size(200, 200);
        tableColorButtons.add(imageButton3).size(200, 200);
        tableColorButtons.add(imageButton4).size(200, 200);
        tableColorButtons.add().size(220, 220);
        tableColorButtons.addAction(Actions.sequence(
                Actions.moveTo(640, 610, 0.5f, Interpolation.circleOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (actionHideButtons.getActor() == null) {
                            colorButtonsAddActions();
                        }
                    }
                })
        ));
        // Hides the color row and slides the social table from below the screen to the center at y
        // 360.
        imageButtonAds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tableColorButtons.addAction(actionHideButtons);
                colorButtonsClearActions();
                tableSocialButtons.setVisible(true);
                tableSocialButtons.addAction(Actions.moveTo(640, 360, 0.5f, Interpolation.circleOut));
                game.getFlurryService().logEvent("ads_remove_button");
                game.getAssets().playSoundColor1();
            }
        });
        // Each color listener has the same shape: hide the row, stop the pulses, dispose the old
        // fill before creating the new one, then show the color's phrase and voice.
        imageButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tableColorButtons.addAction(actionHideButtons);
                colorButtonsClearActions();
                color.dispose();
                color = createSolidColor(Constants.BLUE);
                phraseLabel.show(game.getBundleString("color1"), Constants.BLUE, game.getAssets().getVoiceBlue());
                game.getAssets().playSoundColor1();
            }
        });
        imageButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tableColorButtons.addAction(actionHideButtons);
                colorButtonsClearActions();
                color.dispose();
                color = createSolidColor(Constants.RED);
                phraseLabel.show(game.getBundleString("color2"), Constants.RED, game.getAssets().getVoiceRed());
                game.getAssets().playSoundColor2();
            }
        });
        imageButton3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tableColorButtons.addAction(actionHideButtons);
                colorButtonsClearActions();
                color.dispose();
                color = createSolidColor(Constants.YELLOW);
                phraseLabel.show(game.getBundleString("color3"), Constants.YELLOW, game.getAssets().getVoiceYellow());
                game.getAssets().playSoundColor3();
            }
        });
        imageButton4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tableColorButtons.addAction(actionHideButtons);
                colorButtonsClearActions();
                color.dispose();
                color = createSolidColor(Constants.GREEN);
                phraseLabel.show(game.getBundleString("color4"), Constants.GREEN, game.getAssets().getVoiceGreen());
                game.getAssets().playSoundColor4();
            }
        });
        return tableColorButtons;
    }

    /**
     * Plays one wave across the four buttons: each waits 0.4 s times its index, plays its sound,
     * scales to 1.1 and back over 0.4 s, then idles. The trailing delays make each sequence last
     * 1.6 s; for button 2, 0.4 + 0.4 + 0.8 = 1.6, so all four finish together.
     */
    private void colorButtonsAddActions() {
        imageButton1.addAction(Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.getAssets().playSoundColor1();
                    }
                }),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.pow2In),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow2Out),
                Actions.delay(1.2f)
        ));
        imageButton2.addAction(Actions.sequence(
                Actions.delay(0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.getAssets().playSoundColor2();
                    }
                }),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.pow2In),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow2Out),
                Actions.delay(0.8f)
        ));
        imageButton3.addAction(Actions.sequence(
                Actions.delay(0.8f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.getAssets().playSoundColor3();
                    }
                }),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.pow2In),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow2Out),
                Actions.delay(0.4f)
        ));
        imageButton4.addAction(Actions.sequence(
                Actions.delay(1.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.getAssets().playSoundColor4();
                    }
                }),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.pow2In),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow2Out)
        ));
    }

    /**
     * Stops the pulse sequences at once, including any sounds still waiting in them.
     */
    private void colorButtonsClearActions() {
        imageButton1.clearActions();
        imageButton2.clearActions();
        imageButton3.clearActions();
        imageButton4.clearActions();
    }

    private Label makeFpsLabel() {
        Label label = new LabelFpsLogger("0", game.getAssets().getUiSkin(), "default");
        label.setPosition(30, 50);
        return label;
    }

    /**
     * Builds one row of five cells, 280 units each, with empty cells at both ends, parked hidden
     * at y -400. Each button calls its service, then slides the table back down; the table stays
     * visible, so touchDown also slides it down.
     */
    private Table makeSocialButtons() {
        textButtonVK = new TextButton(game.getBundleString("vk"), game.getAssets().getUiSkin(), "button");
        textButtonBuy = new TextButton(game.getBundleString("buy"), game.getAssets().getUiSkin(), "button");
        textButtonFB = new TextButton(game.getBundleString("fb"), game.getAssets().getUiSkin(), "button");
        tableSocialButtons = new Table();
        tableSocialButtons.defaults().colspan(5).size(280);
        tableSocialButtons.setPosition(640, -400, Align.center);
        tableSocialButtons.row();
        tableSocialButtons.add();
        tableSocialButtons.add(textButtonVK);
        tableSocialButtons.add(textButtonBuy);
        tableSocialButtons.add(textButtonFB);
        tableSocialButtons.add();
        textButtonVK.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getVkService().postOnWall();
                tableSocialButtons.addAction(Actions.moveTo(640, -400, 0.5f, Interpolation.circleIn));
                game.getFlurryService().logEvent("ads_remove_vk_button");
                game.getAssets().playSoundColor2();
            }
        });
        textButtonBuy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getPurchaseService().buyAdsRemove();
                tableSocialButtons.addAction(Actions.moveTo(640, -400, 0.5f, Interpolation.circleIn));
                game.getFlurryService().logEvent("ads_remove_buy_button");
                game.getAssets().playSoundColor3();
            }
        });
        textButtonFB.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getFacebookService().postOnWall();
                tableSocialButtons.addAction(Actions.moveTo(640, -400, 0.5f, Interpolation.circleIn));
                game.getFlurryService().logEvent("ads_remove_fb_button");
                game.getAssets().playSoundColor4();
            }
        });
        tableSocialButtons.setVisible(false);
        return tableSocialButtons;
    }

    /**
     * Builds a 6 by 4 grid of 24 bubbles. The counter i advances once per bubble plus once more
     * per column, so column x uses i = 5x to 5x+3. Column 0 gets textures 1,2,3,1 and sound sets
     * A,B,A,B, while column 1 (i = 5..8) gets textures 3,1,2,3 and B,A,B,A, so neighbors differ.
     * The x and y values passed are grid indices.
     */
    public Group initializeBubbles() {
        TextureRegion bubble;
        Group gr = new Group();

        for (int i = 0, x = 0; x < 6; x++) {
            for (int y = 0; y < 4; i++, y++) {
                if (i % 3 == 0) {
                    bubble = game.getAssets().getBubble1();
                } else if (i % 3 == 1) {
                    bubble = game.getAssets().getBubble2();
                } else {
                    bubble = game.getAssets().getBubble3();
                }
                gr.addActor(new Bubble(
                        i % 2 == 0 ? game.getAssets().getBubbleBurst1Sound() : game.getAssets().getBubbleBurst2Sound(),
                        i % 2 == 0 ? game.getAssets().getFirework1Sound() : game.getAssets().getFirework2Sound(),
                        i % 2 == 0 ? game.getAssets().getBubble1Sound() : game.getAssets().getBubble2Sound(),
                        i % 2 == 0 ? game.getAssets().getParticleEffect1() : game.getAssets().getParticleEffect2(),
                        bubble,
                        x, y));
            }
            i++;
        }

        return gr;
    }

    /**
     * The cast holds because initializeBubbles adds only Bubble actors to this group.
     */
    public void showBubbles() {
        for (Actor bubble : bubbles.getChildren()) {
            ((Bubble) bubble).show();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera, so the 1280 by 720 layout stays centered as the
        // extended area grows.
        stageUI.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
    }

    /**
     * Releases the mask, textures, batch and stage. The shader and sounds obtained from
     * game.getAssets() are not disposed here.
     */
    @Override
    public void dispose() {
        drawable.dispose();
        outline.dispose();
        color.dispose();
        batch.dispose();
        stageUI.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Pairs a CPU-side pixmap with a texture. Drawing marks the pair dirty, and update() uploads
     * the whole pixmap at most once per call, so it must run on the render thread.
     */
    private static class DrawablePixmap implements Disposable {
        private final Color clearColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        private final Color drawColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);

        private Pixmap pixmap;
        private Texture texture;
        private boolean dirty;

        /**
         * bind(unit) leaves that unit active, so unit 0 is made active again. Otherwise the
         * SpriteBatch would bind its textures on unit 1 and overwrite the mask.
         */
        public DrawablePixmap(Pixmap pixmap, int textureBinding) {
            this.pixmap = pixmap;
            pixmap.setColor(drawColor);
            this.texture = new Texture(pixmap);
            this.dirty = false;
            this.texture.bind(textureBinding);
            Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
        }

        /**
         * Uploads the pixmap into the texture only when strokes were added since the last upload.
         */
        public void update() {
            if (dirty) {
                texture.draw(pixmap, 0, 0);
                dirty = false;
            }
        }

        public void clear() {
            pixmap.setColor(clearColor);
            pixmap.fill();
            pixmap.setColor(drawColor);
            dirty = true;
        }

        /**
         * Coordinates are truncated to ints. Touch coordinates and pixmap coordinates both start
         * at the top left, so no flip is needed.
         */
        private void drawDot(Vector2 spot) {
            pixmap.fillCircle((int) spot.x, (int) spot.y, brushSize);
        }

        public void draw(Vector2 spot) {
            drawDot(spot);
            dirty = true;
        }

        /**
         * Stamps dots along the segment every brushSize/5 pixels so fast drags leave no gaps. For
         * brushSize 24 and a 120 pixel drag, alphaStep = 24 / 600 = 0.04, giving 25 dots plus the
         * endpoint. A zero-length drag makes the step infinite, so only the start and end dots are
         * drawn. A null start, a drag with no preceding touchDown, draws nothing.
         */
        public void drawLerped(Vector2 from, Vector2 to) {
            if (from != null) {
                float dist = to.dst(from);
                float alphaStep = brushSize / (5 * dist);
                for (float a = 0; a < 1; a += alphaStep) {
                    Vector2 lerped = from.cpy().lerp(to, a);
                    drawDot(lerped);
                }
                drawDot(to);
                dirty = true;
            }
        }

        @Override
        public void dispose() {
            texture.dispose();
            pixmap.dispose();
        }

        public Pixmap getPixmap() {
            return pixmap;
        }
    }

    /**
     * Holds one last point shared by all pointers, so strokes from two fingers at once are joined
     * to each other.
     */
    private class DrawingInput extends InputAdapter {
        private Vector2 last = null;

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            Vector2 curr = new Vector2(screenX, screenY);
            drawable.draw(curr);
            last = curr;

            // Cancels any pending delayed end-game and marks the user as busy, so a scan finishing
            // now will not schedule another.
            if (actionActor.isVisible()) {
                actionActor.clearActions();
                actionActor.setVisible(false);
            }
            if (phraseLabel.isVisible()) {
                phraseLabel.hide();
            }
            // The getActor() check keeps the shared hide action from being re-added while it is
            // still running.
            if (tableColorButtons.isVisible() && actionHideButtons.getActor() == null) {
                tableColorButtons.addAction(actionHideButtons);
                colorButtonsClearActions();
            }
            if (tableSocialButtons.isVisible()) {
                tableSocialButtons.addAction(
                        Actions.moveTo(640, -400, 0.5f, Interpolation.circleIn)
                );
            }
            return true;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            Vector2 curr = new Vector2(screenX, screenY);
            drawable.drawLerped(last, curr);
            last = curr;

            if (actionActor.isVisible()) {
                actionActor.clearActions();
                actionActor.setVisible(false);
            }
            if (tableColorButtons.isVisible() && actionHideButtons.getActor() == null) {
                tableColorButtons.addAction(actionHideButtons);
                colorButtonsClearActions();
            }

            return true;
        }

        /**
         * Re-arms the idle flag before the scan, so a mid-level result can schedule the delayed
         * end-game.
         */
        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            drawable.draw(new Vector2(screenX, screenY));
            last = null;

            actionActor.setVisible(true);
            checkEndOfGame();

            return true;
        }
    }

    /**
     * Skips the call if a scan is already running, so a stroke that ends during a scan is measured
     * on the next release. The thread reads a duplicate() view, which has its own position and
     * leaves the pixmap buffer's position alone. Strokes painted while it reads may or may not be
     * counted.
     */
    private void checkEndOfGame() {
        if (!checkingEndOfGame) {
            checkingEndOfGame = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    float sum = 0;
                    final ByteBuffer pixels = drawable.getPixmap().getPixels().duplicate();

                    // Count fully painted bytes of the alpha mask
                    while (pixels.hasRemaining()) {
                        // The byte value -1 is 0xFF, a fully opaque mask pixel; one byte is one
                        // pixel in Alpha format.
                        if (pixels.get() == -1) {
                            sum++;
                        }
                    }

                    // The coverage fraction; for example, a 1920 by 1080 mask has 2,073,600 bytes,
                    // and more than 95% means over 1,969,920 painted.
                    final float result = sum / pixels.capacity();

                    // Actions and UI state are changed on the render thread through postRunnable,
                    // not from the scanning thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Above 95% the game ends at once. Above 65%, with no finger down, it
                            // ends after 3 idle seconds unless a new touch clears the timer.
                            // Otherwise nothing is scheduled.
                            if (result > 0.95f)
                                endGame();
                            else if (result > 0.65f && actionActor.isVisible())
                                    actionActor.addAction(Actions.sequence(
                                            Actions.delay(3.0f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    endGame();
                                                }
                                            })
                                    ));

                            checkingEndOfGame = false;
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Can be reached from the immediate path and the delayed path, so the flag makes it run once.
     * Removing DrawingInput stops further painting while the bubbles play, and render() then waits
     * for the bubble group to empty.
     */
    private void endGame() {
        if (!endGame) {
            multiplexer.removeProcessor(drawingInput);
            showBubbles();
            phraseLabel.show(currentImageName, Color.WHITE, currentImageSound);
            endGame = true;
        }
    }
}
