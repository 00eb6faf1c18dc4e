/*
 * Runs a missile turret. When it may attack, has a target in sight and is turned toward it, it
 * creates a Missile aimed at that target and adds it to the map manager's shared bullets list,
 * which carries it from then on. Shop upgrades add power and range.
 */
package com.brivavan.starwars.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Missile;
import com.brivavan.starwars.enemy.BaseEnemy;

public class MissileTurret extends BaseTurret {
	private int powerAdd, rangeAdd;

	public MissileTurret(int theId, Entity e, PMap m) {
		super(theId, e, m);
		singleDelay = 5;
		int sl = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.MISSILE_POWER];
		if (sl > 0) {
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.MISSILE_POWER][sl - 1];
		}
		sl = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_MISSILE];
		if (sl > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_MISSILE][sl - 1];
		}
	}

	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	protected boolean extraMove(PMap m) {
		// rotate() runs only once canAtt and inSight have both passed.
		if (canAtt() && inSight() && rotate()) {
			att();
			fireMissile();
		}
		return super.extraMove(m);
	}

	private void fireMissile() {
		// The launch point is the center of collision area 0 of the current animation frame,
		// offset by the turret position, so it follows whichever frame is shown.
		float mx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float my = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		// Damage is fixed at launch: powerAdd plus a random value between the level's minimum and
		// maximum attack. The level's hurtRange is passed along with it.
		Missile missile = Missile.newObject(map, level, bean.hurtRange[level], mx, my, 3,
				powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), (BaseEnemy) target);
		TowerDefenseMapManager.bullets.addElement(missile);
		if (Global.enableSound)
			SoundPlayer.play(Sys.soundRoot + "missile.ogg");
	}
}
