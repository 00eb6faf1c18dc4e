/*
 * Loads the level table from Level.bin under Sys.defRoot into the static types and datas arrays,
 * and each call replaces both. The layout is an int count of type bytes, those bytes, an int row
 * count, then rows whose field order here must match the file. On a read error the trace is
 * printed and loading stops.
 */
package com.brivavan.starwars.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level {

	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static int[] types;
	public static LevelBean[] datas;

	public static void load() {
		String path = Sys.defRoot + "Level.bin";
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
				datas = new LevelBean[dataLen];
			for(int i=0;i<dataLen;i++){
				LevelBean row = new LevelBean();
				row.name = din.readUTF();
				row.descript = din.readUTF();
				row.money = din.readInt();
				row.waves = din.readInt();
				row.mapName = din.readUTF();
				row.bornX = new int[4];
				row.bornY = new int[4];
				row.targetX = new int[4];
				row.targetY = new int[4];
				// Coordinates are stored interleaved as X then Y per slot, so four slots take
				// eight ints read in the order bornX[0], bornY[0], bornX[1], and so on. The target
				// block that follows has the same form, for 76 fixed bytes per row including
				// money, waves and flyType.
				for(int ii=0;ii<4;ii++){
					row.bornX[ii] = din.readInt();
					row.bornY[ii] = din.readInt();
				}
				for(int ii=0;ii<4;ii++){
					row.targetX[ii] = din.readInt();
					row.targetY[ii] = din.readInt();
				}
				row.flyType = din.readInt();
				datas[i] = row;
				};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static class LevelBean {
		public int money;
		public int flyType;
		public int waves;
		public String name;
		public String descript;
		public String mapName;
		public int[] bornX;
		public int[] bornY;
		public int[] targetX;
		public int[] targetY;

	}
}
