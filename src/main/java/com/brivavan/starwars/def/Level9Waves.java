/*
 * Reads the wave table for one level variant from Lv9.bin under Sys.defRoot into the static types
 * and datas arrays and returns datas; LevelData.load stores it in levels[18].
 */
package com.brivavan.starwars.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level9Waves {

	public static int[] types;
	public static LevelWaveBean[] datas;

	public static LevelWaveBean[] load() {
		String path = Sys.defRoot + "Lv9.bin";
		try (DataInputStream din = Tool.getDataInputStream(path)) {
			int len = din.readInt();
			types = new int[len];
			for (int i = 0; i < types.length; i++) {
				// Each type code is one signed byte widened to int, so values lie in -128..127.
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
				t.hpPercent = din.readFloat();
				t.entrance = din.readInt();
				t.delay = din.readInt();
				datas[i] = t;
			}
		} catch (Exception e) {
			// On a read failure the trace is printed and datas is returned as it stands, possibly
			// partly filled.
			e.printStackTrace();
		}
		return datas;
	}

}
