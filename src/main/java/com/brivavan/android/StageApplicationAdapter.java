/*
 * create builds both cameras and one input chain in which a gesture detector sees each event
 * before the touch and key adapter; render paces the frame, eases the zoom, then draws the world
 * and after it the HUD. Touches, zoom easing and the camera bounds share pinchZoom,
 * targetPinchZoom and the drag state. initGameSettings runs first in create, before any size in
 * Global is read, so the game sets its resolutions there.
 */
package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The application under the game. It sizes the world (Global.scrWidth x scrHeight) and the HUD,
 * draws render(Graphics) through the world camera and renderHUD(Graphics) over it at the set FPS,
 * and turns input into the p* hooks: every touch goes to the HUD hook in HUD coordinates, then to
 * the world hook in world coordinates. While pinch zoom is enabled, one finger pans the camera
 * and two zoom it; targetPinchZoom is the scale (screen pixels per world unit), kept within the
 * pinch settings, and the camera stays inside the bounds the map gives. Keys go to pKeyTyped,
 * pKeyDown and pKeyUp.
 */
public abstract class StageApplicationAdapter implements ApplicationListener {
	public static StageApplicationAdapter instance;

	public OrthographicCamera camera;
	public HUDStage HUD;
	private Graphics graphics;

	/**
	 * applyZoom clamps this each frame, so a value outside min..max lasts only until the next
	 * frame.
	 */
	public float targetPinchZoom = 1f;
	public float minPinchZoom = 1f;
	public float maxPinchZoom = 1f;
	private float pinchZoomStep = 0.1f;
	/**
	 * The zoom in effect, easing towards targetPinchZoom; camera.zoom is its inverse.
	 */
	private float pinchZoom = 1f;
	private boolean enablePinchZoom;
	/**
	 * The target when the current pinch began, so each pinch continues from where the last one
	 * ended.
	 */
	private float pinchStartZoom;

	private float boundX, boundY, boundWidth, boundHeight;
	private boolean bounded;

	private int fps;
	private long frameStart;
	private final Vector3 tmp = new Vector3();
	private final Vector2 lastDrag = new Vector2();
	/**
	 * The panning pointer, -1 for none: the first finger down takes it and a pinch drops it, so
	 * panning after a pinch waits for the next press.
	 */
	private int dragPointer = -1;

	public StageApplicationAdapter() {
		instance = this;
	}

