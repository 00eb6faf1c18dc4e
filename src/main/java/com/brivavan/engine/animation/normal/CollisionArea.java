/*
 * Float rectangle maths for hit tests. x and y are the top-left corner, so right() and bottom()
 * give the far edges and the centre is the corner plus half the size. translate moves this same
 * object, while Frame.getReformedCollisionArea builds a moved copy.
 */
package com.brivavan.engine.animation.normal;

/**
 * A rectangle of a sprite frame (a button, a text origin, an emitter), relative to the frame's
 * origin until it is reformed, that is moved to the point the frame is drawn at.
 */
public class CollisionArea {
	public float x;
	public float y;
	public float width;
	public float height;

	public CollisionArea(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	/** A hit test that counts the edges as in. */
	public boolean contains(float px, float py) {
		// For a 10 by 10 area at (0, 0), the point (10, 5) lies on the right edge, so contains
		// gives true here and inside gives false.
		return px >= x && px <= right() && py >= y && py <= bottom();
	}

	/** A hit test that counts only the points strictly within the edges. */
	public boolean inside(float px, float py) {
		return px > x && px < right() && py > y && py < bottom();
	}

	public void translate(float dx, float dy) {
		x += dx;
		y += dy;
	}
}
