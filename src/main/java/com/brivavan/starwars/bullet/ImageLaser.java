/*
 * Delayed laser beam: it stays invisible for delayDisplay ticks, then hurts its target once
 * through execute. After that it thins out over stepLimit ticks, drawn as a stretched image with
 * additive blending.
 */
package com.brivavan.starwars.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.starwars.enemy.BaseEnemy;

public class ImageLaser extends BaseBullet {
    private int step = 0;
    private int stepLimit = 10;//激光子弹消失的间隔
    public float tox;
    public float toy;
    private float laserPower;
    private float originalLaserPower;
    private Image laser;
    private BaseEnemy target;
    private int delayDisplay;
    private float distance;
    private float angle;
    private float hurt;

    public ImageLaser(float x, float y, float tox, float toy, int laserPower, Image img, int delayDisplay,
                      BaseEnemy target, float hurt) {
        this.x = x;
        this.y = y;
        this.tox = tox;
        this.toy = toy;
        this.laserPower = laserPower;
        this.originalLaserPower = laserPower;
        this.laser = img;
        this.delayDisplay = delayDisplay;
        this.target = target;
        this.hurt = hurt;
        distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy) * (y - toy));
        this.angle = MathUtils.atan2(y - toy, x - tox) * MathUtils.radiansToDegrees;
    }

    @Override
    public void paint(Graphics g, float ax, float ay) {
        if (delayDisplay <= 0) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            g.draw(laser.region, x + ax, y - laserPower + ay, 0, laserPower, distance, laserPower * 2, 1f, 1f, 180 - angle);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    @Override
    public void logic() {
        // With delayDisplay 2, two ticks count it down to 0; the third drops it to -1, calls
        // execute and starts fading on that same tick. Once the counter is negative neither branch
        // runs, so the hit lands only once.
        if (delayDisplay > 0) {
            delayDisplay--;
            return;
        }
        if (delayDisplay == 0) {
            delayDisplay--;
            execute();
        }
        if (dead) {
            return;
        }
        // Power 8 over 10 steps: step 0 gives 8, step 5 gives 4, and step 10 gives 0 and marks it
        // dead.
        laserPower = originalLaserPower * (stepLimit - step) / stepLimit;
        if (step < stepLimit) {
            step++;
        } else {
            dead = true;
        }
    }

    public void execute() {
        // A null target still shows the beam but deals no damage.
        if (target != null) {
            target.hurt(hurt, false);
            target.setHurtColor(0xff0088ff, 30, true);
        }
    }

    public void clear() {

    }
}
