/*
 * Pooled one-shot explosion animation. newObject scans a static array, reusing an instance only
 * when clear has marked it free and its animation came from the same .bin path; otherwise it fills
 * the first empty slot, or doubles the array and retries. set positions the explosion and starts a
 * random action, and logic plays it and flags it dead at the end, but only clear frees the slot.
 * releasePool releases every animation and empties the array.
 */
package com.brivavan.starwars.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

public class Explo extends BaseBullet {
    private boolean inUsing;

    private static Explo[] nodes = new Explo[64];
    private static int currIndex;
    public Playerr ani;
    public float x, y;

    public Explo(String path, float x, float y) {
        this.ani = new Playerr(path);
        set(x, y);
    }

    public Explo set(float x, float y) {
        this.x = x;
        this.y = y;
        dead = false;
        inUsing = true;
        // Picks a random action index below the animation's action count, so repeated explosions
        // vary.
        ani.setAction(Tool.getRandom(ani.getActionSum()), 1);
        return this;
    }

    @Override
    public void paint(Graphics g, float ax, float ay) {
        if (dead) {
            return;
        }
        ani.paint(g, x + ax, y + ay);
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        ani.playAction();
        if (ani.isEnd()) {
            dead = true;
        }
    }

    public void clear() {
        inUsing = false;
    }

    public static Explo newObject(String path, float x, float y) {
        if (!path.endsWith(".bin")) {
            path = path + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Explo(path, x, y);
                return nodes[i];
            } else if (!nodes[i].inUsing) {
                if (nodes[i].ani.ag.path.equals(path)) {
                    return nodes[i].set(x, y);
                }
            }
        }
        // No slot fit: capacity doubles (64 to 128) with old entries kept at their indices, so the
        // recursive call lands on the first new null slot.
        int newSize = nodes.length * 2;
        System.out.println("Explo Pool Doble List: " + newSize);
        Explo[] newNodes = new Explo[newSize];
        for (int i = 0; i < nodes.length; i++) {
            newNodes[i] = nodes[i];
        }
        nodes = newNodes;
        return newObject(path, x, y);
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
