/*
 * The engine and game read these statics directly; StageApplicationAdapter.create reads both
 * resolutions right after initGameSettings, so a game sets them there. setRootSuffix fills the
 * roots in Sys, and loadBin fills the fonts.
 */
package com.brivavan.engine;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Font;

/**
 * Static state shared by the engine and the game: screen and HUD resolution, the last HUD press,
 * the free fonts and the sound switch.
 */
public class Global {

	public static int scrWidth = 800;
	public static int scrHeight = 480;
	public static int halfScrW = 400;
	public static int halfScrH = 240;
	public static int HUDWidth = 800;
	public static int HUDHeight = 480;

	/** Position of the last press on the HUD, kept by StageApplicationAdapter. */
	public static float HUDpressX;
	public static float HUDpressY;

	public static boolean enableSound = true;

	/** No map script is running. */
	public static boolean noneActiveScript = true;
	/** The role the player steers on the map. */
	public static Role walkHero;

	public static boolean needItalicFont;
	public static boolean needBoldFont;
	public static Font fontFree;
	public static Font fontBoldFree;
	public static Font fontItalicFree;

	/**
	 * Points every resource root at the given data root ("td2/rpg/", "td2_cn/rpg/", ...).
	 */
	public static void setRootSuffix(String suffix) {
		// Each root is the suffix plus a folder name, so the suffix ends with a slash: "td2/rpg/"
		// gives spriteRoot "td2/rpg/sprite/".
		Sys.rootSuffix = suffix;
		Sys.defRoot = suffix + "def/";
		Sys.spriteRoot = suffix + "sprite/";
		Sys.imgRoot = suffix + "img/";
		Sys.soundRoot = suffix + "sound/";
		Sys.particleRoot = suffix + "particle/";
	}

	/**
	 * Also resets the halves, which Action.paint uses to centre a frame.
	 */
	public static void setScreenResolution(int width, int height) {
		scrWidth = width;
		scrHeight = height;
		// Integer halves: a width of 801 gives halfScrW 400.
		halfScrW = width / 2;
		halfScrH = height / 2;
	}

	/**
	 * StageApplicationAdapter scales touch positions into this size.
	 */
	public static void setHUDResolution(int width, int height) {
		HUDWidth = width;
		HUDHeight = height;
	}

	/* Input is scaled by the window's own size and a logic frame is a rendered frame at the set
	 * FPS, so neither the device size nor the frame duration is kept. */

	public static void setDevSize(int width, int height) {
	}

	public static void setFrameDuration(int ms) {
	}

	/**
	 * Loads the engine's shared data: the free fonts, the bold and italic ones only when asked
	 * for through needBoldFont and needItalicFont.
	 */
	public static void loadBin() {
		// needBoldFont and needItalicFont must be set before this call; otherwise those fonts stay
		// null.
		fontFree = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		if (needBoldFont) {
			fontBoldFree = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		}
		if (needItalicFont) {
			fontItalicFree = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
		}
	}
}
