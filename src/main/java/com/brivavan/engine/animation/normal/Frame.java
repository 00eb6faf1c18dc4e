/*
 * Draws one sprite picture from its pieces and tells where its collision areas lie. Piece i uses
 * module pieces[i], is centred at (centers[2i], centers[2i+1]) from the origin and is turned by
 * angles[i]. Every paintFrame overload ends in paint, which Playerr also calls with its own
 * rotation. getBounds measures the pieces, while the collision areas come ready-made and the
 * reformed getters only shift copies of them.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * One picture of a sprite: modules placed around the frame's origin (each by its centre, turned
 * by its own angle), and the frame's collision areas, relative to that origin.
 */
public class Frame {
	/**
	 * The module table is shared by index; pieces holds one index into it per piece, so the same
	 * module can be drawn more than once.
	 */
	final Module[] modules;
	final int[] pieces;
	/**
	 * Two floats per piece, x then y, so this array must be twice as long as pieces.
	 */
	final float[] centers;
	final float[] angles;
	public CollisionArea[] collides;

	Frame(Module[] modules, int[] pieces, float[] centers, float[] angles, CollisionArea[] collides) {
		this.modules = modules;
		this.pieces = pieces;
		this.centers = centers;
		this.angles = angles;
		this.collides = collides;
	}

	/** Draws the frame with its origin at the centre of the screen. */
	public void paintFrame(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	public void paintFrame(Graphics g, float x, float y) {
		paint(g, x, y, 0, 1, 1);
	}

	/**
	 * Draws the frame at (x, y) turned by rotate degrees (clockwise on screen, like the pieces'
	 * own angles) and, when scale is set, scaled by (scaleX, scaleY), both about the origin.
	 */
	public void paintFrame(Graphics g, float x, float y, int rotate, boolean scale, float scaleX, float scaleY) {
		paint(g, x, y, rotate, scale ? scaleX : 1, scale ? scaleY : 1);
	}

	void paint(Graphics g, float x, float y, float rotate, float scaleX, float scaleY) {
		for (int i = 0; i < pieces.length; i++) {
			TextureRegion r = modules[pieces[i]].textureRegion;
			float w = r.getRegionWidth(), h = r.getRegionHeight();
			float cx = centers[i * 2], cy = centers[i * 2 + 1];
			// When nothing turns or scales, the region's top-left is the origin plus the piece
			// centre minus half its size, so a 32 by 16 piece centred at (10, -4) drawn at (100,
			// 200) lands at (94, 188).
			if (rotate == 0 && scaleX == 1 && scaleY == 1 && angles[i] == 0) {
				g.draw(r, x + cx - w / 2, y + cy - h / 2, w, h);
			} else {
				// The piece turns about its own centre, then the whole frame about its origin.
				double a = Math.toRadians(rotate);
				// The centre offset is scaled and then rotated by the frame angle, so for rotate
				// 90 an offset of (10, 0) becomes about (0, 10); the draw gets the half size as
				// its turning point and the negated sum of both angles.
				float px = cx * scaleX, py = cy * scaleY;
				float rx = (float) (px * Math.cos(a) - py * Math.sin(a));
				float ry = (float) (px * Math.sin(a) + py * Math.cos(a));
				g.draw(r, x + rx - w / 2, y + ry - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, -(rotate + angles[i]));
			}
		}
	}

	/** The rectangle the frame's pieces cover (unturned), relative to the origin. */
	public CollisionArea getBounds() {
		// The first piece seeds the extremes, so the box need not include the origin; one 20 by 10
		// piece centred at (30, 0) gives (20, -5, 20, 10), and a frame with no pieces gives a
		// zero-size box at the origin.
		float minX = 0, minY = 0, maxX = 0, maxY = 0;
		for (int i = 0; i < pieces.length; i++) {
			TextureRegion r = modules[pieces[i]].textureRegion;
			float hw = r.getRegionWidth() / 2f, hh = r.getRegionHeight() / 2f;
			float cx = centers[i * 2], cy = centers[i * 2 + 1];
			minX = i == 0 ? cx - hw : Math.min(minX, cx - hw);
			minY = i == 0 ? cy - hh : Math.min(minY, cy - hh);
			maxX = i == 0 ? cx + hw : Math.max(maxX, cx + hw);
			maxY = i == 0 ? cy + hh : Math.max(maxY, cy + hh);
		}
		return new CollisionArea(minX, minY, maxX - minX, maxY - minY);
	}

	public CollisionArea getCollisionArea(int index) {
		return collides[index];
	}

	public CollisionArea[] getCollisionAreas() {
		return collides;
	}

	/** Area index moved to the point (x, y) the frame is drawn at. */
	public CollisionArea getReformedCollisionArea(int index, float x, float y) {
		// The index is not checked, so it must lie within collides; each call returns a new area
		// and leaves the stored one relative to the origin.
		CollisionArea c = collides[index];
		return new CollisionArea(c.x + x, c.y + y, c.width, c.height);
	}

	public CollisionArea[] getReformedCollisionAreas(float x, float y) {
		// With no areas, to is -1 and the result is an empty array.
		return getReformedCollisionAreas(0, collides.length - 1, x, y);
	}

	/** Areas from to to, both included, moved to (x, y). */
	public CollisionArea[] getReformedCollisionAreas(int from, int to, float x, float y) {
		// The length is to - from + 1, so from 2 to 4 gives three areas, stored from index 0.
		CollisionArea[] areas = new CollisionArea[to - from + 1];
		for (int i = from; i <= to; i++) {
			areas[i - from] = getReformedCollisionArea(i, x, y);
		}
		return areas;
	}
}
