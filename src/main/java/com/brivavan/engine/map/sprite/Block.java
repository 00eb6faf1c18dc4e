/*
 * Scenery with a rectangle and a depth, whose paint and clear do nothing here; PMap also reads
 * hurtValue and depth as a jump target tile.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A piece of scenery of the map, (x, y) its top-left corner; depth orders it among the roles.
 */
public class Block {
	public int id;
	public int x;
	public int y;
	public int width;
	public int height;
	public int hurtValue;
	public int depth;

	public void paint(Graphics g, float offx, float offy) {
	}

	public void clear() {
	}
}
