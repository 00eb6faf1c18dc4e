/*
 * Checks that the game's definition tables load for each of three resource roots and that their
 * values fit the rules the game relies on. Each root is paired by index with a language
 * initialiser. load() clears the static tables, points the engine at the root, sets the language
 * and then loads the four tables in a fixed order. A second test checks that the Korean text
 * tables are complete and that every character can be drawn with the Korean bitmap fonts.
 */
package com.brivavan.starwars.def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.brivavan.engine.Global;
import com.brivavan.starwars.Statics;
import com.brivavan.starwars.lan.CN;
import com.brivavan.starwars.lan.EN;
import com.brivavan.starwars.lan.KR;
import com.brivavan.starwars.lan.Lan;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class DefinitionDataTest {

	/**
	 * Read in parallel with LANS: index 0 pairs "td2/rpg/" with EN, 1 pairs the CN root with CN,
	 * and 2 pairs the KR root with KR, so both arrays must keep the same length and order.
	 */
	private static final String[] ROOTS = { "td2/rpg/", "td2_cn/rpg/", "td2_kr/rpg/" };
	private static final Runnable[] LANS = { EN::init, CN::init, KR::init };

	@BeforeClass
	public static void startGdx() {
		// A headless application sets up libGDX's static services (such as Gdx.files) that the
		// table loaders use, without opening a window; it is started once for the whole class.
		new HeadlessApplication(new ApplicationAdapter() {
		});
	}

	private static void load(int root) {
		// The tables are static and shared between roots, so they are cleared first; otherwise a
		// table left from the previous root could pass this root's assertions.
		TurretDef.datas = null;
		Enemys.datas = null;
		Level.datas = null;
		LevelData.levels = null;
		// The root suffix and the language must be set before any load call, because the loaders
		// read their files through the current root and language.
		Global.setRootSuffix(ROOTS[root]);
		LANS[root].run();
		TurretDef.load();
		Enemys.load();
		Level.load();
		LevelData.load();
	}

	/** Tower names are drawn glyph by glyph with the language's bitmap font, lower-cased. */
	private static void assertDrawable(String text, char[] glyphs) {
		// Glyphs go into a set for constant-time lookup; each character of the text is lower-cased
		// before the lookup, so the glyph table needs only lower-case letters.
		Set<Character> set = new HashSet<Character>();
		for (char c : glyphs) {
			set.add(c);
		}
		for (char c : text.toCharArray()) {
			assertTrue("no glyph for '" + c + "' in " + text, set.contains(Character.toLowerCase(c)));
		}
	}

	@Test
	public void everyRootLoadsTablesThatTheGameRulesCanUse() {
		for (int root = 0; root < ROOTS.length; root++) {
			load(root);
			// Every root must define exactly Statics.TOWER_SUM towers.
			assertEquals(Statics.TOWER_SUM, TurretDef.datas.length);
			for (TurretDef.TowerBean t : TurretDef.datas) {
				// A name must read "Label(Tag)": open > 0 needs text before '(' and close > open +
				// 1 needs text inside the brackets. For "Laser(Mk1)" the text checked for glyphs
				// is "LaserMk1"; anything after ')' is not checked.
				int open = t.name.indexOf('('), close = t.name.indexOf(')');
				assertTrue(t.name, open > 0 && close > open + 1);
				assertDrawable(t.name.substring(0, open) + t.name.substring(open + 1, close), Lan.chr2);
				assertEquals(3, t.slowEff.length);
			}
			assertEquals(11, Enemys.datas.length);
			assertEquals(Statics.LV_SUM, Level.datas.length);
			// Each level has two wave tables, stored side by side: level n uses rows n*2 and n*2 +
			// 1, so the array is twice LV_SUM long.
			assertEquals(Statics.LV_SUM * 2, LevelData.levels.length);

			// Across all enemy types there must be at least one flyer (walkType 1), one walker
			// (walkType 0) and one with a shield.
			boolean fly = false, ground = false, shield = false;
			for (Enemys.EnemysBean e : Enemys.datas) {
				fly |= e.walkType == 1;
				ground |= e.walkType == 0;
				shield |= e.shield > 0;
			}
			assertTrue(fly && ground && shield);

			for (int level = 0; level < Level.datas.length; level++) {
				Level.LevelBean bean = Level.datas[level];
				assertTrue("wave 50 opens the next level", bean.waves > 51);
				for (int i = 0; i < 4; i++) {
					// All four spawn and target points of a level must have non-negative
					// coordinates.
					assertTrue(bean.bornX[i] >= 0 && bean.bornY[i] >= 0);
					assertTrue(bean.targetX[i] >= 0 && bean.targetY[i] >= 0);
				}
				for (int table = 0; table < 2; table++) {
					LevelWaveBean[] rows = LevelData.levels[level * 2 + table];
					// Starting at 1 means a table with a wave 0 row fails the sorted check, so
					// wave numbers begin at 1 and never go down.
					int last = 1;
					boolean[] used = new boolean[4];
					Set<Integer> waves = new HashSet<Integer>();
					for (LevelWaveBean row : rows) {
						assertTrue("sorted by wave", row.wave >= last);
						last = row.wave;
						waves.add(row.wave);
						// entrance indexes a four-slot array, so any value outside 0..3 throws and
						// fails the test.
						used[row.entrance] = true;
						assertTrue(row.enemyId < Enemys.datas.length && row.sum > 0 && row.hpPercent > 0);
					}
					// The number of distinct wave numbers must equal the level's wave count, so no
					// wave can be without rows.
					assertEquals("every wave has rows", bean.waves, waves.size());
					for (boolean u : used) {
						assertTrue("all four entrances are used", u);
					}
				}
			}
		}
	}

	@Test
	public void koreanTablesReplaceEveryTextAndAreDrawable() {
		// KR.init is called directly, so this test does not depend on which language an earlier
		// test left in the static Lan fields.
		KR.init();
		assertEquals(Lan.KR, Lan.TYPE);
		assertEquals(68, Lan.achieveInfos0.length);
		assertEquals(Lan.achieveInfos0.length, Lan.achieveInfos1.length);
		assertEquals(18, Lan.shopInfos0.length);
		assertEquals(Lan.shopInfos0.length, Lan.shopInfos1.length);
		assertEquals(Statics.TOWER_SUM, Lan.towerInfos.length);
		for (String s : Lan.towerInfos) {
			assertDrawable(s, Lan.chr1);
		}
		for (String s : Lan.achieveInfos1) {
			assertDrawable(s, Lan.chr0);
		}
		// The int 4 is joined into the string, so the digit '4' must also be present in chr0 along
		// with the text of both labels.
		assertDrawable(Lan.select + 4 + Lan.towers, Lan.chr0);
		assertEquals(KR.version, Lan.version);
		assertEquals(KR.ROUND1, Lan.ROUND1);
	}
}
