/*
 * Bricks are sized, given hit points and drawn by their BRICK_TYPE, and the rules of the game run
 * through them. A ball hit or a shot hit lowers the hit points, and isKilled reports when they
 * reach zero. Hard types keep their points and are never killed. update moves a brick by its
 * velocity, which freeFallBricks sets, and moveDown steps it one row at once. Both keep the
 * collision box centred on position. Several methods test ordinal ranges, so they depend on the
 * order of the constants.
 */
package org.galrabex.brickgame.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Assets;
import org.galrabex.brickgame.implementation.World;

/**
 * One brick. Its type gives size, hit points and art; a hit takes the striker's power off the hit
 * points, except on indestructible bricks.
 */
public class Brick extends BrickInterfaceAdapter {
    /** Size of one cell of the level grid. */
    public static final float W = (450 - 64) / 12.9f;
    /**
     * Also the step of moveDown and the speed, in units per second, that freeFallBricks gives.
     */
    public static final float H = 25.714285f;

    /**
     * Levels indexes values(), so the order of these constants is fixed.
     */
    public enum BRICK_TYPE {
        /**
         * Each constant gives width, height and starting hit points: 3 for the S family, 6 for B
         * and 9 for R. The "BIG" and DIVIDER2/3 types are two cells each way, and COUNTER_SQUARE
         * is H by H. Each colour family sits in consecutive ordinals, which isIndestructible and
         * getBrickTexture need for their range tests.
         */
        TYPE_S1(W, H, 3), TYPE_S2(W, H, 3), TYPE_S3(W, H, 3), TYPE_S4(W, H, 3), TYPE_S5(W, H, 3), TYPE_S6(W, H, 3),
        TYPE_S7(W, H, 3),
        TYPE_B1(W, H, 6), TYPE_B2(W, H, 6), TYPE_B3(W, H, 6), TYPE_B4(W, H, 6), TYPE_B5(W, H, 6), TYPE_B6(W, H, 6),
        TYPE_B7(W, H, 6),
        TYPE_R1(W, H, 9), TYPE_R2(W, H, 9), TYPE_R3(W, H, 9), TYPE_R4(W, H, 9), TYPE_R5(W, H, 9), TYPE_R6(W, H, 9),
        TYPE_R7(W, H, 9),
        TYPE_LAVA(W, H, 6),
        /**
         * The hard types carry 1 hit point, but no hit lowers it and isKilled never reports them
         * killed.
         */
        TYPE_METAL1(W, H, 1), TYPE_METAL1_BIG(2 * W, 2 * H, 1), TYPE_METAL2(W, H, 1), TYPE_METAL2_BIG(2 * W, 2 * H, 1),
        TYPE_TELEPORTER(W, H, 1),
        TYPE_TILE_MOUNT(W, H, 1), TYPE_TILE_BL(W, H, 1), TYPE_TILE_BR(W, H, 1), TYPE_TILE_H(W, H, 1),
        TYPE_TILE_UL(W, H, 1), TYPE_TILE_UR(W, H, 1), TYPE_TILE_V(W, H, 1), TYPE_TILE_VH(W, H, 1),
        TYPE_LOCKED(W, H, 9), TYPE_SOLID1_BIG(2 * W, 2 * H, 1), TYPE_KEY(W, H, 3),
        TYPE_SHOOTER(W, H, 6), TYPE_COUNTER_SQUARE(H, H, 9),
        TYPE_D1(W, H, 3), TYPE_D2(W, H, 3), TYPE_D3(W, H, 3), TYPE_D4(W, H, 3), TYPE_D5(W, H, 3), TYPE_D6(W, H, 3),
        TYPE_U1(W, H, 3), TYPE_U2(W, H, 3), TYPE_U3(W, H, 3), TYPE_U4(W, H, 3), TYPE_U5(W, H, 3), TYPE_U6(W, H, 3),
        TYPE_PLAIN(W, H, 3), TYPE_COUNTER(W, H, 9),
        TYPE_RAIN1(W, H, 3), TYPE_RAIN2(W, H, 3), TYPE_RAIN3(W, H, 3), TYPE_RAIN4(W, H, 3), TYPE_RAIN5(W, H, 3),
        TYPE_RAIN6(W, H, 3), TYPE_RAIN7(W, H, 3),
        TYPE_DIVIDER1(2 * W / 3, 2 * H / 3, 3), TYPE_DIVIDER2(2 * W, 2 * H, 6), TYPE_DIVIDER3(2 * W, 2 * H, 9),
        TYPE_MARKER(W, H, 9), TYPE_ICICLE(W / 3, H, 3),
        TYPE_I1(W, H, 3), TYPE_I2(W, H, 3), TYPE_IB1(W, H, 6), TYPE_IB2(W, H, 6),
        TYPE_ELECTRIC(W, H, 3),
        TYPE_SNOWS1(W, H, 3), TYPE_SNOWS2(W, H, 3), TYPE_SNOWS3(W, H, 3), TYPE_SNOWS4(W, H, 3), TYPE_SNOWS5(W, H, 3),
        TYPE_SNOWS6(W, H, 3), TYPE_SNOWS7(W, H, 3), TYPE_SNOWS8(W, H, 3),
        TYPE_SNOWB1(W, H, 6), TYPE_SNOWB2(W, H, 6), TYPE_SNOWB3(W, H, 6), TYPE_SNOWB4(W, H, 6), TYPE_SNOWB5(W, H, 6),
        TYPE_SNOWB6(W, H, 6), TYPE_SNOWB7(W, H, 6), TYPE_SNOWB8(W, H, 6);

