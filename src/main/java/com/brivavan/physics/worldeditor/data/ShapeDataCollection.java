/*
 * Keeps the world's shapes in a growing list, where the order in which addShapeData is called
 * gives each shape its index and getShapeData reads a shape back by that index.
 */
package com.brivavan.physics.worldeditor.data;

import java.util.Vector;

/**
 * The world's shapes in file order; a shape's id is its index.
 */
public class ShapeDataCollection {
	private final Vector<ShapeData> data = new Vector<ShapeData>();

	public ShapeDataCollection(DataManager world) {
	}

	public void addShapeData(ShapeData shape) {
		data.add(shape);
	}

	public ShapeData getShapeData(int id) {
		return data.get(id);
	}

	public Vector<ShapeData> getData() {
		return data;
	}
}
