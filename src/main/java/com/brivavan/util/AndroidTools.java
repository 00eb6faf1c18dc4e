/*
 * Captures the current back buffer to a PNG file, creating the file's parent folders first, and
 * returns the File it wrote.
 */
package com.brivavan.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.io.File;

/**
 * Android helpers of the game.
 */
public class AndroidTools {

	/**
	 * Writes what the game shows now to a PNG file at path (its folders made as needed); run on
	 * the game's GL thread.
	 */
	public static File makeCapture(String path) throws Exception {
		File file = new File(path);
		// getParentFile() is null for a bare file name, so path must include a folder.
		file.getParentFile().mkdirs();
		// Reads from pixel 0,0 over the whole back buffer, whose size can differ from the logical
		// window size.
		Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(),
				Gdx.graphics.getBackBufferHeight());
		try {
			PixmapIO.writePNG(new FileHandle(file), pixmap, -1, true);
		} finally {
			// Freed even when writing fails, so a failed capture leaves no native pixmap behind.
			pixmap.dispose();
		}
		return file;
	}
}
