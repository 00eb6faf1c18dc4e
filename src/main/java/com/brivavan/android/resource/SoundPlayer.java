/*
 * init loads every listed sound and sizes the per-sound tables; find adds unknown names later,
 * growing the tables by one. play(int, boolean, float) is the only place the limits are checked,
 * and every public play routes to it.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.brivavan.engine.Sys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's sound effects, by index, full path or file name. A sound does not start again within
 * minDivide ms of its last start, nor while multiSum plays of it (each lasting its length in ms)
 * are still running. A name that init did not list is loaded from the sound root when first
 * played.
 */
public class SoundPlayer {
	/**
	 * Indexed like paths; init resets every entry to 0, so the limits are set after init.
	 */
	public static int[] minDivide = new int[0];
	private static final ArrayList<String> paths = new ArrayList<String>();
	private static final ArrayList<Sound> sounds = new ArrayList<Sound>();
	private static int[] lengths = new int[0];
	private static int[] multiSums = new int[0];
	private static long[] lastStart = new long[0];
	/**
	 * Per sound, the start time of each of its multiSum overlapping plays; null means no cap on
	 * overlap.
	 */
	private static long[][] playing = new long[0][];

	public static void init(String[] files) {
		paths.clear();
		sounds.clear();
		minDivide = new int[files.length];
		lengths = new int[files.length];
		multiSums = new int[files.length];
		lastStart = new long[files.length];
		playing = new long[files.length][];
		for (String file : files) {
			add(file);
		}
	}

	private static int add(String path) {
		int i = paths.size();
		paths.add(path);
		sounds.add(Gdx.audio.newSound(Gdx.files.internal(path)));
		if (i >= lengths.length) {
			minDivide = Arrays.copyOf(minDivide, i + 1);
			lengths = Arrays.copyOf(lengths, i + 1);
			multiSums = Arrays.copyOf(multiSums, i + 1);
			lastStart = Arrays.copyOf(lastStart, i + 1);
			playing = Arrays.copyOf(playing, i + 1);
		}
		// Half of Long.MIN_VALUE makes the first start count as long past without now - lastStart
		// overflowing.
		lastStart[i] = Long.MIN_VALUE / 2;
		return i;
	}

	public static void setSndLength(int index, int ms) {
		lengths[index] = ms;
	}

	public static void setMultiSum(int index, int sum) {
		multiSums[index] = sum;
		// The new slots hold 0, so every one counts as free at first.
		playing[index] = new long[sum];
	}

	/** The index of a file in paths by full path or by file name; -1 for none. */
	static int indexOf(List<String> paths, String name) {
		// Example: the name "fx/hit.ogg" gives the file "hit.ogg", which also matches a path such
		// as "other/hit.ogg"; the first match in list order wins.
		String file = name.substring(name.lastIndexOf('/') + 1);
		for (int i = 0; i < paths.size(); i++) {
			String p = paths.get(i);
			if (p.equals(name) || p.endsWith("/" + file)) {
				return i;
			}
		}
		return -1;
	}

	private static int find(String name) {
		int i = indexOf(paths, name);
		// A name with a slash is taken as a full path; a bare name is looked for under
		// Sys.soundRoot.
		return i >= 0 ? i : add(name.indexOf('/') >= 0 ? name : Sys.soundRoot + name);
	}

	public static void play(String name) {
		play(find(name), false, 1f);
	}

	public static void play(String name, boolean loop) {
		play(find(name), loop, 1f);
	}

	public static void play(String name, float volume) {
		play(find(name), false, volume);
	}

	public static void play(int index, boolean loop) {
		play(index, loop, 1f);
	}

	/** Volume for a sound heard at a squared distance in pixels: full near, fading with distance. */
	public static float getVolume(float distanceSq) {
		// Example: at 400 pixels (distanceSq 160000) the volume is 0.5, at 800 pixels 0.2.
		return 1f / (1f + distanceSq / (400f * 400f));
	}

	/** Starts the sound unless its limits hold it back; true when it started. */
	private static boolean play(int index, boolean loop, float volume) {
		long now = System.currentTimeMillis();
		if (now - lastStart[index] < minDivide[index]) {
			return false;
		}
		long[] plays = playing[index];
		int slot = -1;
		if (plays != null) {
			for (int i = 0; i < plays.length; i++) {
				// A slot is free once its play has lasted the sound's length; with length 500 and
				// multiSum 2, a third start waits until one of the two earlier plays is 500 ms
				// old.
				if (now - plays[i] >= lengths[index]) {
					slot = i;
					break;
				}
			}
			if (slot < 0) {
				return false;
			}
			plays[slot] = now;
		}
		lastStart[index] = now;
		Sound sound = sounds.get(index);
		if (loop) {
			sound.loop(volume);
		} else {
			sound.play(volume);
		}
		return true;
	}
}
