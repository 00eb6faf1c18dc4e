/*
 * Reads and writes one shape record: type byte, radius, vertex pair count, vertex floats, density,
 * friction, restitution and sensor flag. The radius is written for polygons too. A triangle takes
 * 46 bytes: 1, 4, 4, 24, 12 and 1.
 */
package com.brivavan.physics.worldeditor.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A fixture shape of the world: a circle (radius) or a polygon (vertices as x, y pairs, relative
 * to its body), with its material. The id is its position in the file and is not stored.
 */
public class ShapeData extends DataHandler {
	public int id;
	/** 0 circle, 1 polygon. */
	public int type;
	public float radius;
	public float[] vertices = new float[0];
	public float density;
	public float friction;
	public float restitution;
	public boolean sensor;

	@Override
	public void read(DataInputStream din) throws IOException {
		type = din.readByte();
		radius = din.readFloat();
		// The count is of pairs, so twice as many floats are read.
		vertices = new float[din.readInt() * 2];
		for (int i = 0; i < vertices.length; i++) {
			vertices[i] = din.readFloat();
		}
		density = din.readFloat();
		friction = din.readFloat();
		restitution = din.readFloat();
		sensor = din.readBoolean();
	}

	@Override
	public void write(DataOutputStream dou) throws IOException {
		dou.writeByte(type);
		dou.writeFloat(radius);
		// vertices must hold whole x, y pairs for the count to match the floats written.
		dou.writeInt(vertices.length / 2);
		for (float v : vertices) {
			dou.writeFloat(v);
		}
		dou.writeFloat(density);
		dou.writeFloat(friction);
		dou.writeFloat(restitution);
		dou.writeBoolean(sensor);
	}
}
