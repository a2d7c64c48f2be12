/*
 * Models the ball. Each BALL_TYPE constant fixes a size, a strike power and a starting velocity,
 * and a Ball copies these values when it is built. Each update moves the ball by its velocity,
 * bounces it off the side walls and the top edge, and recentres bounds on position. Start and
 * magnet balls are not moved by update. Collisions are detected elsewhere and reported through
 * hitPaddle or hitBrick, which change only the velocity; hitBrick reverses each axis whose brick
 * sides overlap the ball's bounds.
 */
package org.galrabex.brickgame.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.DynamicGameObject;
import org.galrabex.brickgame.framework.Rectangle2;
import org.galrabex.brickgame.implementation.Levels;

public class Ball extends DynamicGameObject {
    /**
     * Each enum constant is a single shared instance, so the setters, and any change to the vector
     * returned by getVelocity, alter the values that every later Ball built from that type copies.
     */
    public enum BALL_TYPE {
        /**
         * TYPE_START keeps only the horizontal part of the base velocity and TYPE_MAGNET has no
         * velocity; both have zero strike power. The fireball and superball are three times the
         * base size, with strike power 6 and 5.
         */
        TYPE_START(ballSize, ballSize, 0, new Vector2(Constants.BALL_VELOCITY.x, 0)), TYPE_NORMAL(ballSize, ballSize, 3, new Vector2(Constants.BALL_VELOCITY)), TYPE_FIREBALL(
                (ballSize * 3), (ballSize * 3), 6, new Vector2().set(Constants.BALL_VELOCITY.scl(2f))), TYPE_SUPERBALL(
                (ballSize * 3), (ballSize * 3), 5, new Vector2().set(Constants.BALL_VELOCITY.scl(0.4f))), TYPE_MAGNET(
                (ballSize * 2), (ballSize * 2), 0, new Vector2(0, 0));

        private int strikePower;
        private float height;
        private float width;
        private Vector2 velocity;

        private BALL_TYPE(float width, float height, int strikePower, Vector2 velocity) {
            this.width = width;
            this.height = height;
            this.strikePower = strikePower;
            this.velocity = velocity;
        }

        public Vector2 getVelocity() {
            return velocity;
        }

