/*
 * Picks a velocity for each emitted particle, uniformly within the set ranges. The system then
 * adds velocity times dt to the position on every update.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.CatParticleSystem;

/**
 * Gives each particle a velocity (pixels a time unit) picked between the minimum and maximum of
 * each axis.
 */
public class VelocityInitializer implements IParticleInitializer {
	private float minX, maxX, minY, maxY;

	public VelocityInitializer(float minX, float maxX, float minY, float maxY) {
		setVelocity(minX, maxX, minY, maxY);
	}

	public void setVelocity(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public void initialize(CatParticleSystem.Particle particle) {
		particle.vx = MathUtils.random(minX, maxX);
		// Particles are painted through the y-down Graphics, so a negative y velocity moves them
		// up the screen.
		particle.vy = MathUtils.random(minY, maxY);
	}
}
