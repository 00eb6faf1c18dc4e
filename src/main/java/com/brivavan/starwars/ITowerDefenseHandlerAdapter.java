/*
 * Default implementation of the platform services. Most methods do nothing or print a line, and
 * the queries return fixed values: channel 0, comments enabled, version "1.5.5", not the lite
 * version, not initialised, and zero points. exitGame is the one method with a real effect: it
 * ends the application through libGDX.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.Gdx;

public class ITowerDefenseHandlerAdapter implements ITowerDefenseHandler{

	public int getChannel() {
		// 0 matches the first channel constant.
		return 0;
	}
	
	public void laterInit() {
		
	}

	public void showDetails(String packageName){
		System.out.println("ITowerDefenseHandlerAdapter.showDetails()");
	}
	
	public void notifyEvents(String... events) {
		
	}
	
	public boolean enableComment(){
		return true;
	}

	public void achievement(int i) {
		
		
	}

	public void exitGame() {
		// Asks libGDX to end the application.
		Gdx.app.exit();
	}
	
	public String getVersionName(){
		// Fixed string; it does not come from the installed package.
		return "1.5.5";
	}

	public void checkinSDK(int channel) {
		System.out.println("ITowerDefenseHandlerAdapter.checkinSDK()");
	}

	public void achievement(int i, float time, int mode) {
		
	}
	
	/**广告奖励*/
	public void showRewardView() {
		
		
	}
	
	public void makeScreenShot(String filename) {
		
	}

	/**TapJoy*/
	public int getTapPoints() {
		// The balance is always 0, and spending or adding points has no effect on it.
		return 0;
	}

	public void spendTapPoints(int points) {
		
	}
	
	public void addTapPoints(int points) {
		
	}

	public void enterTapJoyOffers() {
		System.out.println("ITowerDefenseHandlerAdapter.enterTapJoyOffers()");
	}

	@Override
	public void buyLevel(int i) {
		
	}

	@Override
	public boolean isLiteVersion() {
		
		return false;
	}

	@Override
	public void showToast(String msg) {
		
	}

	@Override
	public void init() {
		
	}

	@Override
	public void openFeint() {
		
		
	}

	@Override
	public void showLeaderBoards() {
		
	}

	@Override
	public void submitScore(int score, int mode) {
		
	}

	@Override
	public void getFullVersion() {
		
	}

	@Override
	public void getLiteVersion() {
		
		
	}

	@Override
	public void setEnableAdRequest(boolean enable) {
		
	}

	@Override
	public void showVendor() {
		
	}

	@Override
	public void checkVendor() {
		
	}

	@Override
	public void showEnterShopDialog(String msg) {
		System.out.println("enter shop "+msg);
	}

	@Override
	public boolean isInited() {
		
		// Always false, so anything waiting on this never sees the services as ready.
		return false;
	}
}
