/*
 * Turret role that finds an enemy to shoot, turns toward it, paces its shots and plays its idle or
 * attack animation. inSight() builds a range-filtered, type-matched list, adds the externally
 * supplied extraSight list, and keeps the enemy with the largest moveDistance as target;
 * getAngle() turns that into degree. rotate() then walks angle toward degree, and extraMove() uses
 * angle to choose the animation action. canAtt() advances the per-level cooldown counters, which
 * saveState()/restoreState() can roll back. att() consumes the granted shot. save() and load()
 * persist position, level, facing and counters.
 */
package com.brivavan.starwars.tower;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.enemy.BaseEnemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class BaseTurret extends Role {

	/**
	 * Compared with bean.bulletType and each enemy's bean.walkType; BULLET_BOTH matches every walk
	 * type.
	 */
	public static final int BULLET_GROUND = 0x00;
	public static final int BULLET_SKY = 0x01;
	public static final int BULLET_BOTH = 0x02;

	public static final int MAX_LEVEL = 3;

	public static final double[] tanTable = { -57.28996163075955, -28.636253282915796, -19.081136687728208,
			-14.30066625671192, -11.430052302761336, -9.514364454222598, -8.144346427974602, -7.115369722384225,
			-6.313751514675037, -5.671281819617711, -5.144554015970311, -4.704630109478459, -4.331475874284159,
			-4.010780933535847, -3.7320508075688763, -3.48741444384091, -3.270852618484142, -3.077683537175254,
			-2.9042108776758253, -2.7474774194546225, -2.6050890646938014, -2.4750868534162955, -2.355852365823754,
			-2.246036773904217, -2.1445069205095595, -2.0503038415792956, -1.962610505505151, -1.8807264653463334,
			-1.804047755271424, -1.7320508075688783, -1.6642794823505178, -1.6003345290410511, -1.5398649638145827,
			-1.4825609685127408, -1.4281480067421155, -1.3763819204711738, -1.3270448216204096, -1.279941632193079,
			-1.234897156535052, -1.19175359259421, -1.15036840722101, -1.1106125148291937, -1.0723687100246828,
			-1.0355303137905694, -1.0000000000000002, -0.9656887748070746, -0.9325150861376618, -0.9004040442978396,
			-0.8692867378162267, -0.8390996311772804, -0.809784033195007, -0.7812856265067176, -0.7535540501027946,
			-0.726542528005361, -0.7002075382097095, -0.6745085168424267, -0.649407593197511, -0.6248693519093275,
			-0.6008606190275607, -0.5773502691896257, -0.5543090514527691, -0.5317094316614787, -0.5095254494944289,
			-0.48773258856586177, -0.46630765815499864, -0.44522868530853593, -0.42447481620960476,
			-0.40402622583515707, -0.3838640350354163, -0.36397023426620256, -0.34432761328966516, -0.32491969623290645,
			-0.30573068145866067, -0.286745385758808, -0.267949192431123, -0.2493280028431807, -0.23086819112556334,
			-0.2125565616700221, -0.19438030913771864, -0.17632698070846534, -0.1583844403245364, -0.14054083470239132,
			-0.12278456090290465, -0.10510423526567673, -0.08748866352592402, -0.06992681194351064,
			-0.05240777928304162, -0.034920769491747904, -0.01745506492821751, -1.2246467991473532e-16,
			0.017455064928217266, 0.034920769491747654, 0.05240777928304093, 0.06992681194350994, 0.08748866352592378,
			0.10510423526567649, 0.12278456090290486, 0.1405408347023915, 0.15838444032453616, 0.1763269807084651,
			0.1943803091377184, 0.21255656167002185, 0.2308681911255631, 0.24932800284318044, 0.26794919243112225,
			0.28674538575880726, 0.30573068145866045, 0.3249196962329067, 0.3443276132896654, 0.3639702342662023,
			0.383864035035416, 0.4040262258351568, 0.4244748162096045, 0.44522868530853565, 0.46630765815499836,
			0.48773258856586094, 0.5095254494944281, 0.5317094316614783, 0.5543090514527694, 0.577350269189626,
			0.6008606190275604, 0.6248693519093271, 0.6494075931975105, 0.6745085168424263, 0.7002075382097092,
			0.7265425280053607, 0.7535540501027936, 0.7812856265067165, 0.8097840331950067, 0.8390996311772799,
			0.869286737816227, 0.9004040442978399, 0.9325150861376613, 0.9656887748070742, 0.9999999999999997,
			1.0355303137905687, 1.0723687100246824, 1.110612514829192, 1.1503684072210083, 1.1917535925942093,
			1.2348971565350526, 1.2799416321930794, 1.32704482162041, 1.3763819204711731, 1.4281480067421135,
			1.4825609685127386, 1.5398649638145834, 1.6003345290410502, 1.664279482350517, 1.7320508075688754,
			1.8040477552714211, 1.8807264653463323, 1.9626105055051497, 2.0503038415792942, 2.1445069205095604,
			2.246036773904217, 2.3558523658237522, 2.4750868534162938, 2.605089064693798, 2.7474774194546168,
			2.904210877675823, 3.077683537175252, 3.2708526184841364, 3.4874144438409127, 3.732050807568879,
			4.010780933535844, 4.33147587428415, 4.704630109478443, 5.144554015970316, 5.67128181961771,
			6.313751514675036, 7.115369722384189, 8.144346427974556, 9.514364454222514, 11.430052302761332,
			14.300666256711871, 19.08113668772836, 28.636253282915778, 57.28996163075947, 5.443746451065123E15,
			-57.28996163076068, -28.63625328291608, -19.081136687728495, -14.300666256711946, -11.43005230276138,
			-9.514364454222548, -8.14434642797458, -7.115369722384209, -6.313751514675051, -5.671281819617723,
			-5.144554015970326, -4.704630109478452, -4.331475874284157, -4.01078093353585, -3.7320508075688847,
			-3.4874144438409176, -3.270852618484141, -3.0776835371752553, -2.9042108776758266, -2.74747741945462,
			-2.605089064693801, -2.4750868534162964, -2.355852365823755, -2.246036773904219, -2.1445069205095626,
			-2.050303841579296, -1.9626105055051515, -1.8807264653463338, -1.8040477552714227, -1.732050807568877,
			-1.6642794823505183, -1.6003345290410513, -1.5398649638145845, -1.4825609685127397, -1.4281480067421146,
			-1.3763819204711742, -1.3270448216204112, -1.2799416321930803, -1.2348971565350535, -1.1917535925942102,
			-1.1503684072210103, -1.110612514829192, -1.0723687100246821, -1.0355303137905696, -1.0000000000000004,
			-0.9656887748070748, -0.9325150861376629, -0.9004040442978414, -0.8692867378162269, -0.8390996311772805,
			-0.8097840331950066, -0.7812856265067172, -0.7535540501027942, -0.7265425280053612, -0.7002075382097104,
			-0.6745085168424275, -0.6494075931975105, -0.6248693519093277, -0.6008606190275608, -0.5773502691896264,
			-0.5543090514527699, -0.5317094316614788, -0.5095254494944291, -0.48773258856586194, -0.46630765815499825,
			-0.4452286853085361, -0.4244748162096049, -0.4040262258351572, -0.3838640350354164, -0.3639702342662032,
			-0.34432761328966527, -0.32491969623290656, -0.30573068145866084, -0.28674538575880765,
			-0.26794919243112264, -0.24932800284318082, -0.23086819112556348, -0.21255656167002268, -0.1943803091377183,
			-0.176326980708465, -0.15838444032453655, -0.1405408347023919, -0.12278456090290524, -0.1051042352656773,
			-0.08748866352592415, -0.06992681194351076, -0.052407779283040856, -0.03492076949174758,
			-0.017455064928217634, 0.0, 0.017455064928217585, 0.03492076949174773, 0.052407779283041196,
			0.06992681194351041, 0.08748866352592401, 0.10510423526567646, 0.1227845609029046, 0.14054083470239145,
			0.15838444032453627, 0.17632698070846498, 0.19438030913771848, 0.2125565616700221, 0.2308681911255631,
			0.24932800284318068, 0.2679491924311227, 0.2867453857588079, 0.30573068145866034, 0.3249196962329063,
			0.34432761328966527, 0.36397023426620234, 0.3838640350354158, 0.4040262258351568, 0.4244748162096047,
			0.4452286853085361, 0.4663076581549986, 0.4877325885658614, 0.5095254494944288, 0.5317094316614788,
			0.554309051452769, 0.5773502691896257, 0.6008606190275604, 0.6248693519093275, 0.6494075931975104,
			0.6745085168424265, 0.7002075382097097, 0.7265425280053609, 0.7535540501027942, 0.7812856265067174,
			0.8097840331950072, 0.8390996311772799, 0.8692867378162267, 0.9004040442978399, 0.9325150861376618,
			0.9656887748070739, 0.9999999999999999, 1.0355303137905694, 1.0723687100246826, 1.1106125148291928,
			1.1503684072210092, 1.19175359259421, 1.234897156535051, 1.2799416321930785, 1.3270448216204098,
			1.3763819204711734, 1.4281480067421144, 1.4825609685127403, 1.5398649638145825, 1.6003345290410504,
			1.6642794823505174, 1.7320508075688767, 1.8040477552714236, 1.8807264653463318, 1.9626105055051504,
			2.050303841579296, 2.1445069205095586, 2.246036773904215, 2.355852365823753, 2.4750868534162946,
			2.6050890646938023, 2.7474774194546216, 2.904210877675822, 3.0776835371752527, 3.2708526184841404,
			3.4874144438409087, 3.7320508075688776, 4.0107809335358455, 4.331475874284153, 4.704630109478456,
			5.144554015970307, 5.671281819617707, 6.313751514675041, 7.115369722384207, 8.144346427974593,
			9.514364454222587, 11.43005230276132, 14.300666256711942, 19.08113668772816, 28.636253282915515,
			57.289961630759144, 1.633123935319537E16 };

	/**
	 * Badge sprite whose frame index equals level, drawn at the tile-center offset.
	 */
	public Playerr levelAni;
	public int towerId;
	public TurretDef.TowerBean bean;

	public int singleDelay;// 同一轮内两次攻击之间的间隔 singleDelayStep
	public int singleDelayStep;

	/**
	 * Counts canAtt() calls during the pause between rounds, modulo bean.delay[level]; a value of
	 * zero means a round may begin.
	 */
	public int attDelayStep;
	/**
	 * The st_ fields are the snapshot that saveState() takes at the start of each counting step
	 * and restoreState() writes back.
	 */
	private int st_attDelayStep;
	/**
	 * 每轮攻击次数
	 */
	public int attSum;
	/**
	 * Shots already granted in the current round; it resets to zero once it reaches attSum.
	 */
	public int attSumStep;
	private int st_attSumStep;
	private int st_singleDelayStep;

	public int level;

	public boolean needRotate;

	/**
	 * angleRotateStep is how far one rotate() call turns; angleStep is the heading width covered
	 * by each animation action. Example: angle 45 with angleStep 15 selects idle action 3.
	 */
	public int angleRotateStep = 15;
	public int angleStep = 15;
	/**
	 * Must be recomputed whenever angleStep changes, as BigLaserTurret's constructor does, since it
	 * sets the stride between action groups.
	 */
	public int aniSum = 360 / angleStep;
	public int multi = 1;

	public boolean attacking;

	/**
	 * Rebuilt on every inSight() call; only enemies strictly between min and max sight that match
	 * the bullet type are kept.
	 */
	public Vector<BaseEnemy> inSight = new Vector<BaseEnemy>();
	public Vector<BaseEnemy> extraSight = new Vector<BaseEnemy>();
	/**
	 * angle is the current facing in degrees, kept in 0..359 by rotate(); degree is the heading
	 * that getAngle() last computed.
	 */
	public int angle = 0;
	protected int degree = 0;

	public boolean canAtt;
	private boolean st_canAtt;

	/**
	 * Needs towerId set before init() runs, because init() reads TurretDef.datas[towerId].
	 */
	public BaseTurret(int id, Entity entity, PMap map) {
		this.attSum = 1;
		this.singleDelay = 5;
		this.needRotate = true;
		this.entity = entity;
		this.map = map;

		this.id = -1;

		this.towerId = id;
		setBaseLoc(x, y);
		setCollidable(true);
		init();
	}

	/**
	 * Sets neither towerId nor bean nor anim, so init() must run with towerId assigned before
	 * anything that reads bean or anim.
	 */
	public BaseTurret(Entity entity, PMap map) {
		this.attSum = 1;
		this.singleDelay = 5;
		this.needRotate = true;
		this.entity = entity;
		this.map = map;
		this.id = -1;
	}

	@Override
	public void init() {
		bean = TurretDef.datas[towerId];
		this.name = bean.name;
		levelAni = new Playerr(Sys.spriteRoot + "UI_Level");
		this.anim = new Playerr(Sys.spriteRoot + bean.anim);
		this.anim.setAction(0, -1);
	}

	@Override
	public void clear() {
		super.clear();
		if (levelAni != null) {
			levelAni.clear();
			levelAni = null;
		}
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setLocation(float x, float y) {
		// Shifts by half a tile so that x, y become the tile center; load() calls setTrueLocation
		// because the saved coordinates already include this shift.
		super.setLocation(PMap.tileWH / 2 + x, PMap.tileWH / 2 + y);
	}

	public void setTrueLocation(float x, float y) {
		super.setLocation(x, y);
	}

	@Override
	public void drawBody(Graphics g, float offx, float offy) {
		if (this.anim != null)
			this.anim.paint(g, x + offx, y + offy);
		levelAni.getFrame(level).paintFrame(g, x + PMap.tileWH / 2 + offx,
				y + PMap.tileWH / 2 + offy);
	}

	/**
	 * The outer disc of radius max sight is filled first and the inner disc of radius min sight
	 * second, so the dead zone is painted over it.
	 */
	public void drawArea(Graphics g, float offx, float offy) {
		int maxSight = getMaxSight(level);
		int minSight = getMinSight(level);
		g.setColor2D(0x8800FF00);
		g.fillArc(x + offx - maxSight, y + offy - maxSight, maxSight * 2,
				maxSight * 2, 0, 360);
		g.setColor2D(0x88FF0000);
		g.fillArc(x + offx - minSight, y + offy - minSight, minSight * 2,
				minSight * 2, 0, 360);
	}

	public void setNeedRotate(boolean needRotate) {
		this.needRotate = needRotate;
	}

	@Override
	protected boolean extraMove(PMap map) {
		this.anim.playAction();
		int start = 0;
		if (needRotate) {
			// Attack actions for a level sit (level + 1) * aniSum ids after the idle ones.
			// Example: angle 45, level 1, aniSum 24 gives 3 + 48 = 51.
			start = angle / this.angleStep + (attacking ? (level + 1) * this.aniSum : 0);
		} else {
			start = attacking ? 1 : 0;
		}
		// currActionId is set directly, without resetting the frame counter, so the next check
		// wraps a frame index that is past the end of the new action.
		anim.currActionId = start;

		if (this.anim.currentFrameID > this.anim.getAction(anim.currActionId).frames.length - 1) {
			this.anim.currentFrameID = 0;
		}

		// When the attack action finishes, attacking is cleared and the idle action for the
		// current facing resumes.
		if (anim.isEnd()) {
			attacking = false;
			this.anim.setAction(needRotate ? angle / this.angleStep : 0, -1);
			this.anim.playAction();
		}
		return true;
	}

	public void att() {
		canAtt = false;
		attacking = true;
		// Uses the same action numbering as extraMove(), and passes 1 instead of the -1 that the
		// idle actions use.
		this.anim.setAction(needRotate ? angle / this.angleStep + this.aniSum
				* (level + 1) : 1, 1);
	}

	/**
	 * Advances the counters by one step per call while no shot is pending. With attSum 2,
	 * singleDelay 5 and delay 10, the first call grants a shot. Five calls later a second shot is
	 * granted, and attSumStep then reaches 2. That resets the round and sets attDelayStep to 1,
	 * and nine more calls bring it back to 0 so the next round starts. While canAtt stays true
	 * because att() has not consumed it, nothing advances.
	 */
	public boolean canAtt() {
		if (!canAtt) {
			// The snapshot comes before any counter changes, so restoreState() undoes exactly this
			// call's step.
			saveState();
			if (this.attDelayStep == 0) {
				if (this.attSumStep < attSum) {
					if (this.singleDelayStep == 0) {
						this.attSumStep++;
						canAtt = true;
					}
					// Zero singleDelay keeps the step at zero, so every call inside a round grants
					// a shot and the modulo never divides by zero.
					this.singleDelayStep = (singleDelay == 0 ? 0
							: (this.singleDelayStep + 1) % singleDelay);
				}

				if (this.attSumStep >= attSum) {
					this.attSumStep = 0;
					this.singleDelayStep = 0;
					// Finishing a round already counts as the first cooldown step, which makes
					// attDelayStep nonzero unless delay is 0 or 1.
					this.attDelayStep = (bean.delay[this.level] == 0 ? 0
							: (this.attDelayStep + 1) % bean.delay[this.level]);
				}

			} else {
				this.attDelayStep = (bean.delay[this.level] == 0 ? 0
						: (this.attDelayStep + 1) % bean.delay[this.level]);
			}
		}
		return canAtt;
	}

	public void saveState() {
		this.st_canAtt = canAtt;
		this.st_attDelayStep = attDelayStep;
		this.st_attSumStep = attSumStep;
		this.st_singleDelayStep = singleDelayStep;
	}

	public void restoreState() {
		this.canAtt = st_canAtt;
		this.attDelayStep = st_attDelayStep;
		this.attSumStep = st_attSumStep;
		this.singleDelayStep = st_singleDelayStep;
	}

	@Override
	protected void playAniState(PMap map) {
	}

	public boolean inSight() {
		inSight.clear();
		// target is cleared first, so a call that finds nothing leaves no stale target.
		this.target = null;
		int i = 0;
		int j = 0;
		Role r = map.roleList.start;
		while (r != null) {
			if (r instanceof BaseEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				// 射程外的不算
				if (e.getDistance(this) < this.getMaxSight(level)
						&& e.getDistance(this) > this.getMinSight(level)) {
					if (e.bean.walkType == bean.bulletType
							|| bean.bulletType == BULLET_BOTH) {
						inSight.addElement((BaseEnemy) r);
					}
				}
			}
			r = r.next;
		}
		// 按移动距离从大到小排序
		for (i = 0; i < inSight.size(); i++) {
			for (j = i + 1; j < inSight.size(); j++) {
				BaseEnemy a = inSight.elementAt(i);
				BaseEnemy b = inSight.elementAt(j);
				if (a.moveDistance >= b.moveDistance) {
				} else {
					inSight.set(j, a);
					inSight.set(i, b);
				}
			}
		}

		BaseEnemy tar = null;

		// After the sort this scan ends on element 0, the one with the largest moveDistance.
		for (i = 0; i < inSight.size(); i++) {
			BaseEnemy a = inSight.elementAt(i);
			if (tar == null) {
				tar = a;
			} else {
				if (tar.moveDistance >= a.moveDistance) {
				} else {
					tar = a;
				}
			}
		}

		BaseEnemy e = null;
		// Extra enemies get no range check, only the bullet-type check, and they replace the
		// current pick only when their moveDistance is strictly larger.
		for (i = 0; i < extraSight.size(); i++) {
			e = extraSight.elementAt(i);

			if (e.bean.walkType == bean.bulletType
					|| bean.bulletType == BULLET_BOTH) {
				if (tar == null) {
					tar = e;
				} else {
					if (tar.moveDistance >= e.moveDistance) {
					} else {
						tar = e;
					}
				}
			}

		}

		this.target = tar;
		if (this.target != null) {
			getAngle();
			return true;
		}
		return false;
	}

	public int getMinSight(int level) {
		return bean.minsight[level];
	}

	public int getMaxSight(int level) {
		return bean.maxsight[level];
	}

	public void setExtraInSight(Vector<BaseEnemy> mons) {
		extraSight.clear();
		for (int i = 0; i < mons.size(); i++) {
			extraSight.add(mons.get(i));
		}
	}

	protected void getAngle() {
		// The speed vector only supplies the direction ratio; the magnitude 10 cancels out in the
		// division.
		float[] speed = calcSpeed(x, y, target.x, target.y, 10);
		float tan = speed[1] / speed[0];
		// degree becomes the index of the first table entry greater than the dy/dx ratio. If no
		// entry qualifies, as with a NaN ratio when the target shares the turret's position,
		// degree keeps its old value.
		for (int i = 0; i < tanTable.length; i++) {
			if (tan < tanTable[i]) {
				degree = i;
				// The ratio alone cannot tell opposite directions apart, so targets to the left
				// get 180 added.
				if ((target.x - x) < 0 || (target.x == x && target.y > y)) {
					degree += 180;
				}
				break;
			}
		}
	}

	public boolean rotate() {
		// Within one angleStep counts as aligned, and angle is left unnormalized on this path.
		if (Math.abs(degree - angle) < angleStep) {
			return true;
		} else {
			// A gap of 180 or more means the shorter way crosses 0/360, so the step direction
			// flips. Example: angle 350, degree 10 gives 365, normalized to 5. The next call sees
			// a gap of 5 and returns true.
			if (Math.abs(angle - degree) < 180) {
				angle += (angle > degree ? -angleRotateStep : angleRotateStep);
			} else {
				angle -= (angle > degree ? -angleRotateStep : angleRotateStep);
			}
		}
		angle = (angle + 360) % 360;
		return false;
	}

	public void drawLine(Graphics g, int x, int y, int tox, int toy, int width) {
		// Draws copies shifted only horizontally, 2 * width - 1 distinct lines because i = 0 draws
		// the center twice; width 0 draws nothing.
		for (int i = 0; i < width; i++) {
			g.drawLine(x - i, y, tox - i, toy);
			g.drawLine(x + i, y, tox + i, toy);
		}
	}

	/**
	 * 计算斜线速度
	 * 
	 * @param x
	 * @param y
	 * @param tox
	 * @param toy
	 * @param linerSpeed
	 * @return
	 */
	public float[] calcSpeed(float x, float y, float tox, float toy,
			int linerSpeed) {
		float[] speed = new float[2];
		float xdis = tox - x;
		float ydis = toy - y;
		// The divisor is |dx| + |dy|, not the Euclidean length, so |vx| + |vy| equals linerSpeed.
		// Example: dx 3, dy 1, speed 10 gives 7.5 and 2.5. Equal points give 0/0, so both
		// components are NaN.
		float tdis = Math.abs(xdis) + Math.abs(ydis);
		speed[0] = xdis / tdis * linerSpeed;
		speed[1] = ydis / tdis * linerSpeed;
		return speed;
	}

	/**
	 * 存盘数据
	 * 
	 * @param o
	 */

	public void save(DataBase o) {
		// Field order must match load(), except that towerId is written first but not read by
		// load(). The stream must already be past that short when load() runs.
		o.putShort(towerId);
		o.putFloat(x);
		o.putFloat(y);
		// Level, angle and the three counters are written as shorts, so only their low 16 bits are
		// stored; canAtt and the st_ snapshot are not saved.
		o.putShort(level);
		o.putShort(angle);
		o.putShort(attDelayStep);
		o.putShort(attSumStep);
		o.putShort(singleDelayStep);
		anim.save(o);
	}

	/**
	 * 读取存盘数据
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public void load(DataInputStream dis) throws IOException {
		x = dis.readFloat();
		y = dis.readFloat();
		level = dis.readShort();
		setLevel(level);
		angle = dis.readShort();
		attDelayStep = dis.readShort();
		attSumStep = dis.readShort();
		singleDelayStep = dis.readShort();
		setTrueLocation(x, y);

		setCollidable(true);

		// The animation state comes last, matching anim.save() at the end of save().
		anim.load(dis);
	}

}
