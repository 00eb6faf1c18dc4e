/*
 * Launches the CN desktop build in an 800x480 window. The handler is passed to TowerDefenseMain,
 * whose constructor calls init before any asset path is built. Score submission reads level,
 * difficulty, wave and score from the live game. buyLevel unlocks a level on the cover screen and
 * saves it. Most other platform hooks are left empty.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.brivavan.engine.Global;
import com.brivavan.starwars.lan.CN;

public class TowerDefenseDesktop_CN extends ITowerDefenseHandlerAdapter {

	public static void main(String[] argv) {
		TowerDefenseDesktop_CN h = new TowerDefenseDesktop_CN();
		new JoglApplication(new TowerDefenseMain(h), "Tower Defense", 800, 480, false);
	}

	@Override
	public void init() {
		
		// The suffix must be set before CN.init and before any sprite or sound path is derived
		// from the root.
		Global.setRootSuffix("td2_cn/rpg/");
		CN.init();
	}

	@Override
	public void openFeint() {

	}

	@Override
	public void submitScore(int score, int id) {
		TowerDefenseMain t = TowerDefenseMain.instance;
		int mapIndex = t.game.mm.level;// 任务ID
		int Difficulty =t.game.mm.diff;	/// 难度
		// Reported round is wave + 1, so wave 2 becomes round 3.
		int Round= t.game.mm.handler.wave+1;
		int sscore=t.game.mm.score;
		t.game.cover.putScore("Cat",sscore,Difficulty,Round,mapIndex);
	}

	@Override
	public void achievement(int id) {

	}

	@Override
	public void showToast(String str) {
		System.out.println(str);

	}

	@Override
	public boolean isLiteVersion() {
		return false;
	}

	@Override
	public void showLeaderBoards() {

	}

	@Override
	public void achievement(int id, float progress, int mode) {

	}

	@Override
	public void showVendor() {

	}

	@Override
	public void checkVendor() {

	}

	@Override
	public void setEnableAdRequest(boolean enable) {

	}

	@Override
	public boolean isInited() {
		return false;
	}

	@Override
	public void getFullVersion() {
		
	}

	@Override
	public void buyLevel(int level) {
		TowerDefenseMain t = TowerDefenseMain.instance;
		// Throws if level is outside the buyLevels array. The flag must be set before saveBuyRMS
		// stores it.
		t.game.cover.buyLevels[level] = true;
		t.game.cover.saveBuyRMS();
	}
}
