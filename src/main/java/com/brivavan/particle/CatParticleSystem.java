/*
 * Keeps a list of live particles. onUpdate emits new ones at the set point through the
 * initializers, ages and moves them, drops the dead ones and fires the die handler. paint draws
 * each particle as the image, sized and tinted by how far through its life it is. Emission,
 * movement and life all use the same dt, so rates, velocities and lives share one time unit.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.particle.initializer.IParticleInitializer;

import java.util.ArrayList;

/**
 * Particles emitted at a point while the life cycle lasts: each update that emits takes one from
 * it (Integer.MAX_VALUE never runs out, 0 stops emitting). A particle lives its life, moving by
 * its velocity, growing and fading from its start to its end size and colour. When nothing is
 * emitting and the last particle has died, the die handler runs.
 */
public class CatParticleSystem {

	public interface ParticleSystemDieHandler {
		void handle();
	}

	/**
	 * age counts up from 0 by dt; the particle is removed once age reaches life.
	 */
	public static class Particle {
		public float x, y, vx, vy, life, age;
	}

	private final Image image;
	private final int maxParticles;
	private final float rate;
	private final float minLife, maxLife;
	private final float startSize, endSize;
	private final Color startColor, endColor;
	private final boolean additive;
	private final ArrayList<IParticleInitializer> initializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<Particle> particles = new ArrayList<Particle>();
	private final Color color = new Color();
	private float x, y;
	private int lifeCycle;
	/**
	 * Holds the fractional emissions carried between updates.
	 */
	private float toEmit;
	private ParticleSystemDieHandler dieHandler;
	/**
	 * Set by the first emission and cleared when the die handler runs, so the handler fires once
	 * per burst and never for a system that emitted nothing.
	 */
	private boolean alive;

	public CatParticleSystem(Image image, int maxParticles, float rate, float minLife, float maxLife, float startSize,
			float endSize, Color startColor, Color endColor, boolean additive) {
		this.image = image;
		this.maxParticles = maxParticles;
		this.rate = rate;
		this.minLife = minLife;
		this.maxLife = maxLife;
		this.startSize = startSize;
		this.endSize = endSize;
		this.startColor = startColor;
		this.endColor = endColor;
		this.additive = additive;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public ArrayList<IParticleInitializer> getParticleInitializers() {
		return initializers;
	}

	public void setLifeCycle(int lifeCycle) {
		this.lifeCycle = lifeCycle;
	}

	public void setOnParticlesDie(ParticleSystemDieHandler handler) {
		dieHandler = handler;
	}

	/** Advances the system by dt time units. */
	public void onUpdate(float dt) {
		if (lifeCycle > 0) {
			if (lifeCycle != Integer.MAX_VALUE) {
				// One unit of life cycle is spent per call, whatever dt is.
				lifeCycle--;
			}
			// rate 30 with dt 0.05 adds 1.5: this update emits 1 and keeps 0.5, so the next emits
			// 2.
			toEmit += rate * dt;
			while (toEmit >= 1) {
				toEmit--;
				// At the limit the credit is still spent, so the particle is dropped rather than
				// emitted later.
				if (particles.size() < maxParticles) {
					Particle p = new Particle();
					p.x = x;
					p.y = y;
					p.life = MathUtils.random(minLife, maxLife);
					for (IParticleInitializer i : initializers) {
						// Initializers run in list order after position and life are set, so they
						// may overwrite them.
						i.initialize(p);
					}
					particles.add(p);
					alive = true;
				}
			}
		}
		// Runs back to front so a removal does not shift the particles still to visit. Particles
		// emitted in this call age by this dt too.
		for (int i = particles.size() - 1; i >= 0; i--) {
			Particle p = particles.get(i);
			p.age += dt;
			if (p.age >= p.life) {
				particles.remove(i);
			} else {
				p.x += p.vx * dt;
				p.y += p.vy * dt;
			}
		}
		// A negative life cycle never emits and never reaches 0 here, so it never fires the
		// handler.
		if (alive && lifeCycle == 0 && particles.isEmpty()) {
			alive = false;
			if (dieHandler != null) {
				dieHandler.handle();
			}
		}
	}

	public void paint(Graphics g, float offx, float offy) {
		if (particles.isEmpty()) {
			return;
		}
		Color old = g.getColor().cpy();
		if (additive) {
			// Additive blending brightens what lies beneath; the usual alpha blend is set back
			// afterwards.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		for (Particle p : particles) {
			// t runs from 0 to just under 1, because particles with age >= life have already been
			// removed.
			float t = p.age / p.life;
			float size = startSize + (endSize - startSize) * t;
			g.setColor(color.set(startColor).lerp(endColor, t));
			// The particle is centred on its position.
			g.draw(image.region, p.x + offx - size / 2, p.y + offy - size / 2, size, size);
		}
		if (additive) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		g.setColor(old);
	}
}
