/*
 * Holds the running game. Its static initializer loads turret, enemy and level definitions plus
 * shared binary data, then decides how many levels to open. The constructor builds four sprite
 * fonts. Once loading ends, onLoadFinish creates the cover screen and map manager and switches to
 * the cover. drawLoading paints a progress bar clipped to the loaded percentage until it reaches
 * 100. Static helpers draw text, optionally with a shadow.
 */
package com.brivavan.starwars;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.starwars.def.Enemys;
import com.brivavan.starwars.def.Level;
import com.brivavan.starwars.def.LevelData;
import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.lan.Lan;

public class TowerDefenseGame extends SimpleGame {

	/**
	 * Both this and mm are null until onLoadFinish runs.
	 */
	public TowerDefenseCover cover;
	public TowerDefenseMapManager mm;
	/**
	 * These four fonts are shared statically and rebuilt by each constructor call.
	 */
	public static AniFont aniFont0;
	public static AniFont aniFont1;
	public static AniFont aniFont2;
	public static AniFont aniFont3;
	/**
	 * Points to the most recently constructed game.
	 */
	public static SimpleGame instance;

	static {
		// This block runs once, on first use of the class, which TowerDefenseMain.create triggers.
		// It reads TowerDefenseMain.instance.handler, so that object must already be constructed.
		TurretDef.load();
		Enemys.load();
		Level.load();
		LevelData.load();

		Global.loadBin();
		// the lite version opens fewer levels; how many depends on the language type
		if(Lan.TYPE==Lan.KR){
			// Full builds open every level.
			Statics.OPEN_LV=TowerDefenseMain.instance.handler.isLiteVersion()?1:Statics.LV_SUM;
		}else{
			// Example: a lite build with a non-KR type opens 3 of the 12 levels in LV_SUM; a full
			// build opens all 12.
			Statics.OPEN_LV=TowerDefenseMain.instance.handler.isLiteVersion()?3:Statics.LV_SUM;
		}
		System.out.println("Statics.OPEN_LV="+Statics.OPEN_LV);
		
		Global.fontBoldFree.setOffset(0, -16);
		Global.fontItalicFree.setOffset(0, 8);
		
	}

	public TowerDefenseGame() {
		instance = this;
		// Each font pairs a sprite sheet with a glyph table and glyph size from Lan.
		aniFont0 = new AniFont(new Playerr(Sys.spriteRoot + "UI_Char0"), Lan.chr0, Lan.chr0Width, Lan.chr0Height);
		aniFont1 = new AniFont(new Playerr(Sys.spriteRoot + "UI_Char1"), Lan.chr1, Lan.chr1Width, Lan.chr1Height);
		aniFont2 = new AniFont(new Playerr(Sys.spriteRoot + "UI_Char3"), Lan.chr2, Lan.chr2Width, Lan.chr2Height);
		aniFont3 = new AniFont(new Playerr(Sys.spriteRoot + "UI_Char2"), Lan.chr3, Lan.chr3Width, Lan.chr3Height);
	}

	@Override
	public void onLoadFinish() {
		// Base loading finishes first; the cover and map manager are built only after it.
		super.onLoadFinish();
		cover = new TowerDefenseCover(this);
		mm = new TowerDefenseMapManager(this);

		setCurrSys(cover, -1, true, true, false);
	}

	public static final void drawString(Graphics g, String s, float x, float y, int anchor, int c0, int c1, Font f) {
		g.setFont(f);
		// The shadow is drawn first, in c0, 2 pixels right and down. The text in c1 is drawn over
		// it, so swapping the calls would hide the text.
		Painter.drawString(g, s, x + 2, y + 2, anchor, c0);
		Painter.drawString(g, s, x, y, anchor, c1);
	}

	public static final void drawString(Graphics g, String s, float x, float y, int anchor, int color, Font f) {
		g.setFont(f);
		Painter.drawString(g, s, x, y, anchor, color);
	}

	/**
	 * The loading sprite and bar bounds are built lazily on the first loading frame.
	 */
	private Playerr load;
	private CollisionArea rect;

	@Override
	public void drawLoading(Graphics g) {
		if (showLoading) {
			// Progress advances one percent per frame only while below loadingStop, and holds
			// there until loadingStop is raised.
			if (loadingProgress < loadingStop)
				loadingProgress++;
			if (load == null) {
				load = new Playerr(Sys.spriteRoot + "UI_Loading");
				load.setAction(0, -1);
				// Bar bounds come from frame 2's collision area, placed at the screen centre.
				rect = load.getFrame(2).getReformedCollisionArea(0, Global.halfScrW, Global.halfScrH);
			}
			load.getFrame(0).paintFrame(g);

			// clip the progress bar to the loaded percentage
			g.setClip((int) rect.x, (int) rect.y, (int) rect.width * loadingProgress / 100, (int) rect.height);
			load.playAction();
			load.paint(g);
			// Restores the full-screen clip so frame 2 draws unclipped over the bar.
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			load.getFrame(2).paintFrame(g);

			// Loading ends only when progress equals exactly 100. loadingStop is then reset to 0
			// for the next load.
			if (loadingProgress == 100) {
				loadingStop = 0;
				showLoading = false;
			}
		}
	}
}
