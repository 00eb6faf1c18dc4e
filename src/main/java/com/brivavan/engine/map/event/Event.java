/*
 * An event is a tile rectangle tested against the main hero's tile; x and width count tiles, so x
 * 2 with width 3 covers tiles 2, 3 and 4 but not 5.
 */
package com.brivavan.engine.map.event;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Role;

/**
 * A place of the map that reacts when the main hero stands on it: the tiles (x, y, width,
 * height). checkEvent is true when it fired, which ends the scan of the map's events.
 */
public class Event {
	public int x;
	public int y;
	public int width;
	public int height;

	public boolean checkEvent(MapManager mm) {
		Role hero = mm.getMainHero();
		return hero.xTile >= x && hero.xTile < x + width && hero.yTile >= y && hero.yTile < y + height;
	}
}
