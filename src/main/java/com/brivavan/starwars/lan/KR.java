/*
 * Korean texts for the game's screens and the glyph tables needed to draw them, all as public
 * static fields. init() copies each field into the field of the same name in Lan. Strings and
 * arrays go across by reference, so after init() Lan and this class hold the same arrays, and an
 * element changed through either shows in both. Several arrays are paired by index and some
 * strings are halves of one phrase, so entries are added or removed in step.
 */
package com.brivavan.starwars.lan;

/**
 * Korean text table. init() pushes every entry into Lan, like CN.init, so a new field here has no
 * effect until init() also assigns it.
 */
public class KR {
	/**
	 * Copied into Lan at the very end of init(), after version, rather than in declaration order.
	 */
	public static String autoContinue = "지난번 비정상 종료에서 게임을 복구했습니다.";
	/**
	 * Three entries, each holding two strings that together make one hint; every entry keeps that
	 * two-element shape.
	 */
	public static String[][] helpInfos = { { "포탑 아이콘을 지도로 끌어", "놓으면 포탑이 건설됩니다" },
			{ "포탑을 누르면 나오는 아이콘으로", "업그레이드하거나 판매합니다" },
			{ "길과 회랑을 만들어", "포탑을 최대한 활용하세요" } };

	public static String locked = "잠김";
	public static String buy_this_level = "이 레벨 구매";

	/**
	 * Like round, diff and mode end in a colon with no trailing space, while hp below keeps a
	 * space after its colon.
	 */
	public static String round = "라운드:";
	public static String diff = "난이도:";
	public static String mode = "모드:";

	/**
	 * Three entries in both arrays, so an index into either stays within 0 to 2; diffStr holds the
	 * same three strings as easy, medium and hard below.
	 */
	public static String[] diffStr = { "쉬움", "보통", "어려움" };
	public static String[] modeStr = { "기본 모드", "확장 모드", "무한 모드" };
	/**
	 * Three spaces; space appears in both chr0 and chr3, so these can be drawn with either list.
	 */
	public static String blank = "   ";
	public static String score = "점수:";
	/**
	 * Made only of 'l' and spaces, characters that the short chr3 list also holds, unlike the
	 * other labels here.
	 */
	public static String life = "l  ";
	public static String type = "종류:";
	public static String damage = "공격:";
	public static String speed = "속도:";
	public static String range = "범위:";
	public static String dot = "지속";

	/**
	 * ROUND and ROUND1 are the two halves of one ordinal phrase around the round number.
	 */
	public static String ROUND = "제";
	public static String ROUND1 = "라운드 ";

	public static String hp = "체력: ";
	public static String sum = "수량:";
	public static String fly = "비행";

	/**
	 * The same strings as diffStr's three entries, kept as separate fields because Lan receives
	 * both forms.
	 */
	public static String easy = "쉬움";
	public static String medium = "보통";
	public static String hard = "어려움";

	/**
	 * Four labels, each ending in a colon.
	 */
	public static String[] finishInfos0 = { "건설한 포탑:", "처치한 적:", "총 점수:", "방어 라운드:" };

