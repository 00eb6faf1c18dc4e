/*
 * Holds the Chinese text for the game as public static fields and copies it into Lan when init is
 * called. The fields fall into single labels, parallel string arrays for achievements, shop items
 * and tower descriptions, and four character tables, each paired with a width and a height.
 * Nothing here reads Lan or other state; init only writes Lan's fields, so Lan reflects CN from
 * that call until something reassigns those fields. All fields are non-final, so a later change
 * here reaches Lan only through shared array contents or another init call.
 */
package com.brivavan.starwars.lan;

public class CN {
	public static String autoContinue = "游戏已经从上次的意外退出中恢复。";
	/**
	 * Rows differ in length: the second row has a third entry that is a single space, so the rows
	 * do not share one column count.
	 */
	public static String[][] helpInfos = {{"将炮塔图标拖至地图上", "松手即可建造一座炮塔"},
			{"通过点击炮塔弹出的图", "标来升级或者卖出", " "},
			{"通过建造弯路和回廊", "使炮塔得到充分的利用"}};
	
	public static String locked = "锁定的";
	public static String buy_this_level = "";
    
	public static String round="拨数：";
	public static String diff="难度：";
	public static String mode="模式：";
	
	
	/**
	 * Both arrays have three entries; diffStr holds the same easy, medium and hard words as the
	 * easy, medium and hard fields further down, in that order.
	 */
	public static String[] diffStr={"简单","中等","困难"};
	public static String[] modeStr={"基本模式","扩展模式","无尽模式"};
	public static String blank="   ";
	public static String score="分数：";
	public static String life="l  ";
	public static String type="类型 ：";
	public static String damage="攻击：";
	public static String speed="速度：";
	
	public static String range="范围：";
	
	public static String dot="持续";	
	
	/**
	 * ROUND and ROUND1 are the two halves of the Chinese ordinal 第…拨, so a round number belongs
	 * between them, as in 第5拨.
	 */
	public static String ROUND="第";	
	public static String	ROUND1="拨 ";	
	
	public static String hp="血量： ";	
	public static String sum="数量：";	
	
	public static String fly="飞行";	
	
	public static String easy="简单";
	public static String medium="中等";
	public static String hard="困难";
	
	/**
	 * Four labels, in order: towers built, total kills, total score and rounds defended.
	 */
	public static String[] finishInfos0={"建造炮塔：", "总杀敌数：","总得分数：","防御拨数："};
	
