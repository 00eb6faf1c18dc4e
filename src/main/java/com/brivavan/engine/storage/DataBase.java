/*
 * Buffers values in memory through a DataOutputStream in Java's big-endian data format, and writes
 * or reads the whole record as one file. A record is read back through getDataInputStream with the
 * same order and types it was put with. The buffer keeps every put since construction, so each
 * storeRec rewrites the file with all of them.
 */
package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record in libGDX external storage, the file folder + name (for example
 * "brivavan/starwar_user"). put* append to a new record, which storeRec writes in place of the old
 * one; getRec and getDataInputStream read the stored record.
 */
public class DataBase {
	private final String path;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	public DataBase(String folder, String name) {
		// No separator is added, so folder must end with '/' as in the example.
		path = folder + name;
	}

	private FileHandle file() {
		return Gdx.files.external(path);
	}

	public void putBool(boolean v) {
		try {
			out.writeBoolean(v);
		} catch (IOException e) {
			// Writing to a byte array does not run out of space, so the checked exception is
			// rethrown unchecked rather than passed on to every caller.
			throw new IllegalStateException(e);
		}
	}

	public void putInt(int v) {
		try {
			out.writeInt(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void putShort(int v) {
		try {
			out.writeShort(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void putFloat(float v) {
		try {
			out.writeFloat(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void putUTF(String v) {
		try {
			// Writes a two-byte length and then modified UTF-8; text over 65535 encoded bytes
			// throws, and that surfaces as IllegalStateException.
			out.writeUTF(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void storeRec() {
		// false replaces the file instead of appending to it.
		file().writeBytes(bytes.toByteArray(), false);
	}

	public boolean exists() {
		return file().exists();
	}

	public byte[] getRec() {
		return file().readBytes();
	}

	public DataInputStream getDataInputStream() {
		// Each call reads the file again, so every stream starts at the record's first byte.
		return new DataInputStream(new ByteArrayInputStream(getRec()));
	}

	public void delete() {
		file().delete();
	}
}
