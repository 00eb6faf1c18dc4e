/*
 * Gathers every level's wave table plus fixed tuning arrays. load fills levels by calling each
 * per-level loader in turn, two slots per entry of Level.datas, with even indexes for a base level
 * and odd ones for its _1 variant. Level.datas must already be set when load runs, because its
 * length sizes levels.
 */
package com.brivavan.starwars.def;

public class LevelData {

	public static LevelWaveBean[][] levels;
	/**
	 * Twelve rows of three values each, read as [row][0..2]; for example, row 3 holds 300, 400 and
	 * 500.
	 */
	public static float[][] diffHpPercent = new float[][] {

	new float[] { 100f, 150f, 200f }, new float[] { 120f, 160f, 200f },

	new float[] { 150f, 175f, 200f }, new float[] { 300f, 400f, 500f },

	new float[] { 300f, 500f, 600f }, new float[] { 300f, 600f, 800f },

	new float[] { 300f, 900f, 2000f },

	new float[] { 360f, 1020f, 2200f }, new float[] { 420f, 1140f, 2400f },

	new float[] { 480f, 1260f, 2600f }, new float[] { 540f, 1380f, 2800f },

	new float[] { 600f, 1500f, 3000f },

	};

	/**
	 * Twelve rows of four small ints, each between 0 and 3.
	 */
	public static int[][] horizontal = new int[][] {

	new int[] { 0, 0, 0, 0 },

	new int[] { 0, 2, 0, 2 },

	new int[] { 0, 2, 1, 3 },

	new int[] { 0, 1, 0, 1 },

	new int[] { 2, 0, 0, 0 },

	new int[] { 0, 0, 0, 0 },

	new int[] { 0, 0, 0, 0 },

	new int[] { 0, 1, 0, 0 },

	new int[] { 0, 0, 0, 0 },

	new int[] { 0, 0, 0, 0 },

	new int[] { 2, 3, 1, 1 },

	new int[] { 0, 2, 1, 3 },

	};

	/**
	 * Each holds three entries, as many as the columns of diffHpPercent.
	 */
	public static float[] diffFlyHpPercent = new float[] { 0.8f, 1.0f, 1.2f };
	public static float[] unlimitAddPercent = new float[] { 1.5f, 2.0f, 2.5f };

	public static void load() {
		levels = new LevelWaveBean[Level.datas.length * 2][];
		levels[0] = Level0Waves.load();
		levels[1] = Level0_1Waves.load();
		levels[2] = Level1Waves.load();
		levels[3] = Level1_1Waves.load();
		levels[4] = Level2Waves.load();
		levels[5] = Level2_1Waves.load();
		levels[6] = Level3Waves.load();
		levels[7] = Level3_1Waves.load();
		levels[8] = Level4Waves.load();
		levels[9] = Level4_1Waves.load();
		levels[10] = Level5Waves.load();
		levels[11] = Level5_1Waves.load();
		levels[12] = Level6Waves.load();
		levels[13] = Level6_1Waves.load();
		levels[14] = Level7Waves.load();
		levels[15] = Level7_1Waves.load();
		levels[16] = Level8Waves.load();
		levels[17] = Level8_1Waves.load();
		levels[18] = Level9Waves.load();
		levels[19] = Level9_1Waves.load();
		levels[20] = Level10Waves.load();
		levels[21] = Level10_1Waves.load();
		levels[22] = Level11Waves.load();
		levels[23] = Level11_1Waves.load();
	}
}
