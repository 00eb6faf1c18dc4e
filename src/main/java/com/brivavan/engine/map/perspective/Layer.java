/*
 * A grid of tile indexes; clear drops the grid, leaving tiles null.
 */
package com.brivavan.engine.map.perspective;

/**
 * A tile layer of a map: the tile index of each cell, [y][x].
 */
public class Layer {
	public int[][] tiles;

	public Layer(int[][] tiles) {
		this.tiles = tiles;
	}

	public void clear() {
		tiles = null;
	}
}
