/*
 * Loads the enemy table from Enemys.bin under Sys.defRoot into the static types and datas arrays,
 * and each call replaces both. The file holds an int count and that many type bytes, then an int
 * row count and the rows. Each field in a row is read in a fixed order that must match the file
 * byte for byte.
 */
package com.brivavan.starwars.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Enemys {

	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static int[] types;
	public static EnemysBean[] datas;

	public static void load() {
		String path = Sys.defRoot + "Enemys.bin";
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
				datas = new EnemysBean[dataLen];
			for(int i=0;i<dataLen;i++){
				EnemysBean row = new EnemysBean();
				// id is not read from the file. It is the row's position, so datas[k].id == k.
				row.id = i;
				row.name = din.readUTF();
				row.descript = din.readUTF();
				row.anim = din.readUTF();
				// life is a single byte between the strings and the ints, so each row has 37 fixed
				// bytes after its three UTF strings.
				row.life = din.readByte();
				row.hp = din.readInt();
				row.shield = din.readInt();
				row.money = din.readInt();
				row.speed = din.readFloat();
				row.walkType = din.readInt();
				row.special = din.readInt();
				row.score = din.readInt();
				row.value = din.readInt();
				row.offsethp = din.readInt();
				datas[i] = row;
				};
			}
		} catch (Exception e) {
			// Nothing is rethrown, so after a failure datas may hold an earlier table, or a new
			// array with null slots from the failed row onward.
			e.printStackTrace();
		}
	}
	
	public static class EnemysBean {
		public int id;
		public int hp;
		public int shield;
		public int money;
		public float speed;
		public String name;
		public String descript;
		public String anim;
		public int walkType;
		public int special;
		public int score;
		public int value;
		public int offsethp;
		public byte life;

	}
}
