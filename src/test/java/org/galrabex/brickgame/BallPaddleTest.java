/*
 * Unit tests build Rectangle2, Ball, Brick and Paddle objects directly and check positions,
 * velocities, sizes and visibility after one or a few calls. Only the shield test calls start()
 * first. A small helper sets a ball next to a brick, moving up and right, and returns it after
 * hitBrick so each bounce can be read from its velocity.
 */
package org.galrabex.brickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import java.util.Collections;
import java.util.List;

import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.Rectangle2;
import org.galrabex.brickgame.framework.Rectangle2.RectangleSide;
import org.galrabex.brickgame.gameobjects.Ball;
import org.galrabex.brickgame.gameobjects.Ball.BALL_TYPE;
import org.galrabex.brickgame.gameobjects.Brick;
import org.galrabex.brickgame.gameobjects.Brick.BRICK_TYPE;
import org.galrabex.brickgame.gameobjects.Paddle;
import org.junit.Test;

/** The rules of the moving parts: which side a ball meets, how it bounces, and the paddle's sizes and shield. */
public class BallPaddleTest extends PhoneTest {

    /**
     * me spans 0 to 10 on both axes. Each 4-by-4 box crosses one edge, except the box at (-2, -2),
     * which crosses the bottom and left corner and reports only Bottom. A box wholly inside
     * reports nothing, and so does a box at x 10, which only touches the right edge.
     */
    @Test
    public void theSideMetIsTheOneCrossedBottomFirst() {
        Rectangle2 me = new Rectangle2(0, 0, 10, 10);
        assertEquals(List.of(RectangleSide.Bottom), me.whichSidesOverlapMe(new Rectangle(2, -2, 4, 4)));
        assertEquals(List.of(RectangleSide.Top), me.whichSidesOverlapMe(new Rectangle(2, 8, 4, 4)));
        assertEquals(List.of(RectangleSide.Right), me.whichSidesOverlapMe(new Rectangle(8, 2, 4, 4)));
        assertEquals(List.of(RectangleSide.Left), me.whichSidesOverlapMe(new Rectangle(-2, 2, 4, 4)));
        assertEquals(List.of(RectangleSide.Bottom), me.whichSidesOverlapMe(new Rectangle(-2, -2, 4, 4)));
        assertEquals(Collections.emptyList(), me.whichSidesOverlapMe(new Rectangle(2, 2, 4, 4)));
        assertEquals(Collections.emptyList(), me.whichSidesOverlapMe(new Rectangle(10, 2, 4, 4)));
    }

    /**
     * The brick's centre is at (100, 100) and the ball is offset by dx and dy. The velocity (100,
     * 200) lets a test tell a flip of x from a flip of y.
     */
    private static Ball hit(BALL_TYPE type, BRICK_TYPE brickType, float dx, float dy) {
        Brick brick = new Brick(100, 100, brickType);
        Ball ball = new Ball(type, 100 + dx, 100 + dy);
        ball.velocity.set(100, 200);
        ball.hitBrick(brick);
        return ball;
    }

    /**
     * A normal ball 20 below the centre flips y to -200 and keeps x. A superball 20 to the left
     * flips x to -100 and keeps y. A fireball passes through a red brick with y still 200, but
     * bounces off metal.
     */
    @Test
    public void aBallBouncesOffTheSideItMeetsAndAFireballOnlyOffHardBricks() {
        assertEquals(-200, hit(BALL_TYPE.TYPE_NORMAL, BRICK_TYPE.TYPE_S1, 0, -20).velocity.y, 0);
        assertEquals(100, hit(BALL_TYPE.TYPE_NORMAL, BRICK_TYPE.TYPE_S1, 0, -20).velocity.x, 0);
        assertEquals(-100, hit(BALL_TYPE.TYPE_SUPERBALL, BRICK_TYPE.TYPE_S1, -20, 0).velocity.x, 0);
        assertEquals(200, hit(BALL_TYPE.TYPE_SUPERBALL, BRICK_TYPE.TYPE_S1, -20, 0).velocity.y, 0);
        assertEquals(200, hit(BALL_TYPE.TYPE_FIREBALL, BRICK_TYPE.TYPE_R7, 0, -30).velocity.y, 0);
        assertEquals(-200, hit(BALL_TYPE.TYPE_FIREBALL, BRICK_TYPE.TYPE_METAL1, 0, -30).velocity.y, 0);
    }

