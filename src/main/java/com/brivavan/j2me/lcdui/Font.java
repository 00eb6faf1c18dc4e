package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.util.HashMap;

/**
 * A J2ME-style font drawn with libGDX FreeType from the font files of the game data. A font has
 * a style (plain, bold, italic), a pixel size that setTrueTypeSize changes, and a drawing offset.
 * Glyphs are rendered as text needs them, and each file and size is rendered once.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int SIZE_MEDIUM = 0;

	/** Font files by style: plain, bold, italic. */
	public static final String[] FILES = { "font/free.ttf", "font/free_bold.ttf", "font/free_italic.ttf" };

	private static final HashMap<String, FreeTypeFontGenerator> generators = new HashMap<String, FreeTypeFontGenerator>();
	private static final HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	private static final GlyphLayout layout = new GlyphLayout();

	private final String file;
	private int size;
	public int offsetX;
	public int offsetY;

	private Font(String file, int size) {
		this.file = file;
		this.size = size;
	}

	public static Font getFont(int face, int style, int size) {
		String file = FILES[(style & STYLE_BOLD) != 0 ? 1 : (style & STYLE_ITALIC) != 0 ? 2 : 0];
		return new Font(file, 20);
	}

	public Font setTrueTypeSize(int size) {
		this.size = size;
		return this;
	}


	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	/** The rendered font for y-down drawing. */
	public BitmapFont getBitmapFont() {
		String key = file + "#" + size;
		BitmapFont font = fonts.get(key);
		if (font == null) {
			FreeTypeFontGenerator generator = generators.get(file);
			if (generator == null) {
				generator = new FreeTypeFontGenerator(Gdx.files.internal(file));
				generators.put(file, generator);
			}
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = size;
			p.flip = true;
			p.incremental = true;
			font = generator.generateFont(p);
			font.setUseIntegerPositions(false);
			fonts.put(key, font);
		}
		return font;
	}

	public float stringWidth(String s) {
		layout.setText(getBitmapFont(), s);
		return layout.width;
	}
}
