/*
 * A PMap with the base loading and drawing; the second constructor loads the file at once, which
 * also makes its manager the current screen.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.map.MapManager;

/**
 * A map with no tile art of its own; its kind draws the ground.
 */
public class BlankMap extends PMap {

	public BlankMap(MapManager mm) {
		super(mm);
	}

	/** Made and loaded from the file at once, the hero (player sprite index) on tile ($x, $y). */
	public BlankMap(MapManager mm, String fileName, int $x, int $y, boolean changeMap, boolean executeAutoScript,
			int playerSpriteIndex) {
		super(mm);
		loadMap(fileName, $x, $y, changeMap, executeAutoScript);
	}
}
