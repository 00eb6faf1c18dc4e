/*
 * Static helpers with no shared state: opening internal data files and images, random numbers
 * through libGDX MathUtils, and point-in-rectangle and point-to-segment tests.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Helpers for loading game data, random numbers and geometry.
 */
public class Tool {
	/**
	 * Opens a game data file (a libGDX internal file) by its path, for example
	 * Sys.defRoot + "Tower.bin".
	 */
	public static DataInputStream getDataInputStream(String path) {
		// The caller closes the stream.
		return new DataInputStream(Gdx.files.internal(path).read());
	}

	/**
	 * The image at path (".png" is added to a name without an extension), or null (with the trace
	 * printed) when it cannot be read.
	 */
	public static Image getImage(String path) {
		// Adds ".png" when there is no dot after the last slash: "img/hero" and "data.v2/hero" get
		// it, "img/hero.png" does not.
		if (path.lastIndexOf('.') < path.lastIndexOf('/') + 1) {
			path = path + ".png";
		}
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 0 to n - 1. */
	public static int getRandom(int n) {
		// MathUtils.random(int) includes its bound, hence n - 1: n = 6 gives 0 to 5.
		return MathUtils.random(n - 1);
	}

	/** From the smaller to the larger bound, both included, whichever order they come in. */
	public static int getRandomIn(int a, int b) {
		return MathUtils.random(Math.min(a, b), Math.max(a, b));
	}

	public static boolean getRandomBoolean() {
		return MathUtils.randomBoolean();
	}

	/** Whether (px, py) is in the rectangle (x, y, width, height), edges included. */
	public static boolean inside(float px, float py, float x, float y, float width, float height) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	/** Squared distance from the point (px, py) to the segment (x1, y1)-(x2, y2). */
	public static float pointToLineSq(float x1, float y1, float x2, float y2, float px, float py) {
		float dx = x2 - x1, dy = y2 - y1;
		float len = dx * dx + dy * dy;
		// Projects the point onto the segment and clamps the projection to its ends; a zero-length
		// segment measures to its one point. For segment (0, 0)-(10, 0), point (5, 3) gives t 0.5
		// and 9, and point (15, 4) clamps to t 1 and gives 41.
		float t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * dx + (py - y1) * dy) / len));
		float cx = x1 + t * dx - px, cy = y1 + t * dy - py;
		return cx * cx + cy * cy;
	}

	/** The integer square root, rounded down. */
	public static int sqrt(int n) {
		// A negative n gives NaN from Math.sqrt, which the cast turns into 0.
		return (int) Math.sqrt(n);
	}
}
