/*
 * Models a falling pickup. Its ItemType sets its size, the constructor copies the given velocity,
 * and each update moves it straight down until it passes GAME_HEIGHT_DOWN. At that point it is
 * parked far below the screen and its visible flag is cleared. getTextureRegion maps each type to
 * its image and picks a random frame for the animated types.
 */
package org.galrabex.brickgame.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.DynamicGameObject;

public class CollectibleItems extends DynamicGameObject {
    /**
     * Sizes live on the shared enum constants, so setWidth and setHeight change them for every
     * item made afterwards.
     */
    public enum ItemType {
        /**
         * itemSize and wideItemWidth are the static fields below, 26 and 56. So LASER is 26 / 3 = 8
         * wide by integer division and SHIELD is 28 by 13. FIREBALL and NET use fixed sizes.
         */
        FIREBALL(90, 90), SUPERBALL(itemSize, itemSize), MULTIBALL(wideItemWidth, itemSize),
        LIFE_PENALTY(itemSize, itemSize), EXTRA_LIFE(itemSize, itemSize), MAGNET(wideItemWidth, itemSize),
        LASER(itemSize / 3, itemSize), NET(64, 32), EXPANDER(wideItemWidth, itemSize),
        SHRINKER(wideItemWidth, itemSize), SPEED_UP(wideItemWidth, itemSize), SPEED_DOWN(wideItemWidth, itemSize),
        PLUS5(itemSize, itemSize), MINUS5(itemSize, itemSize), DESTROY_ROW(itemSize, itemSize),
        SHIELD(wideItemWidth / 2, itemSize / 2), MOVE_BRICKS_DOWN(itemSize, itemSize), CLEAR_LEVEL(wideItemWidth, itemSize), ;
        private int width;
        private int height;

        private ItemType(int width, int height) {
            setWidth(width);
            setHeight(height);
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    private static int itemSize = 26;
    private static int wideItemWidth = 56;
    private ItemType type;
    /**
     * Set true by the constructor; only disappear sets it to false.
     */
    public boolean visible;

    /**
     * Each of the 18 types has its own case. MAGNET draws one of 3 frames and FIREBALL one of 6,
     * chosen at random on every call.
     */
    public TextureRegion getTextureRegion(MyGdxGame game) {

        switch (type) {
            case NET:
                return game.assets.powerups.net_label;
            case LASER:
                return game.assets.powerups.laser;
            case MAGNET:
                return game.assets.assetPaddleBall.magneticpaddle[MathUtils.random(0, 2)];

            case EXPANDER:
                return game.assets.powerups.expander;

            case SHRINKER:
                return game.assets.powerups.shrinker;

            case FIREBALL:
                return game.assets.powerups.fireballs[MathUtils.random(0, 5)];

            case MULTIBALL:
                return game.assets.powerups.multiball;

            case SUPERBALL:
                return game.assets.powerups.superball;

            case EXTRA_LIFE:
                return game.assets.lives.lives;

            case LIFE_PENALTY:
                return game.assets.lives.lifePenalty;

            case SPEED_UP:
                return game.assets.powerups.speedup;

            case SPEED_DOWN:
                return game.assets.powerups.speeddown;

            case PLUS5:
                return game.assets.powerups.plus5;
            case MINUS5:
                return game.assets.powerups.minus5;

            case DESTROY_ROW:
                return game.assets.powerups.destroy;

            case CLEAR_LEVEL:
                return game.assets.powerups.clearlevel;

            case MOVE_BRICKS_DOWN:
                return game.assets.powerups.movedown;

            case SHIELD:
                return game.assets.powerups.shields[0];

            // Reached only by a type that has no case above.
            default:
                return game.assets.powerups.net;
        }
    }

    /**
     * The velocity is copied with set, so later changes to the caller's vector don't move the
     * item. The bounds come from the type's width and height.
     */
    public CollectibleItems(float x, float y, ItemType type, Vector2 velocity) {
        super(x, y, type.getWidth(), type.getHeight());
        this.velocity.set(velocity);
        setType(type);
        visible = true;
    }

    /**
     * Moves the item down by delta * 9.8 * velocity.y per call, so a positive velocity.y means
     * downward, while x and bounds.x stay fixed. Example: velocity.y 10 at delta 0.016 moves it
     * down about 1.57.
     */
    public void update(float delta) {
        position.add(0, delta * -9.8f * velocity.y);
        bounds.y = position.y - bounds.height / 2;

        if (position.y < Constants.GAME_HEIGHT_DOWN) {
            disappear();
        }
    }

    /**
     * Moves the item to y -10000, far below the screen, and hides it. Further updates keep it
     * below the limit, so it stays hidden.
     */
    private void disappear() {
        position.y = -10000;
        bounds.y = position.y - bounds.height / 2;
        visible = false;
    }

    public ItemType getType() {
        return type;
    }

    private void setType(ItemType type) {
        this.type = type;
    }
}
