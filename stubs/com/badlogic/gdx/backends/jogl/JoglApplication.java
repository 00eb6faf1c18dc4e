package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stand-in for the old libGDX desktop backend, which no served libGDX has: it hands on to the
 * LWJGL3 backend with the window its arguments give (title, size, not resizable). Like that
 * backend's constructor, it returns when the window closes.
 */
public class JoglApplication extends Lwjgl3Application {

	/**
	 * useGL20 is ignored in this stub, while the old JOGL backend used it to choose between GL ES
	 * 2 and GL 1 rendering.
	 */
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		super(listener, config(title, width, height));
	}

	private static Lwjgl3ApplicationConfiguration config(String title, int width, int height) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(title);
		config.setWindowedMode(width, height);
		config.setResizable(false);
		config.setForegroundFPS(60);
		return config;
	}
}
