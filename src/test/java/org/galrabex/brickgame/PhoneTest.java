package org.galrabex.brickgame;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.galrabex.brickgame.implementation.World;
import org.galrabex.brickgame.implementation.WorldListener;
import org.galrabex.brickgame.phone.Phone;
import org.galrabex.brickgame.phone.StartGame;
import org.galrabex.brickgame.screens.GameScreen;
import org.galrabex.brickgame.screens.LevelSelectScreen;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game on the Robolectric phone when a test asks for it, and taps its widgets through Android touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {
    protected Phone phone;
    /** Names of the WorldListener calls a test's own World made, in order. */
    protected final List<String> events = new ArrayList<>();
    protected final WorldListener listener = (WorldListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{WorldListener.class}, (proxy, method, args) -> events.add(method.getName()));

    /** Starts AndroidLauncher and waits for level select. */
    protected MyGdxGame start() {
        phone = new Phone();
        assertTrue(phone.runUntil(LevelSelectScreen.class, 10));
        return phone.game;
    }

    @After
    public void close() {
        if (phone != null) phone.close();
    }

    protected Stage stage() {
        InputProcessor processor = Gdx.input.getInputProcessor();
        return (Stage) (processor instanceof InputMultiplexer
                ? ((InputMultiplexer) processor).getProcessors().first() : processor);
    }

    /** Scrolls the named actor into view if a pane holds it, then taps its centre. */
    protected void tap(String name) {
        Actor actor = stage().getRoot().findActor(name);
        for (Actor parent = actor.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ScrollPane) {
                ScrollPane pane = (ScrollPane) parent;
                Vector2 at = actor.localToActorCoordinates(pane.getActor(), new Vector2());
                pane.scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight(), true, true);
                pane.updateVisualScroll();
                phone.frame();
            }
        }
        Vector2 centre = stage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        phone.tap(centre.x, centre.y);
    }

    protected GameScreen gameScreen() {
        return (GameScreen) phone.game.getScreen();
    }

    protected World world() {
        return StartGame.world(gameScreen());
    }

    /** From level select: taps the level's button, then the screen to start, and waits for the ball to leave. */
    protected World play(int level) {
        tap(Integer.toString(level));
        phone.tap(225, 400);
        // the ball leaves after 0.8 s
        phone.run(1f);
        return world();
    }
}
