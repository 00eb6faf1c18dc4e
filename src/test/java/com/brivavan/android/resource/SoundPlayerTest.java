/*
 * Replaces Gdx.audio so that every sound made records its file path each time it is played or
 * looped, then checks SoundPlayer against that record. A sound is reached by full path, by short
 * name or by index, and all three reach the same entry. A second start inside minDivide is
 * dropped, and no more than the multi-sum limit play at once. A name that init did not list is
 * loaded from Sys.soundRoot.
 */
package com.brivavan.android.resource;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.brivavan.HeadlessGdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class SoundPlayerTest {
	/**
	 * File paths in the order the sounds were started.
	 */
	private final List<String> played = new ArrayList<String>();

	@Before
	public void countPlays() {
		HeadlessGdx.start();
		Global.setRootSuffix("td2/rpg/");
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] { Audio.class },
				(proxy, method, args) -> {
					// The first argument is the file handle, whose toString gives the path
					// recorded for this sound.
					String file = args[0].toString();
					return Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
							(p, m, a) -> {
								if (m.getName().equals("play") || m.getName().equals("loop")) {
									played.add(file);
								}
								// play and loop return a long id, so they answer 1 to keep it
								// valid; other calls return null.
								return m.getReturnType() == long.class ? 1L : null;
							});
				});
	}

	@Test
	public void shortNameAndFullPathReachTheSameSoundWithinItsLimits() throws Exception {
		SoundPlayer.init(new String[] { Sys.soundRoot + "machinegun.ogg", Sys.soundRoot + "fire.ogg" });
		// Sound 0 gets a minimum gap of 200 between starts, and sound 1 a length of 1000 with at
		// most two copies at once.
		SoundPlayer.minDivide[0] = 200;
		SoundPlayer.setSndLength(1, 1000);
		SoundPlayer.setMultiSum(1, 2);

		SoundPlayer.play(Sys.soundRoot + "machinegun.ogg");
		// The short name reaches the same sound 0, and its start falls inside the 200 gap, so only
		// one play is recorded.
		SoundPlayer.play("machinegun.ogg");
		assertEquals("the second start falls within minDivide of the same sound", 1, played.size());

		// Three starts of sound 1 bring the count from 1 to 3, so only two pass the limit of two;
		// entry 2 shows that the short name was recorded as the full path.
		SoundPlayer.play(1, false);
		SoundPlayer.play("fire.ogg");
		SoundPlayer.play(Sys.soundRoot + "fire.ogg");
		assertEquals("two plays of fire at once at most", 3, played.size());
		assertEquals(Sys.soundRoot + "fire.ogg", played.get(2));

		SoundPlayer.play("upgrade0.ogg");
		// Index 3 is the fourth recorded play.
		assertEquals("a name init did not list is loaded from the sound root", Sys.soundRoot + "upgrade0.ogg",
				played.get(3));
	}
}
