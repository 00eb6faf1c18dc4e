/*
 * Holds the game's on-screen text and bitmap font character sets as public static fields, so any
 * code reads them directly without an instance. TYPE records a language choice among EN, CN and KR
 * and starts at EN, yet every string here is English, and no field except the three language codes
 * is final, so other code can overwrite them. Several arrays are read in parallel by index, and
 * the chr arrays list the characters each bitmap font covers.
 */
package com.brivavan.starwars.lan;

public class Lan {
	/**
	 * Language codes are plain ints 0, 1 and 2 rather than an enum, so TYPE can hold any int.
	 */
	public static final int EN = 0;
	public static final int CN = 1;
	public static final int KR = 2;
	public static int TYPE = EN;
	/**
	 * Font cell sizes start at 0 as int defaults; nothing in this class assigns them.
	 */
	public static int chr0Width;
	public static int chr0Height;
	public static int chr1Width;
	public static int chr1Height;
	public static int chr2Width;
	public static int chr2Height;
	public static int chr3Width;
	public static int chr3Height;
	public static String autoContinue = "Game auto continued from the last crash.";
	/**
	 * Three tips, each split across two lines kept as a pair; the second tip's second line is a
	 * single space rather than an empty string.
	 */
	public static String[][] helpInfos = { { "Drag the icon into playing", "field to place a tower." },
			{ "Upgrade your defenses!", " " }, { "Construct your defenses ", "creatively." } };
	public static String locked = "locked";
	public static String buy_this_level = "buy this level";
	/**
	 * round, diff, mode and score are all six characters wide, as is blank (six spaces), so text
	 * placed after any of them starts in the same column.
	 */
	public static String round = "round:";
	public static String diff = "diff :";
	public static String mode = "mode :";
	/**
	 * diffStr and modeStr each hold three names in order; index 0 is easy or classic and index 2
	 * is hard or endless.
	 */
	public static String[] diffStr = { "easy", "medium", "hard" };
	public static String[] modeStr = { "classic", "extended", "endless" };
	public static String blank = "      ";
	public static String score = "score:";
	/**
	 * The life label is just 'l' plus two spaces, and chr3 includes 'l', so this label can be
	 * drawn with the digit font.
	 */
	public static String life = "l  ";
	/**
	 * These four stat labels are each padded to seven characters, e.g. 'SPEED :' has one space
	 * before the colon and 'TYPE  :' two, so their values line up.
	 */
	public static String type = "TYPE  :";
	public static String damage = "DAMAGE:";
	public static String speed = "SPEED :";
	public static String range = "RANGE :";
	public static String dot = "DOT";
	public static String ROUND = "ROUND ";
	public static String ROUND1 = " ";
	public static String hp = "HP: ";
	public static String sum = "SUM:";
	public static String fly = "FLY";
	public static String easy = "EASY";
	public static String medium = "MED";
	public static String hard = "HARD";
	public static String[] finishInfos0 = { "Build:", "Kills:", "Score:", "Round:" };
	// Character sets of the bitmap fonts, sized by chrNWidth / chrNHeight
	public static char[] chr0 = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
			'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '$', '@',
			'!', '#', '&', '*', '.', ',', '-', '+', '(', ')', '?', ':', '‘', ';', ' ' };
	/**
	 * chr0, chr1 and chr2 list the same 53 characters: 26 lowercase letters, 10 digits and 17
	 * symbols ending in a space; none holds an uppercase letter.
	 */
	public static char[] chr1 = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
			'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '$', '@',
			'!', '#', '&', '*', '.', ',', '-', '+', '(', ')', '?', ':', '‘', ';', ' ' };
	public static char[] chr2 = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
			'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '$', '@',
			'!', '#', '&', '*', '.', ',', '-', '+', '(', ')', '?', ':', '‘', ';', ' ' };
	/**
	 * chr3 has only 13 characters: the ten digits, 'l', '$' and a space, enough for numbers, cash
	 * amounts and the life label.
	 */
	public static char[] chr3 = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'l', '$', ' ' };
	/**
	 * achieveInfos0 holds 50 short titles and achieveInfos1 50 matching descriptions at the same
	 * index; for example index 11 pairs 'Gunner' with 'Finish a map with all gatling towers.'
	 */
	public static String[] achieveInfos0 = { "Get start.", "Get a MAX-LEVEL tower.", "Complete a game.",
			"Complete difficulty easy.", "Complete difficulty medium.", "Complete difficulty hard.",
			"Perfect round - 25.", "Perfect round - 50.", "Perfect round - 75.", "Perfect round - 100.",
			"Fast paced battle.", "Gunner", "Rocketeer", "X Ray Man", "Miser", "No sale", "Big bang", "Saver",
			"Big Saver", "Crazy Saver", "Killer", "Crazy Killer", "Weapons of mass destruction", "Death God",
			"Three Musketeers", "Big Bros", "Stand to the last", "Tough victory", "Endless - 150", "Endless - 200",
			"Endless - 250", "Endless - 300", "Finish 25 rounds in map 1.", "Finish 50 rounds in map 1.",
			"Finish 75 rounds in map 1.", "Finish 25 rounds in map 2.", "Finish 50 rounds in map 2.",
			"Finish 75 rounds in map 2.", "Finish 25 rounds in map 3.", "Finish 50 rounds in map 3.",
			"Finish 75 rounds in map 3.", "Finish 25 rounds in map 4.", "Finish 50 rounds in map 4.",
			"Finish 75 rounds in map 4.", "Finish 25 rounds in map 5.", "Finish 50 rounds in map 5.",
			"Finish 75 rounds in map 5.", "Finish 25 rounds in map 6.", "Finish 50 rounds in map 6.",
			"Finish 75 rounds in map 6." };
	/**
	 * Keep this array the same length and order as achieveInfos0, or titles and descriptions fall
	 * out of step.
	 */
	public static String[] achieveInfos1 = { "Kill the first enemy.",
			"Upgrade a tower to max level.",
			"Complete any map with any mode.",
			"Finish a map with the difficulty level set to easy.",
			"Finish a map with the difficulty level set to medium.",
			"Finish a map with the difficulty level set to hard.",
			"Finish 25 rounds with no escape enemy.",
			"Finish 50 rounds with no escape enemy.",
			"Finish 75 rounds with no escape enemy.",
			"Finish 100 rounds with no escape enemy.",
			"Finish a map without build any slow towers.",
			"Finish a map with all gatling towers.",
			"Finish a map with all missile towers.", "Finish a map with all laser towers.",
			"Finish a map without any upgrade.", "Finish a map without selling a tower.",
			"Finish a map with 15 or fewer tower.", "Collet $500 during a game.",
			"Collet $1000 during a game.", "Collet $5000 during a game.", "Kill 1000 enemys.",
			"Kill 5000 enemys.", "Kill 10000 enemys.", "Kill 100000 enemys.", "Finish a map with 3 tower.",
			"Finish a map with 2 tower.", "Finish a map with 1 tower.", "Finish a map with only 1 life left.",
			"Finish 150 rounds with endless mode.", "Finish 200 rounds with endless mode.",
			"Finish 250 rounds with endless mode.", "Finish 300 rounds with endless mode.",
			"Finish 25 rounds in map 1.", "Finish 50 rounds in map 1.", "Finish 75 rounds in map 1.",
			"Finish 25 rounds in map 2.", "Finish 50 rounds in map 2.", "Finish 75 rounds in map 2.",
			"Finish 25 rounds in map 3.", "Finish 50 rounds in map 3.", "Finish 75 rounds in map 3.",
			"Finish 25 rounds in map 4.", "Finish 50 rounds in map 4.", "Finish 75 rounds in map 4.",
			"Finish 25 rounds in map 5.", "Finish 50 rounds in map 5.", "Finish 75 rounds in map 5.",
			"Finish 25 rounds in map 6.", "Finish 50 rounds in map 6.", "Finish 75 rounds in map 6." };
	/**
	 * shopInfos0 and shopInfos1 both have 17 entries paired by index, e.g. index 13 'Health
	 * Reward.' with 'Increase Starting Health by '.
	 */
	public static String[] shopInfos0 = { "Stronger Gatling Turret.", "Stronger Freeze.",
			"Stronger Explosives of Missile.", "Stronger Laser.", "Stronger Fire.", "Stronger Explosives of Cannon.",
			"More Sputter of Laser.", "Long Range Gatling.", "Long Range Freeze.", "Long Range Missile.",
			"Long Range Prism.", "Long Range Fire.", "Long Range Cannon.", "Health Reward.", "Starting Cash Reward.",
			"Long Range Radar.", "Long Range Condenser." };
	/**
	 * Each description ends in 'by ' so an amount appended directly reads as part of the sentence.
	 */
	public static String[] shopInfos1 = { "Increase Bullet Power by ",
			"Increase Freeze effect by ",
			"Increase Missile Power by ",
			"Increase Laser Power by ",
			"Increase Fire Power by ",
			"Increase Power by ",
			"Make More Sputter Times by ",
			"Increase Gatling's Range by ",
			"Increase Freeze Laser's Range by ",
			"Increase Missile Turret's Range by ",
			"Increase Prism Turret's Range by ",
			"Increase Fire Turret's Range by ",
			"Increase Cannon Turret's Range by ",
			"Increase Starting Health by ",
			"Increase Starting Cash by ",
			"Increase Radar Turret's Range by ",
			"Increase Condenser Turret's Range by " };
	public static String rewardPoints = "reward points";
	public static String shopInfos2 = "points";
	public static String shopInfos3 = "Max Level";
	public static String shopInfos4 = "Level";
	/**
	 * award0 and award1 frame a number between them, e.g. 'Congratulations! You Get ' + 50 + '
	 * Award Points!'.
	 */
	public static String award0 = "Congratulations! You Get ";
	public static String award1 = " Award Points!";
	/**
	 * The literal pieces join into one fixed sentence: 'Need more points! You will get 10 points
	 * by every 10k scores you get in game.'
	 */
	public static String getMorePoint = "Need more points! You will get " + "10" + " points by every " + "10k" + " scores you get in game.";
	public static String pointAdd10 = " Points";
	public static String percent = " percent";
	public static String comm = "Rate to get 800 points!";
	public static String select = "Please select ";
	public static String towers = " towers";
	public static String start = "start";
	/**
	 * Eight entries, each with the same text.
	 */
	public static String[] towerInfos = { "Good Tower", "Good Tower", "Good Tower", "Good Tower", "Good Tower",
			"Good Tower", "Good Tower", "Good Tower" };

	/**
	 * Ends in a space so a version number appended after it reads as 'V ' followed by the number.
	 */
	public static String version = "V ";
}
