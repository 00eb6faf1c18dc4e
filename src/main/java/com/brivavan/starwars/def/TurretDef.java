/*
 * Loads tower definitions from Tower.bin under Sys.defRoot into types and datas. The file holds a
 * one-byte-per-entry type table, then a record count. Each record holds three UTF strings around a
 * byte, then two ints, then arrays of three values in a fixed interleaved order. Fields carry no
 * markers, so the read order must match the file exactly.
 */
package com.brivavan.starwars.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class TurretDef {

	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static int[] types;

	/**
	 * One tower record; every array field has length three, indexed 0..2.
	 */
	public static class TowerBean {
		public String name;
		public String descript;
		public byte area;
		public String anim;
		public int bulletType;
		public int buildMoney;
		public int[] minatt;
		public int[] maxatt;
		public int[] minsight;
		public int[] maxsight;
		public int[] delay;
		public int[] money;
		public int[] slowSum;
		public float[] slowEff;
		public int[] hurtRange;
	}

	public static TowerBean[] datas;

	public static void load() {
		String path = Sys.defRoot + "Tower.bin";
		try (DataInputStream din = Tool.getDataInputStream(path)) {
			int len = din.readInt();
			types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			len = din.readInt();
			datas = new TowerBean[len];
			for (int i = 0; i < datas.length; i++) {
				TowerBean t = new TowerBean();
				// readUTF expects a two-byte length prefix followed by modified UTF-8 bytes.
				t.name = din.readUTF();
				t.descript = din.readUTF();
				t.area = din.readByte();
				t.anim = din.readUTF();
				t.bulletType = din.readInt();
				t.buildMoney = din.readInt();
				t.minatt = new int[3];
				t.maxatt = new int[3];
				// Min and max are read as alternating pairs, so the file stores min0, max0, min1,
				// max1, min2, max2 rather than all the minimums first.
				for (int j = 0; j < t.minatt.length; j++) {
					t.minatt[j] = din.readInt();
					t.maxatt[j] = din.readInt();
				}
				t.minsight = new int[3];
				t.maxsight = new int[3];
				for (int j = 0; j < t.minsight.length; j++) {
					t.minsight[j] = din.readInt();
					t.maxsight[j] = din.readInt();
				}
				t.delay = new int[3];
				for (int j = 0; j < t.delay.length; j++) {
					t.delay[j] = din.readInt();
				}
				t.money = new int[3];
				for (int j = 0; j < t.money.length; j++) {
					t.money[j] = din.readInt();
				}
				t.slowSum = new int[3];
				for (int j = 0; j < t.slowSum.length; j++) {
					t.slowSum[j] = din.readInt();
				}
				t.slowEff = new float[3];
				for (int j = 0; j < t.slowSum.length; j++) {
					t.slowEff[j] = din.readFloat();
				}
				t.hurtRange = new int[3];
				for (int j = 0; j < t.hurtRange.length; j++) {
					t.hurtRange[j] = din.readInt();
				}
				datas[i] = t;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
