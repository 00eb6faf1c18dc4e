/*
 * Loads the smoke particle definition and drives the system by hand with fixed 0.02-second
 * updates. It counts calls of the dying callback, and counts painted particles through
 * RecordingGraphics.
 */
package com.brivavan.particle;

import static org.junit.Assert.assertEquals;

import com.brivavan.HeadlessGdx;
import com.brivavan.RecordingGraphics;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;

import org.junit.Test;

public class CatParticleSystemTest {

	@Test
	public void aSystemDiesOnceItsLifeCycleAndParticlesAreOver() throws Exception {
		HeadlessGdx.start();
		Global.setRootSuffix("td2/rpg/");
		ParticleSystemDef def = new ParticleSystemDef();
		def.read(CatFileReader.read(Sys.particleRoot + "PSmoke.par").read());
		CatParticleSystem smoke = def.createParticleSystem(false);
		int[] died = new int[1];
		smoke.setOnParticlesDie(() -> died[0]++);
		smoke.setPosition(100, 100);

		// An endless life cycle; 100 updates make two seconds of emission.
		smoke.setLifeCycle(Integer.MAX_VALUE);
		for (int i = 0; i < 100; i++) {
			smoke.onUpdate(0.02f);
		}
		RecordingGraphics g = new RecordingGraphics();
		smoke.paint(g, 0, 0);
		int alive = g.drawn.size();
		assertEquals("endless emission keeps particles alive", 0, died[0]);
		assertEquals(true, alive > 10);

		// With the life cycle at 1, emission ends and the remaining particles expire within these
		// 100 updates, which fires the callback exactly once.
		smoke.setLifeCycle(1);
		for (int i = 0; i < 100; i++) {
			smoke.onUpdate(0.02f);
		}
		assertEquals(1, died[0]);
		g.reset();
		smoke.paint(g, 0, 0);
		assertEquals(0, g.drawn.size());

		// A zero life cycle on a system that is already empty must not fire the callback a second
		// time.
		smoke.setLifeCycle(0);
		smoke.onUpdate(0.02f);
		assertEquals("a system that emits nothing has nothing to die", 1, died[0]);
	}
}