	/**
	 * chr0, chr1 and chr2 list the same characters in the same order (digits 1 to 9 then 0,
	 * Chinese characters and punctuation, then a to z) and differ only in their paired width and
	 * height numbers.
	 */
	public static char[] chr0={
		'1','2','3','4','5','6','7','8','9','0',
		'加','特','林','（','地','空','）',
		'攻','击','：','低','速','度','高','范','围','减','激','光','中','爱','国','者','棱','塔','火','焰','弹','射','-','第','基','础','防','御','机','械','核','心','星','际','边','缘','透','视','遗','弃','的','船','舱','系','之','上','＂','$','＠',
		'！','＃','＆','＊','．','，','＋','?','‘','；','。','将','炮','图','标','拖','至','松','手','即','可','建','造','一','座','通','过','点','出','来','升','级','或','卖','弯','路','和','回','廊','使','得','到','充','分','利','用','锁','定','购','买','此','关','拨','数','难','模','式','简','单','等','困','本','扩','展','无','尽','命','类','型','持','续','血','量','飞','行','总','杀','敌','是','最','它','具','有','普','程','墙','不','错','材','料','以','让','人','走','降','红','外','制','导','爆','炸','后','产','生','小','伤','害','联','合','工','作','超','强','并','且','溅','相','信','玩','警','家','都','很','熟','悉','威','力','对','经','周','灼','烧','抛','颗','落','大','当','入','雷','达','时','所','与','会','其','进','离','子','目','前','武','器','聚','焦','毁','灭','沿','切','限','请','选','择','个','开','始',
		'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z',
		};
	/**
	 * Width and height travel with chr0 and are copied to Lan together with it in init.
	 */
	public static int chr0Width=28;
	public static int chr0Height=30;
	/**
	 * Same characters as chr0, paired with 22 by 20 instead of 28 by 30.
	 */
	public static char[] chr1={
		'1','2','3','4','5','6','7','8','9','0',
		'加','特','林','（','地','空','）',
		'攻','击','：','低','速','度','高','范','围','减','激','光','中','爱','国','者','棱','塔','火','焰','弹','射','-','第','基','础','防','御','机','械','核','心','星','际','边','缘','透','视','遗','弃','的','船','舱','系','之','上','＂','$','＠',
		'！','＃','＆','＊','．','，','＋','?','‘','；','。','将','炮','图','标','拖','至','松','手','即','可','建','造','一','座','通','过','点','出','来','升','级','或','卖','弯','路','和','回','廊','使','得','到','充','分','利','用','锁','定','购','买','此','关','拨','数','难','模','式','简','单','等','困','本','扩','展','无','尽','命','类','型','持','续','血','量','飞','行','总','杀','敌','是','最','它','具','有','普','程','墙','不','错','材','料','以','让','人','走','降','红','外','制','导','爆','炸','后','产','生','小','伤','害','联','合','工','作','超','强','并','且','溅','相','信','玩','警','家','都','很','熟','悉','威','力','对','经','周','灼','烧','抛','颗','落','大','当','入','雷','达','时','所','与','会','其','进','离','子','目','前','武','器','聚','焦','毁','灭','沿','切','限','请','选','择','个','开','始',
		'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z',
		};
	public static int chr1Width=22;
	public static int chr1Height=20;
	/**
	 * Same characters again, paired with the smallest size here, 20 by 16.
	 */
	public static char[] chr2={
		'1','2','3','4','5','6','7','8','9','0',
		'加','特','林','（','地','空','）',
		'攻','击','：','低','速','度','高','范','围','减','激','光','中','爱','国','者','棱','塔','火','焰','弹','射','-','第','基','础','防','御','机','械','核','心','星','际','边','缘','透','视','遗','弃','的','船','舱','系','之','上','＂','$','＠',
		'！','＃','＆','＊','．','，','＋','?','‘','；','。','将','炮','图','标','拖','至','松','手','即','可','建','造','一','座','通','过','点','出','来','升','级','或','卖','弯','路','和','回','廊','使','得','到','充','分','利','用','锁','定','购','买','此','关','拨','数','难','模','式','简','单','等','困','本','扩','展','无','尽','命','类','型','持','续','血','量','飞','行','总','杀','敌','是','最','它','具','有','普','程','墙','不','错','材','料','以','让','人','走','降','红','外','制','导','爆','炸','后','产','生','小','伤','害','联','合','工','作','超','强','并','且','溅','相','信','玩','警','家','都','很','熟','悉','威','力','对','经','周','灼','烧','抛','颗','落','大','当','入','雷','达','时','所','与','会','其','进','离','子','目','前','武','器','聚','焦','毁','灭','沿','切','限','请','选','择','个','开','始',
		'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z',
		};
	public static int chr2Width=20;
	public static int chr2Height=16;
	/**
	 * Unlike the other three tables, chr3 starts at '0', so an index here does not name the same
	 * character as in chr0: index 0 is '0' here but '1' in chr0.
	 */
	public static char[] chr3={
		'0','1','2','3','4','5','6','7','8','9','l','$',' ',
		};
	public static int chr3Width=30;
	public static int chr3Height=42;
	
