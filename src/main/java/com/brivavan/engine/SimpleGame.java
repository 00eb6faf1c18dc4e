/*
 * logic, render and renderHUD reach currSubSys only while the loading screen is hidden. The first
 * logic call after loading ends runs onLoadFinish instead of a screen tick. A screen that switches
 * screens during its own logic is cleared only after that logic returns, through inLogic and
 * toClear.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * The game shell: it runs the current screen (currSubSys) and the loading screen. At start it
 * shows the loading screen until loadingProgress reaches 100, then calls onLoadFinish once. While
 * showLoading is set, drawLoading draws over everything and the screen's ticks wait; the progress
 * climbs to loadingStop, which loading work raises as it goes.
 */
public class SimpleGame {
	public static boolean showLoading;
	public static int loadingProgress;
	public static int loadingStop;

	public BaseSystem currSubSys;
	private boolean loaded;
	/**
	 * The screen whose logic is running; null between ticks.
	 */
	private BaseSystem inLogic;
	/**
	 * A screen replaced during its own tick, cleared once that tick ends.
	 */
	private BaseSystem toClear;

	public SimpleGame() {
		// A new game starts on the loading screen at 0 of 100.
		showLoading = true;
		loadingProgress = 0;
		loadingStop = 100;
	}

	/** Called once, when the start-up loading has finished. */
	public void onLoadFinish() {
		loaded = true;
	}

	/** Draws the loading screen while showLoading is set. */
	public void drawLoading(Graphics g) {
	}

	/**
	 * Makes sys the current screen: the old one is cleared first (after its tick, when it switches
	 * away during its own logic) when clearOld is set, the new one
	 * initialised when initNew is set; with showLoadingScreen the loading screen runs again from 0.
	 * param is the new screen's start parameter (-1: none).
	 */
	public void setCurrSys(BaseSystem sys, int param, boolean clearOld, boolean initNew, boolean showLoadingScreen) {
		if (clearOld && currSubSys != null) {
			if (inLogic == currSubSys) {
				// the screen is in the middle of its tick: it is cleared when the tick is over
				toClear = currSubSys;
			} else {
				currSubSys.clear();
			}
		}
		currSubSys = sys;
		if (initNew) {
			// init runs after currSubSys is set, so a screen that is initialising is already the
			// current one.
			sys.init();
		}
		if (showLoadingScreen) {
			showLoading = true;
			loadingProgress = 0;
			loadingStop = 100;
		}
	}

	/** Shows loading work done up to loadingStop at once, on the next frame drawn. */
	public void forceRepaint() {
		if (loadingProgress < loadingStop) {
			loadingProgress = loadingStop;
		}
	}

	public void logic() {
		if (!loaded && !showLoading) {
			// This tick only records the end of loading; the screen's first logic runs on the next
			// tick.
			onLoadFinish();
		} else if (!showLoading && currSubSys != null) {
			inLogic = currSubSys;
			currSubSys.logic();
			inLogic = null;
			if (toClear != null) {
				// Clearing after the tick keeps the old screen's state intact for the rest of its
				// logic call.
				toClear.clear();
				toClear = null;
			}
		}
	}

	public void render(Graphics g) {
		if (!showLoading && currSubSys != null) {
			currSubSys.paint(g, 0, 0);
		}
	}

	public void renderHUD(Graphics g) {
		if (!showLoading && currSubSys != null) {
			currSubSys.paintHUD(g);
		}
		// drawLoading runs every frame, after the screen's HUD, so it draws over it and has to
		// check showLoading itself.
		drawLoading(g);
	}

	/**
	 * Input reaches the current screen even while the loading screen is shown.
	 */
	public void pointerPressed(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerPressed(x, y, pointer);
		}
	}

	public void pointerDragged(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerDragged(x, y, pointer);
		}
	}

	public void pointerReleased(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerReleased(x, y, pointer);
		}
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerPressed(x, y, pointer);
		}
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerDragged(x, y, pointer);
		}
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerReleased(x, y, pointer);
		}
	}
}
