/*
 * Holds the camera and Graphics that StageApplicationAdapter uses for renderHUD each frame after
 * the world; the size given fixes the HUD coordinate space that touches are scaled into.
 */
package com.brivavan.android;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The fixed layer over the world: its own y-down camera of the HUD resolution and its own drawing
 * surface.
 */
public class HUDStage {
	public final OrthographicCamera camera = new OrthographicCamera();
	private final Graphics graphics;

	public HUDStage(int width, int height) {
		camera.setToOrtho(true, width, height);
		graphics = new Graphics(camera);
	}

	public Graphics getSpriteBatch() {
		return graphics;
	}
}
