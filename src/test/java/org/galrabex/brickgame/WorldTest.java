/*
 * Drives World.update directly on level 1 worlds built inside a running game, checking items,
 * lives and the net, paddle and shield, brick kinds, shooter shots and the counter brick's
 * drawing. A test gets a world from levelOne, changes its public fields or adds objects, calls
 * step, then reads the fields again. The events list, filled by PhoneTest's proxy listener, shows
 * which WorldListener calls each test's worlds made.
 */
package org.galrabex.brickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.GamePreferences;
import org.galrabex.brickgame.gameobjects.Ball;
import org.galrabex.brickgame.gameobjects.Ball.BALL_TYPE;
import org.galrabex.brickgame.gameobjects.Brick;
import org.galrabex.brickgame.gameobjects.Brick.BRICK_TYPE;
import org.galrabex.brickgame.gameobjects.CollectibleItems.ItemType;
import org.galrabex.brickgame.gameobjects.CollectibleItems;
import org.galrabex.brickgame.gameobjects.Paddle;
import org.galrabex.brickgame.gameobjects.Shot;
import org.galrabex.brickgame.implementation.World;
import org.galrabex.brickgame.implementation.WorldRenderer;
import org.junit.Test;

/** World's rules, one step at a time, on worlds built the way GameScreen builds them. */
public class WorldTest extends PhoneTest {
    /**
     * JUnit makes a new instance for each test, so the phone starts once per test and is closed by
     * PhoneTest after it.
     */
    private MyGdxGame game;

    /** Level 1 with its ball already in flight, high above the paddle. */
    private World levelOne() {
        if (game == null) game = start();
        World world = new World(game, listener, 1);
        Ball ball = world.balls.first();
        // Leaving the ball's launch state, together with its height, keeps it clear of paddle and
        // bricks for the first steps.
        ball.setType(BALL_TYPE.TYPE_NORMAL);
        ball.position.set(225, 300);
        return world;
    }

    private static void step(World world) {
        // One millisecond per step keeps moves tiny, so each check sees one event's effect.
        world.update(0.001f, 0, -1);
    }

    @Test
    public void everyItemDoesWhatWorldSays() {
        for (ItemType type : ItemType.values()) {
            // A fresh world for each type keeps one item's effect out of the next item's checks.
            World world = levelOne();
            Ball ball = world.balls.first();
            Vector2 velocity = ball.velocity.cpy();
            // The lowest brick row is found before the step, for the DESTROY_ROW check.
            float lowest = world.bricks.first().position.y;
            for (Brick brick : world.bricks) lowest = Math.min(lowest, brick.position.y);
            // The item is placed on the paddle with no velocity, so one step collects it, as the
            // size check after the step requires.
            world.allItems.add(new CollectibleItems(world.paddle.position.x, world.paddle.position.y, type, new Vector2()));
            // A known velocity lets SPEED_DOWN's result be compared with the minimum velocity
            // scaled by -1.
            if (type == ItemType.SPEED_DOWN) ball.velocity.set(-400, -300);
            step(world);
            assertEquals(type.name(), 0, world.allItems.size);
            switch (type) {
                case FIREBALL:
                    assertEquals(BALL_TYPE.TYPE_FIREBALL, ball.getBallType());
                    // The paddle's fireball texture is checked only after a second step.
                    step(world);
                    assertSame(game.assets.assetPaddleBall.fireballpaddle, world.paddle.getTexture(game));
                    break;
                case SUPERBALL: assertEquals(BALL_TYPE.TYPE_SUPERBALL, ball.getBallType()); break;
                case MULTIBALL: assertEquals(2, world.balls.size); break;
                // Level 1 starts with 10 lives: the penalty leaves 9 and the extra life gives 11.
                case LIFE_PENALTY: assertEquals(9, world.lives); break;
                case EXTRA_LIFE: assertEquals(11, world.lives); break;
                case MAGNET:
                    assertTrue(world.magnetShown);
                    assertEquals(BALL_TYPE.TYPE_MAGNET, world.balls.first().getBallType());
                    assertEquals(15, world.magnetTimer, 0);
                    break;
                case LASER:
                    assertEquals(2, world.shots.size);
                    assertEquals(15, world.shotTimer, 0);
                    break;
                case NET:
                    assertNotNull(world.netPaddle);
                    assertEquals(15, world.ballNetTimer, 0);
                    break;
                case EXPANDER: assertEquals(125, world.paddle.width, 0.001f); break;
                case SHRINKER: assertEquals(80, world.paddle.width, 0.001f); break;
                // scl changes the copy taken before the step, so this compares 1.2 times the old y
                // speed.
                case SPEED_UP: assertEquals(velocity.scl(1.2f).y, ball.velocity.y, 0.01f); break;
                case SPEED_DOWN: assertEquals(Constants.BALL_MINIMUM_VELOCITY.cpy().scl(-1), ball.velocity); break;
                // Both expectations imply a starting counter of 21: 21 + 5 = 26 and 21 - 5 = 16.
                case PLUS5: assertEquals(26, world.brickFallCounter, 0.01f); break;
                case MINUS5: assertEquals(16, world.brickFallCounter, 0.01f); break;
                case DESTROY_ROW:
                    // Six bricks are left, all above the old lowest row.
                    assertEquals(6, world.bricks.size);
                    for (Brick brick : world.bricks) assertTrue(brick.position.y > lowest);
                    break;
                case SHIELD: assertEquals(world.paddle.position.y + 38, world.shield.position.y, 0); break;
                case MOVE_BRICKS_DOWN: for (Brick brick : world.bricks) assertTrue(brick.velocity.y < 0); break;
                case CLEAR_LEVEL:
                    assertEquals(World.WORLD_STATE_LEVEL_END, world.state);
                    GamePreferences saved = new GamePreferences();
                    // A new GamePreferences reading level 2 as unlocked shows the clear was saved,
                    // not only held in memory.
                    saved.load(2);
                    assertTrue(saved.isLevelUnlocked);
                    break;
            }
        }
    }

