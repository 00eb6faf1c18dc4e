/*
 * Keeps bodies in a Vector in the order they are added, so ids must be assigned as indexes in that
 * order.
 */
package com.brivavan.physics.worldeditor.data;

import java.util.Vector;

/**
 * The world's bodies in file order; a body's id is its index.
 */
public class BodyDataCollection {
	private final Vector<BodyData> data = new Vector<BodyData>();

	public BodyDataCollection(DataManager world) {
	}

	public void addBodyData(BodyData body) {
		data.add(body);
	}

	public BodyData getBodyData(int id) {
		// An id outside the list throws.
		return data.get(id);
	}

	public Vector<BodyData> getData() {
		// The live list, not a copy.
		return data;
	}
}
