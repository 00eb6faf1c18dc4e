/*
 * Lobbed area shot handed out from a reusable pool. set precomputes per-step offsets: a straight
 * ground track in x and toward toy for the shadow, and a gravity arc in y for the sprite. logic
 * advances one step per call; once the last step is reached, execute damages every matching enemy
 * near the target and spawns an explosion. newObject hands out pooled nodes, clear frees one for
 * reuse, and releasePool drops them all.
 */
package com.brivavan.starwars.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

public class ParabolaBullet extends BaseBullet {
	
	public Playerr ani;
	public int r;	//攻击范围

	public float[] xLoc;
	public float[] yLoc;
	public float[] yShadowLoc;

	/**
	 * Every node sizes its three offset arrays from this at construction, and set fills entries
	 * 0..frames.
	 */
	public static int frames = 30;
	private int step;
	
	private static ParabolaBullet[] nodes = new ParabolaBullet[16];
	private boolean inUse;
	private static int currIndex = 0;

	public ParabolaBullet(int level, PMap map, float x, float y, float tox, float toy, int r, int power,int angle) {
		xLoc = new float[frames + 1];
		yLoc = new float[frames + 1];
		yShadowLoc = new float[frames + 1];
		ani = new Playerr(Sys.spriteRoot + "Bullet01", false, false);
		this.map = map;
		set(level, x, y, tox, toy, r, power,angle);
	}

	
	public ParabolaBullet set( int level, float x, float y, float tox, float toy, int r, int power,int angle) {
		inUse = true;
		this.dead = false;
		this.step = 0;
		this.ani.setAction(level, -1);
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.r = r;
		this.power = power;
		this.angle = angle;

		// x方向 匀速度
		float vx = (tox - x) / frames;
		for (int i = 0; i < xLoc.length; i++) {
			xLoc[i] = i * vx;
		}

		// y方向初始速度
		float vy0 = -15;
		// y方向 加速度 固定
		float a = 1;
		for (int i = 0; i < yLoc.length; i++) {
			// With angle 0 the arc is -15i + i²/2: it peaks at -112.5 when i=15 and is back to 0
			// at i=30. The tan term shears the arc along the horizontal offset.
			yLoc[i] = i * vy0 + (i * i * a) / 2f - (float) Math.tan(MathUtils.degreesToRadians * angle) * xLoc[i]; // y=v0*t + (a*t*t)/2
		}
		// The shadow slides in a straight line from y toward toy, on the ground under the arcing
		// sprite.
		float vy = (toy - y) / frames;
		for (int i = 0; i < yShadowLoc.length; i++) {
			yShadowLoc[i] = i * vy;
		}
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x + xLoc[step] + offx, y + yLoc[step] + offy);
		ani.getFrame(0).paintFrame(g, x + xLoc[step] + offx, y + yShadowLoc[step] + offy);
	}

	@Override
	public void logic() {
		if (dead)
			return;
		// step only runs 0..frames-1, so paint never reads the final array entry; the call after
		// step reaches frames-1 runs execute, which sets dead and stops further steps.
		if (step<frames-1) {
			step++;
		} else {
			execute();
		}
		ani.playAction();
	}

	@Override
	public void execute() {
		int currHigh = 0;
		dead = true;
		BaseEnemy en = null;
		for (Role role = map.roleList.start; role != null; role = role.next) {
			if (role instanceof BaseEnemy) {
				en = (BaseEnemy) role;
				// Distance is measured from the target point, not the bullet, and the test is
				// strict, so an enemy exactly r away is missed.
				if ((tox - en.x) * (tox - en.x) + (toy - en.y) * (toy - en.y) < r * r) {
					// 2 表示可攻击所有行走类型
					if (walkType == en.bean.walkType || walkType == BaseTurret.BULLET_BOTH) {
						en.hurt(power, false);
					}
				}
			}
		}
		// en ends up holding the last BaseEnemy in the list, hit or not, so the explosion is
		// raised by that enemy's half height, or by zero when there is no enemy.
		TowerDefenseMapManager.addExplo(Explo.newObject(
				Sys.spriteRoot + "EXP04", tox, toy - (en != null ? en.height / 2 : currHigh)));
		if (Global.enableSound)
			SoundPlayer.play(Sys.soundRoot + "explo1.ogg");
	}

	@Override
	public void clear() {
		inUse = false;
	}

	public static ParabolaBullet newObject(int level, PMap map, float x, float y, float tox, float toy, int r, int power, int angle) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new ParabolaBullet(level, map, x, y, tox, toy, r, power, angle);
				return nodes[i];
			} else if (nodes[i].inUse == false) {
				return nodes[i].set(level, x, y, tox, toy, r, power, angle);
			}
		}
		// Reached only when every slot is in use: 16 busy nodes grow the pool to 32, and the
		// recursive call then fills index 16.
		int newSize = nodes.length * 2;
		System.out.println("ParabolaBullet Pool Doble List: " + newSize);
		ParabolaBullet[] newNodes = new ParabolaBullet[newSize];
		for (int i = 0; i < nodes.length; i++) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject(level, map, x, y, tox, toy, r, power, angle);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
