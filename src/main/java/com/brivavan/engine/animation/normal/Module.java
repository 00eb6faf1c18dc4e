/*
 * Holds the texture region a frame piece draws; Frame reads its size for placement and bounds, and
 * Playerr can change its texture's filtering.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A rectangle of one of a sprite's images: the unit its frames are drawn from.
 */
public class Module {
	public TextureRegion textureRegion;

	public Module(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}
}