        public int getStrikePower() {
            return strikePower;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    /**
     * The base edge length, read from Constants; the enum sizes above are multiples of it.
     */
    private static float ballSize = Constants.ballSize;

    private BALL_TYPE ballType;
    /**
     * Strike power and sizes are copied from the type so each ball keeps its own values. ballWidth
     * and ballHeight are set only in the constructor, and update uses them for the wall limits.
     */
    private int strikePower;
    private float ballHeight;
    private float ballWidth;

    /**
     * Builds the ball centred on x, y. Bounds and strike power come from setBallType, and the
     * velocity is copied from the type with set, so moving this ball never changes the type's
     * shared vector.
     */
    public Ball(BALL_TYPE ballType, float x, float y) {
        super(x, y, ballType.getWidth(), ballType.getHeight());
        setBallType(ballType);
        velocity.set(ballType.getVelocity());
        this.strikePower = ballType.getStrikePower();
        ballHeight = ballType.getHeight();
        ballWidth = ballType.getWidth();
    }

    public float getBallWidth() {
        return ballWidth;
    }

    public float getBallHeight() {
        return ballHeight;
    }

    public BALL_TYPE getBallType() {
        return ballType;
    }

    /**
     * Sets the bounds size and strike power but leaves velocity, ballWidth and ballHeight
     * unchanged.
     */
    private void setBallType(BALL_TYPE ballType) {
        this.ballType = ballType;
        bounds.width = ballType.getWidth();
        bounds.height = ballType.getHeight();
        this.strikePower = ballType.getStrikePower();
    }

    /**
     * Start and normal balls share one region. A fireball picks one of six frames, indices 0 to 5
     * inclusive, anew on each call.
     */
    public TextureRegion getTextureRegion(MyGdxGame game) {
        TextureRegion textureRegion = null;
        switch (ballType) {

            case TYPE_START:
            case TYPE_NORMAL:
                textureRegion = game.assets.assetPaddleBall.ballRegion;
                break;

            case TYPE_FIREBALL:
                return game.assets.powerups.fireballs[MathUtils.random(0, 5)];

            case TYPE_SUPERBALL:
                return game.assets.assetPaddleBall.ballRegion;

            case TYPE_MAGNET:
                return game.assets.assetPaddleBall.ballRegion;
        }
        return textureRegion;
    }

    public void update(float delta) {
        // magnet and start balls are held by the paddle and don't move on their own
        if (ballType == BALL_TYPE.TYPE_MAGNET || ballType == BALL_TYPE.TYPE_START) {
            // Returning here also skips the bounds recentring at the end of the method.
            return;
        } else {
            position.add(velocity.x * delta, velocity.y * delta);
        }
        // The centre may not come closer than half the ball's width to either side edge. Example
        // with ballWidth 10: an x of 3 is set to 5 and velocity.x is negated, so the ball heads
        // back inward.
        if (position.x < ballWidth / 2 || position.x > Constants.TARGET_WIDTH - ballWidth / 2) {
            if (position.x < ballWidth / 2)
                position.x = ballWidth / 2;
            if (position.x > Constants.TARGET_WIDTH - ballWidth / 2)
                position.x = Constants.TARGET_WIDTH - ballWidth / 2;
            velocity.x = velocity.x * -1;
        }
        // Only the top is a wall here, placed Levels.MARGIN above TARGET_HEIGHT minus half the
        // height; nothing in this method stops the ball at the bottom.
        if (position.y > Constants.TARGET_HEIGHT - ballHeight / 2 + Levels.MARGIN) {
            position.y = Constants.TARGET_HEIGHT - ballHeight / 2 + Levels.MARGIN;
            velocity.y = velocity.y * -1;
        }
        // Keeps bounds centred on position, using the bounds size set by setBallType.
        bounds.x = position.x - bounds.width / 2;
        bounds.y = position.y - bounds.height / 2;
    }

    /**
     * Flips the vertical direction and adds paddleVelocityX to x, so paddle motion steers the
     * ball, then clamps. Always returns true.
     */
    public boolean hitPaddle(Rectangle2 paddleBounds, float paddleVelocityX) {

        // Example: a velocity of (100, -200) with paddleVelocityX 50 becomes (150, 200) before
        // clamping, since scl(1, -1) negates only y.
        velocity.scl(1, -1);
        velocity.x = velocity.x + paddleVelocityX;
        clampVelocity();
        return true;
    }

    /**
     * Limits each component on its own, between the matching components of BALL_MINIMUM_VELOCITY
     * and BALL_MAXIMUM_VELOCITY.
     */
    public void clampVelocity() {
        velocity.x = MathUtils.clamp(velocity.x, Constants.BALL_MINIMUM_VELOCITY.x,
                Constants.BALL_MAXIMUM_VELOCITY.x);
        velocity.y = MathUtils.clamp(velocity.y, Constants.BALL_MINIMUM_VELOCITY.y,
                Constants.BALL_MAXIMUM_VELOCITY.y);
    }

    /**
     * Reverses velocity on each axis whose brick sides overlap the ball's bounds, so a corner that
     * reports a side and the top or bottom flips both. Start and magnet balls have no case here
     * and keep their velocity.
     */
    public void hitBrick(Brick brick) {
        List<Rectangle2.RectangleSide> crossPoints = brick.bounds.whichSidesOverlapMe(bounds);
        switch (ballType) {
            case TYPE_NORMAL:
            case TYPE_SUPERBALL:
                if (crossPoints.contains(Rectangle2.RectangleSide.Right)
                        || crossPoints.contains(Rectangle2.RectangleSide.Left)) {
                    velocity.x *= -1;
                }
                if (crossPoints.contains(Rectangle2.RectangleSide.Top)
                        || crossPoints.contains(Rectangle2.RectangleSide.Bottom)) {
                    velocity.y *= -1;
                }
                break;

            case TYPE_FIREBALL:
                // a fireball only bounces off bricks it can't burn through
                switch (brick.getBrickType()) {
                    // These bricks deflect a fireball the same way they deflect a normal ball. For
                    // any other brick type the fireball's velocity is left unchanged.
                    case TYPE_METAL1:
                    case TYPE_METAL2:
                    case TYPE_METAL2_BIG:
                    case TYPE_METAL1_BIG:
                    case TYPE_TILE_MOUNT:
                    case TYPE_TILE_H:
                    case TYPE_TILE_V:
                    case TYPE_TILE_VH:
                    case TYPE_TILE_BL:
                    case TYPE_TILE_BR:
                    case TYPE_SOLID1_BIG:
                    case TYPE_TILE_UL:
                    case TYPE_TILE_UR:
                    case TYPE_MARKER:
                        if (crossPoints.contains(Rectangle2.RectangleSide.Right)
                                || crossPoints.contains(Rectangle2.RectangleSide.Left)) {
                            velocity.x *= -1;
                        }
                        if (crossPoints.contains(Rectangle2.RectangleSide.Top)
                                || crossPoints.contains(Rectangle2.RectangleSide.Bottom)) {
                            velocity.y *= -1;
                        }
                        break;
                    default:
                        break;
                }
                break;

        }
        crossPoints.clear();
    }

    /**
     * Both methods switch only the size and strike power through setBallType, so the ball keeps
     * its current velocity, not the velocity stored on the new type.
     */
    public void becomeFireball() {
        setBallType(BALL_TYPE.TYPE_FIREBALL);
    }

    public void becomeSuperball() {
        setBallType(BALL_TYPE.TYPE_SUPERBALL);
    }

    public int getStrikePower() {
        return strikePower;
    }

    /**
     * Unlike setBallType, this resets strikePower and velocity from the type but leaves bounds at
     * their current size.
     */
    public void setType(BALL_TYPE ballType) {
        this.ballType = ballType;
        strikePower = ballType.getStrikePower();
        velocity.set(ballType.getVelocity());
    }
}