	/**
	 * Has 68 titles, matching achieveInfos1 entry for entry; index 6, the 25-round perfect defence
	 * title, pairs with the description of finishing 25 rounds without letting any enemy through.
	 */
	public static String[] achieveInfos0={
		"防御开启",
		"获取最高等级的炮塔",
		"完成一个关卡",
		"简单难度通关",
		"中等难度通关",
		"困难难度通关",
		"完美的25拨防守",
		"完美的50拨防守",
		"完美的75拨防守",
		"完美的100拨防守",
		"闪电战",
		"机枪手",
		"火箭人",
		"X光小子",
		"吝啬鬼",
		"禁止卖出",
		"大爆炸",
		"储蓄者",
		"大储蓄者",
		"疯狂的储蓄者",
		"初级杀手",
		"疯狂杀手",
		"大规模杀伤性武器",
		"死神",
		"三个火枪手",
		"两兄弟",
		"一夫当关，万夫莫开",
		"命悬一线",
		"150拨击破",
		"200拨击破",
		"250拨击破",
		"300拨击破",
		"地图1完成 30拨",
		"地图1完成 60拨",
		"地图1完成 90拨",
		"地图2完成 30拨",
		"地图2完成60拨",
		"地图2完成90拨",
		"地图3完成30拨",
		"地图3完成60拨",
		"地图3完成90拨",
		"地图4完成30拨",
		"地图4完成60拨",
		"地图4完成90拨",
		"地图5完成30拨",
		"地图5完成60拨",
		"地图5完成90拨",
		"地图6完成30拨",
		"地图6完成60拨",
		"地图6完成90拨",
		"地图7完成 30拨",
		"地图7完成 60拨",
		"地图7完成 90拨",
		"地图8完成 30拨",
		"地图8完成60拨",
		"地图8完成90拨",
		"地图9完成30拨",
		"地图9完成60拨",
		"地图9完成90拨",
		"地图10完成30拨",
		"地图10完成60拨",
		"地图10完成90拨",
		"地图11完成30拨",
		"地图11完成60拨",
		"地图11完成90拨",
		"地图12完成30拨",
		"地图12完成60拨",
		"地图12完成90拨",
		};
	/**
	 * Descriptions in the same order as achieveInfos0, so adding or removing an achievement means
	 * changing both arrays at the same index.
	 */
	public static String[] achieveInfos1={
		"干掉第一个敌人。",
		"第一次将一个炮塔升至满级。",
		"完成一场战役。",
		"完成一场简单的战役。",
		"完成一场中等的战役。",
		"完成一场困难的战役。",
		"完成25拨防卫而不漏掉任何一个敌人。",
		"完成50拨防卫而不漏掉任何一个敌人。",
		"完成75拨防卫而不漏掉任何一个敌人。",
		"完成100拨防卫而不漏掉任何一个敌人。",
		"在一场战役中不建造任何一个减速塔。",
		"在一场战役中只建造机枪塔。",
		"在一场战役中只建造导弹塔。",
		"在一场战役中只建造激光塔。",
		"不升级任何炮塔完成一场战役。",
		"不卖出任何炮塔完成一场战役。",
		"使用不大于15个炮塔完成一场战役。",
		"在游戏中剩余金钱达到500。",
		"在游戏中剩余金钱达到1000。",
		"在游戏中剩余金钱达到5000。",
		"总杀敌数达到1000。",
		"总杀敌数达到5000。",
		"总杀敌数达到10000。",
		"总杀敌数达到100000。",
		"只用3个炮塔完成一个游戏。",
		"只用2个炮塔完成一个游戏。",
		"只用1个炮塔完成一个游戏。",
		"在完成游戏时只剩下一点生命。",
		"在无尽模式中击破150拨。",
		"在无尽模式中击破200拨。",
		"在无尽模式中击破250拨。",
		"在无尽模式中击破300拨。",
		"地图1完成 30拨。",
		"地图1完成 60拨。",
		"地图1完成 90拨。",
		"地图2完成 30拨。",
		"地图2完成60拨。",
		"地图2完成90拨。",
		"地图3完成30拨。",
		"地图3完成60拨。",
		"地图3完成90拨。",
		"地图4完成30拨。",
		"地图4完成60拨。",
		"地图4完成90拨。",
		"地图5完成30拨。",
		"地图5完成60拨。",
		"地图5完成90拨。",
		"地图6完成30拨。",
		"地图6完成60拨。",
		"地图6完成90拨。",
		"地图7完成 30拨",
		"地图7完成 60拨",
		"地图7完成 90拨",
		"地图8完成 30拨",
		"地图8完成60拨",
		"地图8完成90拨",
		"地图9完成30拨",
		"地图9完成60拨",
		"地图9完成90拨",
		"地图10完成30拨",
		"地图10完成60拨",
		"地图10完成90拨",
		"地图11完成30拨",
		"地图11完成60拨",
		"地图11完成90拨",
		"地图12完成30拨",
		"地图12完成60拨",
		"地图12完成90拨",
		};
	
