/*
 * Shared, mutable static settings: level counts, storage record names and the lite flag, which the
 * TowerDefenseMain constructor copies in.
 */
package com.brivavan.starwars;

public class Statics {

	public static int LV_SUM = 12;
	/**
	 * TowerDefenseGame's static initializer reassigns this at startup.
	 */
	public static int OPEN_LV = 12;
	public static int TOWER_SUM = 8;
	public static int TOWER_MAX_SUM = 100;
	public static String levelRecName = "starwar_rec_120";
	public static String levelTowerRecName = "starwar_rec_tower";
	
	public static String levelRecNameTemp = "starwar_rec_120_temp";
	public static String levelTowerRecNameTemp = "starwar_rec_tower_temp";
	
	public static boolean liteVersion;
}
