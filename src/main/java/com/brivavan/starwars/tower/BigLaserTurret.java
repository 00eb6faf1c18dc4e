/*
 * Fires a charged beam. When a target is in sight and the turret has turned to face it, a glow
 * builds over lightStepLimit updates. Then one straight beam from the turret centre along its
 * facing damages every enemy close to that line. extraMove runs a small state machine over
 * lightStep, lightFallDown and lockStep, and drawBody reads lightStep to fade the glow in and out.
 * Shop levels bought for condenser power and range add flat damage and sight.
 */
package com.brivavan.starwars.tower;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.bullet.FilterImagelaser;
import com.brivavan.starwars.enemy.BaseEnemy;

public class BigLaserTurret extends BaseTurret {

	/**
	 * Loaded once in init and shared by all instances.
	 */
	private static Image laserImg;
	private static Image laserLight;
	private float lightAngle;
	private int lightStep = 0;
	private int lightStepLimit = 15;
	private int lightLen;
	private int lockStepLimit = 20;
	/**
	 * Starts above the limit so the first update is not locked out.
	 */
	private int lockStep = lockStepLimit + 1;
	/**
	 * Glow alpha per charge step, kept just under 1/15, so full charge gives about 15 × 0.0657 ≈
	 * 0.985, which stays below 1.
	 */
	private float lightAlpha = 1.0f / lightStepLimit - 0.001f ;
	private boolean lightFallDown = true;

	private BaseEnemy aimed;

	public int powerAdd;
	public int rangeAdd;
	
	public BigLaserTurret(int id, Entity e, PMap map) {
		super(id, e, map);
		// 10-degree steps give 360 / 10 = 36 animation frames, one per facing.
		angleRotateStep = 10;
		angleStep = 10;
		aniSum = 360 / angleStep;
		// Shop level n of 1 or more reads entry n - 1 of the item data.
		int level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.CONDENSER_POWER];
		if(level>0){
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.CONDENSER_POWER][level-1];
		}
		level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_CONDENSER];
		if(level>0){
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_CONDENSER][level-1];
		}
	}
	@Override
	public void init() {
		super.init();
		if (laserImg == null) {
			laserImg = Tool.getImage(Sys.spriteRoot + "laser3.png");
			laserLight = Tool.getImage(Sys.spriteRoot + "light1.png");
		}
		// The glow is drawn as a square with side lightLen.
		lightLen = laserLight.getWidth();
	}

	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}
	@Override
	protected boolean extraMove(PMap map) {
		// After a shot, 20 updates pass here with lightStep held at the limit, so the glow stays
		// full before it starts to fade.
		if (lockStep < lockStepLimit) {
			lockStep++;
			return super.extraMove(map);
		}
		// A new charge starts only when the glow has fully faded.
		if (lightFallDown && lightStep == 0 && canAtt() && inSight() && rotate()) {
			att();
			lightFallDown = false;
			lightAngle = Tool.getRandom(360);
			aimed = (BaseEnemy) target;
		}
		if(lightFallDown){
			if (lightStep > 0) {
				lightStep--;
			}
		}else if (lightStep < lightStepLimit) {
			lightStep++;
		}
		// Reached after 15 rising updates from 0.
		if (lightStep == lightStepLimit) {
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "laser2.ogg");
			}
			lightFallDown = true;
			lockStep = 0;
			float extraX = anim.getCurrFrame().getCollisionArea(0).centerX();
			float extraY = anim.getCurrFrame().getCollisionArea(0).centerY();
			// The beam end lies 2048 units away along the facing. Angle 0 gives cos 90° = 0 and
			// sin 90° = 1, so the end is (x, y − 2048), straight up; angle 90 points along +x.
			float targetAddX = 64*32 * MathUtils.cos((90 - angle)*MathUtils.degreesToRadians);
			float targetAddY = -64*32 * MathUtils.sin((90 - angle)*MathUtils.degreesToRadians);

			Role r = map.roleList.start;
			float range2 = bean.hurtRange[level]*bean.hurtRange[level];
			while (r != null) {
				if (r instanceof BaseEnemy) {
					// Each enemy whose squared distance to the beam line is below hurtRange
					// squared takes damage.
					if (Tool.pointToLineSq(x + extraX, y + extraY, x + targetAddX, y + targetAddY, r.x, r.y) < range2) {
						((BaseEnemy) r).hurt(powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), false);
						TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "EXP03", r.x, r.y));
					}
				}
				r = r.next;
			}
			
			addLaser(x + extraX, y + extraY, x + targetAddX, y + targetAddY, 32, null);
			aimed = null;
			// Clearing target makes the next charge pick a fresh one.
			target = null;
			lightAngle = 0;
		}
		return super.extraMove(map);
	}

	/**
	 * Sets degree to the first tanTable index whose value exceeds the slope toward the target. It
	 * adds 180 when the target lies to the left, or directly below at equal x. If no entry exceeds
	 * the slope, degree keeps its old value.
	 */
	public void getAimedAngle(BaseEnemy target) {
		float[] speed = calcSpeed(x, y, target.x, target.y, 10);
		float tan = speed[1] / speed[0];
		for (int i = 0; i < tanTable.length; i++) {
			if (tan < tanTable[i]) {
				degree = i;
				if (target.x - x < 0 || (target.x == x && target.y > y)) {
					degree += 180;
				}
				return;
			}
		}
	}

	@Override
	public void drawBody(Graphics g, float offx, float offy) {
		super.drawBody(g, offx, offy);
		if (lightStep > 0) {
			// Spins the glow one degree per draw.
			lightAngle+=1;
			g.setColor(1,1,1,lightStep*lightAlpha);
			// additive blending for the charge glow
			g.setBlendFunction(770, 1);
			float extraX = anim.getCurrFrame().getCollisionArea(0).centerX();
			float extraY = anim.getCurrFrame().getCollisionArea(0).centerY();
			// Draws the glow rotated about its centre, then draws it once more, unrotated, at the
			// same spot.
			g.draw(laserLight.region,x+extraX-lightLen/2,
					y+extraY-lightLen/2,
					lightLen/2,lightLen/2,
					lightLen,lightLen,
					1,1,lightAngle);
			g.drawImage(laserLight, x + extraX, y + extraY, Graphics.HCENTER | Graphics.VCENTER);
			// Resets blend and colour so later draws don't inherit the additive mode and the
			// fading alpha.
			g.setBlendFunction(770, 771);
			g.setColor(1,1,1,1);
		}
	}

	private void addLaser(float x, float y, float tox, float toy, int power, BaseEnemy target) {
		FilterImagelaser ls = new FilterImagelaser(x, y, tox, toy, power, laserImg, target);
		TowerDefenseMapManager.bullets.addElement(ls);
	}
}
