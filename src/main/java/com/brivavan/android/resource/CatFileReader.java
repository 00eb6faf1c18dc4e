/*
 * read(path) checks that the internal asset exists, so a missing file fails at once with an
 * IOException naming the path; read() then returns the whole file's bytes.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

/**
 * Reads a whole game data file.
 */
public class CatFileReader {
	private final FileHandle file;

	private CatFileReader(FileHandle file) {
		this.file = file;
	}

	public static CatFileReader read(String path) throws IOException {
		FileHandle file = Gdx.files.internal(path);
		if (!file.exists()) {
			throw new IOException("no data file " + path);
		}
		return new CatFileReader(file);
	}

	public byte[] read() throws IOException {
		return file.readBytes();
	}
}
