/*
 * Checks the tower-defense map that a new game builds. It covers the tile grid and pass grid, the
 * path finder's ways from a level's entrance to its target, and the reuse of explosion objects
 * from their pool. Each test restarts the game through Play, so no state carries over between
 * tests.
 */
package com.brivavan.engine.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.starwars.Play;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.def.Level;

import org.junit.Test;

public class MapEngineTest {

	@Test
	public void aNewGameLoadsItsMapWithPassGridAndWays() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		assertSame(mm, Play.main.game.currSubSys);
		PMap map = mm.map;
		assertEquals(60, PMap.tileWH);
		assertEquals(23, map.tileXSum);
		assertEquals(15, map.tileYSum);
		// 23 tiles of 60 pixels give 1380 across, and 15 tiles give 900 down.
		assertEquals(1380, map.mapRealWidth);
		assertEquals(900, map.mapRealHeight);
		int blocked = 0;
		for (byte[] row : map.pass) {
			for (byte b : row) {
				// Pass cells hold 0 for open ground and 1 for blocked, so the sum counts the
				// blocked tiles.
				blocked += b;
			}
		}
		assertTrue("rocks and room to build", blocked > 5 && blocked < 100);

		Level.LevelBean bean = Level.datas[0];
		Role probe = new Role();
		probe.entity = mm.entity;
		probe.setLocation(bean.bornX[0] * PMap.tileWH, bean.bornY[0] * PMap.tileWH);
		int[] path = mm.entity.request(probe, bean.targetX[0] * PMap.tileWH, bean.targetY[0] * PMap.tileWH);
		// Path entries pack a tile with y in the high 16 bits and x in the low 16, so x 2, y 3
		// becomes 0x30002.
		assertEquals((bean.bornY[0] << 16) | bean.bornX[0], path[0]);
		assertEquals((bean.targetY[0] << 16) | bean.targetX[0], path[path.length - 1]);
		for (int i = 1; i < path.length; i++) {
			// Manhattan distance between successive tiles; a value of 1 rules out both diagonal
			// moves and jumps.
			int step = Math.abs((path[i] & 0xffff) - (path[i - 1] & 0xffff)) + Math.abs((path[i] >>> 16) - (path[i - 1] >>> 16));
			assertEquals("one tile a step", 1, step);
			assertEquals(0, map.pass[path[i] >>> 16][path[i] & 0xffff]);
		}
		int rock = 0;
		// Row-major scan for the first blocked tile; index / 23 is its row and index % 23 its
		// column.
		while (map.pass[rock / 23][rock % 23] == 0) {
			rock++;
		}
		assertNull("no way onto a rock", mm.entity.request(probe, rock % 23 * 60, rock / 23 * 60));
	}

	@Test
	public void groundEnemiesWalkToTheTargetAndCostLife() {
		Play.start();
		TowerDefenseMapManager mm = Play.newGame();
		int life = mm.life;
		for (int i = 0; i < 3000 && mm.life == life; i++) {
			Play.frames(1);
		}
		assertTrue(mm.life < life);
	}

	@Test
	public void explosionsReuseAFreeSlotOfTheSameSprite() {
		Play.start();
		Explo.releasePool();
		Explo a = Explo.newObject(Sys.spriteRoot + "EXP02", 0, 0);
		a.clear();
		// Neither the ".bin" suffix nor a different position stops this from handing back the
		// cleared EXP02 object, now moved to (5, 5).
		assertSame(a, Explo.newObject(Sys.spriteRoot + "EXP02.bin", 5, 5));
		Explo b = Explo.newObject(Sys.spriteRoot + "EXP03", 0, 0);
		assertNotNull(b);
		assertFalse(a == b);
		assertArrayEquals(new float[] { 5, 5 }, new float[] { a.x, a.y }, 0);
	}
}
