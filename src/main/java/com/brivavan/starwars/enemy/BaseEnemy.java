/*
 * Models an enemy that moves across a PMap and takes damage. init loads stats, animations and
 * sprites from Enemys.datas by enemyId. The movement hooks move the enemy in one of two ways:
 * ground enemies follow a packed tile path that walkTo requests from the Entity, and sky enemies
 * fly straight toward a target set by setFlyTarget. drawBody paints the sprite, a timed hurt tint,
 * a looping shield effect, and the HP and shield bars. hurt drains shield or hp, and addBuffSpeed
 * scales getSpeed for a number of extraMove calls. save and load use one fixed field order, and
 * load calls init first so saved values replace the defaults.
 */
package com.brivavan.starwars.enemy;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AIList;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.def.Enemys;

import java.io.DataInputStream;
import java.io.IOException;

public class BaseEnemy extends Role {

	/**
	 * Stats row taken from Enemys.datas for enemyId by init; it stays null until init or load
	 * runs, and most methods read it.
	 */
	public Enemys.EnemysBean bean;
	public Playerr hpAni;
	public float shield;
	public Playerr shieldAni;
	public float maxShield;
	public float hp;
	public float maxHp;
	/**
	 * Running total of the speed added on each extraMove call; init starts it at 500 for sky
	 * enemies and for bean.special == 1, and at 0 otherwise.
	 */
	public float moveDistance;

	/**
	 * Multiplier applied in getSpeed; addBuffSpeed lowers it, and extraMove puts it back to 1.0
	 * when buffRemain counts down to zero.
	 */
	public float speedBuffEffect = 1.0f;

	/**
	 * Packed ARGB tint drawn over the sprite for hurtColorDelay drawBody calls; 0 means no tint.
	 */
	public int hurtColor;
	public int hurtColorDelay;
	public boolean hurtFilterColor;

	public int entrance;

	/**
	 * Height read right after setRect in init, kept so the bars stay at full sprite height after
	 * height is cut for some ids.
	 */
	private int hpHeight;

	private int moveStep;
	public int buffRemain;
	public int enemyId;
	public int wave;

	public int targetX;
	public int targetY;

	public static final int WALK_GROUND = 0;
	public static final int WALK_SKY = 1;

	/**
	 * Builds a ready enemy by running init for id; the two-argument constructor skips init, so
	 * bean stays null until load calls it.
	 */
	public BaseEnemy(int id, Entity entity, PMap map) {
		this.entity = entity;
		this.map = map;
		this.id = -1;
		setBaseLoc(x, y);
		this.enemyId = id;
		init();
	}

