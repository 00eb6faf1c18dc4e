/*
 * Declares the services the game asks of its host platform: toasts, leaderboards and score
 * submission, achievements, store and version queries, reward ads, a points balance, screenshots
 * and exit. It also holds tables of channel, mode, leaderboard and achievement identifiers.
 */
package com.brivavan.starwars;

public interface ITowerDefenseHandler {

	/**
	 * Channel codes, numbered from 0.
	 */
	public static final int CHANNEL_GOOGLE = 0;
	public static final int CHANNEL_AMAZON = 1;

	public static final int MODE_ADD = 0;
	public static final int MODE_SET = 1;

	/** achievement blob id 顺序 */
	public static final int lv1_30 = 0, lv30_60 = 1, lv60_90 = 2, lv_all = 3,lv_star=4;
	/** 
	 * leading Id顺序
	 * 0-lv1-30
	 * 
	 * 1-lv31-60
	 * 
	 * 2-lv61-90
	 * 
	 * 3-leading board*/
	public static final String[] leadings = { "844706", "844716",
			"844726", "844736" };

	/** 
	 * achBlob id顺序
	 * 
	 * level 1:lv1-30
	 * 
	 * level 2:lv31-60
	 * 
	 * level 3:lv61-90
	 * 
	 * level 4:lv-all */
	public static final String[] blob = { "Level 1-30", "Level 31-60",
			"Level 61-90", "All Levels" };

	/**
	 * achievement, achBlob and achBlob2 each have 14 entries, so one index names the same
	 * achievement in all three arrays.
	 */
	public static final String[] achievement = { "1119662", "1119672",
			"1119682", "1119692", "1119702", "1119712", "1119722", "1119732",
			"1119742", "1119752", "1119762", "1119772", "1119782", "1119792" };


	/** achievement blob id 顺序 */
	public static final String[] achBlob = { "Get Started!",
			"Genius Shooting Lv2!", "Genius Shooting Lv7!", "Exact explosion.",
			"Genius Shooting in Lv10!", "Genius Shooting in Lv18!",
			"Genius Shooting in Lv45!", "Careful Gunner.",
			"Long-range shooting.", "Genius Shooting in Lv61!",
			"Lucky man.", "Ragdoll Terminator.", "Addicted.", "Master Cannon Skill" };

	/** achievement blob id 顺序 */
	public static final String[] achBlob2 = { "0-Get Started!",
			"1-Genius Shooting Lv2!", "2-Genius Shooting Lv7!",
			"3-Explode all the bomb and pass the level in level 8.",
			"4-Genius Shooting in Lv10!", "5-Genius Shooting in Lv18!",
			"6-Genius Shooting in Lv45!",
			"7-Not make any explode in level 52.",
			"8-Explode all the bomb in level 60.",
			"9-Genius Shooting in Lv61!",
			"10-Finish level 85 with one shot.", "11-finish all level",
			"12-play 100 times.", "13-10000 shoot" };

	public void init();

	public void showToast(String msg);

	/**
	 * A second initialisation step, separate from init.
	 */
	public void laterInit();

	public void openFeint();

	public void showLeaderBoards();

	/**
	 * Reports whether the platform services are ready.
	 */
	public boolean isInited();

	public void getFullVersion();

	public void getLiteVersion();

	/** 设置是否可进入Vendor */
	public void setEnableAdRequest(boolean enable);

	public void showVendor();

	public void checkVendor();
	
	/** enter shop */
	public void showEnterShopDialog(String msg);
	
	public void exitGame();
	
	public void achievement(int i);

	public void submitScore(int score, int mode);

	public String getVersionName();

	/**
	 * Takes a channel number, alongside the CHANNEL_ constants.
	 */
	public void checkinSDK(int channel);
	
	public int getChannel();

	/**
	 * Varargs, so a call may pass any number of event names, including none.
	 */
	public void notifyEvents(String... events);
	
	public boolean isLiteVersion();
	
	public boolean enableComment();
	
	public void showDetails(String packageName);
	
	/**广告奖励*/
	public void showRewardView();
	
	public void makeScreenShot(String filename);

	/**TapJoy*/
	
	public int getTapPoints();

	/**
	 * spendTapPoints and addTapPoints change the same balance that getTapPoints reads.
	 */
	public void spendTapPoints(int points);
	
	public void addTapPoints(int points);

	public void enterTapJoyOffers();
	
	/**
	 * An overload of achievement that also takes a time and a mode.
	 */
	public void achievement(int i, float time, int mode);
	
	public void buyLevel(int level);
	
}