    /**
     * A step that would carry x from 445 to 446 ends at 441 with x reversed. A step from 715 up
     * ends at 711 with y reversed. From 5 downward the ball ends at -5, past the floor. A
     * TYPE_START ball stays put for a whole second.
     */
    @Test
    public void wallsAndTopTurnTheBallButTheFloorDoesNot() {
        Ball ball = new Ball(BALL_TYPE.TYPE_NORMAL, 445, 300);
        ball.velocity.set(100, 0);
        ball.update(0.01f);
        assertEquals(441, ball.position.x, 0.001f);
        assertEquals(-100, ball.velocity.x, 0);
        ball.position.set(200, 715);
        ball.velocity.set(0, 100);
        ball.update(0.01f);
        assertEquals(711, ball.position.y, 0.001f);
        assertEquals(-100, ball.velocity.y, 0);
        ball.position.set(200, 5);
        ball.velocity.set(0, -1000);
        ball.update(0.01f);
        assertEquals(-5, ball.position.y, 0.001f);

        Ball waiting = new Ball(BALL_TYPE.TYPE_START, 200, 100);
        waiting.update(1);
        assertEquals(200, waiting.position.x, 0);
    }

    /**
     * hitPaddle accepts a null paddle here. With 2000 as its second argument, x is capped at the
     * maximum and y turns from -300 to 300. With 0, a slow y of -100 is raised to the minimum.
     */
    @Test
    public void thePaddleTurnsTheBallUpAndSteersItWithinTheSpeedLimits() {
        Ball ball = new Ball(BALL_TYPE.TYPE_NORMAL, 200, 100);
        ball.velocity.set(400, -300);
        assertTrue(ball.hitPaddle(null, 2000));
        assertEquals(Constants.BALL_MAXIMUM_VELOCITY.x, ball.velocity.x, 0);
        assertEquals(300, ball.velocity.y, 0);
        ball.velocity.set(400, -100);
        ball.hitPaddle(null, 0);
        assertEquals(Constants.BALL_MINIMUM_VELOCITY.y, ball.velocity.y, 0);
    }

    /**
     * Three shrinks from 100 leave 62.5, and one expand restores 100. Three more expands stop at
     * 160, and bounds.width follows every change. With width 160, the paddle is kept between 80
     * and 450 - 80 = 370, and its box starts at 370 - 80 = 290.
     */
    @Test
    public void thePaddleShrinksAndGrowsWithinItsLimitsAndStaysInTheField() {
        Paddle paddle = new Paddle(Paddle.TYPE.NORMAL, 225, 64, 100, 16);
        for (int i = 0; i < 3; i++) paddle.shrink();
        assertEquals(62.5f, paddle.width, 0.001f);
        assertEquals(62.5f, paddle.bounds.width, 0.001f);
        paddle.expand();
        assertEquals(100, paddle.width, 0.001f);
        for (int i = 0; i < 3; i++) paddle.expand();
        assertEquals(160, paddle.width, 0.001f);
        assertEquals(160, paddle.bounds.width, 0.001f);

        paddle.update(0.016f, 0, 10);
        assertEquals(80, paddle.position.x, 0.001f);
        paddle.update(0.016f, 0, 440);
        assertEquals(370, paddle.position.x, 0.001f);
        assertEquals(370 - 80, paddle.bounds.x, 0.001f);
    }

    /**
     * The shield is still shown after four hits and hidden after the fifth.
     */
    @Test
    public void aShieldTakesFiveShots() {
        start();
        Paddle shield = new Paddle(Paddle.TYPE.SHIELD, 225, 102, 100, 16);
        for (int i = 0; i < 4; i++) shield.hit();
        assertTrue(shield.visible);
        shield.hit();
        assertFalse(shield.visible);
    }
}
