/*
 * Runs a radar turret. On each move it walks the map's role list twice, collecting first the other
 * turrets and then the enemies closer than its sight, and hands the enemy list to each collected
 * turret through setExtraInSight. drawBody reads the same enemy list to draw lines to those
 * enemies over three pulsing glow frames. drawRange draws a growing sight circle.
 */
package com.brivavan.starwars.tower;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.enemy.BaseEnemy;

import java.util.Vector;

public class RadarTurret extends BaseTurret {
	private static Image radarLine;
	private int percent;
	/**
	 * Per-frame glow counters, their peaks and their directions. Each frame's alpha is its glow
	 * divided by its peak.
	 */
	private int glow[] = new int[3];
	private int glowLimit[] = { 10, 60, 60 };
	private boolean glowRising[] = new boolean[3];
	private Vector<BaseTurret> link = new Vector<BaseTurret>();
	private Vector<BaseEnemy> mons = new Vector<BaseEnemy>();
	private int rangeAdd;

	public RadarTurret(int theId, Entity e, PMap m) {
		super(theId, e, m);
		// Starting the third glow at 30 of its 60 puts it out of phase with the other two.
		glow[2] = 30;
		setNeedRotate(false);
		int sl = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_RADAR];
		if (sl > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_RADAR][sl - 1];
		}
	}

	@Override
	public void init() {
		super.init();
		if (radarLine == null) {
			// Loaded lazily in init and shared by all radar turrets.
			radarLine = Tool.getImage(Sys.spriteRoot + "radarLine.png");
		}
	}

	public void drawBody(Graphics g, float Mx, float My) {
		super.drawBody(g, Mx, My);
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// pulse the alpha of the three glow frames up and down
		for (int i = 0; i < glowRising.length; i++) {
			// Example for glow 0 (peak 10): it starts at 0 and falling, so the first draw flips it
			// to rising. It then climbs one step per draw to 10 and falls back, and each turn
			// costs one draw.
			if (glowRising[i]) {
				if (glow[i] < glowLimit[i]) {
					glow[i]++;
				} else {
					glowRising[i] = false;
				}
			} else {
				if (glow[i] > 0) {
					glow[i]--;
				} else {
					glowRising[i] = true;
				}
			}
			g.setColor(1, 1, 1, glow[i] / (float) glowLimit[i]);
			anim.getFrame(i).paintFrame(g, x + Mx, y + My);
		}
		g.setColor(1, 1, 1, 1);
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// Lines start from the center of frame 3's first collision area, relative to the turret,
		// and end at the enemy's mid-height.
		float cx = anim.getFrame(3).collides[0].centerX();
		float cy = anim.getFrame(3).collides[0].centerY();
		for (int i = 0; i < mons.size(); i++) {
			BaseEnemy e = mons.elementAt(i);
			float distance = (float) Math
					.sqrt((e.x - x - cx) * (e.x - x - cx) + (y + cy - e.y + e.height / 2) * (y + cy - e.y + e.height / 2));
			float angle = MathUtils.atan2((y + cy - e.y + e.height / 2), (x + cx - e.x)) * MathUtils.radiansToDegrees;
			g.draw(radarLine.region, x + cx + Mx, y + cy + My, 0, 1, distance, 2, 1, 1, 180 - angle);
		}
	}

	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	public void drawRange(Graphics g, float wx, float wy) {
		// percent steps 0, 2, ..., 118 and then wraps to 0.
		percent = (percent + 2) % 120;
		g.setColor2D(0x22ffff00);
		int p = 100;
		if (percent <= 100) {
			p = percent;
		}
		// p runs from 1 to 101 and stays at 101 while percent is 100 to 118, so the full circle
		// lingers before it restarts.
		p++;
		// ra is a diameter. With a sight of 100 and p of 51 it is 102, and at p 101 the circle is
		// slightly wider than twice the sight.
		int ra = p * getMaxSight(level) / 50;
		g.fillArc(x - ra / 2 + wx, y - ra / 2 + wy, ra, ra, 0, 360);

	}

	protected boolean extraMove(PMap m) {
		updateSight();
		return super.extraMove(m);
	}

	// share the enemies seen by the radar with every turret in range
	private void updateSight() {
		link.clear();
		mons.clear();
		Role r = map.roleList.start;
		while (r != null) {
			// The distance test is strict, and the radar leaves itself out of its own links.
			if (r instanceof BaseTurret && !r.equals(this) && r.getDistance(this) < getMaxSight(level)) {
				link.addElement((BaseTurret) r);
			}
			r = r.next;
		}

		r = map.roleList.start;
		while (r != null) {
			if (r instanceof BaseEnemy && r.getDistance(this) < getMaxSight(level)) {
				mons.addElement((BaseEnemy) r);
			}
			r = r.next;
		}

		for (int i = 0; i < link.size(); i++) {
			// Each linked turret is handed this radar's own mons vector, which is cleared and
			// refilled at the start of the next updateSight.
			link.elementAt(i).setExtraInSight(mons);
		}
	}
}