	/**
	 * chr0, chr1 and chr2 list the same characters: every character of this table and of the
	 * Korean tower names, with digits, lower-case letters and marks; only the cell size differs.
	 */
	public static char[] chr0 = {
		'0','1','2','3','4','5','6','7','8','9','지','난','번','비','정','상','종','료','에','서',
		'게','임','을','복','구','했','습','니','다','포','탑','아','이','콘','도','로','끌','어','놓','으',
		'면','건','설','됩','누','르','나','오','는','업','그','레','드','하','거','판','매','합','길','과',
		'회','랑','만','들','최','대','한','활','용','세','요','잠','김','벨','라','운','모','쉬','움','보',
		'통','려','기','본','확','장','무','점','수','류','공','격','속','범','위','제','체','력','량','행',
		'처','치','적','총','방','시','작','고','완','벽','전','관','사','켓','맨','엑','스','두','쇠','금',
		'빅','뱅','저','축','가','큰','미','친','초','냥','꾼','살','신','삼','형','일','당','백','생','돌',
		'파','첫','째','를','음','까','올','리','투','않','막','감','없','팔','개','남','은','돈','달','명',
		'채','강','연','냉','각','폭','프','즘','온','화','염','탄','더','많','튕','원','출','자','밀','환',
		'증','효','횟','인','트','받','았','필','마','얻','퍼','센','평','선','택','버','틀','링','의','며',
		'쌓','좋','재','입','동','낮','춥','외','유','발','여','좁','피','해','줍','근','함','께','러','깁',
		'주','캐','논','쏘','떨','진','곳','넓','와','할','있','든','현','집','중','된','경','것','태','워',
		'앱','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s',
		't','u','v','w','x','y','z','$','@','!','#','&','*','.',',','-','+','(',')','?',
		':','‘',';',' ',
	};
	/**
	 * Each character of chr0 gets a 28 by 30 cell; chr1 and chr2 draw the same list at 22 by 20
	 * and 20 by 16.
	 */
	public static int chr0Width = 28;
	public static int chr0Height = 30;
	/**
	 * chr1 and chr2 are the chr0 array itself, not copies, so a character added to chr0 appears in
	 * all three tables at once.
	 */
	public static char[] chr1 = chr0;
	public static int chr1Width = 22;
	public static int chr1Height = 20;
	public static char[] chr2 = chr0;
	public static int chr2Width = 20;
	public static int chr2Height = 16;
	/**
	 * A separate short list of the ten digits, 'l', '$' and space, at the largest cell, 30 by 42.
	 */
	public static char[] chr3 = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'l', '$', ' ', };
	public static int chr3Width = 30;
	public static int chr3Height = 42;

	/**
	 * Titles, paired by index with the descriptions in achieveInfos1: 32 general ones, then three
	 * per map for maps 1 to 12, 68 in all.
	 */
	public static String[] achieveInfos0 = { "방어 시작", "최고 레벨 포탑", "레벨 완료", "쉬움 난이도 완료",
			"보통 난이도 완료", "어려움 난이도 완료", "완벽한 25라운드", "완벽한 50라운드", "완벽한 75라운드",
			"완벽한 100라운드", "전격전", "기관총 사수", "로켓맨", "엑스레이 맨", "구두쇠", "판매 금지", "빅뱅",
			"저축가", "큰 저축가", "미친 저축가", "초보 사냥꾼", "미친 사냥꾼", "대량 살상 무기", "사신", "삼총사",
			"두 형제", "일당백", "구사일생", "150라운드 돌파", "200라운드 돌파", "250라운드 돌파", "300라운드 돌파",
			"지도1 30라운드 완료", "지도1 60라운드 완료", "지도1 90라운드 완료", "지도2 30라운드 완료",
			"지도2 60라운드 완료", "지도2 90라운드 완료", "지도3 30라운드 완료", "지도3 60라운드 완료",
			"지도3 90라운드 완료", "지도4 30라운드 완료", "지도4 60라운드 완료", "지도4 90라운드 완료",
			"지도5 30라운드 완료", "지도5 60라운드 완료", "지도5 90라운드 완료", "지도6 30라운드 완료",
			"지도6 60라운드 완료", "지도6 90라운드 완료", "지도7 30라운드 완료", "지도7 60라운드 완료",
			"지도7 90라운드 완료", "지도8 30라운드 완료", "지도8 60라운드 완료", "지도8 90라운드 완료",
			"지도9 30라운드 완료", "지도9 60라운드 완료", "지도9 90라운드 완료", "지도10 30라운드 완료",
			"지도10 60라운드 완료", "지도10 90라운드 완료", "지도11 30라운드 완료", "지도11 60라운드 완료",
			"지도11 90라운드 완료", "지도12 30라운드 완료", "지도12 60라운드 완료", "지도12 90라운드 완료" };
	/**
	 * A title added to achieveInfos0 needs its description at the same index here, or every later
	 * pair shifts by one.
	 */
	public static String[] achieveInfos1 = { "첫 번째 적을 처치하세요.", "포탑 하나를 처음으로 최고 레벨까지 올리세요.",
			"전투 하나를 완료하세요.", "쉬운 전투를 완료하세요.", "보통 전투를 완료하세요.", "어려운 전투를 완료하세요.",
			"적을 하나도 놓치지 않고 25라운드를 막으세요.", "적을 하나도 놓치지 않고 50라운드를 막으세요.",
			"적을 하나도 놓치지 않고 75라운드를 막으세요.", "적을 하나도 놓치지 않고 100라운드를 막으세요.",
			"감속 포탑 없이 전투를 완료하세요.", "기관총 포탑만으로 전투를 완료하세요.", "미사일 포탑만으로 전투를 완료하세요.",
			"레이저 포탑만으로 전투를 완료하세요.", "포탑을 업그레이드하지 않고 전투를 완료하세요.",
			"포탑을 팔지 않고 전투를 완료하세요.", "포탑 15개 이하로 전투를 완료하세요.", "게임에서 남은 돈이 500에 도달하세요.",
			"게임에서 남은 돈이 1000에 도달하세요.", "게임에서 남은 돈이 5000에 도달하세요.", "총 처치 수 1000에 도달하세요.",
			"총 처치 수 5000에 도달하세요.", "총 처치 수 10000에 도달하세요.", "총 처치 수 100000에 도달하세요.",
			"포탑 3개만으로 게임을 완료하세요.", "포탑 2개만으로 게임을 완료하세요.", "포탑 1개만으로 게임을 완료하세요.",
			"생명이 하나만 남은 채 게임을 완료하세요.", "무한 모드에서 150라운드를 돌파하세요.",
			"무한 모드에서 200라운드를 돌파하세요.", "무한 모드에서 250라운드를 돌파하세요.",
			"무한 모드에서 300라운드를 돌파하세요.", "지도1에서 30라운드를 완료하세요.", "지도1에서 60라운드를 완료하세요.",
			"지도1에서 90라운드를 완료하세요.", "지도2에서 30라운드를 완료하세요.", "지도2에서 60라운드를 완료하세요.",
			"지도2에서 90라운드를 완료하세요.", "지도3에서 30라운드를 완료하세요.", "지도3에서 60라운드를 완료하세요.",
			"지도3에서 90라운드를 완료하세요.", "지도4에서 30라운드를 완료하세요.", "지도4에서 60라운드를 완료하세요.",
			"지도4에서 90라운드를 완료하세요.", "지도5에서 30라운드를 완료하세요.", "지도5에서 60라운드를 완료하세요.",
			"지도5에서 90라운드를 완료하세요.", "지도6에서 30라운드를 완료하세요.", "지도6에서 60라운드를 완료하세요.",
			"지도6에서 90라운드를 완료하세요.", "지도7에서 30라운드를 완료하세요.", "지도7에서 60라운드를 완료하세요.",
			"지도7에서 90라운드를 완료하세요.", "지도8에서 30라운드를 완료하세요.", "지도8에서 60라운드를 완료하세요.",
			"지도8에서 90라운드를 완료하세요.", "지도9에서 30라운드를 완료하세요.", "지도9에서 60라운드를 완료하세요.",
			"지도9에서 90라운드를 완료하세요.", "지도10에서 30라운드를 완료하세요.", "지도10에서 60라운드를 완료하세요.",
			"지도10에서 90라운드를 완료하세요.", "지도11에서 30라운드를 완료하세요.", "지도11에서 60라운드를 완료하세요.",
			"지도11에서 90라운드를 완료하세요.", "지도12에서 30라운드를 완료하세요.", "지도12에서 60라운드를 완료하세요.",
			"지도12에서 90라운드를 완료하세요." };

	/**
	 * Upgrade names, paired by index with shopInfos1. Both lists hold 18 entries.
	 */
	public static String[] shopInfos0 = { "강력한 기관총 연구", "강력한 냉각 연구", "고폭 미사일 연구", "강력한 프리즘 연구",
			"고온 화염 연구", "강력한 포탄 연구", "더 많은 튕김 연구", "장거리 기관총 연구", "지속 냉각 연구", "원거리 미사일 연구",
			"고출력 레이저 연구", "원거리 화염 연구", "원거리 대포 연구", "생명 지원", "자금 지원", "정밀 레이더 연구",
			"강력한 이온포 연구", "원거리 이온포 연구" };
	/**
	 * Every entry keeps a trailing space after its text.
	 */
	public static String[] shopInfos1 = { "기관총 탄환 위력 증가 ", "감속 레이저 효과 증가 ", "미사일 위력 증가 ",
			"프리즘 포탑 위력 증가 ", "화염 위력 증가 ", "포탄 위력 증가 ", "튕김 횟수 증가 ", "기관총 포탑 사거리 증가 ",
			"감속 레이저 사거리 증가 ", "미사일 포탑 사거리 증가 ", "프리즘 포탑 사거리 증가 ", "화염 포탑 사거리 증가 ",
			"대포 사거리 증가 ", "시작 생명 증가 ", "시작 자금 증가 ", "레이더 사거리 증가 ", "이온포 위력 증가 ",
			"이온포 사거리 증가 " };
	/**
	 * rewardPoints is the full phrase, and shopInfos2 is the bare word that follows a number.
	 */
	public static String rewardPoints = "보상 포인트";
	public static String shopInfos2 = "포인트";
	public static String shopInfos3 = "최고 레벨";
	public static String shopInfos4 = "레벨";

	/**
	 * award0 ends and award1 begins with a space, leaving room for a value placed between them.
	 */
	public static String award0 = "축하합니다! ";
	public static String award1 = " 보상 포인트를 받았습니다!";
	public static String getMorePoint = "보상 포인트가 더 필요합니다! (게임에서 1만 점마다 4포인트를 얻습니다)";

	/**
	 * Begins with a space, like percent, so it can follow a number directly.
	 */
	public static String pointAdd10 = " 보상 포인트";
	public static String percent = " 퍼센트";
	public static String comm = "평가하고 800 보상 포인트 받기";

	/**
	 * select, the tower count and towers read as one sentence.
	 */
	public static String select = "포탑 ";
	public static String towers = "개를 선택하세요";
	public static String start = "시작";

	public static String version = "버전:";

	/**
	 * Eight entries, one string each.
	 */
	public static String[] towerInfos = {
			"개틀링은 가장 기본적인 포탑으로, 보통의 공격력과 사거리를 가지며 벽을 쌓기에 좋은 재료입니다.",
			"감속 레이저는 적의 이동 속도를 낮춥니다.",
			"적외선 유도 미사일은 폭발하여 좁은 범위에 피해를 줍니다.",
			"프리즘 포탑은 근처의 프리즘 포탑과 함께 작동하여 강력한 공격으로 여러 적에게 튕깁니다.",
			"화염 포탑은 주위를 지나는 적에게 지속적인 화상 피해를 줍니다.",
			"캐논은 고폭탄을 쏘아 올려 떨어진 곳의 넓은 범위에 피해를 줍니다.",
			"적이 레이더 범위에 들어오면 레이더와 통신할 수 있는 모든 포탑이 공격합니다.",
			"이온포는 현재 가장 강력한 무기로, 집중된 레이저가 경로의 모든 것을 태워 없앱니다. 사거리: 무한." };

	/**
	 * Selects this language by setting Lan.TYPE to Lan.KR and pointing every Lan text field at the
	 * values here, the same fields that CN.init assigns.
	 */
	public static void init() {
		// The language tag is set first, then every text field follows in declaration order, with
		// autoContinue moved to the end.
		Lan.TYPE = Lan.KR;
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
		Lan.ROUND1 = ROUND1;
		Lan.hp = hp;
		Lan.sum = sum;
		Lan.fly = fly;
		Lan.easy = easy;
		Lan.medium = medium;
		Lan.hard = hard;
		Lan.finishInfos0 = finishInfos0;
		// Each glyph list goes across with its cell width and height as a set of three; chr1 and
		// chr2 pass the same array as chr0.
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
		Lan.achieveInfos0 = achieveInfos0;
		Lan.achieveInfos1 = achieveInfos1;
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
