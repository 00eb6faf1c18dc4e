/*
 * Robolectric shadow for libGDX's AndroidGraphics: wherever it is registered, checkGL20 always
 * answers true and destroy does nothing.
 */
package com.brivavan.starwarsfree_v1;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * EGL can not start under Robolectric: the game view reports GL ES 2 and its teardown does not
 * wait for a GL thread that never ran.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void destroy() {
	}
}