        private final float brickWidth;
        private final float brickHeight;
        /**
         * Handed to the superclass constructor as the brick's starting brickHitsToKill.
         */
        private final int hitsToKill;

        BRICK_TYPE(float brickWidth, float brickHeight, int hitsToKill) {
            this.brickWidth = brickWidth;
            this.brickHeight = brickHeight;
            this.hitsToKill = hitsToKill;
        }

        public float getBrickWidth() {
            return brickWidth;
        }

        public float getBrickHeight() {
            return brickHeight;
        }
    }

    /**
     * This class clears it only in update, for an icicle whose top has dropped below y 0.
     */
    public boolean visible = true;
    /**
     * setBrickType can change it, which changes hardness and texture but not the size or hit
     * points fixed at construction.
     */
    private BRICK_TYPE brickType;

    /**
     * Takes the size from the type. For example TYPE_METAL1_BIG gets 2W by 2H, about 59.8 by 51.4.
     */
    public Brick(float x, float y, BRICK_TYPE type) {
        this(x, y, type.getBrickWidth(), type.getBrickHeight(), type);
    }

    /**
     * A caller may give a size other than the type's, but the hit points still come from the type.
     */
    public Brick(float x, float y, float width, float height, BRICK_TYPE type) {
        super(x, y, width, height, type.hitsToKill);
        brickType = type;
    }

    @Override
    public void update(float delta) {
        // Position is the centre. With velocity (0, -H) after freeFallBricks and a delta of 1, the
        // brick drops exactly one row.
        position.add(velocity.x * delta, velocity.y * delta);
        // bounds holds the lower-left corner, so it is rebuilt from the centre after each move.
        // Without this, collisions would test the old place.
        bounds.x = position.x - bounds.width / 2;
        bounds.y = position.y - bounds.height / 2;
        // For example, an icicle at y 20 falling H per second sits at about 7.1 after 0.5 s, with
        // its top at 20 and still shown. A further 1 s takes it to about -18.6, with its top at
        // about -5.7, so it is hidden.
        if (brickType == BRICK_TYPE.TYPE_ICICLE && position.y + height / 2 < 0)
            visible = false;
    }

    @Override
    public void hitWithBall(Ball ball, World world) {
        // A hard brick only reports the hit, so its hit points stay unchanged.
        if (isIndestructible()) {
            world.listener.hitHardBrick();
        } else {
            // The points can go below zero, and isKilled treats any value at or below zero as
            // killed. For example, a 6-point brick hit by a ball of power 3 is left with 3.
            brickHitsToKill -= ball.getStrikePower();
            world.listener.hitBrick();
        }
    }

    @Override
    public void hitWithShots(Shot shot) {
        // A hidden shot or one outside the box is ignored entirely, so it stays usable for other
        // bricks.
        if (!shot.isVisible() || !shot.bounds.overlaps(bounds))
            return;
        // A shot is used up even on a hard brick, which loses nothing. No listener is told of shot
        // hits, unlike ball hits.
        shot.setVisible(false);
        if (!isIndestructible())
            brickHitsToKill -= shot.strikePower;
    }

    @Override
    public boolean isKilled() {
        // The hardness check comes first, so a hard brick is never killed, whatever its points.
        return !isIndestructible() && brickHitsToKill <= 0;
    }

    /**
     * Metals, teleporter, tiles and solid1_big, the types that World.checkNextLevel leaves standing
     * at the end of a level.
     */
    public boolean isIndestructible() {
        // Any type placed between TYPE_METAL1 and TYPE_TILE_VH becomes hard. SOLID1_BIG lies after
        // LOCKED, outside that range, so it is tested on its own.
        int o = brickType.ordinal();
        return (o >= BRICK_TYPE.TYPE_METAL1.ordinal() && o <= BRICK_TYPE.TYPE_TILE_VH.ordinal())
                || brickType == BRICK_TYPE.TYPE_SOLID1_BIG;
    }

