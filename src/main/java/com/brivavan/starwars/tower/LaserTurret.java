/*
 * Runs a beam turret that, on every move, damages a capped set of enemies and slows those whose
 * enemyId is not 4, then draws a beam from the turret to each one. extraMove rebuilds the mons
 * list that drawBody later reads, so the beams show the enemies hit on the last move. Shop
 * upgrades bought earlier raise the slow effect and the sight range.
 */
package com.brivavan.starwars.tower;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.enemy.BaseEnemy;

import java.util.Vector;

public class LaserTurret extends BaseTurret {
	/**
	 * Loaded once and shared by all laser turrets.
	 */
	private static Image laser;
	private Vector<BaseEnemy> mons = new Vector<BaseEnemy>();
	public float effAdd;
	private int rangeAdd;

	public LaserTurret(int theId, Entity e, PMap m) {
		super(theId, e, m);
		setNeedRotate(false);
		if (laser == null) {
			laser = Tool.getImage(Sys.spriteRoot + "laser.png");
		}
		// Shop bonuses start at shop level 1, which reads data entry 0; level 0 leaves the bonus
		// at 0.
		int sl = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.FREEZE_EFFECT];
		if (sl > 0) {
			// Shop data is in percent, so a value of 10 gives an effAdd of 0.1.
			effAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.FREEZE_EFFECT][sl - 1] * 0.01f;
		}
		sl = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_FREEZE];
		if (sl > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_FREEZE][sl - 1];
		}
	}

	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	protected boolean extraMove(PMap m) {
		if (inSight()) {
			if (anim.currActionId != 1) {
				anim.setAction(1, -1);
			}
		} else {
			if (anim.currActionId != 0) {
				anim.setAction(0, -1);
			}
		}
		// hit up to slowSum enemies from own sight and from radar-linked sight
		mons.clear();
		int i;
		// Example: slowSum 2, with three enemies in inSight and one in extraSight, gives mons the
		// first two own enemies and then the one extra, three in all, because the cap applies to
		// each list separately.
		for (i = 0; i < bean.slowSum[level]; i++) {
			if (i < inSight.size()) {
				mons.add(inSight.get(i));
			} else {
				break;
			}
		}
		for (i = 0; i < bean.slowSum[level]; i++) {
			if (i < extraSight.size()) {
				mons.add(extraSight.get(i));
			} else {
				break;
			}
		}
		for (i = 0; i < mons.size(); i++) {
			BaseEnemy e = mons.elementAt(i);
			e.hurt(Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), false);
			if (e.enemyId != 4) {
				// The speed factor is 1 minus the level's slowEff and effAdd: a slowEff of 0.3
				// with an effAdd of 0.1 gives 0.6.
				e.addBuffSpeed(1 - bean.slowEff[level] - effAdd, 2);
				e.setHurtColor(0x4400ff00, 2, true);
			}
		}
		return super.extraMove(m);
	}

	public void drawBody(Graphics g, float Mx, float My) {
		super.drawBody(g, Mx, My);
		// Beams start 50 units above the turret's y.
		int extraY = 50;
		if (mons.size() > 0) {
			g.setColor(1, 1, 1, 0.5f);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			for (int i = 0; i < mons.size(); i++) {
				BaseEnemy e = mons.elementAt(i);
				float distance = (float) Math.sqrt(
						(e.x - x) * (e.x - x) + (y - extraY - e.y + e.height / 2) * (y - extraY - e.y + e.height / 2));
				float angle = MathUtils.atan2((y - extraY - e.y + e.height / 2), (x - e.x)) * MathUtils.radiansToDegrees;
				// With region origin (0, 4) on an 8-high strip, the beam's mid-left end sits on
				// the start point. The strip is stretched to the distance and rotated by 180 minus
				// the atan2 angle toward the enemy's mid-height.
				g.draw(laser.region, x, y - extraY, 0, 4, distance, 8, 1, 1, 180 - angle);
			}

			// Additive blending is set back to normal alpha blending so that later draws are not
			// affected.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			g.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Left empty; damage and slowing are applied directly in extraMove.
	 */
	public void att() {
	}
}
