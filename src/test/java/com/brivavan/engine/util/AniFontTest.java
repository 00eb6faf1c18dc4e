/*
 * Lays out text with AniFont from a sprite sheet of character cells. Through RecordingGraphics it
 * checks where each glyph lands for anchors, a scale and both wrapping modes. Each glyph cell is
 * 22 pixels here.
 */
package com.brivavan.engine.util;

import static org.junit.Assert.assertEquals;

import com.brivavan.HeadlessGdx;
import com.brivavan.RecordingGraphics;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.starwars.lan.EN;
import com.brivavan.starwars.lan.Lan;

import org.junit.Test;


public class AniFontTest {

	@Test
	public void textIsPlacedAndWrappedByItsCells() {
		HeadlessGdx.start();
		Global.setRootSuffix("td2/rpg/");
		EN.init();
		AniFont font = new AniFont(new Playerr(Sys.spriteRoot + "UI_Char0"), Lan.chr0, Lan.chr0Width, Lan.chr0Height);
		RecordingGraphics g = new RecordingGraphics();

		font.drawString(g, "Ab1", 400, 100, Graphics.HCENTER | Graphics.BOTTOM);
		assertEquals(3, g.drawn.size());
		// Three cells are 66 wide, so centred on 400 the first starts at 400 - 33 = 367 and the
		// third at 411. BOTTOM lifts the row by one cell height, to 78.
		assertEquals(400 - 1.5f * 22, g.drawn.get(0)[0], 0.01f);
		assertEquals(100 - 22, g.drawn.get(0)[1], 0.01f);
		assertEquals(400 + 0.5f * 22, g.drawn.get(2)[0], 0.01f);

		g.drawn.clear();
		font.drawString(g, "ab", 10, 20, Graphics.LEFT | Graphics.TOP, 0.5f);
		// At scale 0.5 each cell takes 11 pixels, so the second glyph starts at 21 and is drawn 11
		// wide.
		assertEquals(10 + 11, g.drawn.get(1)[0], 0.01f);
		assertEquals(11, g.drawn.get(1)[2], 0.01f);

		// 5 cells a line: words move down whole, a long word is cut by characters
		g.drawn.clear();
		font.drawStringWithSplit(g, "ab cd efghijk", 0, 0, 20, 1, 5 * 22, AniFont.SPLIT_WORD, false);
		// "ab cd" fills the first 110-pixel line with five cells, the space included, and ends at
		// 88. "efghijk" does not fit a line whole, so it is cut into "efghi" and then "jk" on the
		// third line.
		float[] lastOfFirstLine = g.drawn.get(4);
		assertEquals(4 * 22, lastOfFirstLine[0], 0.01f);
		assertEquals(0, lastOfFirstLine[1], 0.01f);
		assertEquals(0, g.drawn.get(5)[0], 0.01f);
		assertEquals(22, g.drawn.get(5)[1], 0.01f);
		assertEquals(2 * 22, g.drawn.get(g.drawn.size() - 1)[1], 0.01f);

		g.drawn.clear();
		font.drawStringWithSplit(g, "abcdefg", 0, 0, 20, 1, 5 * 22, AniFont.SPLIT_CHAR, false);
		// When lines are cut by characters alone, the sixth glyph, "f", opens the second line.
		assertEquals(22, g.drawn.get(5)[1], 0.01f);
	}
}
