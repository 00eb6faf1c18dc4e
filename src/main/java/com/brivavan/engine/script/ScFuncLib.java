/*
 * Creates enemy roles from map-file calls and adds them to the map of the manager, which is passed
 * in as a plain object.
 */
package com.brivavan.engine.script;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

/**
 * Functions the map files call while loading.
 */
public class ScFuncLib {

	/** Puts the map's role id, moving in the given style, on the centre of tile (x, y). */
	public static void loadEnemy(Object mm, int id, int moveStyle, int x, int y) {
		// mm must be a MapManager; anything else throws ClassCastException.
		MapManager manager = (MapManager) mm;
		Role role = new Role(id, null, manager.entity, manager.map);
		role.setMoveStyle(moveStyle);
		// Tile index times tile size plus half a tile: with tileWH 32, tile (2, 3) lands on (80,
		// 112).
		role.setLocation(x * PMap.tileWH + PMap.tileWH / 2, y * PMap.tileWH + PMap.tileWH / 2);
		manager.map.addRole(role);
	}
}
