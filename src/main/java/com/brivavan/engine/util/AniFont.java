/*
 * Draws strings cell by cell from a sprite's frames, looking each character up in the char table
 * and placing the row by a J2ME anchor. The coloured and split variants both end in the scaled
 * drawString. The coloured one swaps the surface colour around it; the split one breaks the text
 * into lines of whole cells and draws them one cell height apart.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

/**
 * A bitmap font drawn from a sprite: frame i of the sprite is the glyph of chars[i], drawn from
 * the top-left corner of its cell. Every character takes one cell (chrAniWidth by chrAniHeight,
 * times the scale); a letter missing from the set is drawn as its lower case.
 */
public class AniFont {
	public static final int SPLIT_WORD = 1;
	public static final int SPLIT_CHAR = 2;

	private final Playerr glyphs;
	private final char[] chars;
	public int chrAniWidth;
	public int chrAniHeight;

	public AniFont(Playerr glyphs, char[] chars, int width, int height) {
		this.glyphs = glyphs;
		this.chars = chars;
		this.chrAniWidth = width;
		this.chrAniHeight = height;
	}

	/**
	 * Looks for c, then for its lower case, and returns the frame at the matching index. A
	 * character found in neither pass gives null, and its cell is left blank.
	 */
	private Frame glyph(char c) {
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] == c) {
					return glyphs.getFrame(i);
				}
			}
			c = Character.toLowerCase(c);
		}
		return null;
	}

	public void drawString(Graphics g, String s, float x, float y, int anchor) {
		drawString(g, s, x, y, anchor, 1f);
	}

	/** Draws the text placed by a J2ME anchor, its cells scaled. */
	public void drawString(Graphics g, String s, float x, float y, int anchor, float scale) {
		float w = chrAniWidth * scale, h = chrAniHeight * scale;
		// The width is the character count times the cell width, not the glyphs' own widths. "AB"
		// with 8-pixel cells at scale 1, HCENTER at x = 100, starts at 92. HCENTER wins over
		// RIGHT.
		float left = (anchor & Graphics.HCENTER) != 0 ? x - s.length() * w / 2
				: (anchor & Graphics.RIGHT) != 0 ? x - s.length() * w : x;
		float top = (anchor & Graphics.VCENTER) != 0 ? y - h / 2 : (anchor & Graphics.BOTTOM) != 0 ? y - h : y;
		for (int i = 0; i < s.length(); i++) {
			Frame f = glyph(s.charAt(i));
			if (f != null) {
				// The next cell is always one width further on, whether or not this glyph was
				// found.
				f.paintFrame(g, left + i * w, top, 0, true, scale, scale);
			}
		}
	}

	/** Draws the text in an RGB colour, keeping the surface's alpha and colour after. */
	public void drawString(Graphics g, String s, float x, float y, int anchor, float scale, int rgb) {
		Color old = g.getColor().cpy();
		// Red, green and blue come from bits 16 to 23, 8 to 15 and 0 to 7: 0xFF8000 gives 1, about
		// 0.5 and 0.
		g.setColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, old.a);
		drawString(g, s, x, y, anchor, scale);
		g.setColor(old);
	}

	/**
	 * Draws the text in lines no wider than width: split at spaces (SPLIT_WORD) or anywhere
	 * (SPLIT_CHAR); with center each line is centred on x.
	 */
	public void drawStringWithSplit(Graphics g, String s, float x, float y, int anchor, float scale, float width,
			int split, boolean center) {
		// Counts the whole cells that fit the width, at least one: width 100 with 8-pixel cells at
		// scale 1 gives 12.
		int perLine = Math.max(1, (int) (width / (chrAniWidth * scale)));
		ArrayList<String> lines = new ArrayList<String>();
		String rest = s;
		while (rest.length() > perLine) {
			int cut = perLine;
			if (split == SPLIT_WORD) {
				// Searches back from index perLine, so a space right after a full line still
				// counts. A space only at index 0, or none at all, leaves a hard cut at perLine.
				int space = rest.lastIndexOf(' ', perLine);
				if (space > 0) {
					cut = space;
				}
			}
			lines.add(rest.substring(0, cut));
			// trim drops the space the cut was made at and any blanks around the rest, so no line
			// starts with a blank.
			rest = rest.substring(cut).trim();
		}
		lines.add(rest);
		for (int i = 0; i < lines.size(); i++) {
			// Each line is anchored on its own at y plus its index times the cell height, so
			// VCENTER or BOTTOM places every line rather than the block. center replaces any LEFT
			// or RIGHT with HCENTER.
			drawString(g, lines.get(i), x, y + i * chrAniHeight * scale,
					center ? (anchor & ~(Graphics.LEFT | Graphics.RIGHT)) | Graphics.HCENTER : anchor, scale);
		}
	}
}
