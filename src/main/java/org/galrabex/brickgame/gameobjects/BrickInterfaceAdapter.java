/*
 * Base for bricks: a moving game object that takes on the brick contract and adds public width,
 * height and the number of hits needed to kill it.
 */
package org.galrabex.brickgame.gameobjects;

import org.galrabex.brickgame.framework.DynamicGameObject;

public abstract class BrickInterfaceAdapter extends DynamicGameObject implements BrickInterface {
    public float width;
    public float height;
    public int brickHitsToKill;

    public BrickInterfaceAdapter(float x, float y, float width, float height, int brickHitsToKill) {
        super(x, y, width, height);
        this.width = width;
        this.height = height;
        this.brickHitsToKill = brickHitsToKill;
    }
}
