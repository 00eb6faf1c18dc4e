/*
 * Starts the CN lite desktop build. It sets the td2_cn asset root and runs CN.init before loading.
 * It reports lite mode, so the payment record stores false. submitScore forwards level,
 * difficulty, round and score from the running game to the cover screen. buyLevel sets a purchase
 * flag and saves it. Store, advert and achievement hooks are empty.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.brivavan.engine.Global;
import com.brivavan.starwars.lan.CN;

/**
 * Lite CN desktop build. Because isLiteVersion returns true, only 3 levels open, or 1 when
 * Lan.TYPE is Lan.KR.
 */
public class TowerDefenseFreeDesktop_CN extends ITowerDefenseHandlerAdapter {

	public static void main(String[] argv) {
		TowerDefenseFreeDesktop_CN h = new TowerDefenseFreeDesktop_CN();
		new JoglApplication(new TowerDefenseMain(h), "Tower Defense", 800, 480, false);
	}

	@Override
	public void init() {
		
		Global.setRootSuffix("td2_cn/rpg/");
		CN.init();
	}

	@Override
	public void openFeint() {

	}

	@Override
	public void submitScore(int score, int id) {
		// The game and its map manager must already exist, so scores cannot be submitted during
		// loading.
		TowerDefenseMain t = TowerDefenseMain.instance;
		int mapIndex = t.game.mm.level;// 任务ID
		int Difficulty =t.game.mm.diff;	/// 难度
		// Round is wave + 1; wave 4 is reported as round 5.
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
		TowerDefenseMain t = TowerDefenseMain.instance;
		// An index past the end of buyLevels throws. The flag is saved immediately after being
		// set.
		t.game.cover.buyLevels[level] = true;
		t.game.cover.saveBuyRMS();
	}
}
