/*
 * Reads and writes one body record as name, type byte, x, y, angle, shape count and shape ids;
 * read must keep write's order. "box" with two shapes takes 30 bytes: 5 for the name, then 1, 12,
 * 4 and 8.
 */
package com.brivavan.physics.worldeditor.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A body of the world: its name, kind, position and angle, and the ids of the shapes it is made
 * of, which index its world's shapes. The id is its position in the file and is not stored.
 */
public class BodyData extends DataHandler {
	public int id;
	public String name = "";
	/** 0 static, 1 kinematic, 2 dynamic. */
	public int type;
	public float x;
	public float y;
	public float angle;
	/**
	 * Empty until read, so a body that was never read writes a count of 0.
	 */
	public int[] shapeIds = new int[0];

	public BodyData(DataManager world) {
	}

	@Override
	public void read(DataInputStream din) throws IOException {
		name = din.readUTF();
		// Only the low byte is written, and it is read back signed, so types 0 to 127 survive the
		// round trip.
		type = din.readByte();
		x = din.readFloat();
		y = din.readFloat();
		angle = din.readFloat();
		shapeIds = new int[din.readInt()];
		for (int i = 0; i < shapeIds.length; i++) {
			shapeIds[i] = din.readInt();
		}
	}

	@Override
	public void write(DataOutputStream dou) throws IOException {
		dou.writeUTF(name);
		dou.writeByte(type);
		dou.writeFloat(x);
		dou.writeFloat(y);
		dou.writeFloat(angle);
		dou.writeInt(shapeIds.length);
		for (int id : shapeIds) {
			dou.writeInt(id);
		}
	}
}
