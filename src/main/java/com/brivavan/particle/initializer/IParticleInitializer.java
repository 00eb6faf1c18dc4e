/*
 * Called by the particle system on each new particle after its position and life are set.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.CatParticleSystem;

/**
 * Sets a property of each particle as it is emitted.
 */
public interface IParticleInitializer {
	void initialize(CatParticleSystem.Particle particle);
}
