/*
 * Tests Brick's damage rules, shot handling and movement. The ball tests use a World built on a
 * started game with PhoneTest's recording listener, whose events list collects the calls that hits
 * make. It is cleared after World is built, so only the hits are counted.
 */
package org.galrabex.brickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.galrabex.brickgame.gameobjects.Ball;
import org.galrabex.brickgame.gameobjects.Ball.BALL_TYPE;
import org.galrabex.brickgame.gameobjects.Brick;
import org.galrabex.brickgame.gameobjects.Brick.BRICK_TYPE;
import org.galrabex.brickgame.gameobjects.Shot;
import org.galrabex.brickgame.implementation.World;
import org.junit.Test;

public class BrickTest extends PhoneTest {

    /**
     * Blue starts at 6, a normal ball takes 3, and a second ball kills it. Red starts at 9, and a
     * superball leaves 4. A big metal brick keeps its points through three fireballs. The events
     * list shows the three soft hits, then the three hard ones, in call order.
     */
    @Test
    public void ballHitsTakeTheBallsStrikePowerAndHardBricksLoseNothing() {
        World world = new World(start(), listener, 1);
        events.clear();
        Brick blue = new Brick(100, 100, BRICK_TYPE.TYPE_B1);
        blue.hitWithBall(new Ball(BALL_TYPE.TYPE_NORMAL, 0, 0), world);
        assertEquals(3, blue.getBrickHitsToKill());
        assertFalse(blue.isKilled());
        blue.hitWithBall(new Ball(BALL_TYPE.TYPE_NORMAL, 0, 0), world);
        assertTrue(blue.isKilled());

        Brick red = new Brick(100, 100, BRICK_TYPE.TYPE_R1);
        red.hitWithBall(new Ball(BALL_TYPE.TYPE_SUPERBALL, 0, 0), world);
        assertEquals(4, red.getBrickHitsToKill());

        Brick metal = new Brick(100, 100, BRICK_TYPE.TYPE_METAL2_BIG);
        int hits = metal.getBrickHitsToKill();
        for (int i = 0; i < 3; i++) metal.hitWithBall(new Ball(BALL_TYPE.TYPE_FIREBALL, 0, 0), world);
        assertEquals(hits, metal.getBrickHitsToKill());
        assertFalse(metal.isKilled());
        assertEquals(Arrays.asList("hitBrick", "hitBrick", "hitBrick", "hitHardBrick", "hitHardBrick", "hitHardBrick"),
                events);
    }

    /**
     * The shot at x 300 misses, so it stays shown. The hidden shot overlaps but does no damage. A
     * shown laser is used up and takes red from 9 to 4. A tile also uses up the shot but is not
     * killed.
     */
    @Test
    public void aShotCountsOnlyWhenShownAndOverlappingAndIsUsedUp() {
        Brick brick = new Brick(100, 100, BRICK_TYPE.TYPE_R2);
        Shot away = new Shot(Shot.SHOT_TYPE.LASER, 300, 100);
        brick.hitWithShots(away);
        assertTrue(away.isVisible());
        Shot hidden = new Shot(Shot.SHOT_TYPE.LASER, 100, 100);
        hidden.setVisible(false);
        brick.hitWithShots(hidden);
        assertEquals(9, brick.getBrickHitsToKill());

        Shot shot = new Shot(Shot.SHOT_TYPE.LASER, 100, 100);
        brick.hitWithShots(shot);
        assertFalse(shot.isVisible());
        assertEquals(4, brick.getBrickHitsToKill());

        Brick tile = new Brick(100, 100, BRICK_TYPE.TYPE_TILE_H);
        Shot onTile = new Shot(Shot.SHOT_TYPE.LASER, 100, 100);
        tile.hitWithShots(onTile);
        assertFalse(onTile.isVisible());
        assertFalse(tile.isKilled());
    }

    /**
     * update with zero velocity leaves the brick where moveDown put it. Only after freeFallBricks
     * does a second update move it. The icicle's top stays above 0 for the first half second and
     * falls below it in the following second.
     */
    @Test
    public void bricksFallAndStepDownWithTheirBoundsAndIciclesLeaveTheField() {
        Brick brick = new Brick(100, 300, BRICK_TYPE.TYPE_S1);
        brick.moveDown();
        assertEquals(300 - Brick.H, brick.position.y, 0.001f);
        assertEquals(brick.position.y - brick.height / 2, brick.bounds.y, 0.001f);
        brick.update(1);
        assertEquals(300 - Brick.H, brick.position.y, 0.001f);
        brick.freeFallBricks();
        brick.update(1);
        assertTrue(brick.position.y < 300 - Brick.H);
        assertEquals(brick.position.y - brick.height / 2, brick.bounds.y, 0.001f);

        Brick icicle = new Brick(100, 20, BRICK_TYPE.TYPE_ICICLE);
        icicle.freeFallBricks();
        icicle.update(0.5f);
        assertTrue(icicle.visible);
        icicle.update(1);
        assertFalse(icicle.visible);
    }
}
