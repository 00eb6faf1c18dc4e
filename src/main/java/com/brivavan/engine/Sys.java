/*
 * The roots stay empty until Global.setRootSuffix runs, so paths built from them before then name
 * files at the asset root; engine code reads the switches directly.
 */
package com.brivavan.engine;

/**
 * Resource roots of the running build. Global.setRootSuffix derives them from the data root, for
 * example "td2/rpg/".
 */
public class Sys {
	public static String rootSuffix = "";
	public static String defRoot = "";
	public static String spriteRoot = "";
	public static String imgRoot = "";
	public static String soundRoot = "";
	public static String particleRoot = "";
	/** The map has a small radar map. */
	public static boolean ENABLE_RADAR = false;
	/** The pass grid of map files is stored a byte a tile (else a boolean, true for free). */
	public static boolean BYTE_LOGIC_MAP = true;
	/** Ticks a sprite frame is shown (the durations the sprite files give). */
	public static int FRAME_PER_MM = 2;
}