    @Test
    public void aLostBallCostsALifeUnlessTheNetCatchesItAndTheLastOneEndsTheGame() {
        World world = levelOne();
        // The y value -1 puts the ball below the bottom edge.
        world.balls.first().position.set(225, -1);
        step(world);
        assertEquals(9, world.lives);
        assertEquals(World.WORLD_STATE_GAME_LOST_LIFE, world.state);
        assertEquals(BALL_TYPE.TYPE_START, world.balls.first().getBallType());
        assertTrue(events.contains("lifeLost"));

        // The lost-life state is set back to running, and the ball back to normal, so the next
        // step plays on.
        world.state = World.WORLD_STATE_RUNNING;
        Ball ball = world.balls.first();
        ball.setType(BALL_TYPE.TYPE_NORMAL);
        world.netShown = true;
        world.ballNetTimer = 10;
        ball.position.set(225, -1);
        ball.velocity.set(0, -100);
        step(world);
        assertEquals(9, world.lives);
        // With the net shown, the lost ball bounces upward and costs no life.
        assertTrue(ball.velocity.y > 0);

        world.netShown = false;
        // With one life left, losing the ball ends the game.
        world.lives = 1;
        ball.position.set(225, -1);
        step(world);
        assertEquals(World.WORLD_STATE_GAME_OVER, world.state);
        assertTrue(events.contains("gameOver"));
    }

    @Test
    public void everyBallMeetsThePaddleAndABrickReachingItCostsOneLifeOrTheShield() {
        World world = levelOne();
        // The first ball is sent upward so only the low ball meets the paddle.
        world.balls.first().velocity.set(0, 300);
        // This ball sits 6 above the paddle's position, moving down, so one step reaches the
        // paddle.
        Ball low = new Ball(BALL_TYPE.TYPE_NORMAL, world.paddle.position.x, world.paddle.position.y + 6);
        low.velocity.set(300, -300);
        world.balls.add(low);
        step(world);
        assertTrue(low.velocity.y > 0);

        world.shield = new Paddle(Paddle.TYPE.SHIELD, world.paddle.position.x, world.paddle.position.y + 38, 100, 16);
        // The brick is 4 below the paddle's y, as if it had fallen onto the paddle, while the
        // shield stands 38 above.
        world.bricks.add(new Brick(world.paddle.position.x, world.paddle.position.y - 4, BRICK_TYPE.TYPE_S1));
        step(world);
        // The shield takes the hit: lives stay at 10 and the shield is removed.
        assertEquals(10, world.lives);
        assertNull(world.shield);

        world.bricks.add(new Brick(world.paddle.position.x, world.paddle.position.y - 4, BRICK_TYPE.TYPE_S1));
        step(world);
        assertEquals(9, world.lives);
        // Exactly one lifeLost shows that the shielded hit raised none.
        assertEquals(1, Collections.frequency(events, "lifeLost"));
    }

