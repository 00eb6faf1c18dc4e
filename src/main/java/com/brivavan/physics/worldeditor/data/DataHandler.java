/*
 * Base for world-file records. writeCollection writes the count as an int and then each item, so
 * the reader reads an int n and then n records of the same kind, in order.
 */
package com.brivavan.physics.worldeditor.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A part of a world file that reads what it writes.
 */
public abstract class DataHandler {

	public abstract void read(DataInputStream din) throws IOException;

	public abstract void write(DataOutputStream dou) throws Exception;

	/**
	 * Writes the count, then each item in order.
	 */
	public void writeCollection(DataOutputStream dou, Vector<? extends DataHandler> items) throws Exception {
		dou.writeInt(items.size());
		for (DataHandler item : items) {
			item.write(dou);
		}
	}
}
