/*
 * get loads a sprite file once into modules, frames and actions and counts its users; release
 * removes it from the cache and unloads its images when the count reaches zero, so every get needs
 * a matching release. Textures come from TextureManager, whose own counts rise once per load of
 * the file, so release gives each texture back once.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * A sprite file, loaded once and shared by every player of it until the last one lets it go. The
 * file is plain big-endian data: the image count and each image's file name (writeUTF, beside the
 * sprite file); the module count and each module's image index (short) and x, y, width, height
 * (ints); the frame count and, for each frame, its piece count and each piece's module (short),
 * centre x, y and angle (floats), then its area count and each area's x, y, width, height
 * (floats); the action count and, for each action, its flags (byte: 1 collision block, 2 hurt
 * block), its frame count and each frame's index and duration in ticks (shorts).
 */
public class AnimationGroup {
	/**
	 * Cache keyed by full path including ".bin"; an entry lives from the first get until the last
	 * release.
	 */
	private static final HashMap<String, AnimationGroup> loaded = new HashMap<String, AnimationGroup>();

	public final String path;
	public Module[] modules;
	Frame[] frames;
	Action[] actions;
	private String[] images;
	private int users;

	private AnimationGroup(String path) {
		this.path = path;
	}

	/** The sprite file at path (".bin" is added when missing), loading it on first use. */
	public static AnimationGroup get(String path) {
		// Adding ".bin" first means "a/b" and "a/b.bin" share one cache entry.
		if (!path.endsWith(".bin")) {
			path = path + ".bin";
		}
		AnimationGroup ag = loaded.get(path);
		if (ag == null) {
			ag = new AnimationGroup(path);
			try (DataInputStream din = Tool.getDataInputStream(path)) {
				ag.read(din);
			} catch (IOException e) {
				// A missing or short file becomes an unchecked exception, and nothing is cached
				// for it.
				throw new IllegalStateException("bad sprite file " + path, e);
			}
			loaded.put(path, ag);
		}
		ag.users++;
		return ag;
	}

	/** One player less; the last one unloads the images. */
	public void release() {
		if (--users == 0) {
			loaded.remove(path);
			for (String image : images) {
				TextureManager.unloadTexture(image);
			}
		}
	}

	private void read(DataInputStream din) throws IOException {
		try {
			// Image names are relative to the sprite file's folder: a file "spr/a.bin" naming
			// "a.png" loads "spr/a.png".
			String folder = path.substring(0, path.lastIndexOf('/') + 1);
			images = new String[din.readInt()];
			Texture[] textures = new Texture[images.length];
			for (int i = 0; i < images.length; i++) {
				images[i] = folder + din.readUTF();
				textures[i] = TextureManager.loadTexture(images[i]);
			}
			modules = new Module[din.readInt()];
			for (int i = 0; i < modules.length; i++) {
				// Modules refer to images by index, so the image list comes first; the four ints
				// are the region's x, y, width and height in the texture.
				Texture t = textures[din.readShort()];
				modules[i] = new Module(new TextureRegion(t, din.readInt(), din.readInt(), din.readInt(), din.readInt()));
			}
			frames = new Frame[din.readInt()];
			for (int i = 0; i < frames.length; i++) {
				int[] pieces = new int[din.readInt()];
				// Two floats a piece: the centre of piece j sits at 2j and 2j + 1.
				float[] centers = new float[pieces.length * 2];
				float[] angles = new float[pieces.length];
				for (int j = 0; j < pieces.length; j++) {
					pieces[j] = din.readShort();
					centers[j * 2] = din.readFloat();
					centers[j * 2 + 1] = din.readFloat();
					angles[j] = din.readFloat();
				}
				CollisionArea[] areas = new CollisionArea[din.readInt()];
				for (int j = 0; j < areas.length; j++) {
					areas[j] = new CollisionArea(din.readFloat(), din.readFloat(), din.readFloat(), din.readFloat());
				}
				frames[i] = new Frame(modules, pieces, centers, angles, areas);
			}
			actions = new Action[din.readInt()];
			for (int i = 0; i < actions.length; i++) {
				int flags = din.readByte();
				Frame[] list = new Frame[din.readInt()];
				int[] durations = new int[list.length];
				for (int j = 0; j < list.length; j++) {
					// Actions refer to frames by index, so frames are read before actions.
					list[j] = frames[din.readShort()];
					durations[j] = din.readShort();
				}
				actions[i] = new Action(list, durations, flags);
			}
		} finally {
			din.close();
		}
	}

	/** Whether the blocks playing this action stand in the way of roles. */
	public boolean withCollisionBlock(int action) {
		// Example: flags 3 sets both bits, so the block both stops and hurts roles.
		return (actions[action].flags & 1) != 0;
	}

	/** Whether the blocks playing this action hurt the roles that touch them. */
	public boolean withHurtBlock(int action) {
		return (actions[action].flags & 2) != 0;
	}
}
