/*
 * A block that owns a Playerr looping one action and advances it one tick on every paint, so its
 * pace follows the draw rate. reload builds the player again from the source and action that
 * setAni last stored. clear lets the player go, after which paint draws nothing.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.AnimationGroup;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Scenery that loops an action of a sprite, drawn with its origin at the block's centre.
 */
public class AnimatedBlock extends Block {
	public AnimationGroup ag;
	private Playerr anim;
	private String src;
	private int action;

	public void setAni(String src, int action) {
		this.src = src;
		this.action = action;
		anim = new Playerr(Sys.spriteRoot + src);
		anim.setAction(action, -1);
		ag = anim.ag;
	}

	public void reload() {
		setAni(src, action);
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (anim != null) {
			anim.playAction();
			anim.paint(g, x + width / 2f + offx, y + height / 2f + offy);
		}
	}

	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}
}
