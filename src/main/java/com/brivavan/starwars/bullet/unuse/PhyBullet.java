/*
 * Piercing shot that flies in a fixed direction until it leaves the map. On each tick it hurts
 * every matching enemy within r of its current position, and the damage decays with each hit.
 */
package com.brivavan.starwars.bullet.unuse;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.BaseBullet;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

public class PhyBullet extends BaseBullet {
	
	public Playerr ani;
	public int r;	//攻击范围
	
	private float sub = 1f;
	
	public PhyBullet(Playerr ani_, PMap map, float x, float y, float tox, float toy,int speed, int r, int power,int walkType) {
		this.ani = ani_;
		this.map = map;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.lineSpeed = speed;
		this.r = r;
		this.power = power;
		this.walkType = walkType;
		calcSpeed(x, y, tox, toy, lineSpeed);
		getAngle();
	}

	@Override
	public void paint(Graphics g, final float offx, final float offy) {
		ani.paint(g, x + offx, y + offy);
	}
	
	@Override
	public void logic() {
		if (dead)
			return;
		// Leaving the map only sets dead; this tick still checks hits and moves once more.
		if (x < 0 || y < 0 || x > (this.map.mapRealWidth) || y > (this.map.mapRealHeight) )
			dead = true;
		executeOnce();
		x +=this.speed[0];
		y +=this.speed[1];
		ani.playAction(this.angle / 5, -1);
	}

	@Override
	public void execute() {
		// Runs the whole flight at once and ends only when the bullet leaves the map bounds.
		while(!dead){
			logic();
		}
	}
	public void executeOnce() {
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy) {
				BaseEnemy en = (BaseEnemy)r;
				if ((x - en.x) * (x - en.x) + (y - en.y) * (y - en.y) < this.r*this.r) {
					// 2 表示可攻击所有行走类型
					if(walkType == en.bean.walkType || walkType == BaseTurret.BULLET_BOTH){
						// sub is shared across all hits in flight, so with power 100 the first hit
						// deals 100, the second 100-2=98 and the third 100-3=97; an enemy that
						// stays in range is hit again every tick.
						en.hurt(power - (int)((1-sub) * power),true);
						sub *= 0.98f;  //过度点射无效
						TowerDefenseMapManager.addExplo(Explo.newObject(
								Sys.spriteRoot + "EXP00",en.x,en.y));
					}
				}
			}
		}
	}
	
	@Override
	public void clear(){
		ani.clear();
		ani = null;
	}
}
