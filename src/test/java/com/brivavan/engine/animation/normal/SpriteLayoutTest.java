/*
 * Loads the UI sprite files and checks two things. On each screen, every button's collision area
 * lies inside the screen and on a drawn piece smaller than the whole screen, and no two buttons
 * overlap, the two shop and awards buttons included. An action set to play once must stop on its
 * last frame after exactly its frame count times FRAME_PER_MM ticks plus one, while an action with
 * -1 keeps running.
 */
package com.brivavan.engine.animation.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivavan.HeadlessGdx;
import com.brivavan.RecordingGraphics;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SpriteLayoutTest {

	/**
	 * Runs once for the class; the 800 by 480 resolution matches RecordingGraphics' camera.
	 */
	@BeforeClass
	public static void start() {
		HeadlessGdx.start();
		Global.setRootSuffix("td2/rpg/");
		Global.setScreenResolution(800, 480);
	}

	/**
	 * Areas of the buttons of one screen as the cover reads them (from areaFrame), each on a piece
	 * that frame draws.
	 */
	private static List<CollisionArea> buttons(Playerr p, int frame, int areaFrame, int... areas) {
		RecordingGraphics g = new RecordingGraphics();
		p.getFrame(frame).paintFrame(g);
		// Areas are read from areaFrame and placed around the half-screen centre, while the pieces
		// are painted from frame; the two can differ, as with the menu's 4 and 13.
		CollisionArea[] reformed = p.getFrame(areaFrame).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		List<CollisionArea> list = new ArrayList<CollisionArea>();
		for (int i : areas) {
			CollisionArea a = reformed[i];
			boolean shown = false;
			for (float[] r : g.drawn) {
				// A piece counts when its rectangle fully contains the area and is smaller than
				// the full 800 by 480 screen, so a background never counts.
				shown |= r[0] <= a.x && r[1] <= a.y && r[0] + r[2] >= a.right() && r[1] + r[3] >= a.bottom()
						&& r[2] * r[3] < 800 * 480;
			}
			assertTrue(p.ag.path + " frame " + frame + " area " + i + " has no button drawn on it", shown);
			assertTrue(a.x >= 0 && a.y >= 0 && a.right() <= 800 && a.bottom() <= 480);
			list.add(a);
		}
		return list;
	}

	private static void assertApart(List<CollisionArea> areas) {
		for (int i = 0; i < areas.size(); i++) {
			for (int j = i + 1; j < areas.size(); j++) {
				CollisionArea a = areas.get(i), b = areas.get(j);
				// Strict comparisons, so buttons that only share an edge do not count as
				// overlapping.
				boolean overlap = a.x < b.right() && b.x < a.right() && a.y < b.bottom() && b.y < a.bottom();
				assertFalse("buttons " + i + " and " + j + " overlap", overlap);
			}
		}
	}

	@Test
	public void eachScreensButtonsSitOnTheirShapesAndStayApart() {
		Playerr cover = new Playerr(Sys.spriteRoot + "UI_Cover");
		Playerr selectLv = new Playerr(Sys.spriteRoot + "UI_SelectLv");
		Playerr score = new Playerr(Sys.spriteRoot + "UI_Score");
		Playerr shop = new Playerr(Sys.spriteRoot + "UI_Shop");
		// shop and awards work on every screen, so they must stay clear of every screen's buttons
		List<CollisionArea> always = buttons(cover, 0, 0, 0, 2);
		List<CollisionArea> menu = buttons(cover, 4, 13, 0, 1, 2, 3, 4);
		CollisionArea[] menuAreas = cover.getFrame(13).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		// Areas 5 and 6 skip the drawn-piece check; instead their width and height must equal
		// those of modules 23 and 24.
		assertEquals(7, menuAreas.length);
		menu.add(menuAreas[5]);
		menu.add(menuAreas[6]);
		assertEquals(menuAreas[5].width, cover.ag.modules[23].textureRegion.getRegionWidth(), 0);
		assertEquals(menuAreas[6].height, cover.ag.modules[24].textureRegion.getRegionHeight(), 0);

		List<List<CollisionArea>> screens = new ArrayList<List<CollisionArea>>();
		screens.add(menu);
		screens.add(buttons(cover, 32, 32, 2));
		screens.add(buttons(cover, 34, 34, 1, 2, 3));
		screens.add(buttons(selectLv, 2, 2, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
		screens.add(buttons(selectLv, 14, 14, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
		screens.add(buttons(score, 0, 0, 5, 6, 7));
		screens.add(buttons(shop, 0, 0, 1));
		// The always-present buttons join each screen's list, so each is checked against every
		// screen's own buttons.
		for (List<CollisionArea> screen : screens) {
			screen.addAll(always);
			assertApart(screen);
		}
		cover.clear();
		selectLv.clear();
		score.clear();
		shop.clear();
	}

	@Test
	public void onceActionsEndOnTheirLastFrameAndLoopsGoOn() {
		Playerr cover = new Playerr(Sys.spriteRoot + "UI_Cover");
		cover.setAction(1, 1);
		int frames = cover.getAction(1).frames.length;
		int ticks = 0;
		// The 1000-tick cap stops an action that never ends from hanging the run.
		while (!cover.isEnd() && ticks < 1000) {
			cover.playAction();
			ticks++;
		}
		// For example, 5 frames with FRAME_PER_MM of 3 would take 16 ticks; the extra tick is the
		// one on which isEnd turns true.
		assertEquals("each frame shows for its duration", frames * Sys.FRAME_PER_MM + 1, ticks);
		// The ended action stays on its last frame.
		assertEquals(frames - 1, cover.currentFrameID);

		cover.setAction(0, -1);
		// After 200 ticks the action set with -1 has still not ended.
		for (int i = 0; i < 200; i++) {
			cover.playAction();
		}
		assertFalse(cover.isEnd());
		cover.clear();
	}
}
