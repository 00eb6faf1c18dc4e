/*
 * A role is placed with setLocation, which also keeps its tile (xTile, yTile) and notes tile
 * changes. Paths come from walkTo, which asks the Entity for one, or from the one-tile steps of
 * the move methods. walk then spends getSpeed pixels a tick heading for the next tile centre.
 * Subclasses hook in through init, playAniState and extraMove, and they draw through anim, whose
 * origin is put at (x, y).
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * An actor of the map: x is its centre and y its feet. Each tick (move) it plays its animation
 * state, then either moves itself (extraMove returns true) or walks its path, one tile centre
 * after another at its speed. Roles are chained through next in the map's role list.
 */
public class Role {
	public static final int DOWN = 0;
	public static final int UP = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	public int id;
	public String name;
	public float x;
	public float y;
	public int width;
	public int height;
	public int depth;
	public int xTile;
	public int yTile;
	public Playerr anim;
	/**
	 * Set only by the four-argument constructor; walkTo and canWalkTo need it.
	 */
	public Entity entity;
	/**
	 * Set by the constructor or by PMap.addRole; move, walk and step read it.
	 */
	public PMap map;
	public Role target;
	public Role next;
	public AI ai;
	/** Path of tiles, each (tileY << 16) | tileX; pIndex is the next one to reach. */
	public int[] path;
	public int pIndex;
	public float speed = 1;
	/** Direction of the current move; both 0 while the role stands. */
	public float moveX;
	public float moveY;
	/**
	 * True when the last setLocation moved the role onto another tile; each call sets it afresh.
	 */
	public boolean notifyChangedTile;
	protected boolean visible = true;
	protected boolean locked;
	/**
	 * The last direction worked out by getDirect, kept while the role stands.
	 */
	private int direct = DOWN;

	public Role() {
	}

	public Role(int id, Role target, Entity entity, PMap map) {
		this.id = id;
		this.target = target;
		this.entity = entity;
		this.map = map;
		init();
	}

	public void init() {
	}

	/** Loads again what clear let go. */
	public void reload() {
		init();
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	/** The role's own thinking, when it stands free. */
	public void logic() {
		if (ai != null) {
			ai.logic();
		}
	}

	/** One tick of the role. */
	public void move() {
		playAniState(map);
		if (!extraMove(map)) {
			walk();
		}
	}

	private void walk() {
		if (!inPath()) {
			moveX = 0;
			moveY = 0;
			return;
		}
		// Tile (3, 2) is stored as (2 << 16) | 3, and with tiles of 32 its centre is (112, 80).
		float tx = (path[pIndex] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
		float ty = (path[pIndex] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
		float dx = tx - x, dy = ty - y;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		float s = getSpeed();
		// Within one step the role lands exactly on the centre and aims at the next tile, so it
		// never overshoots; otherwise it moves speed pixels along the line.
		if (d <= s) {
			setLocation(tx, ty);
			pIndex++;
		} else {
			setLocation(x + dx / d * s, y + dy / d * s);
		}
		// When d is 0 the last direction is kept, since there is nothing to divide by.
		if (d > 0) {
			moveX = dx / d;
			moveY = dy / d;
		}
		// After the last tile the role counts as standing.
		if (!inPath()) {
			moveX = 0;
			moveY = 0;
		}
	}

	/** Animation hook, each tick. */
	protected void playAniState(PMap map) {
	}

	/** Movement hook, each tick: true when the role moved itself. */
	protected boolean extraMove(PMap map) {
		return false;
	}

	public void paint(Graphics g, float offx, float offy) {
		if (visible) {
			drawBody(g, offx, offy);
		}
	}

	public void drawBody(Graphics g, float offx, float offy) {
		if (anim != null) {
			anim.paint(g, x + offx, y + offy);
		}
	}

	/** A step of a tile in a direction, for roles steered by keys. */
	public void moveDown(PMap map, boolean fire) {
		step(0, 1);
	}

	public void moveUp(PMap map, boolean fire) {
		step(0, -1);
	}

	public void moveLeft(PMap map, boolean fire) {
		step(-1, 0);
	}

	public void moveRight(PMap map, boolean fire) {
		step(1, 0);
	}

	private void step(int dx, int dy) {
		if (map.getPassType(xTile + dx, yTile + dy) == 0) {
			// A two-tile path from the current tile with pIndex 1, so walk heads straight for the
			// neighbour's centre; a blocked neighbour leaves any existing path as it was.
			path = new int[] { (yTile << 16) | xTile, ((yTile + dy) << 16) | (xTile + dx) };
			pIndex = 1;
		}
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
		// Flooring keeps places just left of or above the map on tile -1 rather than 0.
		int tx = (int) Math.floor(x / PMap.tileWH), ty = (int) Math.floor(y / PMap.tileWH);
		notifyChangedTile = tx != xTile || ty != yTile;
		xTile = tx;
		yTile = ty;
	}

	/* The base place, whether other roles collide with it and the move style: roles here walk
	 * their paths and nothing reads these, so they are not kept. */

	public void setBaseLoc(float x, float y) {
	}

	public void setCollidable(boolean collidable) {
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setMoveStyle(int style) {
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return speed;
	}

	/** Width and height from the bounds of the current animation frame. */
	public void setRect() {
		// Needs anim to be set, and the bounds are truncated to whole pixels.
		CollisionArea bounds = anim.getCurrFrame().getBounds();
		width = (int) bounds.width;
		height = (int) bounds.height;
	}

	/** The way the role last moved: DOWN, UP, LEFT or RIGHT. */
	public int getDirect() {
		if (moveX != 0 || moveY != 0) {
			// Ties go sideways, so moveX 0.7 with moveY 0.7 gives RIGHT.
			if (Math.abs(moveY) > Math.abs(moveX)) {
				direct = moveY > 0 ? DOWN : UP;
			} else {
				direct = moveX < 0 ? LEFT : RIGHT;
			}
		}
		return direct;
	}

	public boolean isStand() {
		return moveX == 0 && moveY == 0;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean inPath() {
		return path != null && pIndex < path.length;
	}

	/** Whether the role shows in the view at (-offx, -offy) of the given size. */
	public boolean inScreen(float offx, float offy, int width, int height) {
		float sx = x + offx, sy = y + offy;
		// x is the centre, so half the width lies on each side; y is the feet, so the body spans
		// from y - height to y.
		return sx + this.width / 2f >= 0 && sx - this.width / 2f <= width && sy >= 0 && sy - this.height <= height;
	}

	public float getDistance(Role r) {
		float dx = r.x - x, dy = r.y - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** Finds a way to the tile of pixel (x, y) and starts on it; false (path kept) when none. */
	public boolean walkTo(int x, int y) {
		int[] way = entity.request(this, x, y);
		if (way == null) {
			return false;
		}
		path = way;
		// Index 0 is the role's own tile, so the walk starts toward the next one from wherever the
		// role stands within its tile.
		pIndex = 1;
		return true;
	}

	public boolean canWalkTo(int x, int y) {
		return entity.request(this, x, y) != null;
	}
}
