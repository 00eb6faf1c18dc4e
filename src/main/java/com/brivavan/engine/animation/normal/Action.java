/*
 * AnimationGroup builds each action from its sprite file; frames holds Frame objects, which paint
 * casts back, and flags carries the block bits that withCollisionBlock and withHurtBlock test.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A sequence of a sprite's frames, each shown for its duration in ticks.
 */
public class Action {
	public Object[] frames;
	final int[] durations;
	final int flags;

	Action(Frame[] frames, int[] durations, int flags) {
		this.frames = frames;
		this.durations = durations;
		this.flags = flags;
	}

	/** Draws the action's first frame at the centre of the screen. */
	public void paint(Graphics g) {
		((Frame) frames[0]).paintFrame(g, Global.halfScrW, Global.halfScrH);
	}
}