	public BaseEnemy(Entity entity, PMap map) {
		this.entity = entity;
		this.map = map;
		this.depth = 10000;
		this.id = -1;
	}

	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}

	public void init() {
		bean = Enemys.datas[enemyId];
		shield = maxShield = bean.shield;
		if (bean.walkType == WALK_SKY || bean.special == 1) {
			moveDistance = 500;
		}
		if (bean.walkType == WALK_SKY) {
			this.depth = 10000;
		}
		this.setSpeed(bean.speed);
		this.name = bean.name;
		anim = new Playerr(Sys.spriteRoot + bean.anim);
		hpAni = new Playerr(Sys.spriteRoot + "HP");
		// shieldAni is created for enemies with a shield; drawBody uses it whenever shield > 0.
		if (shield > 0) {
			shieldAni = new Playerr(Sys.spriteRoot + "SHIELD");
		}
		anim.setAction(0, -1);
		// hpHeight must be taken before ids 3, 4 and 6 have height set to 10, or their bars would
		// drop to the smaller height.
		this.setRect();
		hpHeight = height;
		if (enemyId == 3 || enemyId == 4 || enemyId == 6) {
			height = 10;
		}
	}

	public void initHp(float hp) {
		maxHp = hp;
		this.hp = hp;
	}

	/**
	 * Path entries pack tile x in the low 16 bits and tile y in the high 16; this gives the pixel
	 * center of the next tile, e.g. with tileWH 32 and tile x 3 it returns 3*32+16 = 112, or the
	 * current x once the path is used up.
	 */
	public float getNextX() {
		float f;
		if (path != null && pIndex < path.length) {
			int nextx = (path[pIndex] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
			f = nextx;
		} else {
			f = x;
		}
		return f;
	}

	public float getNextY() {
		float f;
		if (path != null && pIndex < path.length) {
			int nexty = (path[pIndex] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
			f = nexty;
		} else {
			f = y;
		}
		return f;
	}

	@Override
	public void clear() {
		super.clear();
		if (hpAni != null) {
			hpAni.clear();
			hpAni = null;
		}
		if (shieldAni != null) {
			shieldAni.clear();
			shieldAni = null;
		}
	}

	/**
	 * A new path starts at entry 1; if the request returns null, the old path and index are put
	 * back so the enemy keeps its previous route.
	 */
	public boolean walkTo(int x, int y) {
		int lastIndex = pIndex;
		int[] lastPath = this.path;
		int[] path = entity.request(this, x, y);
		if (path != null) {
			this.path = path;
			pIndex = 1;
		} else {
			this.path = lastPath;
			pIndex = lastIndex;
		}
		return path != null;
	}

	/**
	 * Checks every entry of the current path for the tile; path must be non-null.
	 */
	public boolean pathInTile(int tileX, int tileY) {
		for (int i = 0; i < path.length; i++) {
			int nextx = path[i] & 0xffff;
			int nexty = path[i] >>> 16;
			if (nextx == tileX && nexty == tileY) {
				return true;
			}
		}
		return false;
	}

	public void setHurtColor(int hurtColor, int delay, boolean filterColor) {
		this.hurtColor = hurtColor;
		this.hurtColorDelay = delay;
		this.hurtFilterColor = filterColor;
	}

	private int flashHp;

	public void drawBody(Graphics g, float offx, float offy) {
		if (flashHp > 0)
			flashHp--;
		anim.paint(g, x + offx, y + offy);
		if (hurtColor != 0) {
			hurtColorDelay--;
			// Unpacks ARGB into 0..1 floats, e.g. 0x80FF0000 gives alpha about 0.5, red 1, green
			// and blue 0, then repaints the sprite in that color over the normal draw.
			float aa = ((hurtColor >>> 24) & 0xFF) / 255f;
			float rr = ((hurtColor >>> 16) & 0xFF) / 255f;
			float gg = ((hurtColor >>> 8) & 0xFF) / 255f;
			float bb = (hurtColor & 0xFF) / 255f;
			g.setColor(rr, gg, bb, aa);
			if (hurtFilterColor) {
				// additive blending (src alpha, one)
				g.setBlendFunction(770, 1);
			}
			anim.paint(g, x + offx, y + offy);
			if (hurtFilterColor) {
				// back to normal alpha blending (src alpha, one minus src alpha)
				g.setBlendFunction(770, 771);
			}
			// Puts the color back to opaque white so later draws are not tinted.
			g.setColor(1f, 1f, 1f, 1f);
			if (hurtColorDelay <= 0) {
				hurtColor = 0;
			}
		}

		// The shield effect loops by restarting action 0 whenever an action ends; hurt switches it
		// to action 1 on a shield hit.
		if (shield > 0) {
			shieldAni.playAction();
			if (shieldAni.isEnd()) {
				shieldAni.setAction(0, -1);
			}
			shieldAni.paint(g, x + offx, y + offy - height / 2);
		}
		if (hp > 0) {
			// The fill is drawn with percent = hp / maxHp and an x shift of (1 - percent) * 12.5,
			// so half hp shifts it by 6.25.
			float percent = hp / maxHp;
			hpAni.getFrame(1).paintFrame(g, x + offx - (1 - percent) * 12.5f, y + offy - hpHeight, 0, true, percent, 1);
			// After a physical hit on a shield, flashHp runs 5, 4, ... 0 over the following calls,
			// and the shield bar is drawn only on even values, so it blinks.
			if (shield > 0 && flashHp % 2 == 0) {
				float percent2 = shield / maxShield;
				hpAni.getFrame(2).paintFrame(g, x + offx - (1 - percent2) * 12.5f, y + offy - hpHeight, 0, true, percent2, 1);
			}
			// Frame 0 is painted after both fills, so it lies over them.
			hpAni.getFrame(0).paintFrame(g, x + offx, y + offy - hpHeight);
		}
	}

	@Override
	protected void playAniState(PMap map) {
		// Only ground enemies face along getDirect; sky enemies get their facing once, in
		// setFlyTarget.
		if (bean.walkType == WALK_GROUND) {
			if (anim.currActionId != getDirect()) {
				anim.setAction(getDirect(), -1);
			}
		}
	}

	@Override
	protected boolean extraMove(PMap map) {
		anim.playAction();
		moveStep++;
		if (buffRemain > 0) {
			buffRemain--;
			if (buffRemain == 0) {
				speedBuffEffect = 1.0f;
			}
		}
		// A sky enemy moves itself here by the buffed speed and returns true; a ground enemy only
		// adds to moveDistance and returns false.
		float orgSpeed = getSpeed();
		if (bean.walkType == WALK_SKY) {
			float[] speed = calcSpeed(x, y, targetX, targetY, orgSpeed);
			x += speed[0];
			y += speed[1];
			// Arrival is tested against the unbuffed speed field on each axis, and it clears the
			// moveX that setFlyTarget set to 1.
			if (Math.abs(x - targetX) < this.speed && Math.abs(y - targetY) < this.speed) {
				moveX = 0;
			}
			moveDistance += orgSpeed;
			return true;
		} else {
			moveDistance += orgSpeed;
		}
		return false;
	}

	public float getSpeed() {
		return super.getSpeed() * speedBuffEffect;
	}

	/**
	 * Splits linerSpeed by the Manhattan distance, so |vx| + |vy| equals linerSpeed, e.g. dx 30,
	 * dy 10 and speed 4 give 3 and 1.
	 */
	public float[] calcSpeed(float x, float y, float tox, float toy, float linerSpeed) {
		float[] speed = new float[2];
		float xdis = tox - x, ydis = toy - y, tdis = Math.abs(xdis) + Math.abs(ydis);
		speed[0] = (xdis / tdis) * linerSpeed;
		speed[1] = (ydis / tdis) * linerSpeed;
		return speed;
	}

	/**
	 * Keeps the lowest multiplier seen but always resets the duration, e.g. with 0.5 active,
	 * adding 0.8 keeps 0.5 for the new buffRemain.
	 */
	public void addBuffSpeed(float effect, int buffRemain) {
		if (speedBuffEffect > effect) {
			speedBuffEffect = effect;
		}
		this.buffRemain = buffRemain;
	}

	/**
	 * Physical damage, or any damage with no shield, comes off hp in full. Otherwise the shield
	 * takes half the power, and any overflow is doubled back onto hp: shield 10 and power 30 leave
	 * shield at -5 and hp 10 lower.
	 */
	public void hurt(float power, boolean phyHurt) {
		if (phyHurt || shield <= 0) {
			hp = hp - power;
		} else {
			shield = shield - power / 2;
			if (shield < 0) {
				hp = hp + shield * 2;
			} else if (shieldAni != null) {
				shieldAni.setAction(1, 1);
			}
		}
		if (phyHurt && shield > 0) {
			flashHp = 6;
		}
	}

	public void setFlyTarget(int tx, int ty) {
		targetX = tx;
		targetY = ty;
		moveX = 1;
		// Picks the facing from the larger axis, with ties going horizontal: action 1 or 0 for a
		// smaller or larger target y, and 2 or 3 for a smaller or larger target x.
		if (Math.abs(targetY - y) > Math.abs(targetX - x)) {
			if (targetY < y) {
				anim.setAction(1);
			} else {
				anim.setAction(0);
			}
		} else {
			if (targetX < x) {
				anim.setAction(2);
			} else {
				anim.setAction(3);
			}
		}
	}

	public boolean inPath() {
		return path != null && pIndex < path.length;
	}

	/**
	 * Treats x as the horizontal center and y as the bottom edge, with height above it; returns
	 * false only when the sprite lies wholly outside the view.
	 */
	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		if (x + (width >> 1) < viewX) {
			return false;
		}
		if (x - (width >> 1) > viewX + scrWidth) {
			return false;
		}
		if (y < viewY) {
			return false;
		}
		if (y - height > viewY + scrHeight) {
			return false;
		}
		return true;
	}

	/**
	 * The field order must match load exactly, and values written with putShort must fit in a
	 * short to read back unchanged; only ground enemies append pIndex and the path.
	 */
	public void save(DataBase dataBase) {
		dataBase.putShort(enemyId);
		dataBase.putShort(entrance);
		dataBase.putFloat(x);
		dataBase.putFloat(y);
		dataBase.putShort(targetX);
		dataBase.putShort(targetY);
		dataBase.putFloat(shield);
		dataBase.putFloat(maxHp);
		dataBase.putFloat(hp);
		dataBase.putFloat(moveX);
		dataBase.putFloat(moveY);
		dataBase.putFloat(moveDistance);
		dataBase.putShort(moveStep);
		dataBase.putFloat(speedBuffEffect);
		dataBase.putShort(buffRemain);
		dataBase.putShort(wave);
		if (bean.walkType == WALK_GROUND) {
			dataBase.putShort(pIndex);
			dataBase.putShort(path.length);
			for (int i = 0; i < path.length; i++) {
				dataBase.putInt(path[i]);
			}
		}
	}

	public void load(DataInputStream din) throws IOException {
		enemyId = din.readShort();
		entrance = din.readShort();
		// init runs before the remaining reads, so the saved shield, moveDistance and buff state
		// replace its defaults.
		this.init();
		x = din.readFloat();
		y = din.readFloat();
		targetX = din.readShort();
		targetY = din.readShort();
		shield = din.readFloat();
		maxHp = din.readFloat();
		hp = din.readFloat();
		moveX = din.readFloat();
		moveY = din.readFloat();
		moveDistance = din.readFloat();
		moveStep = din.readShort();
		speedBuffEffect = din.readFloat();
		buffRemain = din.readShort();
		wave = din.readShort();
		setBaseLoc(x, y);
		if (bean.walkType == WALK_GROUND) {
			// Ground enemies get AI 0 from AIList plus their saved path; sky enemies rebuild their
			// facing and moveX through setFlyTarget.
			ai = AIList.getAI(0, this);
			pIndex = din.readShort();
			path = new int[din.readShort()];
			for (int i = 0; i < path.length; i++) {
				path[i] = din.readInt();
			}
		} else {
			setFlyTarget(targetX, targetY);
		}
	}

	public int getScore() {
		// Scales bean.score by difficulty plus one, e.g. diff 2 and score 10 give 30; map.mm must
		// be a TowerDefenseMapManager.
		return (((TowerDefenseMapManager) map.mm).diff + 1) * bean.score;
	}
}
