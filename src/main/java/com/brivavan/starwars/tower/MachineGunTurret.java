/*
 * Runs a direct-fire turret. When it may attack, has a target in sight and is turned toward it, it
 * damages the target at once, spawns an explosion on it and plays a sound if sound is enabled.
 * Shop upgrades add flat damage and range.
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
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.enemy.BaseEnemy;

public class MachineGunTurret extends BaseTurret {
	private int attAdd, rangeAdd;

	public MachineGunTurret(int theId, Entity e, PMap m) {
		super(theId, e, m);
		int sl = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.GATLIN_POWER];
		if (sl > 0) {
			// This flat bonus is added to every hit, on top of the level's random damage.
			attAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.GATLIN_POWER][sl - 1];
		}
		sl = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_GATLIN];
		if (sl > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_GATLIN][sl - 1];
		}
	}

	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	protected boolean extraMove(PMap m) {
		// The && chain short-circuits, so rotate() runs only when canAtt and inSight both pass.
		if (canAtt() && inSight() && rotate()) {
			att();
			((BaseEnemy) target).hurt(attAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), false);
			TowerDefenseMapManager.addExplo(
					Explo.newObject(Sys.spriteRoot + "EXP01", target.x, target.y - target.height / 2));
			if (Global.enableSound)
				SoundPlayer.play(Sys.soundRoot + "machinegun.ogg", false);
		}
		return super.extraMove(m);
	}
}
