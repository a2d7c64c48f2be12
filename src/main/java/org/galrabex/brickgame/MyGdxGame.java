/*
 * libGDX entry point that holds the shared SpriteBatch, AssetManager, preferences and platform ad
 * handler, and starts on LoadingScreen. resize turns the window size into a letterboxed viewport
 * for the 450x800 target and sets an orientation flag. loadAssets builds assets from manager;
 * create reads assets.music and dispose releases assets, so loadAssets must have run before
 * either. playSound plays effects only when the sound preference is on.
 */
package org.galrabex.brickgame;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.galrabex.brickgame.framework.Assets;
import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.GamePreferences;
import org.galrabex.brickgame.screens.LoadingScreen;

public class MyGdxGame extends Game implements ApplicationListener {
    public AssetManager manager = new AssetManager();
    public IActivityRequestHandler myRequestHandler;
    public SpriteBatch batcher;
    public Assets assets;
    public GamePreferences preferences;
    public Rectangle viewport;
    public int orientation;

    public MyGdxGame(IActivityRequestHandler iActivityRequestHandler) {
        myRequestHandler = iActivityRequestHandler;
    }
    @Override
    public void dispose() {
        batcher.dispose();
        assets.dispose();
        super.dispose();

    }

    @Override
    public void create() {

        batcher = new SpriteBatch();
        // libGDX's setScreen calls the screen's show right away, so that happens before
        // preferences are loaded below.
        setScreen(new LoadingScreen());
        preferences = new GamePreferences();
        // Passing 1 only reads sound, music and scrollY; level 1 always counts as unlocked.
        preferences.load(1);
        if (preferences.music)
            assets.music.music.play();
        else
            assets.music.music.pause();


    }

    public void loadAssets() {
        assets = new Assets(manager);
        assets.init();
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void resize(int width, int height) {
        // keep the target aspect ratio and center the viewport in the leftover space
        float aspectRatio = (float) width / height;
        Vector2 crop = new Vector2(0, 0);
        float scaleX;
        float scaleY;
        // Example: a 1080x1920 window has ratio 0.5625, so the last branch scales by 2.4 both ways
        // with no crop. A 1080x2340 window (about 0.46) is narrower, so scaleX = 2.4 and crop.y =
        // (2340 - 1920) / 2 = 210 pixels above and below.
        if (aspectRatio > Constants.ASPECT_RATIO) {
            // Wider than the target: height sets the scale, and the spare width is split into two
            // equal side bars.
            scaleY = (float) height / Constants.TARGET_HEIGHT;
            crop.x = (width - scaleY * Constants.TARGET_WIDTH) / 2f;
            scaleX = scaleY;
        } else if (aspectRatio < Constants.ASPECT_RATIO) {
            scaleX = (float) width / Constants.TARGET_WIDTH;
            crop.y = (height - scaleX * Constants.TARGET_HEIGHT) / 2f;
            scaleY = scaleX;

        } else {
            scaleX = (float) width / Constants.TARGET_WIDTH;
            scaleY = (float) height / Constants.TARGET_HEIGHT;
        }

        float viewportWidth = scaleX * Constants.TARGET_WIDTH;
        float viewportHeight = scaleY * Constants.TARGET_HEIGHT;
        viewport = new Rectangle(crop.x, crop.y, viewportWidth, viewportHeight);

        // 0 means portrait; a landscape or square window gives 1.
        if (height > width)
            orientation = 0;
        else
            orientation = 1;

    }

    public void playSound(Sound sound) {
        // Needs preferences to have been created in create first.
        if (preferences.sound)
            sound.play(1.0f);
    }
}