	/**
	 * Has 18 item names, paired by index with shopInfos1; index 13, life support, pairs with the
	 * text about raising starting life.
	 */
	public static String[] shopInfos0={
		"研究强力机枪塔",
		"研究强力冰冻",
		"研究高爆导弹",
		"研究强力光棱",
		"研究高温火焰",
		"研究强力炮弹",
		"研究更多溅射",
		"研究长射程机枪",
		"研究持久冰冻",
		"研究远程导弹",
		"研究高功率激光",
		"研究远程火焰",
		"研究远程火炮",
		"生命支援",
		"金钱支援",
		"研究精准雷达",
		"研究强力离子炮",
		"研究远程离子炮",
		};
	/**
	 * The trailing spaces in several entries are part of the strings and are copied as they are.
	 */
	public static String[] shopInfos1={
		"提高机枪子弹威力 ",
		"提高减速激光效果",
		"提高导弹威力 ",
		"提高光棱塔威力 ",
		"提高火焰威力 ",
		"提高炮弹威力 ",
		"增加溅射次数 ",
		"增加机枪炮塔的射程 ",
		"增加减速激光的射程 ",
		"增加导弹炮塔的射程 ",
		"增加光棱塔的射程 ",
		"增加火焰塔的射程 ",
		"增加抛射炮的射程 ",
		"增加初始生命 ",
		"增加初始金钱 ",
		"提高雷达的射程",
		"提高离子炮的威力",
		"提高离子炮的射程",
		};
	public static String rewardPoints="奖励点数";
	public static String shopInfos2="点";
	public static String shopInfos3="最高等级";
	public static String shopInfos4="等级";
	
	/**
	 * award0 and award1 surround a number: the first ends with a space before it and the second
	 * begins with one after it.
	 */
	public static String award0="祝贺你！你获得了 ";
	public static String award1=" 奖励点数!";
	public static String getMorePoint="需要更多奖励点数！（在游戏中每获得1万分可以增加4点）";

	public static String pointAdd10=" 奖励点数";
	public static String percent=" 点";
	public static String comm="评论获得800奖励点数";
	
	/**
	 * select and towers likewise surround a count, reading as "请选择 N 个炮塔", with the spaces already
	 * inside the two strings.
	 */
	public static String select="请选择 ";	
	public static String towers=" 个炮塔";	
	public static String start="开始";	
	
	public static String version="版本：";	
	
	/**
	 * Has 8 tower descriptions, one per tower kind, from the basic Gatling to the ion cannon,
	 * whose text gives its range as unlimited.
	 */
	public static String[] towerInfos={
		"加特林是最基础的炮塔，它具有普通的攻击和射程，是建造围墙的不错材料。",
		"减速激光可以让敌人的行走速度降低。",
		"红外制导导弹，爆炸后产生小范围伤害。",
		"光棱塔可以与附近的光棱塔联合工作，产生超强的攻击并且溅射多个单位。",
		"火焰塔对经过它周围的敌人产生持续的灼烧伤害。",
		"加农炮抛射一颗高爆炸弹，落地爆炸后产生大范围伤害。",
		"当敌人走入雷达范围时，所有可以与雷达通信的塔都会对其进行攻击。",
		"离子炮是目前最强大的武器，聚焦产生的强大激光将灼烧并毁灭沿路的一切，射程：无限。",
		
	};
	
