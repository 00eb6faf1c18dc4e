/*
 * Every type number gives a plain AI holding that type and role.
 */
package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.sprite.Role;

/**
 * The AIs by type.
 */
public class AIList {
	public static AI getAI(int type, Role role) {
		return new AI(type, role);
	}
}
