package com.brivavan.engine;

/**
 * Static state shared by the engine and the game.
 */
public class Global {

	/**
	 * Points every resource root at the given data root ("td2/rpg/", "td2_cn/rpg/", ...).
	 */
	public static void setRootSuffix(String suffix) {
		Sys.rootSuffix = suffix;
		Sys.defRoot = suffix + "def/";
		Sys.spriteRoot = suffix + "sprite/";
		Sys.imgRoot = suffix + "img/";
		Sys.soundRoot = suffix + "sound/";
		Sys.particleRoot = suffix + "particle/";
	}
}
