/*
 * Shrinking charge ball drawn as two filled circles, an outer colour under an inner colour one
 * pixel smaller, losing one unit of size per tick until it dies at zero.
 */
package com.brivavan.starwars.bullet;

import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class LaserPower extends BaseBullet {
    public int tox, toy;
    private int inColor = 0xffFFFFFF;
    private int outColor = 0x88D20501;
    private int powerBall;

    public LaserPower(float x, float y, int powerBall, int inColor, int outColor) {
        this.x = x;
        this.y = y;
        this.powerBall = powerBall;
        this.inColor = inColor;
        this.outColor = outColor;
    }

    @Override
    public void paint(Graphics g, float ax, float ay) {
        if (powerBall > 0) {
            // powerBall 3 gives ltr 6: an outer disc 13 pixels wide starting at x - 6, then an
            // inner one 11 pixels wide starting at x - 5.
            int ltr = powerBall * 2;
            g.setColor2D(outColor);
            g.fillArc((int) x - ltr + ax, (int) y - ltr + ay, ltr * 2 + 1, ltr * 2 + 1, 0, 360);
            g.setColor2D(inColor);
            ltr--;
            g.fillArc((int) x - ltr + ax, (int) y - ltr + ay, ltr * 2 + 1, ltr * 2 + 1, 0, 360);
        }
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        if (powerBall > 0) {
            powerBall--;
        }
        // Starting at 3 it dies on the third tick; starting at 0 it dies on the first.
        if (powerBall == 0) {
            dead = true;
        }
    }

    public void clear() {

    }

    public void load(DataInputStream din) throws IOException {

    }

    public void save(DataBase dataBase) {

    }
}
