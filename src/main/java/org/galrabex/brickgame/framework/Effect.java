/*
 * Plays a one-shot animation at a point. init places and restarts it, update advances stateTime
 * and picks the current frame, and render draws that frame scaled and centered on position. alive
 * turns false once the animation has finished. A subclass must set animation before update is
 * called.
 */
package org.galrabex.brickgame.framework;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Effect {
    public Vector2 position = new Vector2();
    public float scale = 1;
    TextureRegion keyframe;
    Animation animation;
    float stateTime = 0;
    public boolean alive = false;

    public void init(float x, float y) {
        position.set(x, y);
        alive = true;
        stateTime = 0;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        keyframe = (TextureRegion) animation.getKeyFrame(stateTime);
        // A null frame leaves alive unchanged.
        if (keyframe == null) return;
        alive = !animation.isAnimationFinished(stateTime);
    }

    public void render(SpriteBatch batcher) {
        if (keyframe == null) return;
        float width = keyframe.getRegionWidth() * scale;
        float height = keyframe.getRegionHeight() * scale;
        // Subtracting half the size centers the frame: at scale 1.1, a 100x100 region is drawn
        // 110x110 starting 55 left of and below position.
        batcher.draw(keyframe,
                position.x - width / 2,
                position.y - height / 2,
                width,
                height);
    }

    public boolean isAlive() {
        return alive;
    }
}
