/*
 * Draws text through the surface's own drawString after setting the batch colour, then restores
 * the colour it found, so later images and text keep their tint.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text in the surface's current font, in an RGB colour (the high byte is ignored, as in J2ME)
 * under the surface's current alpha.
 */
public class Painter {

	public static void drawString(Graphics g, String s, float x, float y, int anchor, int rgb) {
		Color old = g.getColor().cpy();
		g.setColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, old.a);
		g.drawString(s, x, y, anchor);
		g.setColor(old);
	}

	/** The text over a shadow one pixel right and down. */
	public static void drawString(Graphics g, String s, float x, float y, int anchor, int shadowRgb, int rgb) {
		// The shadow is drawn first, so the main text covers it.
		drawString(g, s, x + 1, y + 1, anchor, shadowRgb);
		drawString(g, s, x, y, anchor, rgb);
	}
}
