/*
 * Holds the English text as static fields: labels, help pages, achievement titles and
 * descriptions, shop upgrade texts, tower descriptions, and four character sets with their size
 * values. init assigns these into the matching static fields of Lan and sets Lan.TYPE to Lan.EN,
 * so code reading Lan afterward gets English. Several arrays are paired by index, such as
 * achievement titles with descriptions and shop titles with effect texts. An entry added to or
 * removed from one of them needs the same change at the same index in its partner.
 */
package com.brivavan.starwars.lan;

public class EN {
    /**
     * Message text for a game resumed after a crash; init copies it to Lan.autoContinue.
     */
    public static String autoContinue = "Game auto continued from the last crash.";
    /**
     * Three help pages, each an array of two lines; on the second page, the second line is a
     * single space.
     */
    public static String[][] helpInfos = {
	    new String[] { "Drag the icon into playing",
		    "field to place a tower." },
	    new String[] { "Upgrade your defenses!", " " },
	    new String[] { "Construct your defenses ", "creatively." } };
    public static String locked = "locked";
    public static String buy_this_level = "buy this level";
    public static String round = "round:";

    /**
     * Both labels are six characters long, padded with a space before the colon.
     */
    public static String diff = "diff :";
    public static String mode = "mode :";
    /**
     * Three entries each, so only indexes 0 to 2 are valid.
     */
    public static String[] diffStr = { "easy", "medium", "hard" };
    public static String[] modeStr = { "classic", "extended", "endless" };
    public static String blank = "      ";
    public static String score = "score:";
    public static String life = "l  ";

    /**
     * The four tower-stat labels are each seven characters, padded with spaces before the colon.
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

    /**
     * Short upper-case difficulty names, kept separate from the lower-case diffStr entries.
     */
    public static String easy = "EASY";
    public static String medium = "MED";
    public static String hard = "HARD";

    public static String[] finishInfos0 = { "Build:", "Kills:", "Score:",
	    "Round:" };

