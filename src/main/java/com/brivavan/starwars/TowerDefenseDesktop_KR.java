/*
 * Starts the KR desktop build. main hands this handler to TowerDefenseMain, which calls init to
 * set the td2_kr asset root and KR language data. It also reads isLiteVersion, which is false
 * here, so the full level count opens. submitScore pulls its values from the running game rather
 * than its parameters, and buyLevel persists an unlocked level.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.brivavan.engine.Global;
import com.brivavan.starwars.lan.KR;

public class TowerDefenseDesktop_KR extends ITowerDefenseHandlerAdapter {

	public static void main(String[] argv) {
		TowerDefenseDesktop_KR h = new TowerDefenseDesktop_KR();
		new JoglApplication(new TowerDefenseMain(h), "Tower Defense", 800, 480, false);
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
		// Valid only once the game has finished loading, since mm is created in onLoadFinish.
		TowerDefenseMain t = TowerDefenseMain.instance;
		int mapIndex = t.game.mm.level;// 任务ID
		int Difficulty =t.game.mm.diff;	/// 难度
		// Converts the wave to a round number by adding one.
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
		// Sets the level's purchased flag, then writes all flags to storage.
		TowerDefenseMain t = TowerDefenseMain.instance;
		t.game.cover.buyLevels[level] = true;
		t.game.cover.saveBuyRMS();
	}
}
