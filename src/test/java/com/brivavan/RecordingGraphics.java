/*
 * Stands in for the game's Graphics with a y-down 800 by 480 camera and records draw calls instead
 * of drawing them. Region draws append a {x, y, width, height} rectangle to drawn, and vertex
 * draws grow one min/max box. reset() empties both so a single instance can record more than one
 * paint.
 */
package com.brivavan;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawing surface that draws nothing and keeps where things went: each region's rectangle (a
 * scaled one as it shows, scaled about its origin) and the box around all text glyphs.
 */
public class RecordingGraphics extends Graphics {
	/**
	 * Each entry is {x, y, width, height} in screen units, in draw order.
	 */
	public final List<float[]> drawn = new ArrayList<float[]>();
	public float minX, minY, maxX, maxY;

	public RecordingGraphics() {
		super(new OrthographicCamera());
		((OrthographicCamera) camera).setToOrtho(true, 800, 480);
		reset();
	}

	public void reset() {
		drawn.clear();
		// Mins start at the largest float and maxes at its negative, so the first vertex sets all
		// four; with nothing drawn, min stays above max.
		minX = minY = Float.MAX_VALUE;
		maxX = maxY = -Float.MAX_VALUE;
	}

	@Override
	public void draw(Texture texture, float[] vertices, int offset, int count) {
		// Steps five floats per vertex, as SpriteBatch lays them out (x, y, color, u, v), and
		// reads only x and y.
		for (int i = offset; i < offset + count; i += 5) {
			minX = Math.min(minX, vertices[i]);
			maxX = Math.max(maxX, vertices[i]);
			minY = Math.min(minY, vertices[i + 1]);
			maxY = Math.max(maxY, vertices[i + 1]);
		}
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float width, float height) {
		drawn.add(new float[] { x, y, width, height });
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		// Scales about the origin; for example, x 100, originX 10 and scaleX 2 give a left edge of
		// 100 + 10 - 20 = 90 and double the width. Rotation is not applied.
		drawn.add(new float[] { x + originX - originX * scaleX, y + originY - originY * scaleY, width * scaleX,
				height * scaleY });
	}
}
