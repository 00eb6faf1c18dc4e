/*
 * Launches the EN desktop build. main wraps this handler in a TowerDefenseMain running in an
 * 800x480 window. That constructor calls init first, so the asset root and language are set before
 * anything loads. Many platform hooks here do nothing; scores and level purchases go straight to
 * the running game's cover screen.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.brivavan.engine.Global;
import com.brivavan.starwars.lan.EN;

public class TowerDefenseDesktop extends ITowerDefenseHandlerAdapter {

	public static void main(String[] argv) {
		TowerDefenseDesktop h = new TowerDefenseDesktop();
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
		// The game and its map manager must already exist. The score and id arguments are ignored
		// in favour of live game state.
		TowerDefenseMain t = TowerDefenseMain.instance;
		int mapIndex = t.game.mm.level;// 任务ID
		int Difficulty =t.game.mm.diff;	/// 难度
		// Wave plus one, so wave 0 is reported as round 1.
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
		t.game.cover.buyLevels[level] = true;
		// Runs after the flag is set, so the stored record includes this level.
		t.game.cover.saveBuyRMS();
	}
}
