/*
 * Starts the KR lite desktop build with td2_kr assets and KR.init. Because it reports lite mode,
 * TowerDefenseGame opens one level when Lan.TYPE equals Lan.KR and three otherwise. It is the only
 * launcher here that overrides enableComment, returning false. Scores and purchases are forwarded
 * to the running game's cover screen.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.brivavan.engine.Global;
import com.brivavan.starwars.lan.KR;

public class TowerDefenseFreeDesktop_KR extends ITowerDefenseHandlerAdapter {

	public static void main(String[] argv) {
		TowerDefenseFreeDesktop_KR h = new TowerDefenseFreeDesktop_KR();
		new JoglApplication(new TowerDefenseMain(h), "Tower Defense", 800, 480, false);
	}

	@Override
	public boolean enableComment() {
		// Overrides the adapter default to return false.
		return false;
	}

	@Override
	public void init() {
		
		Global.setRootSuffix("td2_kr/rpg/");
		KR.init();
	}

	@Override
	public void openFeint() {

	}

	@Override
	public void submitScore(int score, int id) {
		// Reads live state, so it works only after loading has finished.
		TowerDefenseMain t = TowerDefenseMain.instance;
		int mapIndex = t.game.mm.level;// 任务ID
		int Difficulty =t.game.mm.diff;	/// 难度
		// Wave plus one gives a round count that starts at 1.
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
		// Unlocks the level and immediately saves all purchase flags.
		t.game.cover.buyLevels[level] = true;
		t.game.cover.saveBuyRMS();
	}
}
