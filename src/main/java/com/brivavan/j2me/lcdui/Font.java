/*
 * Wraps a shared cache of libGDX BitmapFonts, keyed by size and rendered from one TrueType file. A
 * Font instance carries only a pixel size and an offset, and getBitmapFont finds or renders the
 * font for that size. Graphics.drawString draws through it and adds the offset, and stringWidth
 * measures with the same font.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.util.HashMap;

/**
 * A J2ME-style font drawn with libGDX FreeType from the font file of the game data. A font has a
 * pixel size that setTrueTypeSize changes, and a drawing offset; the one file serves every style.
 * Glyphs are rendered as text needs them, and each size is rendered once.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int SIZE_MEDIUM = 0;

	/** The font file, one face with Latin, Chinese and Korean glyphs that serves every style. */
	public static final String FILE = "font/free.ttf";

	private static FreeTypeFontGenerator generator;
	/**
	 * Shared by every Font instance, so two fonts of equal size draw with the same BitmapFont.
	 */
	private static final HashMap<Integer, BitmapFont> fonts = new HashMap<Integer, BitmapFont>();
	private static final GlyphLayout layout = new GlyphLayout();

	private int size;
	public int offsetX;
	public int offsetY;

	private Font(int size) {
		this.size = size;
	}

	public static Font getFont(int face, int style, int size) {
		// Every call returns a new font of size 20, whatever the arguments; setTrueTypeSize
		// changes the size afterwards.
		return new Font(20);
	}

	public Font setTrueTypeSize(int size) {
		// Only the size changes here; a font for that size is rendered on the next getBitmapFont.
		this.size = size;
		return this;
	}


	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	/** The rendered font for y-down drawing. */
	public BitmapFont getBitmapFont() {
		BitmapFont font = fonts.get(size);
		if (font == null) {
			if (generator == null) {
				generator = new FreeTypeFontGenerator(Gdx.files.internal(FILE));
			}
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = size;
			// flip matches the y-down Graphics space. Turning off integer positions keeps text
			// drawn at fractional coordinates from snapping to whole pixels.
			p.flip = true;
			p.incremental = true;
			font = generator.generateFont(p);
			font.setUseIntegerPositions(false);
			fonts.put(size, font);
		}
		return font;
	}

	public float stringWidth(String s) {
		layout.setText(getBitmapFont(), s);
		return layout.width;
	}
}
