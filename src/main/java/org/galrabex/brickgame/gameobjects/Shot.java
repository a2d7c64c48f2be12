/*
 * Models a projectile. A LASER shot travels up and an ENEMY shot travels down at the same speed,
 * one and a half times the y of the base ball velocity. update moves the shot each frame and
 * clears isVisible once it leaves its range: above the screen top for lasers and below the paddle
 * line for enemy shots.
 */
package org.galrabex.brickgame.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.DynamicGameObject;

public class Shot extends DynamicGameObject {
    public static enum SHOT_TYPE {
        /**
         * Each constant copies the float value of speedY when SHOT_TYPE is first initialized, so a
         * later change to speedY doesn't reach these constants.
         */
        LASER(5, 10, 5, Shot.speedY), ENEMY(5, 10, 5, -Shot.speedY), ;

        private int width;
        private int height;
        private int strikePower;
        private float velocityY;

        private SHOT_TYPE(int width, int height, int strikePower, float velocityY) {
            this.height = height;
            this.width = width;
            this.strikePower = strikePower;
            this.velocityY = velocityY;
        }

        public int getStrikePower() {
            return strikePower;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public static float speedX = -0f;
    /**
     * Computed once, when the class is initialized, from Constants.BALL_VELOCITY.y.
     */
    public static float speedY = Constants.BALL_VELOCITY.y * 1.5f;
    public float width = 5;
    public float height = 5;
    public SHOT_TYPE shotType;
    public int strikePower;
    public boolean isVisible;

    public Shot(SHOT_TYPE type, float x, float y) {
        super(x, y, type.getWidth(), type.getHeight());
        shotType = type;
        // velocity holds speedX and the type's velocityY, the same values update reads directly.
        velocity.set(speedX, type.velocityY);
        this.strikePower = type.getStrikePower();
        isVisible = true;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Movement uses speedX and the type's velocityY, not velocity.
     */
    public void update(float delta) {
        position.x += speedX * delta;
        position.y += getType().velocityY * delta;
        bounds.y = position.y - bounds.height / 2;
        // Laser shots hide above y 800 and enemy shots below y 64. bounds.x only follows position
        // while speedX is zero.
        if (position.y > Constants.TARGET_HEIGHT && shotType.velocityY > 0) {
            isVisible = false;
        }

        if (shotType.velocityY < 0 && position.y < Constants.paddleY) {
            isVisible = false;
        }
    }

    public TextureRegion getTextureRegion(MyGdxGame game) {
        switch (shotType) {
            case LASER:
                return game.assets.powerups.laser;

            case ENEMY:
                return game.assets.powerups.brickShot;
        }
        // Reached only by a type that has no case above.
        return game.assets.powerups.laser;
    }

    public Shot.SHOT_TYPE getType() {
        return shotType;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
