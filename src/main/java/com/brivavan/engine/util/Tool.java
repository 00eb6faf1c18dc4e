package com.brivavan.engine.util;

import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;

/**
 * Helpers for loading game data.
 */
public class Tool {

	/**
	 * Opens a game data file (a libGDX internal file) by its path, for example
	 * Sys.defRoot + "Tower.bin".
	 */
	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(Gdx.files.internal(path).read());
	}
}
