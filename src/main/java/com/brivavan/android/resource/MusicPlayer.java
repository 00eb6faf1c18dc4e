/*
 * init records the paths and opens the preloaded tracks; play and stop find a track through
 * SoundPlayer.indexOf and open it lazily, so each Music is created at most once.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.Arrays;

/**
 * Looping background music by full path or file name. A track is opened when first played, or at
 * init where its preload flag is set.
 */
public class MusicPlayer {
	private static String[] paths = new String[0];
	private static Music[] musics = new Music[0];

	public static void init(String[] files, boolean[] preload) {
		paths = files;
		musics = new Music[files.length];
		for (int i = 0; i < files.length; i++) {
			// preload is read in step with files, one flag per file.
			if (preload[i]) {
				open(i);
			}
		}
	}

	private static Music open(int i) {
		if (musics[i] == null) {
			musics[i] = Gdx.audio.newMusic(Gdx.files.internal(paths[i]));
			musics[i].setLooping(true);
		}
		return musics[i];
	}

	private static int indexOf(String name) {
		return SoundPlayer.indexOf(Arrays.asList(paths), name);
	}

	public static void play(String name) {
		int i = indexOf(name);
		// A track already playing is left running rather than restarted; an unknown name does
		// nothing.
		if (i >= 0 && !open(i).isPlaying()) {
			musics[i].play();
		}
	}

	public static void stop(String name) {
		int i = indexOf(name);
		// stop never opens a track, so one that was never played is skipped.
		if (i >= 0 && musics[i] != null) {
			musics[i].stop();
		}
	}
}
