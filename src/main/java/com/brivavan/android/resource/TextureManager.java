/*
 * Three maps keyed by path work together: textures holds the loaded texture, users counts the
 * loadTexture calls not yet matched by unloadTexture, and packed holds the image bytes read from
 * the package.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Loads each texture once and shares it until every user has unloaded it. Images held by the image
 * package (for example "td2/res.jpg") are read from it; the others from their own files. The
 * package is plain: an int count, then for each image its path below the package's folder
 * (writeUTF), its byte count and its PNG bytes.
 */
public class TextureManager {
	private static final HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static final HashMap<String, Integer> users = new HashMap<String, Integer>();
	private static final HashMap<String, byte[]> packed = new HashMap<String, byte[]>();

	public static void setUseImagePackage(String path) {
		packed.clear();
		// Entries are keyed by the package's folder plus their own path: a package in "td2/"
		// holding "res.jpg" gives "td2/res.jpg".
		String folder = path.substring(0, path.lastIndexOf('/') + 1);
		try {
			DataInputStream din = new DataInputStream(Gdx.files.internal(path).read());
			try {
				int count = din.readInt();
				for (int i = 0; i < count; i++) {
					String name = din.readUTF();
					byte[] data = new byte[din.readInt()];
					din.readFully(data);
					packed.put(folder + name, data);
				}
			} finally {
				din.close();
			}
		} catch (IOException e) {
			// A read error is only printed; entries read before it stay usable.
			e.printStackTrace();
		}
	}

	public static Texture loadTexture(String path) {
		Texture texture = textures.get(path);
		if (texture == null) {
			byte[] data = packed.get(path);
			if (data != null) {
				// Packed bytes are decoded into a Pixmap and uploaded into the texture, after
				// which the Pixmap is no longer needed and is disposed.
				Pixmap pixmap = new Pixmap(data, 0, data.length);
				texture = new Texture(pixmap);
				pixmap.dispose();
			} else {
				texture = new Texture(Gdx.files.internal(path));
			}
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			textures.put(path, texture);
			users.put(path, 0);
		}
		users.put(path, users.get(path) + 1);
		return texture;
	}

	public static void unloadTexture(String path) {
		Integer n = users.get(path);
		if (n == null) {
			return;
		}
		// The last user disposes the texture and drops both map entries; a path never loaded is
		// ignored.
		if (n <= 1) {
			users.remove(path);
			textures.remove(path).dispose();
		} else {
			users.put(path, n - 1);
		}
	}
}