    public BRICK_TYPE getBrickType() {
        return brickType;
    }

    public void setBrickType(BRICK_TYPE type) {
        brickType = type;
    }

    public int getBrickHitsToKill() {
        return brickHitsToKill;
    }

    /** Starts the brick falling. */
    public void freeFallBricks() {
        // This replaces the whole velocity, so any sideways motion stops. Nothing moves until
        // update runs.
        velocity.set(0, -H);
    }

    /** One grid row down. */
    public void moveDown() {
        // bounds.y moves with the centre, so the box matches the new row without waiting for
        // update. The velocity is left as it was.
        position.y -= H;
        bounds.y = position.y - bounds.height / 2;
    }

    /**
     * Named types return their own region from the game's brick assets. The colour families fall
     * to the default branch and index arrays by their offset within the family.
     */
    public TextureRegion getBrickTexture(MyGdxGame game) {
        Assets.AssetBricks a = game.assets.assetBricks;
        int o = brickType.ordinal();
        switch (brickType) {
            case TYPE_LAVA: return a.lava;
            case TYPE_METAL1: return a.metal1;
            case TYPE_METAL1_BIG: return a.metal1_big;
            case TYPE_METAL2: return a.metal2;
            case TYPE_METAL2_BIG: return a.metal2_big;
            case TYPE_TELEPORTER: return a.teleporter;
            case TYPE_TILE_MOUNT: return a.mount;
            case TYPE_TILE_BL: return a.tile_bl;
            case TYPE_TILE_BR: return a.tile_br;
            case TYPE_TILE_H: return a.tile_h;
            case TYPE_TILE_UL: return a.tile_ul;
            case TYPE_TILE_UR: return a.tile_ur;
            case TYPE_TILE_V: return a.tile_v;
            case TYPE_TILE_VH: return a.tile_vh;
            case TYPE_LOCKED: return a.lockedbrick;
            case TYPE_SOLID1_BIG: return a.solid1_big;
            case TYPE_KEY: return a.keybrick;
            // MathUtils.random(0, 1) includes both ends, so each call may return either region. A
            // caller that fetches the texture every frame can get a different one each time.
            case TYPE_SHOOTER: return a.shooterBrick[MathUtils.random(0, 1)];
            case TYPE_COUNTER_SQUARE: return a.counterblock_square;
            // PLAIN and COUNTER share one region.
            case TYPE_PLAIN:
            case TYPE_COUNTER: return a.counterblock;
            case TYPE_DIVIDER1: return a.divider1;
            case TYPE_DIVIDER2: return a.divider2;
            case TYPE_DIVIDER3: return a.divider3;
            case TYPE_MARKER: return a.marker;
            case TYPE_ICICLE: return a.icicle;
            case TYPE_I1: return a.i1;
            case TYPE_I2: return a.i2;
            case TYPE_IB1: return a.ib1;
            case TYPE_IB2: return a.ib2;
            case TYPE_ELECTRIC: return a.electric;
            default:
                // the families, in their enum order
                if (o <= BRICK_TYPE.TYPE_S7.ordinal()) return a.s[o];
                // The tests run in enum order, and each bound is the last member of a family, so a
                // match here has already failed the earlier families. For example, TYPE_B3 has
                // ordinal 9: it is above S7 (6) and not above B7 (13), so it returns b[9 - 7],
                // that is b[2].
                if (o <= BRICK_TYPE.TYPE_B7.ordinal()) return a.b[o - BRICK_TYPE.TYPE_B1.ordinal()];
                if (o <= BRICK_TYPE.TYPE_R7.ordinal()) return a.r[o - BRICK_TYPE.TYPE_R1.ordinal()];
                if (o <= BRICK_TYPE.TYPE_D6.ordinal()) return a.down[o - BRICK_TYPE.TYPE_D1.ordinal()];
                if (o <= BRICK_TYPE.TYPE_U6.ordinal()) return a.up[o - BRICK_TYPE.TYPE_U1.ordinal()];
                if (o <= BRICK_TYPE.TYPE_RAIN7.ordinal()) return a.rainbow[o - BRICK_TYPE.TYPE_RAIN1.ordinal()];
                if (o <= BRICK_TYPE.TYPE_SNOWS8.ordinal()) return a.snows[o - BRICK_TYPE.TYPE_SNOWS1.ordinal()];
                return a.snowb[o - BRICK_TYPE.TYPE_SNOWB1.ordinal()];
        }
    }
}