	/**
	 * Selects this language by setting Lan.TYPE to Lan.CN and pointing every Lan text field at the
	 * values here. Any Lan field not assigned below keeps the value it had before the call.
	 * Calling init again reassigns every listed field from CN's current values.
	 */
	public static void init(){
		// TYPE is the only field set to a Lan constant rather than to a CN value.
		Lan.TYPE=Lan.CN;
		// Arrays are assigned by reference, so Lan.helpInfos and CN.helpInfos are the same object
		// and writing an element through either changes both.
		Lan.helpInfos=CN.helpInfos;
		Lan.locked=CN.locked;
		Lan.buy_this_level=CN.buy_this_level;
	    
		Lan.round=CN.round;
		Lan.diff=CN.diff;
		Lan.mode=CN.mode;
		Lan.diffStr=CN.diffStr;
		
		Lan.modeStr=CN.modeStr;
		Lan.blank=CN.blank;
		Lan.score=CN.score;
		Lan.life=CN.life;
		Lan.type=CN.type;
		
		Lan.damage=CN.damage;
		Lan.speed=CN.speed;
		
		Lan.range=CN.range;
		
		Lan.dot=CN.dot;
			
		Lan.ROUND=CN.ROUND;
		
		Lan.ROUND1=CN.ROUND1;
		
		Lan.hp=CN.hp;
			
		Lan.sum=CN.sum;
			
		Lan.fly=CN.fly;
			
		Lan.easy=CN.easy;
		Lan.medium=CN.medium;
		Lan.hard=CN.hard;
		
		Lan.finishInfos0=CN.finishInfos0;
		
		// Each character table is copied together with its width and height, so Lan's table and
		// size pair always come from the same CN set after this call.
		Lan.chr0=CN.chr0;
	    Lan.chr0Width=CN.chr0Width;
	    Lan.chr0Height=CN.chr0Height;
	    Lan.chr1=CN.chr1;
	    Lan.chr1Width=CN.chr1Width;
	    Lan.chr1Height=CN.chr1Height;
	    Lan.chr2=CN.chr2;
	    Lan.chr2Width=CN.chr2Width;
	    Lan.chr2Height=CN.chr2Height;
	    Lan.chr3=CN.chr3;
	    Lan.chr3Width=CN.chr3Width;
	    Lan.chr3Height=CN.chr3Height;
	    // Both achievement arrays are assigned together, so their matching indexes stay paired in
	    // Lan.
	    Lan.achieveInfos0=CN.achieveInfos0;
	    Lan.achieveInfos1=CN.achieveInfos1;	
	    
	    // All five shop strings are assigned in one group, keeping the paired name and description
	    // arrays from the same language.
	    Lan.shopInfos0=CN.shopInfos0;
	    Lan.shopInfos1=CN.shopInfos1;
	    Lan.shopInfos2=CN.shopInfos2;
	    Lan.shopInfos3=CN.shopInfos3;
	    Lan.shopInfos4=CN.shopInfos4;    
	    Lan.rewardPoints=CN.rewardPoints;
	    Lan.award0=CN.award0;
	    Lan.award1=CN.award1;
	    Lan.getMorePoint=CN.getMorePoint;
	    Lan.pointAdd10=CN.pointAdd10;
	    Lan.percent=CN.percent;	
	    Lan.comm=CN.comm;

	    Lan.select=CN.select;
	    Lan.towers=CN.towers;	 
	    Lan.start=CN.start;
	   
	    Lan.towerInfos=CN.towerInfos;
	    
	    // autoContinue and version come last; the order of these assignments does not matter,
	    // since each one only reads a CN field and writes a Lan field.
	    Lan.autoContinue=CN.autoContinue;
	    Lan.version=CN.version;
	}
}
