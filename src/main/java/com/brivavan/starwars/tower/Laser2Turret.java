/*
 * Prism tower that fires an image laser at its target on one frame of its attack animation. It may
 * then chain to nearby enemies and scatter short decorative beams. Before firing, checkMorePower
 * drains up to two other ready prisms in range and adds their power to this shot. Either a link or
 * the bought sputter upgrade enables the chain in checkSputter. Shop levels add damage, range and
 * chain count, and sputterDistance tracks the current level's sight.
 */
package com.brivavan.starwars.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.bullet.ImageLaser;
import com.brivavan.starwars.enemy.BaseEnemy;

public class Laser2Turret extends BaseTurret{

	public int power = 5;
	public boolean sputter = true;
	public boolean encourage = true;
	/**
	 * Maximum number of enemies the chain can reach, raised by sputterAdd.
	 */
	private int sputterTime = 2;
	private int sputterDistance = 180;
	public boolean groundSputter = true;
	private int groundSputterDistance = 100;
	public int moreSputterSum = 4;
	public int inColor = 0xFFFFFF;
	public int outColor = 0xD20501;
	public int laserDelay = 0;
	/**
	 * Height above the turret origin where beams start.
	 */
	int extraY = 50;
	private int extraPower = 0;
	private int extraLinkSum = 2;
	private static Image laserImg;
	
	
	public int powerAdd;
	public int rangeAdd;
	public int sputterAdd;
	public boolean selfSputter;
	
	public Laser2Turret(int id, Entity e, PMap map) {
		super(id, e, map);
		outColor = 0xFF;
		// Fires without turning to face the target.
		setNeedRotate(false);
		
		int level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LASER_POWER];
		if(level>0){
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LASER_POWER][level-1];
		}
		level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_PRISM];
		if(level>0){
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_PRISM][level-1];
		}
		
		level = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LASER_SPUTTER];
		if(level>0){
			sputterAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LASER_SPUTTER][level-1];
			selfSputter = true;
		}
		// With the sputter level bought, a bonus of 1 gives up to 2 + 1 = 3 chained enemies.
		sputterTime+=sputterAdd;
		sputterDistance = getMaxSight(0);
	}
	@Override
	public void init() {
		super.init();
		if (laserImg == null) {
			laserImg = Tool.getImage(Sys.spriteRoot + "laser2.png");
		}
	}
	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		sputterDistance = getMaxSight(level);
	}
	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}
	@Override
	protected boolean extraMove(PMap map) {
		
		if (canAtt() && inSight() && rotate()) {
			att();
		}
		// Fires once per attack: on action 1, frame 7, at the update where currLast equals
		// Sys.FRAME_PER_MM.
		if (anim.currActionId == 1 && anim.currentFrameID == 7 && anim.currLast==Sys.FRAME_PER_MM) {
			if(target!=null){
				boolean morePower = false;
				if(encourage){
					morePower = this.checkMorePower();
				}
				// Damage is powerAdd plus a roll plus the power taken from linked prisms. The beam
				// power argument also grows by that linked power.
				addLaser((int) x, (int) y - extraY, (int) target.x, (int) target.y - target.height / 2, power+extraPower,true,laserDelay,(BaseEnemy)target,powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level])+extraPower);
				if (morePower || selfSputter) {
					if(sputter)
					this.checkSputter();
				}
				if(groundSputter){
					addGroundSputter((int) target.x, (int) target.y - target.height / 2,groundSputterDistance);
				}
				if(Global.enableSound){
					SoundPlayer.play(Sys.soundRoot +"laser0.ogg");
				}
			}
		}
		return super.extraMove(map);
	}
	private void addGroundSputter(float x, float y, int distance) {
		for (int i = 0; i < moreSputterSum; i++) {
			int degree = Tool.getRandom(360);
			int dist = Tool.getRandom(distance);
			int dx = (int) (Math.sin(degree) * dist);
			int dy = (int) (Math.cos(degree) * dist);
			// Decorative beams: no target, zero damage and no explosion.
			addLaser(x, y, x+dx, y+dy,power-1,false,laserDelay,null,0);
		}
	}
	private void addLaser(float x,float y,float tox,float toy,int power,boolean includeExplo,int delay,BaseEnemy target,float hurt) {
		
		ImageLaser ls = new ImageLaser(x, y, tox, toy,power,laserImg,delay,target,hurt);
		TowerDefenseMapManager.bullets.addElement(ls);
		if(includeExplo)
		TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"EXP01", tox, toy));
	}
	/**
	 * 连锁攻击
	 */
	private void checkSputter() {
		// Takes enemies other than the target that lie within sputterDistance of it, in role-list
		// order, until the array is full.
		BaseEnemy[] sputterEnemy = new BaseEnemy[sputterTime];
		
		Role r = map.roleList.start;
		int index = 0;
		while (r != null) {
			if (!r.equals(target) && r instanceof BaseEnemy) {
				if (r.getDistance(target)<sputterDistance) {
					if(index>=sputterEnemy.length){
						break;
					}
					sputterEnemy[index] = (BaseEnemy)r;
					index++;
				} 
			}
			r = r.next;
		}
		// One damage roll is shared by every chained enemy.
		int damage = powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]);
		for(int i=0;i<sputterEnemy.length;i++){
			if(sputterEnemy[i]!=null){
				
				addLaser(target.x, target.y - target.height / 2, sputterEnemy[i].x, sputterEnemy[i].y - sputterEnemy[i].height / 2, power-1,true,laserDelay,sputterEnemy[i],damage);
				if(groundSputter){
					// Chained hits scatter over half the ground distance.
					addGroundSputter(sputterEnemy[i].x, sputterEnemy[i].y - sputterEnemy[i].height / 2,groundSputterDistance/2);
				}
			}
		}
	}
	/**
	 * 检查附近棱镜增强当前棱镜威力
	 */
	private boolean checkMorePower(){
		boolean result = false;
		// Reset on each shot so power from earlier links doesn't carry over.
		this.extraPower = 0;
		int linkSum = 0;
		Role r = map.roleList.start;
		while (r != null) {
			if (r instanceof Laser2Turret && !r.equals(this)) {
				Laser2Turret lst = (Laser2Turret)r;
				boolean canAtt = lst.canAtt();
				// Linked prisms must lie strictly between min and max sight and be ready. Each one
				// adds its power, is put into its own attack, is sent to frame 7 and gets a link
				// beam. Two ready neighbours with power 5 raise this shot by 10.
				if (canAtt && lst.getDistance(this)<getMaxSight(level) && lst.getDistance(this)>getMinSight(level) ) {
					this.extraPower += lst.power;
					lst.att();
					lst.anim.currentFrameID = 7;
					addLaser((int) x, (int) y - extraY, (int) lst.x, (int) lst.y - extraY,lst.power,false,laserDelay,null,0);
					linkSum++;
					// Stops after extraLinkSum links, leaving later prisms untouched.
					if(linkSum>=extraLinkSum)break;
				} else {
					// A prism passed over here has restoreState called.
					lst.restoreState();
				}
			}
			r = r.next;
		}
		
		
		
		if(linkSum!=0){
			result = true;
		}
		return result;
	}
}
