/*
 * Straight-flying shot that re-aims at its target point every tick and explodes there, damaging
 * matching enemies within r of the target.
 */
package com.brivavan.starwars.bullet.unuse;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.BaseBullet;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

public class Bullet extends BaseBullet {
	
	public Playerr ani;
	public int r;	//攻击范围
	
	public Bullet(Playerr ani_, PMap map, float x, float y, float tox, float toy,int speed, int r, int power,int walkType) {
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
		// Distance is truncated to an int before the square root, and arrival is when it drops
		// below one step's length; the position then snaps exactly onto the target.
		if(Tool.sqrt((int) ((x - tox) * (x - tox) + (y - toy) * (y - toy)))<(this.lineSpeed)){
			x = tox;
			y = toy;
			execute();
		}	
		// Velocity is recomputed from the current position each tick, so the bullet keeps heading
		// straight at tox, toy.
		float[] speed = calcSpeed(x, y,tox,toy,lineSpeed);
		x +=speed[0];
		y +=speed[1];
		// Action index is angle/5 with integer division, so angles 45 through 49 all show action
		// 9.
		ani.playAction(this.angle / 5, -1);
	}

	@Override
	public void execute() {
		dead = true;
		TowerDefenseMapManager.addExplo(Explo.newObject(
				Sys.spriteRoot + "EXP00",x,y));
		// Enemies qualify when they are strictly within r of the target and their walk type
		// matches, or when the bullet hits both kinds.
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy) {
				BaseEnemy en = (BaseEnemy)r;
				if ((tox - en.x) * (tox - en.x) + (toy - en.y) * (toy - en.y) < this.r*this.r) {
					// 2 表示可攻击所有行走类型
					if(walkType == en.bean.walkType || walkType == BaseTurret.BULLET_BOTH){
						en.hurt(power,false);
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
