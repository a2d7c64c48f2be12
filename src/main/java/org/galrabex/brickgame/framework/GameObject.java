/*
 * Base for game objects: a center position plus collision bounds moved back by half the size, so
 * both describe the same box; later moves must update both.
 */
package org.galrabex.brickgame.framework;

import com.badlogic.gdx.math.Vector2;

public class GameObject
{
	public final Vector2 position;
	public final Rectangle2 bounds;

	public GameObject (float x, float y, float width, float height) 
	{
		this.position = new Vector2(x, y);
		this.bounds = new Rectangle2(x - width / 2, y - height / 2, width, height);
	}	
}
