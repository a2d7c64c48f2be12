/*
 * End-to-end tests drive the whole app through PhoneTest's phone, using taps on named actors, raw
 * touches, key events and timed runs. They then read the current screen, World fields, saved
 * preferences and the activity's ad views. Helpers find actors by name on the current stage, read
 * the open window's title, check by reflection that a screen's skin atlas has no textures left,
 * count the listeners that classes of the game's own package added, and load saved preferences for
 * a level.
 */
package org.galrabex.brickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.galrabex.brickgame.framework.GamePreferences;
import org.galrabex.brickgame.gameobjects.Ball.BALL_TYPE;
import org.galrabex.brickgame.gameobjects.Brick;
import org.galrabex.brickgame.gameobjects.CollectibleItems;
import org.galrabex.brickgame.implementation.World;
import org.galrabex.brickgame.phone.Phone;
import org.galrabex.brickgame.screens.GameScreen;
import org.galrabex.brickgame.screens.HelpScreen;
import org.galrabex.brickgame.screens.LevelSelectScreen;
import org.galrabex.brickgame.screens.LoadingScreen;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** One test a job, each started the way a user starts it: AndroidLauncher on the phone, then touches. */
public class GameJobsTest extends PhoneTest {

    /**
     * The cast to T is unchecked. A wrong type fails at the caller, and findActor gives null when
     * no actor has the name.
     */
    private <T extends Actor> T find(String name) {
        return stage().getRoot().findActor(name);
    }

    /**
     * Only top-level actors are scanned. The last Window wins, and null means no window is open.
     */
    private String window() {
        String title = null;
        for (Actor actor : stage().getActors())
            if (actor instanceof Window) title = ((Window) actor).getTitleLabel().getText().toString();
        return title;
    }

    /** Whether the screen has let go of its skin's textures. */
    private static boolean disposed(Screen screen) throws ReflectiveOperationException {
        // getDeclaredField searches only the screen's own class, so a screen whose skin is
        // declared higher up fails here with NoSuchFieldException.
        Field field = screen.getClass().getDeclaredField("skin");
        field.setAccessible(true);
        return ((Skin) field.get(screen)).getAtlas().getTextures().size == 0;
    }

    /** The listeners that screens, not the button itself, put on a shared button. */
    private static int screenListeners(Actor button) {
        // Counting by class-name prefix excludes the library's own listeners on a button.
        // Anonymous classes count too, because their names begin with their enclosing class.
        int count = 0;
        for (EventListener listener : button.getListeners())
            if (listener.getClass().getName().startsWith("org.galrabex")) count++;
        return count;
    }

    private GamePreferences saved(int level) {
        // A fresh object reads what was saved for that level, not the game's copy in memory.
        GamePreferences preferences = new GamePreferences();
        preferences.load(level);
        return preferences;
    }

