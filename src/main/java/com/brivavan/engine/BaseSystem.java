/*
 * Subclasses override only the hooks they need. SimpleGame calls init when a screen is made
 * current with initNew, clear when it is replaced with clearOld, logic once a tick while loading
 * is hidden, and paint at offset (0, 0) then paintHUD each frame; it forwards the pointer calls
 * unchanged.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A screen of the game. SimpleGame hands the current one its ticks, drawing and input; each hook
 * does nothing until a screen overrides it.
 */
public abstract class BaseSystem {

	public void init() {
	}

	public void clear() {
	}

	public void logic() {
	}

	/** Draws the world part, offset by (x, y). */
	public void paint(Graphics g, float x, float y) {
	}

	public void paintHUD(Graphics g) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void keyTyped(char character) {
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}
}
