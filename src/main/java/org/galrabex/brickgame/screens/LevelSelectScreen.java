/*
 * Builds the level grid: 200 buttons numbered 1 to 200 in rows of five inside a vertical scroll
 * pane, with a lock image stacked on each level saved as locked, plus help and quit buttons. Each
 * level's lock state comes from calling GamePreferences.load for that level in turn, which refills
 * shared fields such as isLevelUnlocked and scrollY. The scroll pane is then restored from the
 * scrollY left by the last load. Clicking a level records its button's Y, saves it, and opens
 * GameScreen for an unlocked level or a fresh LevelSelectScreen otherwise.
 */
package org.galrabex.brickgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.GamePreferences;

public class LevelSelectScreen extends ScreenAdapter {

    private MyGdxGame game;

    private Stage stage;
    private Skin skin;

    private TextureRegion locked;

    private OrthographicCamera guiCam;

    private Table container, bottomUI;

    private float scrollMaxY;

    public LevelSelectScreen(MyGdxGame game) {
        this.game = game;

        // Until the viewport is next updated, stage.getHeight() returns this trimmed height, so
        // the layout below is built from it: a 1280-pixel-tall window gives 1176.
        stage = new Stage(new ScreenViewport(), game.batcher);
        stage.getViewport().setWorldHeight(Gdx.graphics.getHeight() - 104);
        skin = new Skin(Gdx.files.internal(Constants.SKIN));

        Gdx.input.setInputProcessor(stage);

        locked = game.assets.gameUI.locked;

        guiCam = new OrthographicCamera(Constants.TARGET_WIDTH, Constants.TARGET_HEIGHT);
        guiCam.position.set(Constants.TARGET_WIDTH / 2f, Constants.TARGET_HEIGHT / 2f, 0);

        container = new Table();
        bottomUI = new Table();

        Label label = new Label("BRICK BREAKER", skin);
        // With Align.center the given point becomes the label's center, not its lower-left corner.
        label.setPosition(stage.getWidth() / 2f, stage.getHeight() - 64.f, Align.center);
        stage.addActor(label);

        label = new Label("Select Levels", skin);
        label.setPosition(stage.getWidth() / 2f, stage.getHeight() - label.getHeight() * 2, Align.center);
        stage.addActor(label);

        // The container takes 80% of the stage height, which is 940.8 for a height of 1176.
        container.setSize(stage.getWidth(), stage.getHeight() * 0.8f);


        Table table = new Table();
        table.padTop(10f);
        table.setSize(stage.getWidth(), stage.getHeight());
        table.setPosition(stage.getWidth() / 2f - table.getWidth() / 2f, stage.getHeight() / 2f - table.getHeight() / 2f);
        table.align(Align.center);

        ScrollPane scrollPane = new ScrollPane(table, skin);
        scrollPane.setFadeScrollBars(true);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.getStyle().background = null;

        // Defaults apply only to cells added later, so each grid cell gets expandX and 10 units of
        // spacing.
        table.pad(10.f).defaults().expandX().space(10);

        // level runs from 1 to 200 across both loops, independent of i and j, and becomes each
        // button's name.
        int level = 1;

        GamePreferences gamePreferences = game.preferences;

        // 40 rows of 5 levels each
        for (int j = 1; j < 41; j++) {
            table.row();

            for (int i = 1; i < 6; i++) {
                // load refills the shared preference fields in place, so isLevelUnlocked must be
                // read here before the next load overwrites it.
                gamePreferences.load(level);
                // A locked level gets empty text, so only its lock image shows.
                String levelLabel = gamePreferences.isLevelUnlocked ? Integer.toString(level) : "";


                TextButton textButton = new TextButton(levelLabel.trim(), skin);
                textButton.getStyle().font.getData().setScale(1.8f);

                Image lockImage = new Image(locked);

                table.add(textButton).width(stage.getWidth() / 8f).height(stage.getWidth() / 8f);



                if (!gamePreferences.isLevelUnlocked) {
                    // TextButton is itself a Table, so stack puts the lock image into a new cell
                    // inside the button, sized to a twelfth of the stage width, smaller than the
                    // button's eighth.
                    textButton.stack(lockImage).width(stage.getWidth() / 12f).height(stage.getWidth() / 12f).align(Align.center).center();
                }

                // Each call replaces the table's earlier pad of 10 with 8 on every side.
                table.pad(8);

                // levelClickListener parses this name back into the level number, so it must stay
                // a plain integer string.
                textButton.setName(Integer.toString(level));
                level++;
                textButton.addListener(levelClickListener);
            }
        }

        container.padBottom(stage.getHeight() / 16);

        // The pane is the container height less a fixed 242.42424 units, which is about 698.4 for
        // a container height of 940.8.
        container.add(scrollPane).size(container.getWidth(), container.getHeight() - 242.42424f);
        container.row();

        bottomUI.setSize(stage.getWidth(), 120f);

        // UI BUTTONS
        ImageButton helpImageButton = game.assets.gameUI.helpIB;
        helpImageButton.addListener(uiClickListener);
        helpImageButton.setName("help");

        ImageButton quitImageButton = game.assets.gameUI.quitIB;
        quitImageButton.setName("quit");
        quitImageButton.addListener(uiClickListener);

        bottomUI.add(helpImageButton).size(128, 128).pad(5).center();

        bottomUI.add(quitImageButton).size(128, 128).pad(5).center();

        stage.addActor(container);
        stage.addActor(bottomUI);


        // Forcing layout now makes getMaxY report the real scroll range instead of the value from
        // before the first draw.
        scrollPane.layout();
        scrollMaxY = scrollPane.getMaxY();

        // scrollY is read after the loop, so it holds whatever the last load() left in it. ScrollPane
        // Y counts from the top, while a saved value is a button's Y from the table bottom, hence
        // the subtraction. With maxY 5000 and scrollY 4800 the scroll is 200.
        scrollPane.setScrollY(scrollMaxY - gamePreferences.scrollY);
        // Without this, the pane would animate from the top to the restored position instead of
        // starting there.
        scrollPane.updateVisualScroll();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);    //Wipe screen

