/*
 * All sprite data comes from the AnimationGroup loaded for the path: its modules, its frames and
 * its actions, each action giving per-frame durations and the frames to show. setAction resets the
 * tick state and playAction advances it one tick; getCurrFrame and paint then draw the frame it
 * points at with the player's rotation. save writes the whole tick state, and load reads it back
 * in the same field order.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.brivavan.engine.Global;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Plays a sprite: one action at a time, once, a number of times or looping. Each playAction() is a
 * tick: the current frame stays for its duration (currLast counts its ticks from 1), then the
 * next frame follows; after the last frame of the last play the action ends on that frame.
 */
public class Playerr {
	public AnimationGroup ag;
	public int currActionId;
	public int currentFrameID;
	public int currLast;
	/** A new player plays action 0 once. */
	private int loops = 1;
	/**
	 * Full passes of the action finished since setAction, compared with loops.
	 */
	private int played;
	private boolean ended;
	private float rotate;

	public Playerr(String path) {
		ag = AnimationGroup.get(path);
	}

	/** A player whose images are smoothed (linear) or kept sharp (nearest) when shrunk and grown. */
	public Playerr(String path, boolean smoothMin, boolean smoothMag) {
		this(path);
		// Filtering is set on each module's whole texture, so every region sharing that texture
		// changes too.
		for (Module m : ag.modules) {
			m.textureRegion.getTexture().setFilter(smoothMin ? TextureFilter.Linear : TextureFilter.Nearest,
					smoothMag ? TextureFilter.Linear : TextureFilter.Nearest);
		}
	}

	/** Starts an action from its first frame: loops -1 plays it for ever, n plays it n times. */
	public void setAction(int action, int loops) {
		currActionId = action;
		// A loops of 0 acts like 1, because after the first pass played is 1, which is at least 0,
		// and the action ends.
		this.loops = loops;
		currentFrameID = 0;
		currLast = 0;
		played = 0;
		ended = false;
	}

	public void setAction(int action) {
		setAction(action, -1);
	}

	/** Keeps playing the action if it is the one playing, else starts it; then plays a tick. */
	public void playAction(int action, int loops) {
		// The loops argument only counts when the action starts afresh; calling again with the
		// running action keeps its old count, while an ended action starts over.
		if (action != currActionId || ended) {
			setAction(action, loops);
		}
		playAction();
	}

	public void playAction() {
		if (ended) {
			return;
		}
		Action action = ag.actions[currActionId];
		// A frame index beyond this action's frames, as load can leave it, restarts at frame 0.
		if (currentFrameID >= action.durations.length) {
			currentFrameID = 0;
		}
		// With durations {2, 1} and loops 1, the first ticks show frame 0 with currLast 1 and 2,
		// then frame 1 with currLast 1; the next tick passes the end, so played becomes 1 and the
		// action ends held on frame 1 with currLast 1.
		currLast++;
		if (currLast > action.durations[currentFrameID]) {
			currLast = 1;
			currentFrameID++;
			if (currentFrameID >= action.durations.length) {
				played++;
				if (loops >= 0 && played >= loops) {
					ended = true;
					currentFrameID = action.durations.length - 1;
					currLast = action.durations[currentFrameID];
				} else {
					currentFrameID = 0;
				}
			}
		}
	}

	public boolean isEnd() {
		return ended;
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	public Action getAction(int index) {
		return ag.actions[index];
	}

	public Frame getFrame(int index) {
		return ag.frames[index];
	}

	public Frame getCurrFrame() {
		Object[] frames = ag.actions[currActionId].frames;
		// The index is clamped to the last frame, so an index past this action's frames still
		// draws something.
		return (Frame) frames[Math.min(currentFrameID, frames.length - 1)];
	}

	/** Turns the sprite about its origin by degrees, counter-clockwise on screen as in libGDX. */
	public void setRotate(float degrees) {
		// Stored negated because Frame.paint hands -(rotate + angle) to the draw, so setRotate(90)
		// reaches the draw as 90 and also turns the piece offsets by -90 degrees.
		rotate = -degrees;
	}

	/** Draws the current frame with its origin at the centre of the screen. */
	public void paint(Graphics g) {
		paint(g, Global.halfScrW, Global.halfScrH);
	}

	public void paint(Graphics g, float x, float y) {
		getCurrFrame().paint(g, x, y, rotate, 1, 1);
	}

	/** Lets the sprite go; the player is not used after. */
	public void clear() {
		// The null check makes a second clear do nothing.
		if (ag != null) {
			ag.release();
			ag = null;
		}
	}

	public void save(DataBase db) {
		// Each value is written as a short, so it must fit that range, and load must read in
		// exactly this order.
		db.putShort(currActionId);
		db.putShort(currentFrameID);
		db.putShort(currLast);
		db.putShort(loops);
		db.putShort(played);
		db.putBool(ended);
		db.putFloat(rotate);
	}

	public void load(DataInputStream din) throws IOException {
		currActionId = din.readShort();
		currentFrameID = din.readShort();
		currLast = din.readShort();
		loops = din.readShort();
		played = din.readShort();
		ended = din.readBoolean();
		rotate = din.readFloat();
	}
}
