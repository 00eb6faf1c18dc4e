/*
 * Holds the type number and the role it drives. logic is called to act for the role, and in this
 * class it does nothing, whatever the type.
 */
package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.sprite.Role;

/**
 * What a role does by itself when it stands free. Type 0 walks: it keeps the role on the path the
 * role follows and adds nothing more.
 */
public class AI {
	public final int type;
	protected final Role role;

	public AI(int type, Role role) {
		this.type = type;
		this.role = role;
	}

	public void logic() {
	}
}
