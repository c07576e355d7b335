package com.calsavel.small.painter.android.screen;

import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.calsavel.small.painter.android.PainterGame;
import com.calsavel.small.painter.android.utils.Assets;

/**
 * Shows the splash picture while the rest of the assets load, a little each frame, then shows the
 * banner unless the ads were removed and moves on to the drawing screen.
 */
public class SplashScreen extends ScreenAdapter {
    private final PainterGame game;
    private SpriteBatch batch;

    public SplashScreen(PainterGame game) {
        this.game = game;
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        game.getAssets().load();
    }

    @Override
    public void render(float delta) {
        Assets assets = game.getAssets();
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(assets.getSplashScreen(), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();

        if (assets.update()) {
            // the same banner type that PainterGame.removeAds() hides
            if (!assets.getPreferences().isAdsRemoved()) {
                GdxAppodeal.show(8);
            }
            game.setScreen(new DrawingScreen(game));
        }
    }

    @Override
    public void hide() {
        batch.dispose();
    }
}
