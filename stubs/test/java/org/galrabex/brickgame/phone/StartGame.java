/*
 * The start: plays AndroidLauncher on the Robolectric phone. Not in the default test run; see the README.
 *   -Dseconds=S            how long to run (default 15)
 *   -Dtaps="T:X,Y ..."     a tap at T seconds on screen x, y (450 x 800, y from the top);
 *                          "T1-T2:X,Y" keeps a finger down from T1 to T2,
 *                          "T1-T2:X,Y>X2,Y2" moves it meanwhile to X2, Y2 (a swipe)
 * It prints each screen the game opens, as it opens, with what the game logs, and once a second while a level
 * runs: level, score, lives, bricks left, paddle and ball.
 */
package org.galrabex.brickgame.phone;

import android.view.MotionEvent;

import com.badlogic.gdx.Screen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.galrabex.brickgame.gameobjects.Ball;
import org.galrabex.brickgame.implementation.World;
import org.galrabex.brickgame.screens.GameScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        float seconds = Float.parseFloat(System.getProperty("seconds", "15"));
        // each touch: start, end, x, y, x at the end, y at the end
        List<float[]> touches = new ArrayList<>();
        for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            String[] when = step.split(":")[0].split("-");
            String[] where = step.split(":")[1].split("[,>]");
            float[] t = new float[6];
            t[0] = Float.parseFloat(when[0]);
            t[1] = when.length > 1 ? Float.parseFloat(when[1]) : t[0];
            for (int i = 0; i < 4; i++) t[2 + i] = Float.parseFloat(where[where.length > 2 ? i : i % 2]);
            touches.add(t);
        }
        touches.sort((a, b) -> Float.compare(a[0], b[0]));

        Phone phone = new Phone();
        // the clock starts at the game's first frame, once the surface is up
        long begin = System.nanoTime();
        Screen shown = null;
        int next = 0;
        float[] finger = null;
        float status = 0;
        float now;
        while ((now = (System.nanoTime() - begin) / 1e9f) < seconds) {
            if (finger == null && next < touches.size() && touches.get(next)[0] <= now) {
                finger = touches.get(next++);
                System.out.printf("%6.2f s  finger down at %.0f, %.0f%n", now, finger[2], finger[3]);
                phone.touch(MotionEvent.ACTION_DOWN, finger[2], finger[3]);
            } else if (finger != null && finger[1] <= now) {
                System.out.printf("%6.2f s  finger up at %.0f, %.0f%n", now, finger[4], finger[5]);
                phone.touch(MotionEvent.ACTION_UP, finger[4], finger[5]);
                finger = null;
            } else if (finger != null) {
                float f = (now - finger[0]) / (finger[1] - finger[0]);
                phone.touch(MotionEvent.ACTION_MOVE, finger[2] + f * (finger[4] - finger[2]),
                        finger[3] + f * (finger[5] - finger[3]));
            }
            phone.frame();
            if (phone.game.getScreen() != shown) {
                shown = phone.game.getScreen();
                System.out.printf("%6.2f s  SCREEN %s%n", now, shown == null ? "none" : shown.getClass().getSimpleName());
            }
            if (now >= status && shown instanceof GameScreen) {
                status = now + 1;
                World world = world((GameScreen) shown);
                Ball ball = world.balls.size > 0 ? world.balls.first() : null;
                System.out.printf("%6.2f s  level %d  score %d  lives %d  bricks %d  paddle x %.0f  ball %s%n", now,
                        world.level, world.score, world.lives, world.bricks.size, world.paddle.position.x,
                        ball == null ? "none" : String.format("%.0f, %.0f", ball.position.x, ball.position.y));
            }
            Phone.pause(16);
        }
        System.out.printf("%6.2f s  closing%n", (System.nanoTime() - begin) / 1e9f);
        phone.close();
        System.out.println("closed");
    }

    /** The level GameScreen plays, read for the status line. */
    public static World world(GameScreen screen) {
        try {
            Field field = GameScreen.class.getDeclaredField("world");
            field.setAccessible(true);
            return (World) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
