/*
 * Sprays flame at enemies from two nozzles. The constructor builds two particle systems from one
 * shared flame definition, places them at the centres of collision areas 0 and 1, and keeps each
 * one's velocity initializer. Each update re-places the emitters on the current frame. While a
 * target is in sight and the turret faces it, the velocity is aimed at the target and every enemy
 * near the target takes damage; otherwise emission stops. clear removes both systems from the
 * manager's particle list.
 */
package com.brivavan.starwars.tower;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.enemy.BaseEnemy;

import java.io.IOException;
import java.util.ArrayList;

public class FireTurret extends BaseTurret {
	public FireTurret(int id, Entity e, PMap map) {
		super(id, e, map);
		// Shop level n of 1 or more reads entry n - 1.
		int level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.FIRE_POWER];
		if(level>0){
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.FIRE_POWER][level-1];
		}
		level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.BIG_FIRE];
		if(level>0){
			hurtRangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.BIG_FIRE][level-1];
		}
		// The flame definition is read from file once and shared by all instances.
		if(def == null){
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot + "PFire.par").read());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		fire = def.createParticleSystem(true);
		float fx = x+ anim.getCurrFrame().getCollisionArea(0).centerX();
		float fy = y+ anim.getCurrFrame().getCollisionArea(0).centerY();
		fire.setPosition(fx,fy);
		ArrayList<IParticleInitializer> pis = fire.getParticleInitializers();
		// Only the first velocity initializer is kept, and it is zeroed so the flame doesn't move
		// until aimed.
		for(int i=0;i<pis.size();i++){
			IParticleInitializer pi = pis.get(i);
			if(pi instanceof VelocityInitializer){
				speed = (VelocityInitializer)pi;
				speed.setVelocity(0, 0, 0, 0);
				break;
			}
			
		}
		TowerDefenseMapManager.particles.add(fire);
		
		fire2 = def.createParticleSystem(true);
		float fx2 = x+ anim.getCurrFrame().getCollisionArea(1).centerX();
		float fy2 = y+ anim.getCurrFrame().getCollisionArea(1).centerY();
		fire2.setPosition(fx2,fy2);
		pis = fire2.getParticleInitializers();
		for(int i=0;i<pis.size();i++){
			IParticleInitializer pi = pis.get(i);
			if(pi instanceof VelocityInitializer){
				speed2 = (VelocityInitializer)pi;
				speed2.setVelocity(0, 0, 0, 0);
				break;
			}
			
		}
		TowerDefenseMapManager.particles.add(fire2);
	
	}
	
	@Override
	public boolean inSight() {
		extraSight.clear();
		return super.inSight();
	}
	
	@Override
	public void clear() {
		super.clear();
		TowerDefenseMapManager.removeParticle(fire);
		TowerDefenseMapManager.removeParticle(fire2);
	}
	@Override
	protected boolean extraMove(PMap map) {
		// Nozzle positions follow the current frame, so they move as the turret turns.
		float fx = x+ anim.getCurrFrame().getCollisionArea(0).centerX();
		float fy = y+ anim.getCurrFrame().getCollisionArea(0).centerY();
		fire.setPosition(fx,fy);
		
		float fx2 = x+ anim.getCurrFrame().getCollisionArea(1).centerX();
		float fy2 = y+ anim.getCurrFrame().getCollisionArea(1).centerY();
		fire2.setPosition(fx2,fy2);
		
		if(inSight()){
			// Picks the facing frame, one per angleStep degrees.
			anim.setAction(angle/angleStep, -1);
			if(rotate()){
				if(Global.enableSound){
					SoundPlayer.play(1, false);
				}
				// Velocity is the gap divided by 0.5, so particles cover it in half a time unit; a
				// target 100 units to the right gives speedX 200. The y value aims at the target's
				// mid-height.
				float speedX = ((target.x - fx) / 0.5f);
				float speedY = ((target.y-target.height/2 - fy) / 0.5f);
				// Keeps emitting while aimed; a life cycle of 0 in the else branch stops the
				// flame.
				fire.setLifeCycle(Integer.MAX_VALUE);
				speed.setVelocity(speedX, speedX, speedY, speedY);
				
				speedX = ((target.x - fx2) / 0.5f);
				speedY = ((target.y-target.height/2 - fy2) / 0.5f);
				
				fire2.setLifeCycle(Integer.MAX_VALUE);
				speed2.setVelocity(speedX, speedX, speedY, speedY);
				Role r = map.roleList.start;

				while (r != null) {
					if (r instanceof BaseEnemy) {
						// Runs on every update while aimed, with no canAtt check. The target
						// itself counts, at distance 0.
						if (r.getDistance(target)<getHurtRange(level)) {
							((BaseEnemy) r).hurt(powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), false);
							((BaseEnemy) r).setHurtColor(0x88FF0000, 1, false);
						}
					}
					r = r.next;
				}
			}
		}else{
			fire.setLifeCycle(0);
			fire2.setLifeCycle(0);
		}
		
		return super.extraMove(map);
	}
	/**
	 * 伤害范围(含商店加成)
	 */
	private int getHurtRange(int level) {
		return bean.hurtRange[level]+hurtRangeAdd;
	}
	@Override
	public void setLocation(float x, float y) {
		// Emitters are not moved here; extraMove re-places them on the next update.
		super.setLocation(x, y);
	}
	
	private CatParticleSystem fire;
	private CatParticleSystem fire2;
	
	private VelocityInitializer speed;
	private VelocityInitializer speed2;
	private static ParticleSystemDef def;
	
	private int powerAdd;
	private int hurtRangeAdd;
}
