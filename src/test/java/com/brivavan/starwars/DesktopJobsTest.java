/*
 * Drives the desktop game end to end through Play, using taps and drags at window pixels around a
 * view centred on (400, 240) and frames rendered on call. It asserts on fields of the cover and
 * the map manager and on the handler calls that Play records. Each test begins with Play.start,
 * which wipes stored records unless told not to, so no saves, scores or purchases carry over
 * between tests. Helpers find towers and enemies by walking the map's role list, build towers by
 * dragging from the bar, and place a test enemy beside a tower to step the fight by hand.
 */
package com.brivavan.starwars;

import static com.brivavan.starwars.Play.called;
import static com.brivavan.starwars.Play.cover;
import static com.brivavan.starwars.Play.frames;
import static com.brivavan.starwars.Play.mm;
import static com.brivavan.starwars.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.brivavan.RecordingGraphics;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.starwars.def.Level;
import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop jobs D1 to D16, each driven through the game as its launcher starts it.
 */
public class DesktopJobsTest {

	private static List<BaseTurret> towers() {
		// Walks the map's linked role list from start through next, so the result keeps the list's
		// own order.
		List<BaseTurret> list = new ArrayList<BaseTurret>();
		for (Role r = mm().map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseTurret) {
				list.add((BaseTurret) r);
			}
		}
		return list;
	}

	private static List<BaseEnemy> enemies() {
		List<BaseEnemy> list = new ArrayList<BaseEnemy>();
		for (Role r = mm().map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy) {
				list.add((BaseEnemy) r);
			}
		}
		return list;
	}

	/** Drags tower slot i of the 4-slot bar onto a tile, at zoom 1 with the camera unmoved. */
	private static void build(int slot, int tileX, int tileY) {
		StageApplicationAdapter a = StageApplicationAdapter.instance;
		// Takes the tile centre in map pixels (tile * 60 + 30), makes it relative to the camera,
		// and shifts it to window pixels by the half view 400, 240. For example, tile 4 with the
		// camera at x 400 gives 270.
		float sx = tileX * PMap.tileWH + 30 - a.camera.position.x + 400;
		float sy = tileY * PMap.tileWH + 30 - a.camera.position.y + 240;
		// Bar slots sit 90 pixels apart from x 265 at y 430, so slot 2 starts at 445.
		Play.drag(265 + 90 * slot, 430, sx, sy);
	}

	/** A free tile off the ways of level 0's entrances, away from the HUD. */
	private static int[] freeTile() {
		// Searches columns 3 to 8 in rows 1 to 7, skipping rows 3 and 6, and returns the first
		// open tile that handler.testPath accepts. It throws rather than return null.
		for (int y = 1; y < 8; y++) {
			for (int x = 3; x < 9; x++) {
				if (mm().map.pass[y][x] == 0 && y != 3 && y != 6 && mm().handler.testPath(x, y, false)) {
					return new int[] { x, y };
				}
			}
		}
		throw new AssertionError("no free tile");
	}

	@Test
	public void d1StartLoadsShowsTheLogoThenTheMenu() {
		Play.start(new TowerDefenseDesktop(), true);
		// Play.start has already rendered 450 frames, after which loading must be complete and the
		// main menu showing.
		assertEquals(100, SimpleGame.loadingProgress);
		assertFalse(SimpleGame.showLoading);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
		assertTrue(called("laterInit"));

		// With the free launcher, a tap at (100, 100) must reach its getFullVersion.
		Play.start(new TowerDefenseFreeDesktop(), true);
		tap(100, 100);
		assertTrue(called("getFullVersion"));
	}

	@Test
	public void d2MainMenuButtonsLeadToTheirScreens() {
		Play.start();
		tap(400, 115);
		assertEquals("no saved game: continue is off", TowerDefenseCover.MAIN_MENU, cover().state);
		// Handler calls are matched by the prefix of the recorded line, which reads "name args".
		tap(85, 340);
		assertTrue(called("showDetails market://details?id=com.example.appone"));
		tap(400, 355);
		assertTrue(called("enterTapJoyOffers"));
		// Each row holds a tap point and the state that tap must open; BACK must then return to
		// the main menu.
		int[][] buttons = { { 400, 175, TowerDefenseCover.LEVEL_SELECT }, { 400, 235, TowerDefenseCover.SCORE },
				{ 400, 295, TowerDefenseCover.HELP }, { 60, 455, TowerDefenseCover.SHOP }, { 740, 455, TowerDefenseCover.ACHIEVE } };
		for (int[] b : buttons) {
			tap(b[0], b[1]);
			assertEquals(b[2], cover().state);
			Play.key(Keys.BACK);
			assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
			// Gives the menu the same 230 frames that start waits before the next tap.
			frames(230);
		}
		Play.key(Keys.BACK);
		assertTrue(called("exitGame"));
	}

	@Test
	public void d3LevelSelectWrapsLocksAndBuys() {
		Play.start();
		tap(400, 175);
		frames(30);
		// One tap at the left lands on a level whose lock message names level 11, so the list
		// wraps. Four taps at the right reach a level whose message names level 3.
		tap(70, 60);
		assertTrue(called("showToast Defend 50 waves of level 11 to unlock."));
		tap(330, 60);
		tap(330, 60);
		tap(330, 60);
		tap(330, 60);
		assertTrue(called("showToast Defend 50 waves of level 3 to unlock."));
		tap(595, 437);
		assertEquals("a locked level does not start", TowerDefenseCover.LEVEL_SELECT, cover().state);
		// Buying records the level both in buyLevels and in the stored starwar_buy record, after
		// which Go leads on to tower select.
		tap(610, 125);
		assertTrue(called("buyLevel 3"));
		assertTrue(cover().buyLevels[3]);
		assertTrue(new DataBase("brivavan/", "starwar_buy").exists());
		tap(595, 437);
		assertEquals(TowerDefenseCover.TOWER_SELECT, cover().state);
	}

	@Test
	public void d4TowerSelectTakesExactlyFourInClassicThenStarts() {
		Play.start();
		tap(400, 175);
		frames(30);
		tap(95, 260);
		tap(595, 437);
		frames(30);
		for (int i = 1; i < 6; i++) {
			// Tower buttons sit in rows of four, 130 apart from x 105 and 120 apart from y 130. As
			// i runs from 1 to 5, this taps towers 1 to 5 on top of tower 0, which is chosen from
			// the start.
			tap(105 + (i % 4) * 130, 130 + (i / 4) * 120);
		}
		tap(610, 425);
		// The state is read right after Start and before loading; loaded then waits for the map.
		assertEquals("a fifth tower is refused and four start", TowerDefenseCover.TOWER_SELECT, cover().state);
		Play.loaded();
		assertSame(mm(), Play.main.game.currSubSys);
		assertEquals(Level.datas[0].money, mm().money);
		assertEquals(20, mm().life);
	}

	@Test
	public void d5WavesSpawnPayAndGoOn() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		frames(120);
		List<BaseEnemy> wave = enemies();
		assertFalse(wave.isEmpty());
		BaseEnemy first = wave.get(0);
		// An enemy in tile column 0, or within the first two tiles, counts as being at an
		// entrance.
		assertTrue("spawned at an entrance", first.xTile == 0 || first.x < PMap.tileWH * 2);
		assertTrue(first.inPath());
		int money = mm.money, score = mm.score;
		first.hp = 0;
		frames(1);
		// One frame after hp reaches 0, the kill is paid with the enemy's bean money.
		assertEquals(money + first.bean.money, mm.money);
		frames(30);
		assertTrue(mm.score > score);
		// Kills every enemy each frame until the handler moves on to wave 1, giving up after 3000
		// frames.
		for (int i = 0; i < 3000 && mm.handler.wave == 0; i++) {
			for (BaseEnemy e : enemies()) {
				e.hp = 0;
			}
			frames(1);
		}
		assertEquals("the next wave follows", 1, mm.handler.wave);
	}

	@Test
	public void d5EndlessFoldsItsWavesAndWaveFiftyOpensTheNextLevel() {
		Play.start();
		tap(400, 175);
		frames(30);
		tap(330, 60);
		tap(330, 60);
		// This differs from newGame's sequence in its mode tap, which gives mode 2; the two taps
		// at the right give level 2.
		tap(335, 260);
		tap(595, 437);
		frames(30);
		for (int i = 1; i < 6; i++) {
			tap(105 + (i % 4) * 130, 130 + (i / 4) * 120);
		}
		tap(610, 425);
		Play.loaded();
		TowerDefenseMapManager mm = mm();
		assertEquals(2, mm.level);
		assertEquals(2, mm.mode);
		// Wave index 150 (the 151st wave) must still come out with a total above 0.
		mm.handler.request(2, 150);
		assertTrue("wave 151 is read from a folded row", mm.handler.total > 0);
		assertFalse(cover().levelOpen[3]);
		// Jumps to wave index 50 and keeps killing until level index 3 opens, whose toast names
		// level 4.
		mm.handler.request(2, 50);
		for (int i = 0; i < 3000 && !cover().levelOpen[3]; i++) {
			for (BaseEnemy e : enemies()) {
				e.hp = 0;
			}
			frames(1);
		}
		assertTrue(cover().levelOpen[3]);
		assertTrue(called("showToast Level 4 unlock!"));
	}

	@Test
	public void d6TowersGoOnlyOnFreeTilesThatKeepAWay() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		int[] t = freeTile();
		int money = mm.money;
		build(0, t[0], t[1]);
		assertEquals(1, towers().size());
		// The built tower blocks its tile and costs its bean's buildMoney.
		assertEquals(1, mm.map.pass[t[1]][t[0]]);
		assertEquals(money - TurretDef.datas[0].buildMoney, mm.money);
		build(0, t[0], t[1]);
		assertEquals("not on a tower", 1, towers().size());
		// close row 3's way but for one tile, which a tower may then not take
		Level.LevelBean bean = Level.datas[0];
		// Blocks column 15 in every row, then reopens it in the entrance row so that this one tile
		// is the only way through. A tower on that tile is refused, and the tile stays open.
		for (int y = 0; y < mm.map.tileYSum; y++) {
			mm.map.pass[y][15] = 1;
		}
		mm.map.pass[bean.bornY[0]][15] = 0;
		build(0, 15, bean.bornY[0]);
		assertEquals(1, towers().size());
		assertEquals(0, mm.map.pass[bean.bornY[0]][15]);
	}

	/**
	 * Builds the tower of a bar slot on a free tile, as d6 does, with an enemy (flying for an
	 * air-only tower) at the given offset from the tower; wave enemies are taken off the map.
	 */
	private static BaseEnemy buildWithEnemy(int slot, float dx, float dy) {
		TowerDefenseMapManager mm = mm();
		// Enough money that no build in these tests is refused for cost.
		mm.money = 100000;
		int[] t = freeTile();
		build(slot, t[0], t[1]);
		for (BaseEnemy e : enemies()) {
			mm.map.roleList.remove(e);
		}
		BaseTurret tower = towers().get(0);
		// bulletType 1 is the air-only case and gets enemy type 2; every other tower gets type 0.
		BaseEnemy enemy = new BaseEnemy(tower.bean.bulletType == 1 ? 2 : 0, mm.entity, mm.map);
		// The 100000 hp is the mark that fire watches to detect a first hit.
		enemy.initHp(100000);
		enemy.setLocation(tower.x + dx, tower.y + dy);
		mm.map.addRole(enemy);
		return enemy;
	}

	/** Steps the towers on the map and the bullets until the enemy is hurt or n steps are done. */
	private static void fire(BaseEnemy enemy, int n) {
		// Stops at the first step that brings hp below 100000, or after n steps. Towers and
		// bullets are stepped directly, without rendering a frame.
		for (int i = 0; i < n && enemy.hp == 100000; i++) {
			for (BaseTurret tower : towers()) {
				tower.move();
			}
			mm().stepBullets();
			enemy.moveX = 0;
		}
	}

	@Test
	public void d7EveryTowerHitsAnEnemyInSight() throws Exception {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		// Runs in two rounds: towers 0 to 3 in the first game, then a new game choosing towers 4
		// to 7. Tower 6 is left out of this loop and is built below as the radar.
		for (int first = 0; first < 8; first += 4) {
			for (int slot = 0; slot < 4; slot++) {
				if (first + slot == 6) {
					continue;
				}
				// An offset of 30, -80 puts the enemy about 85 pixels from the tower.
				BaseEnemy enemy = buildWithEnemy(slot, 30, -80);
				fire(enemy, 200);
				assertTrue("tower " + (first + slot) + " hits", enemy.hp < 100000);
				// Removing both the enemy and the tower makes the next towers().get(0) the new
				// build.
				mm.map.roleList.remove(enemy);
				mm.map.roleList.remove(towers().get(0));
			}
			if (first == 0) {
				Play.start();
				mm = Play.newGame(4);
			}
		}
		// the cannon does not fire inside its least sight, but a radar near it hands it the
		// enemies in the radar's own sight
		BaseEnemy enemy = buildWithEnemy(1, 10, 10);
		BaseTurret cannon = towers().get(0);
		fire(enemy, 100);
		assertEquals(100000, enemy.hp, 0);
		mm.map.roleList.remove(enemy);
		int[] t = freeTile();
		build(2, t[0], t[1]);
		for (BaseEnemy e : enemies()) {
			mm.map.roleList.remove(e);
		}
		mm.map.addRole(enemy);
		// The radar is whichever of the two towers is not the cannon.
		BaseTurret radar = towers().get(towers().get(0) == cannon ? 1 : 0);
		// For the hand-over, both the cannon and the enemy must lie within 180 pixels of the
		// radar.
		assertTrue(radar.getDistance(cannon) < 180 && radar.getDistance(enemy) < 180);
		fire(enemy, 200);
		assertTrue("the radar's enemy is hit", enemy.hp < 100000);
		// its line to that enemy starts where the radar is drawn, wherever the view is
		RecordingGraphics g = new RecordingGraphics();
		radar.drawBody(g, 0, 0);
		float[] line = g.drawn.get(g.drawn.size() - 1);
		g.reset();
		radar.drawBody(g, 100, 50);
		float[] moved = g.drawn.get(g.drawn.size() - 1);
		// The last record drawBody makes is the line, with 2 as its fourth value. Shifting the
		// origin by 100, 50 shifts the line's start by the same amount.
		assertEquals("the line", 2, moved[3], 0);
		assertEquals(line[0] + 100, moved[0], 0.01f);
		assertEquals(line[1] + 50, moved[1], 0.01f);

		// a shielded enemy's shield takes hits first, at half their power
		BaseEnemy tank = new BaseEnemy(5, mm.entity, mm.map);
		tank.initHp(100);
		assertEquals(com.brivavan.starwars.def.Enemys.datas[5].shield, tank.shield, 0);
		// A hit of 20 costs the shield 10 and leaves hp at 100.
		tank.hurt(20, false);
		assertEquals(100, tank.hp, 0);
		assertEquals(tank.maxShield - 10, tank.shield, 0);
		// restored from a save, it keeps its shield and draws it
		tank.path = new int[] { 0 };
		DataBase saved = new DataBase("brivavan/", "enemy");
		tank.save(saved);
		saved.storeRec();
		BaseEnemy restored = new BaseEnemy(mm.entity, mm.map);
		// Reads the tank back from the stored record using the two-argument constructor, then
		// draws it to show that a restored shield can be painted.
		restored.load(saved.getDataInputStream());
		assertEquals(tank.shield, restored.shield, 0);
		assertEquals(tank.maxShield, restored.maxShield, 0);
		restored.drawBody(g, 0, 0);
	}

	@Test
	public void d8UpgradeAndSellATower() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		int[] t = freeTile();
		build(0, t[0], t[1]);
		BaseTurret tower = towers().get(0);
		mm.money = 1000;
		// A tap on the tower's tile centre opens its upgrade ring. The button one tile to the left
		// upgrades the tower, and the one one tile to the right sells it.
		tap(t[0] * 60 + 30, t[1] * 60 + 30);
		assertEquals(TowerDefenseMapManager.UPGRADE, mm.state);
		tap(t[0] * 60 + 30 - 60, t[1] * 60 + 30);
		assertEquals(1, tower.level);
		assertEquals(1000 - TurretDef.datas[0].money[0], mm.money);
		tap(t[0] * 60 + 30, t[1] * 60 + 30);
		tap(t[0] * 60 + 30 + 60, t[1] * 60 + 30);
		assertTrue(towers().isEmpty());
		assertEquals(0, mm.map.pass[t[1]][t[0]]);
		// Selling refunds 60% of the build cost and of each upgrade, each truncated on its own.
		// For example, a build of 25 and an upgrade of 17 give 15 + 10 = 25.
		int refund = (int) (TurretDef.datas[0].buildMoney * 0.6f);
		refund += (int) (TurretDef.datas[0].money[0] * 0.6f);
		assertEquals(1000 - TurretDef.datas[0].money[0] + refund, mm.money);
	}

	@Test
	public void d9SpeedPauseMenuBackPanAndZoom() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		frames(100);
		// The button at 760, 310 toggles pause.
		tap(760, 310);
		float x = enemies().get(0).x;
		frames(20);
		assertEquals("paused", x, enemies().get(0).x, 0);
		tap(760, 310);
		// After unpausing, the speed button at 760, 150 sets 4x, so a single frame moves the enemy
		// more than 3 pixels.
		tap(760, 150);
		frames(1);
		assertTrue("4x", enemies().get(0).x > x + 3);
		Play.key(Keys.BACK);
		assertEquals(TowerDefenseMapManager.MENU, mm.state);
		Play.key(Keys.BACK);
		assertEquals(TowerDefenseMapManager.NORMAL, mm.state);
		StageApplicationAdapter a = StageApplicationAdapter.instance;
		float cx = a.camera.position.x;
		// Dragging the view 200 pixels to the left moves the camera 200 pixels to the right.
		Play.drag(500, 200, 300, 150);
		assertEquals(cx + 200, a.camera.position.x, 1);
		// 'w' zooms in; the zoom is checked after 10 frames.
		Play.type('w');
		frames(10);
		assertTrue(a.camera.zoom > 1);
	}

	@Test
	public void d10LosingShowsTheFinishAndKeepsTheScore() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		// With only one life left, the first enemy to reach the target ends the game.
		mm.score = 12345;
		mm.life = 1;
		// at 8x the lost game's step goes on after the finish screen is up
		tap(760, 150);
		tap(760, 150);
		// Renders until the map manager is no longer the current subsystem, capped at 3000 frames.
		for (int i = 0; i < 3000 && Play.main.game.currSubSys == mm; i++) {
			frames(1);
		}
		assertEquals(TowerDefenseCover.FINISH, cover().state);
		assertFalse(cover().isWin);
		assertEquals(12345, cover().localScore[0]);
		// With no name given, the score is kept under "Cat" at rank 0.
		assertEquals("Cat", cover().localName[0]);
		frames(30);
		tap(400, 392);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
	}

	@Test
	public void d11SaveQuitAndContinue() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		int[] t = freeTile();
		build(0, t[0], t[1]);
		frames(150);
		int money = mm.money, enemies = enemies().size();
		Play.key(Keys.BACK);
		frames(20);
		// From the pause menu this button returns to the cover. The continue button at 400, 115
		// then restores the game, and its money, tower and enemy count must match.
		tap(400, 245);
		assertSame(cover(), Play.main.game.currSubSys);
		Play.key(Keys.BACK);
		frames(230);
		tap(400, 115);
		Play.loaded();
		mm = mm();
		assertSame(mm, Play.main.game.currSubSys);
		assertEquals(money, mm.money);
		assertEquals(1, towers().size());
		assertEquals(t[0], towers().get(0).xTile);
		assertEquals(enemies, enemies().size());
	}

	@Test
	public void d12ScoresShowEachLevelsTable() {
		Play.start();
		// putScore's last argument picks the table: 2 starts at index 20 and 4 at index 40 (see
		// d16). Bob's higher score ranks above Ann's.
		cover().putScore("Ann", 5000, 1, 12, 2);
		cover().putScore("Bob", 9000, 0, 20, 2);
		assertEquals("Bob", cover().localName[20]);
		assertEquals("Ann", cover().localName[21]);
		tap(400, 235);
		frames(30);
		// Two taps on the next-table arrow must leave the score screen showing.
		tap(750, 242);
		tap(750, 242);
		assertEquals(TowerDefenseCover.SCORE, cover().state);
		tap(700, 382);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
	}

	@Test
	public void d13HelpPagesWrap() {
		Play.start();
		tap(400, 295);
		frames(30);
		// One tap on previous and two on next must wrap through the pages without leaving help.
		tap(215, 382);
		tap(585, 382);
		tap(585, 382);
		assertEquals(TowerDefenseCover.HELP, cover().state);
		tap(400, 382);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
	}

	@Test
	public void d14ShopBuysWithPoints() {
		Play.start();
		tap(60, 455);
		frames(30);
		cover().point = 150;
		// The first Gatling power level costs 100 of the 150 points. The second tap is not paid
		// from the 50 left and opens the handler's shop dialog instead.
		tap(720, 114);
		assertEquals(1, cover().shopItemsLevel[0]);
		assertEquals(50, cover().point, 0);
		tap(720, 114);
		assertEquals(1, cover().shopItemsLevel[0]);
		assertTrue(called("showEnterShopDialog"));
		tap(715, 65);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
		// a Gatling built after that one purchase hits with the bonus of shop level 1
		Play.newGame();
		BaseEnemy enemy = buildWithEnemy(0, 30, -80);
		int least = TurretDef.datas[0].minatt[0] + cover().shopItemData[TowerDefenseCover.GATLIN_POWER][0];
		// Damage varies from hit to hit, so each of 50 separate first hits must reach the least
		// attack plus the shop bonus.
		for (int hit = 0; hit < 50; hit++) {
			enemy.hp = 100000;
			fire(enemy, 100);
			assertTrue(100000 - enemy.hp >= least);
		}
	}

	@Test
	public void d15AchievementsUnlockWithPoints() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		float points = cover().point;
		frames(100);
		assertFalse(cover().achieveUnlock[0]);
		enemies().get(0).hp = 0;
		frames(1);
		assertTrue("the first kill", cover().achieveUnlock[0]);
		// The first kill unlocks achievement 0 and adds its points, which are kept in the stored
		// starwar_achieve record.
		assertEquals(points + mm.achievePoints[0], cover().point, 0.5f);
		assertTrue(new DataBase("brivavan/", "starwar_achieve").exists());
	}

	@Test
	public void d16RecordsLastBetweenStarts() {
		Play.start();
		cover().buyLevels[5] = true;
		cover().saveBuyRMS();
		cover().shopItemsLevel[3] = 2;
		cover().saveShopRMS();
		cover().putScore("Zed", 777, 2, 9, 4);
		// Restarts without wiping records, so every value saved above must come back.
		Play.start(new TowerDefenseDesktop(), false);
		assertTrue(cover().buyLevels[5]);
		assertEquals(2, cover().shopItemsLevel[3]);
		assertEquals("Zed", cover().localName[40]);
		assertNotNull(new DataBase("brivavan/", "starwar_payment").getRec());
	}
}