        game.batcher.begin();
        // The background is sized in window pixels, which matches this stage's ScreenViewport
        // units.
        game.batcher.draw(game.assets.assetBackgrounds.backgrounds[0], 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        game.batcher.end();

        stage.act(Gdx.graphics.getDeltaTime());

        stage.getBatch().enableBlending();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
        // The help and quit buttons are shared with other screens.
        game.assets.gameUI.helpIB.removeListener(uiClickListener);
        game.assets.gameUI.quitIB.removeListener(uiClickListener);
    }

    private ClickListener levelClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            String nameClicked = event.getListenerActor().getName();
            // The Y is the button's position inside the grid table, measured from its bottom,
            // which is what the constructor subtracts from maxY on restore.
            float scrollY = event.getListenerActor().getY();

            int level = Integer.parseInt(nameClicked);

            // Disposing first detaches uiClickListener from the shared help and quit buttons
            // before the next screen attaches its own.
            dispose();

            game.preferences.load(level);

            // scrollY is set after load() so the reload cannot overwrite it.
            game.preferences.scrollY = scrollY;

            // Saved before setScreen, so a new LevelSelectScreen restores this scroll position.
            game.preferences.save(1, game.preferences.sound, game.preferences.music, scrollY);

            // For a locked level the select screen is rebuilt, and it scrolls back to the clicked
            // button through the value just saved.
            if (game.preferences.isLevelUnlocked) {
                game.setScreen(new GameScreen(game, level));
            } else {
                game.setScreen(new LevelSelectScreen(game));
            }
        }
    };

    private ClickListener uiClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            String nameClicked = event.getListenerActor().getName();

            if (nameClicked.equalsIgnoreCase("quit")) {
                Gdx.app.exit();
            } else if (nameClicked.equalsIgnoreCase("help")) {
                dispose();
                game.setScreen(new HelpScreen(game));
            }
        }
    };
}
