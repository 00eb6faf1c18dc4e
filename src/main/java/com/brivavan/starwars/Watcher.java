/*
 * An invisible, non-colliding role that acts as a free camera. Each move shifts the map view by 5
 * px and keeps the role at the screen centre, and drawing, animation, init and reload do nothing.
 */
package com.brivavan.starwars;

import com.brivavan.engine.Global;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

public class Watcher extends Role {

	public Watcher(int id, Role target, Entity actor, PMap map) {
		super(id, target, actor, map);
		this.setCollidable(false);
	}

	public void init() {
	}

	public void reload() {
		
	}
	
	public void drawBody(Graphics g, float offx, float offy) {

	}

	protected void playAniState(PMap map) {

	}

	public void moveDown(PMap map, boolean fire) {
		// The location is read back from viewX and viewY after setMapOffset, so it follows
		// whatever offset the map actually keeps.
		map.setMapOffset(map.viewX, map.viewY + 5);
		setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveUp(PMap map, boolean fire) {
		map.setMapOffset(map.viewX, map.viewY - 5);
		setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveLeft(PMap map, boolean fire) {
		map.setMapOffset(map.viewX - 5, map.viewY);
		setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveRight(PMap map, boolean fire) {
		map.setMapOffset(map.viewX + 5, map.viewY);
		setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	protected boolean extraMove(PMap map) {
		return true;
	}

}
