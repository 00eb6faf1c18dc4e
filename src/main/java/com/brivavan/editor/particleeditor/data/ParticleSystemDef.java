/*
 * read fills the fields from a .par file's bytes and createParticleSystem builds systems from
 * them, so read comes first. The particle image is loaded once per definition and shared by every
 * system it creates, and each system gets a VelocityInitializer for the stored range.
 */
package com.brivavan.editor.particleeditor.data;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * A particle system as a .par file defines it, in plain big-endian data: the particle image (a
 * file of the sprite folder, writeUTF), the most particles alive, the particles emitted a time
 * unit, the shortest and longest life, the start and end size (floats), the start and end colour
 * (ARGB ints) and the velocity range: minimum and maximum x, then y (floats).
 */
public class ParticleSystemDef {
	private String image;
	private int maxParticles;
	private float rate, minLife, maxLife, startSize, endSize;
	private int startColor, endColor;
	private float minVx, maxVx, minVy, maxVy;
	private Image loaded;

	/**
	 * Fields are read in the file's order; data that ends early throws an EOFException.
	 */
	public void read(byte[] data) throws IOException {
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
		image = din.readUTF();
		maxParticles = din.readInt();
		rate = din.readFloat();
		minLife = din.readFloat();
		maxLife = din.readFloat();
		startSize = din.readFloat();
		endSize = din.readFloat();
		startColor = din.readInt();
		endColor = din.readInt();
		minVx = din.readFloat();
		maxVx = din.readFloat();
		minVy = din.readFloat();
		maxVy = din.readFloat();
	}

	private static Color argb(int c) {
		Color color = new Color();
		// argb8888ToColor splits a stored ARGB int into the 0..1 channels that Color uses.
		Color.argb8888ToColor(color, c);
		return color;
	}

	/** A new system of this kind, its particles added onto what lies under them when additive. */
	public CatParticleSystem createParticleSystem(boolean additive) {
		if (loaded == null) {
			// Sys.spriteRoot is read at the first call, so it must be set by then.
			loaded = Tool.getImage(Sys.spriteRoot + image);
		}
		CatParticleSystem ps = new CatParticleSystem(loaded, maxParticles, rate, minLife, maxLife, startSize, endSize,
				argb(startColor), argb(endColor), additive);
		ps.getParticleInitializers().add(new VelocityInitializer(minVx, maxVx, minVy, maxVy));
		return ps;
	}
}
