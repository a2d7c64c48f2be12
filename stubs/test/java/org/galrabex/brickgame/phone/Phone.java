/*
 * Stand-in for the phone's GPU and GL surface thread (a device, not rebuilt): under Robolectric nothing calls the game
 * view's renderer, so this hands libGDX a GL that answers success and gives out ids, calls the surface callbacks and one
 * onDrawFrame per frame in real time, passes touches to the game view, and closes the activity with frames still drawn.
 */
package org.galrabex.brickgame.phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.galrabex.brickgame.AndroidLauncher;
import org.galrabex.brickgame.MyGdxGame;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Phone {
    public static final int WIDTH = 450, HEIGHT = 800;
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Object GL = Proxy.newProxyInstance(Phone.class.getClassLoader(),
            new Class<?>[]{GL20.class, GL10.class}, (proxy, method, args) -> {
                String name = method.getName();
                Class<?> type = method.getReturnType();
                if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                    if (args != null && args[args.length - 1] instanceof IntBuffer) {
                        IntBuffer buffer = (IntBuffer) args[args.length - 1];
                        while (buffer.hasRemaining()) buffer.put(ids.incrementAndGet());
                        return null;
                    }
                    if (type == int.class) return ids.incrementAndGet();
                }
                if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                    ((IntBuffer) args[2]).put(0, 1);
                }
                if (type == String.class) return "";
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == float.class) return 0f;
                return null;
            });

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    public final MyGdxGame game;
    private final View view;
    private long lastFrame = System.nanoTime();

    /** Starts AndroidLauncher, then the surface: libGDX calls create() and resize(). */
    public Phone() {
        // The music loops; Robolectric's player doubles its pending events at each loop, so it is told the track
        // lasts an hour and never loops within a run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20((GL20) GL);
        view = graphics.getView();
        graphics.onSurfaceChanged((GL10) GL, WIDTH, HEIGHT);
        game = (MyGdxGame) activity.getApplicationListener();
    }

    /**
     * One frame. Robolectric's clock, which AndroidGraphics reads for the frame time, is first moved on by the real
     * time since the last frame.
     */
    public void frame() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastFrame));
        lastFrame = now;
        graphics.onDrawFrame((GL10) GL);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws frames at about 60 a second for the given real time. */
    public void run(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
            pause(16);
        }
    }

    /** Runs frames until the game shows a screen of the given class, at most the given seconds. */
    public boolean runUntil(Class<?> screen, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            if (screen.isInstance(game.getScreen())) return true;
            frame();
            pause(16);
        }
        return screen.isInstance(game.getScreen());
    }

    /** Real time: Robolectric's SystemClock.sleep only moves its own clock. */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Runs a lifecycle step while another thread keeps drawing frames, as the phone's GL thread does: libGDX's pause
     * waits for a frame.
     */
    public void whileDrawing(Runnable step) {
        Thread drawer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame((GL10) GL);
                pause(5);
            }
        });
        drawer.start();
        try {
            step.run();
        } finally {
            drawer.interrupt();
            try {
                drawer.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses, stops and destroys the activity. */
    public void close() {
        whileDrawing(() -> controller.pause().stop().destroy());
    }
}
