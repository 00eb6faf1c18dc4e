/*
 * Starts the EN lite desktop build. It uses the same td2 assets and EN.init as the full EN
 * launcher. Because isLiteVersion returns true, TowerDefenseMain stores false in the
 * starwar_payment record. Scores come from the live game state, and purchases unlock a level on
 * the cover screen. Vendor, achievement and leaderboard hooks do nothing.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.brivavan.engine.Global;
import com.brivavan.starwars.lan.EN;

/**
 * Lite English desktop build. isLiteVersion returning true limits Statics.OPEN_LV to 3, or to 1
 * when Lan.TYPE is Lan.KR.
 */
public class TowerDefenseFreeDesktop extends ITowerDefenseHandlerAdapter {

	public static void main(String[] argv) {
		TowerDefenseFreeDesktop h = new TowerDefenseFreeDesktop();
		new JoglApplication(new TowerDefenseMain(h), "Tower Defense", 800, 480, false);
	}

	@Override
	public void init() {
		
		Global.setRootSuffix("td2/rpg/");
		EN.init();
		
	}

	@Override
	public void openFeint() {

	}

	@Override
	public void submitScore(int score, int id) {
		// Requires a loaded game, because the map manager is created only in onLoadFinish. The
		// score and id arguments are not used.
		TowerDefenseMain t = TowerDefenseMain.instance;
		int mapIndex = t.game.mm.level;// 任务ID
		int Difficulty =t.game.mm.diff;	/// 难度
		// Wave plus one, so wave 0 counts as round 1.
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
		return true;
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
		// Logs the level to standard output before unlocking it.
		System.out.println("TowerDefenseDesktop.buyLevel()"+level);
		TowerDefenseMain t = TowerDefenseMain.instance;
		t.game.cover.buyLevels[level] = true;
		// Saves every purchased flag after this one is set.
		t.game.cover.saveBuyRMS();
	}
}
