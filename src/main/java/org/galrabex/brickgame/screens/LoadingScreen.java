/*
 * Shows a centered splash image on white while the game's AssetManager loads assets, then switches
 * to LevelSelectScreen. show creates the splash texture and a font, then starts loading through
 * game.loadAssets. Once each render's assetManager.update reports that loading is done, a touch
 * switches right away, and otherwise one timer switches after 0.8 seconds. Each timer task first
 * checks that this screen is still current, so only the first task to run disposes it.
 */
package org.galrabex.brickgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Timer;

import org.galrabex.brickgame.MyGdxGame;

@SuppressWarnings("FieldCanBeLocal")
public class LoadingScreen extends ScreenAdapter {

    /**
     * The game is read from the application listener when the field is initialised, so this screen
     * must be created after that listener is installed.
     */
    private final MyGdxGame game = (MyGdxGame) Gdx.app.getApplicationListener();
    private final AssetManager assetManager = game.manager;
    GlyphLayout glyphLayout;
    private Texture splash;
    public BitmapFont font;
    /**
     * update() keeps returning true on every frame after loading ends, so this flag lets the
     * delayed switch be scheduled only once.
     */
    private boolean switchScheduled;

    @Override
    public void show() {
        splash = new Texture(Gdx.files.internal("splash.png"));

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("skin/mfont.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 40;

        font = generator.generateFont(parameter);
        font.setColor(Color.FOREST);
        // The generated font keeps its own glyph texture, so the generator can be freed straight
        // away.
        generator.dispose();

        glyphLayout = new GlyphLayout();

        game.loadAssets();


    }

    @Override
    public void dispose() {
        splash.dispose();
        font.dispose();
        super.dispose();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        game.batcher.begin();
        game.batcher.enableBlending();

        // These are int divisions: with a window width of 1080 and a splash width of 600, the left
        // edge is 540 - 300 = 240.
        game.batcher.draw(splash, Gdx.graphics.getWidth() / 2 - splash.getWidth() / 2, Gdx.graphics.getHeight() / 2 - splash.getHeight() / 2);




        font.getData().setScale(0.5f);


        game.batcher.end();
        game.batcher.disableBlending();
        if (assetManager.update()){
            if (Gdx.input.justTouched()){
                // Even with a delay of 0, the switch runs as a separate timer task rather than
                // inside this render call.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (game.getScreen() != LoadingScreen.this) return;
                        dispose();
                        game.setScreen(new LevelSelectScreen(game));
                    }
                }, 0);
            }
        }


        // Once loading is done, the switch is scheduled once; it does nothing if a touch has
        // already switched screen.
        if(assetManager.update() && !switchScheduled) {
            switchScheduled = true;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (game.getScreen() != LoadingScreen.this) return;
                    dispose();
                    game.setScreen(new LevelSelectScreen(game));
                }
            }, 0.8f);
        }
    }

}