    /**
     * 53 glyphs: the letters a to z in lower case only, the digits 0 to 9, 16 symbols and a space.
     * chr1 and chr2 list the same characters in the same order and differ only in their width and
     * height values.
     */
    public static char[] chr0 = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
	    'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
	    'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
	    '9', '$', '@', '!', '#', '&', '*', '.', ',', '-', '+', '(', ')',
	    '?', ':', '‘', ';', ' ' };
    /**
     * Size values that belong to chr0; init copies them together with the array.
     */
    public static int chr0Width = 22;
    public static int chr0Height = 22;

    public static char[] chr1 = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
	    'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
	    'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
	    '9', '$', '@', '!', '#', '&', '*', '.', ',', '-', '+', '(', ')',
	    '?', ':', '‘', ';', ' ' };
    public static int chr1Width = 16;
    public static int chr1Height = 20;

    public static char[] chr2 = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
	    'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
	    'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
	    '9', '$', '@', '!', '#', '&', '*', '.', ',', '-', '+', '(', ')',
	    '?', ':', '‘', ';', ' ' };
    public static int chr2Width = 14;
    public static int chr2Height = 14;

    /**
     * A smaller set of 13: the ten digits, 'l', '$' and a space, with the largest size values of
     * the four sets.
     */
    public static char[] chr3 = new char[] { '0', '1', '2', '3', '4', '5', '6',
	    '7', '8', '9', 'l', '$', ' ' };
    public static int chr3Width = 30;
    public static int chr3Height = 42;

    /**
     * 68 achievement titles paired by index with achieveInfos1, e.g. index 11 "Gunner" goes with
     * "Finish a map with all gatling towers."; the last 36 are three round goals for each of maps
     * 1 to 12.
     */
    public static String[] achieveInfos0 = { "Get start.",
	    "Get a MAX-LEVEL tower.", "Complete a game.",
	    "Complete difficulty easy.", "Complete difficulty medium.",
	    "Complete difficulty hard.", "Perfect round - 25.",
	    "Perfect round - 50.", "Perfect round - 75.",
	    "Perfect round - 100.", "Fast paced battle.", "Gunner",
	    "Rocketeer", "X Ray Man", "Miser", "No sale", "Big bang", "Saver",
	    "Big Saver", "Crazy Saver", "Killer", "Crazy Killer",
	    "Weapons of mass destruction", "Death God", "Three Musketeers",
	    "Big Bros", "Stand to the last", "Tough victory", "Endless - 150",
	    "Endless - 200", "Endless - 250", "Endless - 300",
	    "Finish 30 rounds in map 1.", "Finish 60 rounds in map 1.",
	    "Finish 90 rounds in map 1.", "Finish 30 rounds in map 2.",
	    "Finish 60 rounds in map 2.", "Finish 90 rounds in map 2.",
	    "Finish 30 rounds in map 3.", "Finish 60 rounds in map 3.",
	    "Finish 90 rounds in map 3.", "Finish 30 rounds in map 4.",
	    "Finish 60 rounds in map 4.", "Finish 90 rounds in map 4.",
	    "Finish 30 rounds in map 5.", "Finish 60 rounds in map 5.",
	    "Finish 90 rounds in map 5.", "Finish 30 rounds in map 6.",
	    "Finish 60 rounds in map 6.", "Finish 90 rounds in map 6.",
	    "Finish 30 rounds in map 7.", "Finish 60 rounds in map 7.",
	    "Finish 90 rounds in map 7.", "Finish 30 rounds in map 8.",
	    "Finish 60 rounds in map 8.", "Finish 90 rounds in map 8.",
	    "Finish 30 rounds in map 9.", "Finish 60 rounds in map 9.",
	    "Finish 90 rounds in map 9.", "Finish 30 rounds in map 10.",
	    "Finish 60 rounds in map 10.", "Finish 90 rounds in map 10.",
	    "Finish 30 rounds in map 11.", "Finish 60 rounds in map 11.",
	    "Finish 90 rounds in map 11.", "Finish 30 rounds in map 12.",
	    "Finish 60 rounds in map 12.", "Finish 90 rounds in map 12." };
    /**
     * Descriptions in the same order as achieveInfos0, also 68 entries; from index 32 on, each
     * description has the same text as its title.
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
	    "Finish a map with all missile towers.",
	    "Finish a map with all laser towers.",
	    "Finish a map without any upgrade.",
	    "Finish a map without selling a tower.",
	    "Finish a map with 15 or fewer tower.", "Collect $500 during a game.",
	    "Collect $1000 during a game.", "Collect $5000 during a game.",
	    "Kill 1000 enemys.", "Kill 5000 enemys.", "Kill 10000 enemys.",
	    "Kill 100000 enemys.", "Finish a map with 3 tower.",
	    "Finish a map with 2 tower.", "Finish a map with 1 tower.",
	    "Finish a map with only 1 life left.",
	    "Finish 150 rounds with endless mode.",
	    "Finish 200 rounds with endless mode.",
	    "Finish 250 rounds with endless mode.",
	    "Finish 300 rounds with endless mode.",
	    "Finish 30 rounds in map 1.", "Finish 60 rounds in map 1.",
	    "Finish 90 rounds in map 1.", "Finish 30 rounds in map 2.",
	    "Finish 60 rounds in map 2.", "Finish 90 rounds in map 2.",
	    "Finish 30 rounds in map 3.", "Finish 60 rounds in map 3.",
	    "Finish 90 rounds in map 3.", "Finish 30 rounds in map 4.",
	    "Finish 60 rounds in map 4.", "Finish 90 rounds in map 4.",
	    "Finish 30 rounds in map 5.", "Finish 60 rounds in map 5.",
	    "Finish 90 rounds in map 5.", "Finish 30 rounds in map 6.",
	    "Finish 60 rounds in map 6.", "Finish 90 rounds in map 6.",
	    "Finish 30 rounds in map 7.", "Finish 60 rounds in map 7.",
	    "Finish 90 rounds in map 7.", "Finish 30 rounds in map 8.",
	    "Finish 60 rounds in map 8.", "Finish 90 rounds in map 8.",
	    "Finish 30 rounds in map 9.", "Finish 60 rounds in map 9.",
	    "Finish 90 rounds in map 9.", "Finish 30 rounds in map 10.",
	    "Finish 60 rounds in map 10.", "Finish 90 rounds in map 10.",
	    "Finish 30 rounds in map 11.", "Finish 60 rounds in map 11.",
	    "Finish 90 rounds in map 11.", "Finish 30 rounds in map 12.",
	    "Finish 60 rounds in map 12.", "Finish 90 rounds in map 12." };

    /**
     * 18 upgrade titles paired by index with the effect texts in shopInfos1, e.g. index 13 "Health
     * Reward." goes with "Increase Starting Health by ".
     */
    public static String[] shopInfos0 = { "Stronger Gatling Turret.",
	    "Stronger Freeze.", "Stronger Explosives of Missile.",
	    "Stronger Prism Laser.", "Stronger Flame.",
	    "Stronger Explosives of Cannon.", "More Sputter of Laser.",
	    "Long Range Gatling.", "Long Range Freeze.", "Long Range Missile.",
	    "Long Range Prism.", "Long Range Flame.", "Long Range Cannon.",
	    "Health Reward.", "Starting Cash Reward.", "Long Range Radar.",
	    "Stronger Condenser.", "Long Range Condenser." };
    /**
     * Each entry ends in "by " with a trailing space, so text appended after it follows directly.
     */
    public static String[] shopInfos1 = { "Increase Machinegun's Power by ",
	    "Increase Freeze effect by ",
	    "Increase Missile's Power by ",
	    "Increase Prism Laser's Power by ",
	    "Increase Flame Power by ",
	    "Increase Power by ",
	    "Make More Sputter Times by ",
	    "Increase Gatling's Range by ",
	    "Increase Freeze Laser's Range by ",
	    "Increase Missile's Range by ",
	    "Increase Prism Turret's Range by ",
	    "Increase Flame Turret's Range by ",
	    "Increase Cannon's Range by ",
	    "Increase Starting Health by ",
	    "Increase Starting Cash by ",
	    "Increase Radar Turret's Range by ", "Increase Condenser's Power by ", "Increase Condenser's Range by " };
    public static String rewardPoints = "reward points";
    public static String shopInfos2 = "points";
    public static String shopInfos3 = "Max Level";
    public static String shopInfos4 = "Level";

    /**
     * award0 and award1 form one sentence with a number placed between them, e.g.
     * "Congratulations! You Get 10 Reward Points!".
     */
    public static String award0 = "Congratulations! You Get ";
    public static String award1 = " Reward Points!";
    public static String getMorePoint = "Need more reward points! (Every 2,500 scores you make in the game can increase 1 reward point.)";
    public static String pointAdd10 = " Reward Points";
    public static String percent = " percent";

    public static String comm = "Get Free Reward Points!";

    /**
     * select and towers wrap a count the same way, e.g. "Please select 3 towers".
     */
    public static String select = "Please select ";
    public static String towers = " towers";
    public static String start = "start";
    public static String version = "V ";
    /**
     * Eight tower descriptions, one string each.
     */
    public static String[] towerInfos = {
	    "Gatling is the most basic tower and good material to build walls, having a normal attack and range.",
	    "Freeze laser can reduce the enemy walking speed.",
	    "Missile turret launches infrared guidance missiles and causes harm within a small area after explosion.",
	    "Prism turret can work together with the other ones nearby, producing great attack and splashing multiple units.",
	    "Flame turret causes continuous burning harm to the enemy passing nearby",
	    "Cannon turret projects a high explosive bomb, which causes harm in large areas after landing and exploding.",
	    "When the enemy walk into the radar range, all towers communicated with the radar will attack them.", 
	    "Condenser is the most powerful weapon at present. The strong laser produced through focus will burn and destroy everything along the road. Its range is unlimited."};

    /**
     * This copies the table into Lan's shared fields and sets Lan.TYPE to Lan.EN. Arrays are handed
     * over by reference, so later changes to their elements show through Lan. Reassigning an EN
     * field after this call does not.
     */
    public static void init() {
	// Lan.TYPE is set first; the lines after it copy the text and font fields into Lan fields of
	// the same names.
	Lan.TYPE = Lan.EN;
	Lan.helpInfos = helpInfos;
	Lan.locked = locked;
	Lan.buy_this_level = buy_this_level;
	Lan.round = round;
	Lan.diff = diff;
	Lan.mode = mode;
	Lan.diffStr = diffStr;
	Lan.modeStr = modeStr;
	Lan.blank = blank;
	Lan.score = score;
	Lan.life = life;
	Lan.type = type;
	Lan.damage = damage;
	Lan.speed = speed;
	Lan.range = range;
	Lan.dot = dot;
	Lan.ROUND = ROUND;
	Lan.hp = hp;
	Lan.sum = sum;
	Lan.fly = fly;
	Lan.easy = easy;
	Lan.medium = medium;
	Lan.hard = hard;

	Lan.finishInfos0 = finishInfos0;

	// Each character set is copied with its own width and height, so the size values stay matched
	// to their glyph set.
	Lan.chr0 = chr0;
	Lan.chr0Width = chr0Width;
	Lan.chr0Height = chr0Height;

	Lan.chr1 = chr1;
	Lan.chr1Width = chr1Width;
	Lan.chr1Height = chr1Height;

	Lan.chr2 = chr2;
	Lan.chr2Width = chr2Width;
	Lan.chr2Height = chr2Height;

	Lan.chr3 = chr3;
	Lan.chr3Width = chr3Width;
	Lan.chr3Height = chr3Height;

	// Titles and descriptions are copied together, so Lan keeps their index pairing.
	Lan.achieveInfos0 = achieveInfos0;
	Lan.achieveInfos1 = achieveInfos1;

	// The shop titles and effect texts are handed over as the same paired arrays, along with the
	// single-string shop labels.
	Lan.shopInfos0 = shopInfos0;
	Lan.shopInfos1 = shopInfos1;
	Lan.shopInfos2 = shopInfos2;
	Lan.shopInfos3 = shopInfos3;
	Lan.shopInfos4 = shopInfos4;
	Lan.rewardPoints = rewardPoints;
	Lan.award0 = award0;
	Lan.award1 = award1;
	Lan.getMorePoint = getMorePoint;
	Lan.pointAdd10 = pointAdd10;
	Lan.percent = percent;

	Lan.comm = comm;

	Lan.select = select;
	Lan.towers = towers;
	Lan.start = start;
	Lan.towerInfos = towerInfos;
	Lan.autoContinue = autoContinue;
	Lan.version = version;
    }
}
