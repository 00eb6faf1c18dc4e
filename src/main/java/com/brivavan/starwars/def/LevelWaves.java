/*
 * Reads the Lv0.bin wave table into the static types and datas arrays, with the same layout as the
 * per-level loaders. It returns nothing, so callers read the fields afterward.
 */
package com.brivavan.starwars.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class LevelWaves {

	public static int[] types;
	public static LevelWaveBean[] datas;

	public static void load() {
		String path = Sys.defRoot + "Lv0.bin";
		try (DataInputStream din = Tool.getDataInputStream(path)) {
			int len = din.readInt();
			types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			len = din.readInt();
			datas = new LevelWaveBean[len];
			for (int i = 0; i < datas.length; i++) {
				LevelWaveBean t = new LevelWaveBean();
				t.wave = din.readInt();
				t.enemyId = din.readInt();
				t.sum = din.readInt();
				t.divide = din.readInt();
				// hpPercent is the only float in each 28-byte record; the other six fields are
				// ints.
				t.hpPercent = din.readFloat();
				t.entrance = din.readInt();
				t.delay = din.readInt();
				datas[i] = t;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
