/*
 * Builds a static help page: a title, a vertically scrolling two-column list pairing each help
 * image button with its wrapped text, and a bottom row with home and quit buttons. All of these
 * live in one Stage that draws with the game's shared batcher and takes input from construction
 * on. Each frame, render clears the screen, draws the first background over the stage size, then
 * acts and draws the stage. One click listener routes by actor name: "quit" exits the app, and
 * "home" disposes this screen and opens a new LevelSelectScreen.
 */
package org.galrabex.brickgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Constants;

public class HelpScreen extends ScreenAdapter {

    private MyGdxGame game;

    private Stage stage;
    private Skin skin;

    private OrthographicCamera guiCam;

    private Table container, bottomUI;

    public HelpScreen(MyGdxGame game) {
        this.game = game;

        // FillViewport keeps the target world size and crops whatever overflows the window.
        // Because game.batcher is passed in, the stage does not own that batch, so stage.dispose()
        // leaves it usable.
        stage = new Stage(new FillViewport(Constants.TARGET_WIDTH, Constants.TARGET_HEIGHT), game.batcher);
        skin = new Skin(Gdx.files.internal(Constants.SKIN));

        // This replaces the previous screen's input processor, so clicks reach this stage as soon
        // as it is constructed.
        Gdx.input.setInputProcessor(stage);

        guiCam = new OrthographicCamera(Constants.TARGET_WIDTH, Constants.GAME_HEIGHT);
        guiCam.position.set(Constants.TARGET_WIDTH / 2f, Constants.GAME_HEIGHT / 2f, 0);

        container = new Table();
        bottomUI = new Table();

        Label label = new Label("BRICK BREAKER HELP", skin);
        // Scaling acts on the style's font data, not on this label alone, so every other label
        // drawn with the same font also takes the 0.4 scale.
        label.getStyle().font.getData().setScale(0.4f);
        label.setPosition(stage.getWidth() - label.getWidth() / 1.8f, stage.getHeight() - 128.f);
        label.pack();
        label.setAlignment(Align.center);
        stage.addActor(label);

        container.setSize(stage.getWidth(), 656f);

        Table table = new Table();
        table.padTop(9f);
        table.setSize(stage.getWidth(), stage.getHeight());
        table.setPosition(stage.getWidth() / 2f - table.getWidth() / 2f, stage.getHeight() / 2f - table.getHeight() / 2f);
        table.align(Align.center);

        ScrollPane scrollPane = new ScrollPane(table, skin);
        scrollPane.setFadeScrollBars(true);
        scrollPane.setScrollingDisabled(true, false);
        // The style comes from this screen's own skin, so clearing its background affects only
        // panes built from that skin.
        scrollPane.getStyle().background = null;

        // These defaults are set before any row is added, so every cell the loop adds gets expandX
        // and 18 units of spacing.
        table.pad(18.f).defaults().expandX().space(18.f);

        for (int i = 0; i < game.assets.gameUI.helpButtons.length; i++) {
            table.row();

            ImageButton imageButton = game.assets.gameUI.helpButtons[i];
            Label imageLabel = new Label(game.assets.gameUI.helpText[i], skin, "mlabel");
            imageLabel.getStyle().font.getData().setScale(0.3f);
            imageLabel.setAlignment(Align.center);
            imageLabel.setWrap(true);

            // The icon cell is square with a side of stage width / 12, which is 60 units at a
            // width of 720.
            table.add(imageButton).width(stage.getWidth() / 12f).height(stage.getWidth() / 12f).align(Align.left);
            table.add(imageLabel).align(Align.left).pad(12.f);
        }


        container.padBottom(stage.getHeight() / 32f);

        container.add(scrollPane).size(container.getWidth(), container.getHeight());
        container.row();

        bottomUI.setSize(stage.getWidth(), 64);
        bottomUI.padBottom(32.f);

        // UI BUTTONS
        ImageButton exitImageButton = game.assets.gameUI.homeIB;
        // The listener tells buttons apart by name, so each shared button is renamed here,
        // overwriting any name another screen gave it.
        exitImageButton.addListener(uiClickListener);
        exitImageButton.setName("home");

        ImageButton quitImageButton = game.assets.gameUI.quitIB;
        quitImageButton.setName("quit");
        quitImageButton.addListener(uiClickListener);

        bottomUI.add(exitImageButton).size(64, 64).pad(5).center();

        bottomUI.add(quitImageButton).size(64, 64).pad(5).center();

        stage.addActor(container);
        stage.addActor(bottomUI);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);    //Wipe screen

        game.batcher.begin();
        // Stage.draw() sets this shared batcher's projection to the stage camera, so from the
        // second frame on the background is drawn in those world units, over the stage's world.
        game.batcher.draw(game.assets.assetBackgrounds.backgrounds[0], 0, 0, stage.getWidth(), stage.getHeight());
        game.batcher.end();

        stage.act(Gdx.graphics.getDeltaTime());

        // LoadingScreen ends its frames by disabling blending on this same batcher, so blending is
        // turned back on before the stage draws.
        stage.getBatch().enableBlending();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing false leaves the camera where it is, and the viewport only rescales to the new
        // window size.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
        // The home and quit buttons are shared with other screens.
        game.assets.gameUI.homeIB.removeListener(uiClickListener);
        game.assets.gameUI.quitIB.removeListener(uiClickListener);
    }

    private ClickListener uiClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // getListenerActor returns the button the listener was attached to, not the child
            // under the pointer, so the name is read from the button even when the click lands on
            // its image.
            String nameClicked = event.getListenerActor().getName();

            if (nameClicked.equalsIgnoreCase("quit")) {
                Gdx.app.exit();
            } else if (nameClicked.equalsIgnoreCase("home")) {
                // Disposing first removes this listener from the shared buttons before the next
                // screen attaches its own, so a button never carries both screens' listeners.
                dispose();
                game.setScreen(new LevelSelectScreen(game));
            }
        }
    };
}
