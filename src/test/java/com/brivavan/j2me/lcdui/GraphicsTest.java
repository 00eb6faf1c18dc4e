/*
 * Runs the J2ME-style Image and Graphics over a headless backend, with images served from one
 * packed file whose regions give each path its size. It checks that packed images come out at
 * their region sizes and that a leading slash resolves to the same file. It also checks that
 * anchors offset text and images as J2ME defines.
 */
package com.brivavan.j2me.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivavan.HeadlessGdx;
import com.brivavan.RecordingGraphics;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.starwars.Region;

import org.junit.BeforeClass;
import org.junit.Test;

public class GraphicsTest {

	@BeforeClass
	public static void start() {
		HeadlessGdx.start();
		Global.setRootSuffix("td2/rpg/");
		TextureManager.setUseImagePackage("td2/res.jpg");
		ImageRegion.set(Region.paths, Region.widths, Region.heights);
	}

	@Test
	public void imagesFromThePackageComeOutAtTheirRegionSize() throws Exception {
		// Three sample region indices, one from the start of the table and two from later in it.
		for (int i : new int[] { 0, 14, 95 }) {
			Image img = Image.createImage(Sys.rootSuffix + Region.paths[i]);
			assertEquals(Region.paths[i], Region.widths[i], img.getWidth());
			assertEquals(Region.paths[i], Region.heights[i], img.getHeight());
			img.recycle();
		}
		Image logo = Image.createImage(Sys.spriteRoot + "logo.png");
		assertEquals(400, logo.getWidth());

		// a leading slash names the same file, in each form of creation
		String path = Sys.rootSuffix + Region.paths[14];
		// Both spellings yield the same texture object, so the slash is dropped before the lookup.
		assertSame(logo.texture, Image.createImage("/" + Sys.spriteRoot + "logo.png").texture);
		assertEquals(30, Image.createImage("/" + path, 30, 20).getWidth());
		assertEquals(path, Image.createImageRegion("/" + path, 30, 20).path);
	}

	@Test
	public void anchorsPlaceTextAndImagesWhereJ2meWould() throws Exception {
		RecordingGraphics g = new RecordingGraphics();
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		g.drawString("Anchor", 200, 100, Graphics.LEFT | Graphics.TOP);
		// Text bounds are checked with a few pixels of slack, since the drawn glyphs sit inside
		// the font's line box.
		assertTrue(g.minX + " " + g.minY + " " + g.maxX + " " + g.maxY, g.minX >= 200 && g.minX < 204 && g.minY >= 98 && g.minY < 110);
		// The box from the LEFT|TOP draw is the reference that the RIGHT|BOTTOM draw must match
		// exactly.
		float width = g.maxX - g.minX, height = g.maxY - g.minY;

		g.reset();
		g.drawString("Anchor", 200, 100, Graphics.HCENTER | Graphics.VCENTER);
		assertEquals(200, (g.minX + g.maxX) / 2, 3);
		assertEquals(100, (g.minY + g.maxY) / 2, 4);

		g.reset();
		g.drawString("Anchor", 200, 100, Graphics.RIGHT | Graphics.BOTTOM);
		assertEquals(200, g.maxX, 3);
		assertTrue(g.maxY <= 100 && g.maxY > 92);
		assertEquals(width, g.maxX - g.minX, 0.01f);
		assertEquals(height, g.maxY - g.minY, 0.01f);

		Image logo = Image.createImage(Sys.spriteRoot + "logo.png");
		g.drawImage(logo, 400, 240, Graphics.HCENTER | Graphics.BOTTOM);
		// The 400-wide logo centred on 400 starts at 200. Starting at y 40 with its bottom at 240
		// means the logo is 200 high.
		assertEquals(200, g.drawn.get(0)[0], 0);
		assertEquals(40, g.drawn.get(0)[1], 0);
		// A bare 20 lands at the given point unchanged, just as LEFT|TOP (4 | 16) does.
		g.drawImage(logo, 400, 240, 20);
		assertEquals(400, g.drawn.get(1)[0], 0);
		assertEquals(240, g.drawn.get(1)[1], 0);
	}
}
