/*
 * Models the player's paddle. update moves it either by an acceleration or to a given x, clamps it
 * to the playfield and keeps bounds.x centred. Its type selects the texture. As a shield it takes
 * five hits through hit, which hides it at zero, and a hidden paddle neither moves nor draws.
 * shrink and expand scale both the drawn width and the collision width by 1.25, within limits
 * taken from the starting sizes.
 */
package org.galrabex.brickgame.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.DynamicGameObject;

public class Paddle extends DynamicGameObject {

    public static enum TYPE {
        START, NORMAL, MULTI, FIRE, SHOOTER, MAGNET, SHIELD;
    }

    public float width;
    public float height;
    /**
     * Starting widths, fixed at construction, that keep shrink and expand between 1/1.6 and 1.6
     * times these values.
     */
    private float oldWidth;
    private float oldBoundsWidth;
    public boolean visible;
    private TYPE type;
    /**
     * Remaining shield hits; starts at 5 and is counted down by hit.
     */
    public int shieldHit;

    public Paddle(TYPE type, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.width = width;
        this.height = height;
        oldWidth = width;
        oldBoundsWidth = bounds.width;
        this.type = type;
        shieldHit = 5;
        visible = true;
    }

    /**
     * While the paddle is visible, shieldHit runs from 5 down to 1 and picks shields[4] to
     * shields[0]. When it reaches 0, hit hides the paddle, so this returns null before indexing.
     */
    public TextureRegion getTexture(MyGdxGame game) {
        if (shieldHit < 0) {
            shieldHit = 0;
        }
        if (!visible) {
            return null;
        }
        TextureRegion texture = null;
        switch (this.type) {
            case NORMAL:
                texture = game.assets.assetPaddleBall.paddle;
                break;
            case MULTI:
                texture = game.assets.assetPaddleBall.multiballpaddle;
                break;
            case FIRE:
                texture = game.assets.assetPaddleBall.fireballpaddle;
                break;
            case SHOOTER:
                texture = game.assets.assetPaddleBall.shooterpaddle[MathUtils.random(0, 2)];
                break;
            case START:
            case MAGNET:
                texture = game.assets.assetPaddleBall.magneticpaddle[MathUtils.random(0, 2)];
                break;
            case SHIELD:
                texture = game.assets.powerups.shields[shieldHit - 1];
                break;
        }
        return texture;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public void hit() {
        shieldHit--;
        if (shieldHit <= 0) {
            setVisible(false);
            shieldHit = 0;
        }
        Gdx.app.log("SHIELD HIT", "" + shieldHit);
    }

    public void update(float deltaTime, float accelX, float xPos) {
        if (!visible) {
            return;
        }
        // When accelX is zero or opposes the current motion, velocity.x is set to 0 rather than
        // reduced, so the paddle stops at once. Example: velocity.x 30 with accelX -5 becomes 0.
        if ((velocity.x < 0 && accelX >= 0) || (velocity.x > 0 && accelX <= 0)) {
            velocity.x = 0;
        } else {
            velocity.add(accelX * deltaTime, 0);
        }

        // -1 means no explicit position, move by velocity instead
        if (xPos == -1) {
            position.add(velocity.x * deltaTime, 0);
        } else {
            position.x = xPos;
        }
        // Edge clamping uses the drawn width, while bounds.x below is centred using bounds.width.
        // Reaching either edge also stops the paddle.
        if (position.x < width / 2) {
            position.x = width / 2;
            velocity.x = 0;
        }
        if (position.x > Constants.TARGET_WIDTH - width / 2) {
            position.x = Constants.TARGET_WIDTH - width / 2;
            velocity.x = 0;
        }

        bounds.x = position.x - bounds.width / 2;
    }

    /**
     * Example with a starting width of 100: 80, then 64, then 62.5, because 51.2 is clamped up to
     * 100 / 1.6.
     */
    public void shrink() {
        width /= 1.25f;
        width = MathUtils.clamp(width, oldWidth / 1.6f, oldWidth);

        bounds.width /= 1.25f;
        bounds.width = MathUtils.clamp(bounds.width, oldBoundsWidth / 1.6f, oldBoundsWidth);
    }

    /**
     * Example with a starting width of 100: 125, then 156.25, then 160, because 195.3 is clamped
     * down to 100 * 1.6.
     */
    public void expand() {
        width = width * 1.25f;
        width = MathUtils.clamp(width, oldWidth, oldWidth * 1.6f);

        bounds.width = bounds.width * 1.25f;
        bounds.width = MathUtils.clamp(bounds.width, oldBoundsWidth, oldBoundsWidth * 1.6f);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
