/*
 * Runs the enemy waves of one tower-defense map. It turns level tables into a per-wave spawn
 * schedule, spawns enemies as a frame counter reaches their delays, removes dead or escaped
 * enemies, and then either moves to the next wave or ends the game. The constructor calls getSum
 * and then request for wave 0: getSum builds the preview passed to the map manager's prepare, and
 * request fills the parallel spawn arrays. logic must run once per frame. After a wave is cleared
 * it waits counterLimit frames before requesting the next wave, and save and load store the
 * counters in one fixed order.
 */
package com.brivavan.starwars;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Tool;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.def.Enemys;
import com.brivavan.starwars.def.Level;
import com.brivavan.starwars.def.LevelData;
import com.brivavan.starwars.def.LevelWaveBean;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.enemy.TestPathEnemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class EnemyHandler {

	/**
	 * Parallel with entrance, delays and hp: index i describes one enemy of the current wave, and
	 * request sizes all four arrays to total.
	 */
	public int[]		ids;

	/** 入口编号 */
	public int[]		entrance;
	/** 出场时刻 */
	public int[]		delays;
	/** 怪物血量 */
	public float[]		hp;
	/** 当前波的怪总数 */
	public int			total;
	/** 剩余存活数 */
	private int			alive;

	/**
	 * Frames spent in the pause after a wave is cleared; when it passes counterLimit, logic
	 * requests the next wave and resets it to 0.
	 */
	private int			counter			= 0;
	private int			counterLimit	= 45;

	/**
	 * Frame count since the current wave started spawning; logic resets it to 0 once per wave and
	 * increments it before comparing it with delays.
	 */
	private int			freshStep;
	public int			wave;

	/** 关卡 从0开始计 */
	private int			level;

	private int			mode;

	private Level.LevelBean bean;

	/**
	 * Wave index given to the last getSum call, before unlimited-mode wrapping reduces it.
	 */
	public int			reportWave;

	public int			reportMoney;

	public boolean		nextTypeWalk;
	public boolean		nextTypeFly;

	/**
	 * Frames counted before a wave starts. request resets it to 0, so each wave waits startDelay
	 * frames again.
	 */
	private int			start			= 0;
	private int			startDelay		= 90;

	public TowerDefenseMapManager mm;

	/**
	 * Preview of the next wave, holding one entry per distinct enemyId and entrance pair.
	 */
	private Vector<LevelWaveBean> nextEnemiesInfo = new Vector<LevelWaveBean>();

	public EnemyHandler(TowerDefenseMapManager mm, int level, int mode) {
		this.mm = mm;
		this.level = level;
		this.mode = mode;
		this.wave = 0;
		start = 0;
		if (Global.enableSound)
			SoundPlayer.play(Sys.soundRoot + "preparestart.ogg");
		getSum(level, wave);
		request(level, wave);
		init();
	}

	/**
	 * Builds the spawn arrays for one wave and resets alive to the wave's total. In unlimited
	 * mode, wave indexes beyond the table wrap back. For example, with bean.waves = 20 and wave
	 * 40, the index becomes 30, then 20, then 10, and mult is multiplied by unlimitAddPercent
	 * three times. this.wave keeps the unwrapped value.
	 */
	public void request(int level, int wave) {
		this.wave = wave;
		mm.checkWaveAward(wave);
		bean = Level.datas[level];
		start = 0;
		float mult = 1;
		if (mm.mode == TowerDefenseMapManager.MODE_UNLIMIT) {
			while (wave >= bean.waves) {
				wave = wave - bean.waves / 2;
				mult *= LevelData.unlimitAddPercent[mm.diff];
			}
		}
		int enemySum = 0;
		int i = 0;
		Vector<LevelWaveBean> enemies = new Vector<LevelWaveBean>();
		// Each level has two wave tables: index level*2 for classic mode and level*2+1 otherwise,
		// so level 3 in classic mode reads table 6.
		LevelWaveBean[] toBeLoad = LevelData.levels[level * 2 + (mode == TowerDefenseMapManager.MODE_CLASSIC ? 0 : 1)];

		// Table waves are 1-based, so bean.wave - 1 is compared with the 0-based index. The table
		// must be sorted by wave, because the loop stops at the first entry of a later wave.
		for (i = 0; i < toBeLoad.length; i++) {
			LevelWaveBean bean = toBeLoad[i];
			if ((bean.wave - 1) == wave) {
				enemies.add(bean);
				enemySum += bean.sum;
			}
			else if (bean.wave > wave) {
				break;
			}
		}
		System.out.println("request wave " + (wave + 1) + " with " + enemySum);
		ids = new int[enemySum];
		delays = new int[enemySum];
		entrance = new int[enemySum];
		hp = new float[enemySum];
		int count = 0;
		for (i = 0; i < enemies.size(); i++) {
			LevelWaveBean bean = enemies.get(i);
			for (int j = 0; j < bean.sum; j++) {
				ids[count] = bean.enemyId;
				// Spawn times for a group are evenly spaced, e.g. delay 10, divide 30 and sum 3
				// give 11, 41 and 71.
				delays[count] = bean.delay + bean.divide * j + 1;// first time
																	// step
																	// 1 not 0
				entrance[count] = bean.entrance;
				// The HP is hpPercent times mult times the base hp plus a random offset between
				// -offsethp and offsethp, then times diffFlyHpPercent for walkType 1 enemies.
				hp[count] = bean.hpPercent * mult * (Enemys.datas[bean.enemyId].hp + Tool.getRandomIn(Enemys.datas[bean.enemyId].offsethp, -Enemys.datas[bean.enemyId].offsethp)) * (Enemys.datas[bean.enemyId].walkType == 1 ? LevelData.diffFlyHpPercent[mm.diff] : 1);
				count++;
			}
		}
		total = enemySum;
		alive = total;
		System.out.println("wave " + (wave + 1) + " total " + total);
		// Uses the wrapped wave index, so the template is saved for every wave except the first.
		if (wave >= 1) {
			mm.saveTemplate();
		}
	}

	public void init() {
	}

	public void clear() {
	}

	/**
	 * For each frame: wait out startDelay, spawn the enemies whose delay equals freshStep, remove
	 * dead and escaped enemies, and once alive reaches 0 with life left, either finish the level
	 * or count down to the next wave.
	 */
	public void logic() {
		if (start >= startDelay) {
			// start equals startDelay on only one frame per wave; the start++ below moves past it
			// so the sound and the freshStep reset happen once.
			if (start == startDelay) {
				if (Global.enableSound)
					SoundPlayer.play(Sys.soundRoot + "start.ogg");
				start++;
				freshStep = 0;
			}
			freshStep++;
			int i = 0;
			for (i = 0; i < delays.length; i++) {
				if (delays[i] == freshStep) {
					// Marking the entry spent keeps the enemy from being spawned twice.
					delays[i] = -1;
					int path = entrance[i];
					int tileX = bean.bornX[path];
					int tileY = bean.bornY[path];
					int targetX = bean.targetX[path];
					int targetY = bean.targetY[path];
					BaseEnemy role = new BaseEnemy(ids[i], mm.entity, mm.map);
					role.setEntrance(path);
					role.wave = wave;
					// diffHpPercent is a percentage, so a value of 100 leaves hp unchanged.
					role.initHp(hp[i] * LevelData.diffHpPercent[level][mm.diff] / 100);
					// Places the enemy at the centre of its born tile; with a tileWH of 40, tile
					// (2,3) gives (100,140).
					role.setLocation(tileX * PMap.tileWH + PMap.tileWH / 2, tileY * PMap.tileWH + PMap.tileWH / 2);
					role.setMoveStyle(0);
					if (role.bean.walkType == BaseEnemy.WALK_GROUND) {
						// Ground enemies path to the corner of the target tile, with no half-tile
						// offset.
						role.walkTo(targetX * PMap.tileWH, targetY * PMap.tileWH);
					}
					else if (role.bean.walkType == BaseEnemy.WALK_SKY) {
						// Flying enemies ignore the born tile and cross the whole map. The random
						// spread is the map size divided by pieces: 16 by default, 8 when diff is
						// 1 and 4 when diff is 2. For example, a height of 900 with pieces 4
						// allows offsets from -225 to 225 around the middle.
						int pieces = 16;
						if (mm.diff == 2) {
							pieces = 4;
						}
						else if (mm.diff == 1) {
							pieces = 8;
						}
						int width = mm.map.mapRealWidth >> 1;
						int height = mm.map.mapRealHeight >> 1;
						int deltaW = mm.map.mapRealWidth / pieces;
						int deltaH = mm.map.mapRealHeight / pieces;
						// horizontal picks the crossing direction for each entrance: 0 left to
						// right, 1 right to left, 2 top to bottom, 3 bottom to top. The
						// setLocation call in each branch overrides the born-tile position.
						if (LevelData.horizontal[level][path] == 0) {
							int delta = Tool.getRandomIn(-deltaH, deltaH);
							role.setLocation(0, height + delta);
							role.setFlyTarget(width * 2, height + delta);
						}
						else if (LevelData.horizontal[level][path] == 1) {
							int delta = Tool.getRandomIn(-deltaH, deltaH);
							role.setLocation(width * 2, height + delta);
							role.setFlyTarget(0, height + delta);
						}
						else if (LevelData.horizontal[level][path] == 2) {
							int delta = Tool.getRandomIn(-deltaW, deltaW);
							role.setLocation(width + delta, 0);
							role.setFlyTarget(width + delta, height * 2);
						}
						else if (LevelData.horizontal[level][path] == 3) {
							int delta = Tool.getRandomIn(-deltaW, deltaW);
							role.setLocation(width + delta, height * 2);
							role.setFlyTarget(width + delta, 0);
						}
					}
					mm.map.addRole(role);
				}
			}
			// Dead enemies are collected during the walk and removed after it.
			Vector<Role> toDie = new Vector<Role>();
			Role r = mm.map.roleList.start;
			while (r != null) {
				if (r instanceof BaseEnemy) {
					BaseEnemy e = (BaseEnemy) r;
					if (e.hp <= 0) {
						toDie.addElement(r);
						// Enemy ids 0, 1, 2 and 4 use the EXP03 explosion and all others use
						// EXP04, drawn half the sprite height above its position.
						if (e.bean.id == 0 || e.bean.id == 1 || e.bean.id == 2 || e.bean.id == 4)
							TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "EXP03", r.x, r.y - r.height / 2));
						else
							TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "EXP04", r.x, r.y - r.height / 2));
					}
					else if (e.isStand() == true && e.inPath() == false) {
						System.out.println("EnemyHandler.logic() sub enemy life");
						e.setVisible(false);
						mm.map.roleList.remove(e);
						alive--;
						mm.subLife(e.bean.life);
						if (Global.enableSound)
							SoundPlayer.play(Sys.soundRoot + "pass.ogg");
						if (mm.life <= 0)
							break;
					}
				}
				r = r.next;
			}
			// Only one explosion sound plays per frame, however many enemies died.
			if (toDie.size() > 0 && Global.enableSound) {
				if (Tool.getRandomBoolean())
					SoundPlayer.play(Sys.soundRoot + "explo0.ogg");
				else
					SoundPlayer.play(Sys.soundRoot + "explo1.ogg");
			}
			for (i = 0; i < toDie.size(); i++) {
				BaseEnemy e = (BaseEnemy) toDie.elementAt(i);
				e.setVisible(false);
				mm.map.roleList.remove(e);
				if (e.hp <= 0) {
					mm.addMoney(e.bean.money);
					mm.addScore(e.getScore());
				}
				alive--;
			}
			if (alive == 0 && mm.life > 0) {
				// Clearing wave index 50 unlocks the next level once, when it is below OPEN_LV.
				// For example, level 0 unlocks index 1 and shows "Level 2 unlock!".
				if (wave == 50) {
					if (level<Statics.OPEN_LV-1&&mm.game.cover.levelOpen[level + 1] == false) {
						mm.game.cover.levelOpen[level + 1] = true;
						mm.game.cover.saveUserRMS();
						TowerDefenseMain.instance.handler.showToast("Level " + (level + 2) + " unlock!");
					}
				}
				if (mm.mode == TowerDefenseMapManager.MODE_UNLIMIT) {
					// On the first frame after clearing, the next wave is previewed and announced.
					// The counter then rises to counterLimit, and the next call (the 46th with a
					// limit of 45) requests the new wave.
					if (counter < counterLimit) {
						if (counter == 0) {
							getSum(level, wave + 1);
							if (Global.enableSound)
								SoundPlayer.play(Sys.soundRoot + "preparestart.ogg");
						}
						counter++;
					}
					else {
						counter = 0;
						wave++;
						request(level, wave);
					}
				}
				else {
					// Stars depend on lives left: 20 or more gives 3, 15 to 19 gives 2, 5 to 14
					// gives 1, and below 5 leaves stars unchanged.
					if (wave >= Level.datas[level].waves - 1) {
						mm.finishGame(true);
						if (mm.life >= 20) {
							mm.game.cover.stars[level] = 3;
						}
						else if (mm.life >= 15) {
							mm.game.cover.stars[level] = 2;
						}
						else if (mm.life >= 5) {
							mm.game.cover.stars[level] = 1;
						}
						mm.game.cover.saveStarRMS();
					}
					else {
						if (counter < counterLimit) {
							if (counter == 0) {
								getSum(level, wave + 1);
								if (Global.enableSound)
									SoundPlayer.play(Sys.soundRoot + "preparestart.ogg");
							}
							counter++;
						}
						else {
							counter = 0;
							wave++;
							request(level, wave);
						}
					}
				}
			}
		}
		else {
			start++;
		}
	}

	/**
	 * Collects the next wave's groups, with the same wave wrapping as request, and keeps only the
	 * first group for each enemyId and entrance pair. It also resets the report fields before
	 * handing the list to mm.prepare.
	 */
	public void getSum(int level, int wave) {
		nextEnemiesInfo.clear();
		reportWave = wave;
		reportMoney = 0;
		nextTypeWalk = false;
		nextTypeFly = false;
		Level.LevelBean bean = Level.datas[level];
		float mult = 1;
		if (mm.mode == TowerDefenseMapManager.MODE_UNLIMIT) {
			while (wave >= bean.waves) {
				wave = wave - bean.waves / 2;
				mult *= LevelData.unlimitAddPercent[mm.diff];
			}
		}
		int enemySum = 0;
		int i = 0;
		Vector<LevelWaveBean> enemies = new Vector<LevelWaveBean>();
		LevelWaveBean[] toBeLoad = LevelData.levels[level * 2 + (mode == TowerDefenseMapManager.MODE_CLASSIC ? 0 : 1)];

		for (i = 0; i < toBeLoad.length; i++) {
			LevelWaveBean bean2 = toBeLoad[i];
			if ((bean2.wave - 1) == wave) {
				enemies.add(bean2);
				enemySum += bean2.sum;

				boolean exist = false;
				for (int j = 0; j < nextEnemiesInfo.size(); j++) {
					if (nextEnemiesInfo.get(j).enemyId == bean2.enemyId && nextEnemiesInfo.get(j).entrance == bean2.entrance) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					nextEnemiesInfo.add(bean2);
				}
			}
			else if (bean2.wave > wave) {
				break;
			}
		}
		mm.prepare(nextEnemiesInfo);
	}

	/**
	 * Returns false as soon as a live ground enemy whose path crosses the tile cannot reach its
	 * entrance target, or as soon as any entrance cannot reach its target. With isSet true, each
	 * affected enemy is rerouted by walkTo, so enemies checked before a failure keep their new
	 * paths. With isSet false, canWalkTo only tests the route.
	 */
	public boolean testPath(int currTileX, int currTileY, boolean isSet) {
		Role r = mm.map.roleList.start;
		while (r != null) {
			if (r instanceof BaseEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				if (e.hp > 0 && e.bean.walkType == BaseEnemy.WALK_GROUND) {
					if (e.pathInTile(currTileX, currTileY)) {
						int targetX = bean.targetX[e.entrance];
						int targetY = bean.targetY[e.entrance];
						if (isSet == true) {
							if (e.walkTo(targetX * PMap.tileWH, targetY * PMap.tileWH) == false) {
								return false;
							}
						}
						else {
							if (e.canWalkTo(targetX * PMap.tileWH, targetY * PMap.tileWH) == false) {
								return false;
							}
						}
					}
				}
			}
			r = r.next;
		}
		// every entrance must still reach its target
		for (int i = 0; i < bean.bornX.length; i++) {
			// The probe starts at the born tile's corner, while spawned enemies start at its
			// centre.
			TestPathEnemy tst = new TestPathEnemy();
			tst.entity = mm.entity;
			tst.setLocation(bean.bornX[i] * PMap.tileWH, bean.bornY[i] * PMap.tileWH);
			if (tst.walkTo(bean.targetX[i] * PMap.tileWH, bean.targetY[i] * PMap.tileWH) == false) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Reroutes every live ground enemy to its entrance target and ignores whether walkTo succeeds.
	 */
	public void requestNewPath() {
		Role r = mm.map.roleList.start;
		while (r != null) {
			if (r instanceof BaseEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				if (e.hp > 0 && e.bean.walkType == BaseEnemy.WALK_GROUND) {
					int targetX = bean.targetX[e.entrance];
					int targetY = bean.targetY[e.entrance];
					e.walkTo(targetX * PMap.tileWH, targetY * PMap.tileWH);
				}
			}
			r = r.next;
		}
	}

	/**
	 * Writes seven shorts. load reads them back with readShort in this same order, so the two
	 * methods must change together.
	 */
	public void save(DataBase dataBase) {
		dataBase.putShort(level);
		dataBase.putShort(wave);
		dataBase.putShort(total);
		dataBase.putShort(alive);
		dataBase.putShort(freshStep);
		dataBase.putShort(counter);
		dataBase.putShort(start);
	}

	/**
	 * getSum and request rebuild the spawn arrays and reset start, total and alive before the
	 * saved values overwrite them. Entries whose delay is at or below the restored freshStep are
	 * never reached again, because freshStep only counts up. The mode field is not stored, so it
	 * keeps the value passed to the constructor.
	 */
	public void load(DataInputStream din) throws IOException {
		level = din.readShort();
		wave = din.readShort();
		getSum(level, wave);
		request(level, wave);
		total = din.readShort();
		alive = din.readShort();
		freshStep = din.readShort();
		counter = din.readShort();
		start = din.readShort();
		bean = Level.datas[level];
	}
}
