/*
 * Pooled explosion that takes its animation from the game's loaded assets and draws it 10% larger;
 * reset makes it inactive before reuse.
 */
package org.galrabex.brickgame.framework;

import com.badlogic.gdx.utils.Pool;

import org.galrabex.brickgame.MyGdxGame;

public class Explosion extends Effect implements Pool.Poolable {
    public static final float explosion_ground_scale = 1.1f;
    public static final float explosion_ground_time = 0.075f;

    public Explosion(MyGdxGame game) {
        animation = game.assets.explosion.animExplosion;
        scale = explosion_ground_scale;
    }

    @Override
    public void reset() {
        position.set(0, 0);
        alive = false;
        stateTime = 0;
    }
}
