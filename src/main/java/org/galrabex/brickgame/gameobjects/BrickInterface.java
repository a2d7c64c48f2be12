/*
 * Brick contract: a per-frame update, reactions to ball and shot hits, and a killed check.
 */
package org.galrabex.brickgame.gameobjects;

import org.galrabex.brickgame.implementation.World;

public interface BrickInterface {
    public void update(float delta);

    public void hitWithBall(Ball ball, World world);

    public void hitWithShots(Shot shot);

    public boolean isKilled();
}
