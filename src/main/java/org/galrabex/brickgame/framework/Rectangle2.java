/*
 * libGDX Rectangle with a collision test that reports which edge of this rectangle another one
 * crosses. Each test passes only when the other rectangle straddles one edge and its opposite edge
 * stays inside this one, using strict comparisons, so edges that exactly touch never count.
 */
package org.galrabex.brickgame.framework;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Rectangle2 extends Rectangle {
	private static final long serialVersionUID = 1L;
	public enum RectangleSide { Right,Top, Left, Bottom }

	public Rectangle2(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	// returns at most one side of this rectangle that the given rectangle overlaps,
	// checked in the order bottom, top, right, left
	public List<Rectangle2.RectangleSide> whichSidesOverlapMe(Rectangle movingRect2) {
		List<Rectangle2.RectangleSide> toReturn = new ArrayList<Rectangle2.RectangleSide>();

		// Example: this at y 100 with height 20, and a ball at y 90 with height 18. Since 90 <
		// 100, 108 > 100 and 120 > 108, Bottom is returned and the x tests are skipped. A
		// rectangle that spans this one vertically, or sits fully inside it, fails both y tests
		// and falls through to the x tests.
		if( (movingRect2.y < this.y && movingRect2.y + movingRect2.height > this.y &&

			this.y + this.height > movingRect2.y + movingRect2.height)
			)
		{
			toReturn.add(RectangleSide.Bottom);
		}else if( this.y < movingRect2.y &&

			this.y + this.height > movingRect2.y  &&

			movingRect2.y + movingRect2.height > this.y + this.height)
		{
			toReturn.add(RectangleSide.Top);
		}else if( this.x< movingRect2.x &&

			this.x + this.width > movingRect2.x  &&

			movingRect2.x + movingRect2.width>this.x + this.width)
		{
			toReturn.add(RectangleSide.Right);
		}else if( movingRect2.x< this.x &&

			movingRect2.x + movingRect2.width > this.x  &&

			this.x + this.width > movingRect2.x + movingRect2.width)
		{
			toReturn.add(RectangleSide.Left);
		}

		// The list is empty or holds one entry.
		return toReturn;

	}

	/**
	 * Runs the same four tests independently. Bottom excludes Top and Right excludes Left, so a
	 * corner overlap can return two sides, such as Bottom and Left.
	 */
	public List<Rectangle2.RectangleSide> OLDwhichSidesOverlapMe(Rectangle movingRect2) {
		List<Rectangle2.RectangleSide> toReturn = new ArrayList<Rectangle2.RectangleSide>();

		if( movingRect2.y < this.y && movingRect2.y + movingRect2.height > this.y &&

			this.y + this.height > movingRect2.y + movingRect2.height)
		{
			toReturn.add(RectangleSide.Bottom);
		}
		if( this.y < movingRect2.y &&

			this.y + this.height > movingRect2.y  &&

			movingRect2.y + movingRect2.height > this.y + this.height)
		{
			toReturn.add(RectangleSide.Top);
		}
		if( this.x< movingRect2.x &&

			this.x + this.width > movingRect2.x  &&

			movingRect2.x + movingRect2.width>this.x + this.width)
		{
			toReturn.add(RectangleSide.Right);
		}
		if( movingRect2.x< this.x &&

			movingRect2.x + movingRect2.width > this.x  &&

			this.x + this.width > movingRect2.x + movingRect2.width)
		{
			toReturn.add(RectangleSide.Left);
		}

		return toReturn;

	}
}
