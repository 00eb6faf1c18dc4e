/*
 * Loads the wave rows in Lv1.bin under Sys.defRoot into the static types and datas fields, and
 * returns that same datas array.
 */
package com.brivavan.starwars.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level1Waves {

	public static int[] types;
	public static LevelWaveBean[] datas;

	public static LevelWaveBean[] load() {
		String path = Sys.defRoot + "Lv1.bin";
		try (DataInputStream din = Tool.getDataInputStream(path)) {
			int len;
			int dataLen;
			{
				len = din.readInt();
				types = new int[len];
			{
			for(int i=0;i<types.length;i++){
				types[i] = din.readByte();
				};
			}
			}
			{
				dataLen = din.readInt();
				datas = new LevelWaveBean[dataLen];
			// With 4 type bytes and 3 rows, the reads consume 4+4+4+3×28 = 96 bytes in total.
			for(int i=0;i<dataLen;i++){
				LevelWaveBean row = new LevelWaveBean();
				row.wave = din.readInt();
				row.enemyId = din.readInt();
				row.sum = din.readInt();
				row.divide = din.readInt();
				row.hpPercent = din.readFloat();
				row.entrance = din.readInt();
				row.delay = din.readInt();
				datas[i] = row;
				};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;

	}
}
