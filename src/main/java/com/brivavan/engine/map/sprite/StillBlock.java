/*
 * Paints the block's image at the block's position plus the paint offset, stretched to the block's
 * width and height and turned about its centre by the set quarter turns. clear gives the image
 * back and nulls it, so later paints draw nothing and a second clear does nothing.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

/**
 * Scenery drawn from one image, stretched over the block and turned in quarter turns.
 */
public class StillBlock extends Block {
	public String name;
	public Image img;
	private int rotate;

	/** Quarter turns, counter-clockwise: 0 to 3. */
	public void setRotate(byte quarters) {
		rotate = quarters;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (img != null) {
			g.draw(img.region, x + offx, y + offy, width / 2f, height / 2f, width, height, 1, 1, rotate * 90);
		}
	}

	@Override
	public void clear() {
		if (img != null) {
			img.recycle();
			img = null;
		}
	}
}
