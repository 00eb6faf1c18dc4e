/*
 * Lobs bombs at a spot ahead of the target. When a target is in sight and the turret has turned to
 * it, att starts the firing animation and sound. fireBomb then launches a ParabolaBullet at where
 * the enemy should be once the shell lands. Shop levels for cannon power and range add flat damage
 * and sight.
 */
package com.brivavan.starwars.tower;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.ParabolaBullet;
import com.brivavan.starwars.enemy.BaseEnemy;

public class BombTurret extends BaseTurret {
	public BombTurret(int id, Entity e, PMap map) {
		super(id, e, map);
		int level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.CANNON_POWER];
		if(level>0){
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.CANNON_POWER][level-1];
		}
		level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_CANNON];
		if(level>0){
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_CANNON][level-1];
		}
	}

	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}
	@Override
	protected boolean extraMove(PMap map) {
		anim.playAction();
		// Once the one-shot firing action ends, the turret returns to the looping idle action.
		if (anim.isEnd()) {
			anim.setAction(0, -1);
		}
		if (canAtt() && inSight() && rotate()) {
			att();
			fireBomb();
		}
		// Returns true directly instead of passing to the base extraMove.
		return true;
	}

	private void fireBomb() {
		// Only the sign of the next step on each axis is used, and each moving axis is shifted by
		// speed × ParabolaBullet.frames. With speed 2 and 30 frames, an enemy moving right and
		// down is led by (60, 60).
		float addx = ((BaseEnemy) target).getNextX() - ((BaseEnemy) target).x;
		float addy = ((BaseEnemy) target).getNextY() - ((BaseEnemy) target).y;
		float speed = ((BaseEnemy) target).getSpeed() * ParabolaBullet.frames;
		if (addx > 0) {
			addx = speed;
		} else if (addx < 0) {
			addx = -speed;
		} else {
			addx = 0;
		}
		if (addy > 0) {
			addy = speed;
		} else if (addy < 0) {
			addy = -speed;
		} else {
			addy = 0;
		}
		float targetx = ((BaseEnemy) target).x + addx;
		float targety = ((BaseEnemy) target).y + addy;
		// y is flipped so that a positive angle points up the screen.
		int angle = (int) (Math.atan2(y - targety, targetx - x) * MathUtils.radiansToDegrees);
		ParabolaBullet pb = ParabolaBullet.newObject(level, map, x, y, targetx, targety,
				bean.hurtRange[level],powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]),angle);
		TowerDefenseMapManager.bullets.addElement(pb);
	}
	@Override
	public void att() {
		// Plays firing action 1 once. Levels 0 and 1 use cannon1; higher levels use cannon2.
		canAtt = false;
		anim.setAction(1, 1);
		if(Global.enableSound){
			SoundPlayer.play(Sys.soundRoot + (level<2?"cannon1.ogg":"cannon2.ogg"));
		}
	}

	private int powerAdd;
	private int rangeAdd;
}
