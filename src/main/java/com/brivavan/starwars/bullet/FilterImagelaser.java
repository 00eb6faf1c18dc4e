/*
 * Fading laser beam drawn from (x, y) toward (tox, toy). The constructor fixes its length and
 * angle, paint draws a stretched image with additive blending, and logic thins it linearly until
 * it is marked dead.
 */
package com.brivavan.starwars.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.starwars.enemy.BaseEnemy;

public class FilterImagelaser extends BaseBullet {
    private int step = 0;
    private int stepLimit = 20;//激光子弹消失的间隔
    public float tox;
    public float toy;
    private float laserPower;
    private float originalLaserPower;
    private Image laser;
    private BaseEnemy target;
    private float distance;

    private float angle;

    public FilterImagelaser(float x, float y, float tox, float toy, int laserPower, Image img, BaseEnemy target) {
        this.x = x;
        this.y = y;
        this.tox = tox;
        this.toy = toy;
        this.laserPower = laserPower;
        this.originalLaserPower = laserPower;
        this.laser = img;
        this.target = target;
        distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy) * (y - toy));
        this.angle = MathUtils.atan2(y - toy, x - tox) * MathUtils.radiansToDegrees;
    }

    @Override
    public void paint(Graphics g, float ax, float ay) {
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        // Origin (0, laserPower) is the left middle of a strip laserPower * 2 tall, so the beam
        // pivots on the source and stays centred on it as it thins; blending is reset to normal
        // afterwards.
        g.draw(laser.region, x + ax, y - laserPower + ay, 0, laserPower, distance, laserPower * 2, 1f, 1f, 180 - angle);
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        // With power 10 and stepLimit 20: step 0 gives 10, step 10 gives 5, and step 20 gives 0
        // and marks it dead, 21 ticks in all.
        laserPower = originalLaserPower * (stepLimit - step) / stepLimit;
        if (step < stepLimit) {
            step++;
        } else {
            dead = true;
        }
    }

    public void execute() {

    }

    public void clear() {

    }
}
