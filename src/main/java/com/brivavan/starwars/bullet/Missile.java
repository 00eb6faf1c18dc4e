/*
 * Pooled homing missile with a smoke trail. newObject reuses the first instance not in use;
 * otherwise it fills an empty slot, or doubles the array and retries. set resets the flight, adds
 * the missile's particle system to TowerDefenseMapManager and installs a die handler that removes
 * the system and frees the missile, so a missile returns to the pool only once its trail has died.
 * logic accelerates toward the target's middle and calls execute on arrival. execute deals splash
 * damage, spawns a pooled Explo, plays a sound and cuts the trail's life short.
 */
package com.brivavan.starwars.bullet;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

import java.io.IOException;

public class Missile extends BaseBullet {
    private boolean inUse;
    private static Missile[] nodes = new Missile[32];
    private static int currIndex;
    public Playerr ani;//图片
    public int r;//爆炸半径
    public BaseEnemy target;
    public CatParticleSystem particle;
    /**
     * Shared template loaded from PSmoke.par by the first missile built; each missile creates its
     * own system from it. A failed read is only printed, and def stays set, so the read is not
     * retried.
     */
    public static ParticleSystemDef def;

    public Missile(PMap map, int level, int r, float x, float y, float speed, int power, BaseEnemy target) {
        this.map = map;
        this.ani = new Playerr(Sys.spriteRoot + "Bullet" + "00", true, true);
        if (def == null) {
            def = new ParticleSystemDef();
            try {
                def.read(CatFileReader.read(Sys.particleRoot + "PSmoke" + ".par").read());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        particle = def.createParticleSystem(false);
        set(level, r, x, y, speed, power, target);
    }

    public Missile set(int level, int r, float x, float y, float speed, int power, BaseEnemy target) {
        setInUse(true);
        dead = false;
        this.r = r;
        this.x = x;
        this.y = y;
        this.power = power;
        this.lineSpeed = speed;
        this.target = target;
        ani.setAction(level, -1);
        // Near-unlimited life keeps the trail going in flight; execute lowers it to 1 so the trail
        // ends after impact.
        particle.setLifeCycle(Integer.MAX_VALUE);
        particle.setPosition(x, y);
        particle.onUpdate(0.1f);
        TowerDefenseMapManager.particles.add(particle);
        particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
            @Override
            public void handle() {
                TowerDefenseMapManager.removeParticle(particle);
                setInUse(false);
            }
        });
        return this;
    }

    @Override
    public void paint(Graphics g, float ax, float ay) {
        ani.paint(g, x + ax, y + ay);
    }

    public void logic() {
        if (dead) {
            return;
        }
        // Speed grows 10% per tick, e.g. 4, 4.4, 4.84.
        lineSpeed *= 1.1f;
        // The aim point is half the target's height above target.y; if it is nearer than this
        // tick's step, the missile snaps there rather than overshooting.
        if (Tool.sqrt((int) ((x - target.x) * (x - target.x) + (y - target.y + target.height / 2) * (y - target.y + target.height / 2))) < lineSpeed) {
            x = target.x;
            y = target.y - target.height / 2;
            execute();
        } else {
            final float[] speeds = calcSpeed(x, y, target.x, target.y - target.height / 2, lineSpeed);
            this.x += speeds[0];
            this.y += speeds[1];
            getAngle();
            ani.setRotate(-angle);
            ani.playAction();
        }
        particle.setPosition(x, y);
    }

    public void execute() {
        dead = true;
        particle.setLifeCycle(1);
        // The splash is centred on x/y, where the missile explodes.
        for (Role role = this.map.roleList.start; role != null; role = role.next) {
            if (role instanceof BaseEnemy) {
                final BaseEnemy e = (BaseEnemy) role;
                // Squared comparison: r 50 catches enemies whose squared distance from the blast
                // to their x/y is under 2500.
                if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r * r) {
                    if (walkType != e.bean.walkType && walkType != BaseTurret.BULLET_BOTH) {
                        continue;
                    }
                    e.hurt(power, false);
                }
            }
        }
        // The target is hurt here whatever its distance or walk type, on top of any splash hit
        // above.
        target.hurt(power, false);
        TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "EXP02", x, y));
        if (Global.enableSound) {
            Vector2 distance = StageApplicationAdapter.instance.convertPt2HUD(x, y);
            // The squared gap between the blast's map point and its HUD-converted point sets the
            // volume via SoundPlayer.getVolume.
            float distance2 = (distance.x - x) * (distance.x - x) + (distance.y - y) * (distance.y - y);
            if (Tool.getRandomBoolean()) {
                SoundPlayer.play(Sys.soundRoot + "explo0.ogg", SoundPlayer.getVolume(distance2));
            } else {
                SoundPlayer.play(Sys.soundRoot + "explo1.ogg", SoundPlayer.getVolume(distance2));
            }
        }
    }

    public static Missile newObject(PMap map, int level, int r, float x, float y, float speed, int power,
                                    BaseEnemy target) {
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Missile(map, level, r, x, y, speed, power, target);
                return nodes[i];
            } else if (!nodes[i].isInUse()) {
                // Any free instance fits regardless of level, since set restores the action.
                return nodes[i].set(level, r, x, y, speed, power, target);
            }
        }
        // Capacity doubles (32 to 64) with old entries kept in place, so the recursion takes the
        // first new null slot.
        int newSize = nodes.length * 2;
        System.out.println("Missile Pool Doble List: " + newSize);
        Missile[] newNodes = new Missile[newSize];
        for (int i = 0; i < nodes.length; i++) {
            newNodes[i] = nodes[i];
        }
        nodes = newNodes;
        return newObject(map, level, r, x, y, speed, power, target);
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public boolean isInUse() {
        return inUse;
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

    @Override
    public void clear() {
    }
}
