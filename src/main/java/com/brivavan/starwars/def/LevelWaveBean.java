/*
 * One wave entry, filled field by field from a level .bin record.
 */
package com.brivavan.starwars.def;

public class LevelWaveBean {
	public int wave;
	public int enemyId;
	public int sum;
	public int divide;
	public float hpPercent;
	public int entrance;
	public int delay;
}
