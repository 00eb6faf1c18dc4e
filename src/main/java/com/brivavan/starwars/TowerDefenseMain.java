/*
 * Bridges the platform application and the game. The constructor takes a platform handler, runs
 * its init and vendor check, and records lite mode. It then publishes itself as instance, which
 * TowerDefenseGame's static initializer reads. initGameSettings fixes an 800x480 logical screen,
 * frame timing and pinch zoom, and stores whether this build is full. create sets up textures,
 * image regions and sounds, then builds the game. Each render call runs one logic step before
 * drawing. Touch and key events are forwarded to the game or its current subsystem.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

public class TowerDefenseMain extends StageApplicationAdapter {

	public static final String REC_PATH = "brivavan/";
	public TowerDefenseGame game;
	public static TowerDefenseMain instance;
	protected int lastTouchX;
	protected int lastTouchY;
	
	public ITowerDefenseHandler handler;
	public boolean liteVersion;
	
	/**
	 * Order matters: init sets the asset root and language before anything else. instance is
	 * assigned last, and TowerDefenseGame later reads handler through it.
	 */
	public TowerDefenseMain(ITowerDefenseHandler h) {
		handler = h;
		handler.init();
		handler.checkVendor();

		liteVersion = h.isLiteVersion();
		Statics.liteVersion=liteVersion;
		instance = this;
	}

	/**
	 * Stores one boolean in the starwar_payment record: true for full builds, false for lite ones.
	 */
	private void recFullVersion(){
		DataBase data = new DataBase(REC_PATH,"starwar_payment");
		data.putBool(!handler.isLiteVersion());
		data.storeRec();
	}
	@Override
	public void initGameSettings() {
		// With the back key caught, the app does not close on it by default.
		Gdx.input.setCatchBackKey(true);
		Global.setScreenResolution(800, 480);
		Global.setHUDResolution(800, 480);
		Global.needItalicFont = true;
		Global.needBoldFont = true;
		// Frame rate is 30, and frame duration is set separately to 50.
		this.setFps(30);
		Global.setFrameDuration(50);
		this.setEnablePinchZoom(true);
		// The record is rewritten on every start, so it always matches the running build.
		recFullVersion();
	}
	@Override
	public void create() {
		// The parent setup runs before any resources are configured.
		super.create();

		// Removes "/rpg" from the root suffix; "td2/rpg/" becomes "td2/res.jpg".
		TextureManager.setUseImagePackage(Sys.rootSuffix.replace("/rpg", "") +"res.jpg");
		ImageRegion.set(Region.paths, Region.widths, Region.heights);
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		MusicPlayer.init(new String[] { Sys.soundRoot + "main.ogg" }, new boolean[1]);
		// These 20 sounds take indices 0 to 19; index 19 is laser2.ogg.
		SoundPlayer.init(new String[] { Sys.soundRoot + "machinegun.ogg", Sys.soundRoot + "fire.ogg", Sys.soundRoot + "missile.ogg", Sys.soundRoot + "laser0.ogg", Sys.soundRoot + "explo0.ogg", Sys.soundRoot + "explo1.ogg", Sys.soundRoot + "btn.ogg", Sys.soundRoot + "build.ogg", Sys.soundRoot + "cannon1.ogg", Sys.soundRoot + "cannon2.ogg", Sys.soundRoot + "fail.ogg", Sys.soundRoot + "main.ogg", Sys.soundRoot + "pass.ogg", Sys.soundRoot + "prepareend.ogg", Sys.soundRoot + "preparestart.ogg", Sys.soundRoot
				+ "start.ogg", Sys.soundRoot + "update.ogg", Sys.soundRoot + "win.ogg", Sys.soundRoot + "laser1.ogg", Sys.soundRoot + "laser2.ogg", });

		// indices refer to the sound list above
		SoundPlayer.setSndLength(0, 384);
		// Only nine indices (0 to 5, 8, 9 and 19) get a length or a multi count; the rest keep the
		// player's defaults.
		SoundPlayer.setSndLength(1, 5990);
		SoundPlayer.setSndLength(2, 835);
		SoundPlayer.setSndLength(3, 603);
		SoundPlayer.setSndLength(4, 2229);
		SoundPlayer.setSndLength(5, 2507);
		SoundPlayer.setSndLength(8, 835);
		SoundPlayer.setSndLength(9, 3186);
		SoundPlayer.setSndLength(19, 2136);

		SoundPlayer.setMultiSum(0, 2);
		SoundPlayer.setMultiSum(1, 1);
		SoundPlayer.setMultiSum(2, 2);
		SoundPlayer.setMultiSum(3, 2);
		SoundPlayer.setMultiSum(4, 2);
		SoundPlayer.setMultiSum(5, 2);
		SoundPlayer.setMultiSum(8, 2);
		SoundPlayer.setMultiSum(9, 2);
		SoundPlayer.setMultiSum(19, 2);

		// Every slot gets 200 first; the loop must run before the 300 overrides below, or it would
		// erase them.
		for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
			SoundPlayer.minDivide[i] = 200;
		}

		SoundPlayer.minDivide[0] = 300;
		SoundPlayer.minDivide[1] = 300;
		SoundPlayer.minDivide[2] = 300;
		SoundPlayer.minDivide[3] = 300;
		SoundPlayer.minDivide[4] = 300;
		SoundPlayer.minDivide[5] = 300;
		SoundPlayer.minDivide[8] = 300;
		SoundPlayer.minDivide[9] = 300;
		SoundPlayer.minDivide[19] = 300;
		
		// The game is built last, after textures, regions and sounds are configured. Its first use
		// runs the static initializer, which needs this object's handler.
		game = new TowerDefenseGame();
	}

	@Override
	public void render(Graphics g) {
		// Game logic advances once per rendered frame, before drawing.
		game.logic();
		g.begin();
		g.enableBlending();
		game.render(g);
		g.end();
	}

	@Override
	public void renderHUD(Graphics g) {
		// The HUD pass draws without running logic, so state advances only in render.
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		g.end();
		
	}
	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}
	@Override
	public boolean pTouchDown(float x, float y, int pointer) {
		// Forwards the touch to the game and always returns false.
		game.pointerPressed(x, y, pointer);
		return false;
	}
	@Override
	public boolean pTouchDragged(float x, float y, int pointer) {
		game.pointerDragged(x, y, pointer);
		return false;
	}

	@Override
	public boolean pTouchUp(float x, float y, int pointer) {
		game.pointerReleased(x, y, pointer);
		return false;
	}
	@Override
	public void pHUDToucDown(float x, float y, int pointer){
		// HUD touches go to separate game handlers from world touches.
		game.HUDPointerPressed(x, y, pointer);
	}
	@Override
	public void pHUDTouchDragged(float x, float y, int pointer){
		game.HUDPointerDragged(x, y, pointer);
	}
	@Override
	public void pHUDTouchUp(float x, float y, int pointer){
		game.HUDPointerReleased(x, y, pointer);
	}
	
	@Override
	public void pKeyTyped(char character) {
		// The current subsystem sees the key before the parent and before the zoom keys below.
		game.currSubSys.keyTyped(character);
		super.pKeyTyped(character);
		// 'w' lowers the zoom target by 0.1 and clamps it at minPinchZoom: 0.15 with a minimum of
		// 0.1 becomes 0.05, then 0.1.
		if(character=='w'){
			StageApplicationAdapter.instance.targetPinchZoom-=0.1f;
			if(StageApplicationAdapter.instance.targetPinchZoom<StageApplicationAdapter.instance.minPinchZoom){
				StageApplicationAdapter.instance.targetPinchZoom=StageApplicationAdapter.instance.minPinchZoom;
			}
		}
		// 's' raises the zoom target by 0.1 per press.
		if(character=='s'){
			StageApplicationAdapter.instance.targetPinchZoom+=0.1f;
		}
	}

	@Override
	public void pKeyDown(int keycode) {
		// Key presses go to whichever subsystem is current, so the game must already be created.
		game.currSubSys.keyDown(keycode);
	}

	@Override
	public void pKeyUp(int keycode) {
		game.currSubSys.keyUp(keycode);
	}
	
}