	public abstract void initGameSettings();

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	public boolean pTouchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		return false;
	}

	public void pHUDToucDown(float x, float y, int pointer) {
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
	}

	public void pKeyTyped(char character) {
	}

	public void pKeyDown(int keycode) {
	}

	public void pKeyUp(int keycode) {
	}

	@Override
	public void create() {
		instance = this;
		initGameSettings();
		camera = new OrthographicCamera();
		camera.setToOrtho(true, Global.scrWidth, Global.scrHeight);
		HUD = new HUDStage(Global.HUDWidth, Global.HUDHeight);
		graphics = new Graphics(camera);
		// zoom returns false, so drags still reach the touch adapter that follows the gesture
		// detector.
		Gdx.input.setInputProcessor(new InputMultiplexer(new GestureDetector(new GestureDetector.GestureAdapter() {
			@Override
			public boolean zoom(float initialDistance, float distance) {
				if (enablePinchZoom) {
					// Example: starting at zoom 1 and spreading the fingers from 200 to 300 pixels
					// asks for zoom 1.5.
					targetPinchZoom = pinchStartZoom * distance / initialDistance;
					dragPointer = -1;
				}
				return false;
			}

			@Override
			public void pinchStop() {
				pinchStartZoom = targetPinchZoom;
			}
		}), new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				return touch(0, x, y, pointer);
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				return touch(1, x, y, pointer);
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				return touch(2, x, y, pointer);
			}

			@Override
			public boolean keyTyped(char character) {
				pKeyTyped(character);
				return true;
			}

			@Override
			public boolean keyDown(int keycode) {
				pKeyDown(keycode);
				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				pKeyUp(keycode);
				return true;
			}
		}));
	}

	/** Window coordinates to HUD coordinates. */
	private Vector2 toHUD(float x, float y) {
		// Example: a 1600x960 window with an 800x480 HUD maps (400, 300) to (200, 150).
		return new Vector2(x * Global.HUDWidth / Gdx.graphics.getWidth(), y * Global.HUDHeight / Gdx.graphics.getHeight());
	}

	/** Hands a press (0), drag (1) or release (2) at window pixels to the HUD hook, then the world. */
	private boolean touch(int kind, int x, int y, int pointer) {
		Vector2 hud = toHUD(x, y);
		camera.unproject(tmp.set(x, y, 0));
		float wx = tmp.x, wy = tmp.y;
		switch (kind) {
		case 0:
			Global.HUDpressX = hud.x;
			Global.HUDpressY = hud.y;
			// Each press resets the pinch base to the current target.
			pinchStartZoom = targetPinchZoom;
			if (dragPointer < 0) {
				dragPointer = pointer;
				lastDrag.set(hud);
			}
			pHUDToucDown(hud.x, hud.y, pointer);
			return pTouchDown(wx, wy, pointer);
		case 1:
			pHUDTouchDragged(hud.x, hud.y, pointer);
			boolean handled = pTouchDragged(wx, wy, pointer);
			if (enablePinchZoom && pointer == dragPointer) {
				// Moves the camera against the finger, scaled by the zoom so the world stays under
				// it: 20 HUD units right at zoom 2 move the camera 10 units left.
				setCameraPos(camera.position.x - (hud.x - lastDrag.x) / targetPinchZoom,
						camera.position.y - (hud.y - lastDrag.y) / targetPinchZoom);
			}
			if (pointer == dragPointer) {
				lastDrag.set(hud);
			}
			return handled;
		default:
			if (pointer == dragPointer) {
				dragPointer = -1;
			}
			pHUDTouchUp(hud.x, hud.y, pointer);
			return pTouchUp(wx, wy, pointer);
		}
	}

	@Override
	public void render() {
		if (fps > 0) {
			// At 30 fps the slot is 1000 / 30 = 33 ms, so a frame begun 20 ms ago waits 13 ms; fps
			// 0 sets no limit.
			long wait = frameStart + 1000 / fps - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			frameStart = System.currentTimeMillis();
		}
		applyZoom();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		render(graphics);
		// The HUD camera is updated here; the world camera is updated in setCameraPos.
		HUD.camera.update();
		renderHUD(HUD.getSpriteBatch());
	}

	/**
	 * Keeps the target zoom within the pinch settings and moves the zoom towards it by at most the
	 * step a frame, keeping the camera within its bounds.
	 */
	private void applyZoom() {
		targetPinchZoom = MathUtils.clamp(targetPinchZoom, minPinchZoom, maxPinchZoom);
		// Example: target 2, zoom 1, step 0.1: the zoom is 1.1 after this frame and reaches 2
		// after ten frames.
		pinchZoom += MathUtils.clamp(targetPinchZoom - pinchZoom, -pinchZoomStep, pinchZoomStep);
		camera.zoom = 1f / pinchZoom;
		// A new zoom changes how much of the world is visible, so the position is clamped again.
		setCameraPos(camera.position.x, camera.position.y);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public void setEnablePinchZoom(boolean enable) {
		enablePinchZoom = enable;
	}

	public void setPinchZoomSettings(float min, float max, float step) {
		minPinchZoom = min;
		maxPinchZoom = max;
		pinchZoomStep = step;
	}

	/**
	 * The world rectangle the camera must stay in; with forceMinRect the smallest zoom is the one
	 * at which the rectangle just fills the screen.
	 */
	public void setCameraBounds(float x, float y, float width, float height, boolean forceMinRect) {
		boundX = x;
		boundY = y;
		boundWidth = width;
		boundHeight = height;
		bounded = true;
		if (forceMinRect) {
			// Example: an 800x480 screen and a 400x400 rectangle give max(2, 1.2) = 2, where the
			// 400x240 view fits inside.
			minPinchZoom = Math.max((float) Global.scrWidth / width, (float) Global.scrHeight / height);
		}
	}

	/** Centres the camera on a world point, kept inside the bounds. */
	public void setCameraPos(float x, float y) {
		if (bounded) {
			// Half the view in world units: an 800-pixel screen at zoom 2 gives halfW 200, so
			// within bounds from x 0 to 1000 the centre stays between 200 and 800.
			float halfW = Global.scrWidth / 2f / pinchZoom, halfH = Global.scrHeight / 2f / pinchZoom;
			// A rectangle no wider than the view leaves no clamp range, so the centre sits at its
			// middle.
			x = boundWidth <= halfW * 2 ? boundX + boundWidth / 2 : MathUtils.clamp(x, boundX + halfW, boundX + boundWidth - halfW);
			y = boundHeight <= halfH * 2 ? boundY + boundHeight / 2 : MathUtils.clamp(y, boundY + halfH, boundY + boundHeight - halfH);
		}
		camera.position.set(x, y, 0);
		camera.update();
	}

	public Vector2 getCameraPos() {
		return new Vector2(camera.position.x, camera.position.y);
	}

	/** A world point as the HUD shows it. */
	public Vector2 convertPt2HUD(float x, float y) {
		camera.project(tmp.set(x, y, 0));
		// project yields window coordinates with y counted up from the bottom; y is flipped back
		// to y-down before scaling to the HUD.
		return toHUD(tmp.x, Gdx.graphics.getHeight() - tmp.y);
	}
}