    @Test
    public void aMinuteWithoutHitsAndFewBricksLeftEndsTheGameOnly() {
        World world = levelOne();
        world.bricks.clear();
        for (int i = 0; i < 3; i++) world.bricks.add(new Brick(100 + 60 * i, 600, BRICK_TYPE.TYPE_S1));
        // At 61, more than a minute has passed since the last hit.
        world.brickLastHit = 61;
        step(world);
        assertEquals(World.WORLD_STATE_GAME_OVER, world.state);
        // The game ends as lost, with no win reported.
        assertFalse(events.contains("gameWin"));
    }

    @Test
    public void aCounterBrickShowsItsRemainingHits() {
        World world = levelOne();
        List<TextureRegion> drawn = new ArrayList<>();
        // Only regions drawn through this draw overload are recorded; nothing reaches the screen.
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float width, float height) {
                drawn.add(region);
            }
        };
        Brick counter = new Brick(200, 500, BRICK_TYPE.TYPE_COUNTER);
        world.bricks.add(counter);
        WorldRenderer renderer = new WorldRenderer(batch, world, game);
        for (int hits = 1; hits <= 3; hits++) {
            // Each count from 1 to 3 must draw the number region of the same index.
            counter.brickHitsToKill = hits;
            drawn.clear();
            renderer.render();
            assertTrue(drawn.contains(game.assets.assetBricks.numbers[hits]));
        }
    }

    @Test
    public void aLevelEndsWhenOnlyIndestructibleBricksAreLeft() {
        World world = levelOne();
        for (BRICK_TYPE type : BRICK_TYPE.values()) {
            Brick brick = new Brick(400, 700, type);
            // A previous iteration may have ended the level, so the state is reset before each
            // brick type.
            world.state = World.WORLD_STATE_RUNNING;
            world.bricks.clear();
            world.bricks.add(brick);
            step(world);
            // The level ends exactly when the lone brick is indestructible.
            assertEquals(type.name(), brick.isIndestructible(), world.state == World.WORLD_STATE_LEVEL_END);
        }
        // At least one brick type ended the level with a win event.
        assertTrue(events.contains("gameWin"));
    }

    @Test
    public void brokenBricksDropItemsDividersSplitAndElectricBricksTakeTheirNeighbours() {
        World world = levelOne();
        world.bricks.clear();
        Brick divider = new Brick(300, 500, BRICK_TYPE.TYPE_DIVIDER2);
        // Zero hits left makes the brick break on the next step.
        divider.brickHitsToKill = 0;
        world.bricks.add(divider);
        step(world);
        assertEquals(9, world.bricks.size);
        float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
        for (Brick brick : world.bricks) {
            assertEquals(BRICK_TYPE.TYPE_DIVIDER1, brick.getBrickType());
            left = Math.min(left, brick.position.x);
            right = Math.max(right, brick.position.x);
        }
        // Nine pieces spread across two thirds of the original width fit three columns a third of
        // the width apart.
        assertEquals(2 * BRICK_TYPE.TYPE_DIVIDER2.getBrickWidth() / 3, right - left, 0.01f);
        // The broken brick also drops one item and reports an explosion.
        assertEquals(1, world.allItems.size);
        assertTrue(events.contains("explode"));

        world.bricks.clear();
        Brick electric = new Brick(200, 500, BRICK_TYPE.TYPE_ELECTRIC);
        electric.brickHitsToKill = 0;
        world.bricks.add(new Brick(100, 600, BRICK_TYPE.TYPE_S1));
        world.bricks.add(electric);
        // The right neighbour is 52 away and the one above it 52 higher; the brick at 100, 600 is
        // not adjacent.
        world.bricks.add(new Brick(252, 500, BRICK_TYPE.TYPE_S1));
        world.bricks.add(new Brick(200, 552, BRICK_TYPE.TYPE_S1));
        step(world);
        assertEquals(1, world.bricks.size);
        // The electric brick took both neighbours and left only the distant brick.
        assertEquals(100, world.bricks.first().position.x, 0);
    }

    @Test
    public void shooterBricksFireAtThePaddleAndAHitCostsALife() {
        World world = levelOne();
        world.bricks.clear();
        world.bricks.add(new Brick(100, 500, BRICK_TYPE.TYPE_SHOOTER));
        step(world);
        assertEquals(1, world.brickShots.size);
        Shot shot = world.brickShots.first();
        assertEquals(Shot.SHOT_TYPE.ENEMY, shot.getType());
        // The shot starts below the shooter, heading toward the paddle.
        assertTrue(shot.position.y < 500);
        shot.position.set(world.paddle.position);
        // bounds is kept apart from position, so its x is moved as well.
        shot.bounds.x = shot.position.x;
        step(world);
        assertEquals(9, world.lives);
        // The shot that hit is removed and costs one life.
        assertFalse(world.brickShots.contains(shot, true));
    }
}