    @Test
    public void startLoadsEveryAssetPlaysMusicAndOpensLevelSelect() {
        // A new Phone starts at the loading screen. Level select must appear within 10, and one
        // more run must not switch away from it.
        phone = new Phone();
        assertTrue(phone.game.getScreen() instanceof LoadingScreen);
        assertTrue(phone.runUntil(LevelSelectScreen.class, 10));
        Screen levelSelect = phone.game.getScreen();
        phone.run(1f);
        assertSame(levelSelect, phone.game.getScreen());
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.startsWith("Couldn't load asset"));
        // The last entries of two asset arrays are filled, and snowb[7] matches the eight SNOWB
        // types.
        assertNotNull(phone.game.assets.assetBricks.snowb[7]);
        assertNotNull(phone.game.assets.assetBricks.numbers[9]);
        assertTrue(phone.game.assets.music.music.isPlaying());
        RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) phone.activity.bannerAdView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, banner.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, banner.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(320, phone.activity.getAdWidth(), 0);
    }

    @Test
    public void levelSelectOpensUnlockedLevelsOnlyAndRestoresTheScroll() throws ReflectiveOperationException {
        MyGdxGame game = start();
        // The trip to help and back makes a new level-select screen after the save. Each screen
        // left behind must have released its skin's textures.
        game.preferences.save(3, true, true, 400);
        Screen first = game.getScreen();
        tap("help");
        Screen help = game.getScreen();
        tap("home");
        assertTrue(disposed(first));
        assertTrue(disposed(help));
        assertEquals("1", this.<TextButton>find("1").getText().toString());
        assertEquals("3", this.<TextButton>find("3").getText().toString());
        // A locked button shows no text and has one more child than an unlocked one.
        assertEquals("", this.<TextButton>find("2").getText().toString());
        assertEquals(this.<TextButton>find("1").getChildren().size + 1, this.<TextButton>find("2").getChildren().size);

        Screen before = game.getScreen();
        // A locked level only rebuilds level select, and the old screen is still disposed.
        tap("2");
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
        assertTrue(disposed(before));
        before = game.getScreen();
        float y3 = find("3").getY();
        tap("3");
        assertTrue(game.getScreen() instanceof GameScreen);
        assertTrue(disposed(before));
        assertEquals(3, world().level);
        // Starting level 3 saves the button's y as scrollY, read back here through level 1's
        // preferences.
        assertEquals(y3, saved(1).scrollY, 0.01f);

        before = game.getScreen();
        tap("pause");
        tap("home");
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
        assertTrue(disposed(before));
        // After the trip back home, the shared home button has no screen listener left and quit
        // has exactly one, so repeated screens do not pile up listeners.
        assertEquals(0, screenListeners(game.assets.gameUI.homeIB));
        assertEquals(1, screenListeners(game.assets.gameUI.quitIB));
        ScrollPane pane = (ScrollPane) find("3").getParent().getParent();
        // Restored scroll is the pane's maximum minus the saved y, not below 0.
        assertEquals(Math.max(0, pane.getMaxY() - y3), pane.getScrollY(), 0.5f);
    }

    @Test
    public void helpListsTheNineteenItemsHomeGoesBackQuitExits() {
        MyGdxGame game = start();
        tap("help");
        assertTrue(game.getScreen() instanceof HelpScreen);
        Array<String> texts = new Array<>();
        for (Actor button : game.assets.gameUI.helpButtons) {
            assertEquals(stage(), button.getStage());
            // Each help text is the sibling just after its button in z-order.
            Label label = (Label) button.getParent().getChildren().get(button.getZIndex() + 1);
            texts.add(label.getText().toString());
        }
        assertEquals(Arrays.asList(game.assets.gameUI.helpText), Arrays.asList(texts.toArray(String.class)));
        tap("home");
        tap("help");
        // A second visit to help leaves exactly one screen listener on home and quit and none on
        // help, so visits do not add duplicates.
        assertEquals(0, screenListeners(game.assets.gameUI.helpIB));
        assertEquals(1, screenListeners(game.assets.gameUI.homeIB));
        assertEquals(1, screenListeners(game.assets.gameUI.quitIB));
        tap("home");
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
        tap("quit");
        // One frame is needed before the activity reports it is finishing.
        phone.frame();
        assertTrue(phone.activity.isFinishing());
    }

    @Test
    public void levelOneWaitsLaunchesFollowsTheFingerBreaksBricksAndLosesLives() {
        start();
        tap("1");
        World world = world();
        // The ball waits as TYPE_START. After a tap, it is still waiting at 0.5 s and launched by
        // 1 s.
        phone.run(0.5f);
        assertEquals(BALL_TYPE.TYPE_START, world.balls.first().getBallType());
        phone.tap(225, 400);
        phone.run(0.5f);
        assertEquals(BALL_TYPE.TYPE_START, world.balls.first().getBallType());
        phone.run(0.5f);
        assertEquals(BALL_TYPE.TYPE_NORMAL, world.balls.first().getBallType());
        assertTrue(world.balls.first().position.y > world.paddle.position.y + 20);
        world.balls.first().velocity.set(-100, -100);
        // For 0.2 s the ball moves down and left freely, and nothing turns its y speed.
        phone.run(0.2f);
        assertEquals(-100, world.balls.first().velocity.y, 0);

        // A touch at x 100 moves the paddle there, within 1.
        phone.touch(android.view.MotionEvent.ACTION_DOWN, 100, 700);
        assertEquals(100, world.paddle.position.x, 1);
        phone.touch(android.view.MotionEvent.ACTION_UP, 100, 700);

        phone.run(0.8f);
        Brick brick = world.bricks.first();
        // The ball is placed 30 below the lowest brick, moving up at 300. Steps of 0.02 run, up to
        // 30 of them, until the score changes.
        for (Brick lower : world.bricks) if (lower.position.y < brick.position.y) brick = lower;
        world.balls.first().position.set(brick.position.x, brick.position.y - 30);
        world.balls.first().velocity.set(0, 300);
        for (int i = 0; i < 30 && world.score == 0; i++) phone.run(0.02f);
        assertEquals(1, world.score);
        assertFalse(world.bricks.contains(brick, true));
        assertTrue(world.explosions.size > 0);

        // Dropping below the floor costs one of the 10 lives and resets the ball to waiting.
        world.balls.first().position.set(225, -5);
        phone.frame();
        assertEquals(9, world.lives);
        assertEquals(BALL_TYPE.TYPE_START, world.balls.first().getBallType());
    }

    @Test
    public void aCaughtItemTakesEffect() {
        start();
        World world = play(1);
        // An extra-life item with zero velocity, 10 above the paddle centre, is caught in one
        // frame and removed.
        world.allItems.add(new CollectibleItems(world.paddle.position.x, world.paddle.position.y + 10,
                CollectibleItems.ItemType.EXTRA_LIFE, new Vector2()));
        phone.frame();
        assertEquals(11, world.lives);
        assertEquals(0, world.allItems.size);
    }

    @Test
    public void levelsAboveEightyBringANewRowEveryWave() {
        MyGdxGame game = start();
        game.preferences.save(81, true, true, 400);
        tap("help");
        tap("home");
        World world = play(81);
        assertEquals(81, world.level);
        // All three brick lists are counted, because a new row can fill any of them.
        int count = world.bricks.size + world.upArray.size + world.downArray.size;
        Brick first = world.bricks.first();
        float y = first.position.y;
        // A counter just above zero runs out in one frame. It starts wave 1, resets to about 21,
        // moves the first brick down one row and adds 11 bricks, one per cell.
        world.brickFallCounter = 0.01f;
        phone.frame();
        assertEquals(1, world.wave);
        assertEquals(21f, world.brickFallCounter, 0.1f);
        assertEquals(y - Brick.H, first.position.y, 0.01f);
        assertEquals(count + 11, world.bricks.size + world.upArray.size + world.downArray.size);
    }

    @Test
    public void pauseStopsPlayAndItsMenuResumesTogglesAudioAndReplays() {
        MyGdxGame game = start();
        World world = play(1);
        tap("pause");
        assertEquals("PAUSED", window());
        Vector2 at = world.balls.first().position.cpy();
        // While paused, the ball stays exactly where it was, and only one window is open.
        phone.run(0.2f);
        assertEquals(at, world.balls.first().position);
        int windows = 0;
        for (Actor actor : stage().getActors()) if (actor instanceof Window) windows++;
        assertEquals(1, windows);

        // The music toggle stops playback and saves false, and the sound toggle saves false as
        // well.
        tap("musicIB");
        assertFalse(game.assets.music.music.isPlaying());
        assertFalse(saved(1).music);
        tap("soundIB");
        assertFalse(saved(1).sound);
        tap("resume");
        phone.run(0.2f);
        assertNotEquals(at, world.balls.first().position);

        // The back key pauses play again after one frame.
        phone.graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        phone.frame();
        at = world.balls.first().position.cpy();
        phone.run(0.2f);
        assertEquals(at, world.balls.first().position);

        tap("resume");
        // After the app's own pause and resume, the game stays paused until resume is tapped.
        phone.whileDrawing(() -> phone.controller.pause().resume());
        at = world.balls.first().position.cpy();
        phone.run(0.2f);
        assertEquals(at, world.balls.first().position);

        tap("replay");
        // Replay builds a new World with the ball waiting.
        assertNotSame(world, world());
        assertEquals(BALL_TYPE.TYPE_START, world().balls.first().getBallType());
    }

    @Test
    public void winningUnlocksAndSavesTheNextLevelShowsAnInterstitialAndNextOpensIt() {
        start();
        World world = play(1);
        world.bricks.clear();
        // Only a hard brick is left, and it does not stop the level from completing.
        world.bricks.add(new Brick(100, 600, Brick.BRICK_TYPE.TYPE_METAL1));
        phone.run(0.3f);
        assertEquals("LEVEL COMPLETE", window());
        // Completion unlocks only the next level, not the one after it.
        assertTrue(saved(2).isLevelUnlocked);
        assertFalse(saved(3).isLevelUnlocked);
        assertTrue(phone.activity.isInterstitialComplete());
        tap("next");
        assertEquals(2, world().level);
    }

    @Test
    public void losingTheLastLifeEndsTheGameAndReplayStartsAgain() {
        start();
        World world = play(1);
        world.lives = 1;
        // With one life left, dropping the ball ends the game. Replay gives a new World with 10
        // lives.
        world.balls.first().position.set(225, -5);
        phone.run(0.2f);
        assertEquals("GAME OVER", window());
        tap("replay");
        assertEquals(10, world().lives);
    }

    @Test
    public void aRewardedVideoGivesOneLifeUpToTwenty() {
        start();
        World world = play(1);
        tap("video");
        assertEquals(11, world.lives);
        // At 20 lives a video adds nothing.
        world.lives = 20;
        tap("video");
        assertEquals(20, world.lives);
    }

    @Test
    public void theBannerShowsWhilePlaying() {
        start();
        // The banner is hidden first, so the test shows that starting a level and one frame make
        // it visible.
        phone.activity.bannerAdView.setVisibility(View.GONE);
        tap("1");
        phone.frame();
        assertEquals(View.VISIBLE, phone.activity.bannerAdView.getVisibility());
    }
}
