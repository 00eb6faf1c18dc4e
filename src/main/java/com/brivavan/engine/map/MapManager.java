/*
 * Ties a map, its path finder and its heroes into a game screen. The constructor creates the map
 * through the subclass and then the Entity that reads it. The screen calls init, clear, logic and
 * paint are passed on to the map's reload, its clear, the role ticks and the map drawing.
 */
package com.brivavan.engine.map;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A screen that plays a tile map: it owns the map, the way finder and the heroes, moves every role
 * of the map each tick and draws the map. The map becomes the current screen once loaded.
 */
public abstract class MapManager extends BaseSystem {
	public SimpleGame game;
	public PMap map;
	public Entity entity;
	public Role[] heroes = new Role[0];
	/**
	 * How many heroes initHero is expected to make; heroes stays empty until then, so getMainHero
	 * needs initHero to have run.
	 */
	public int heroSum = 1;

	public MapManager(SimpleGame game) {
		this.game = game;
		// initMap runs inside this constructor, before a subclass's own field initialisers, so it
		// cannot rely on them; entity is still null while it runs.
		initMap();
		entity = new Entity(this);
	}

	/** Creates the map. */
	protected abstract void initMap();

	/** Fills heroes with heroSum roles. */
	protected abstract void initHero();

	/** Readies a fresh start: no roles, no events, the heroes made and put on the map. */
	public void initDefaultStart() {
		Global.noneActiveScript = true;
		// Clearing first keeps roles from the last start out of the chain beside the new heroes;
		// addRole also gives each hero its map.
		map.roleList.clear();
		map.evtList.removeAllElements();
		initHero();
		for (Role hero : heroes) {
			map.addRole(hero);
		}
	}

	public Role getMainHero() {
		return heroes[0];
	}

	/** One tick of every role on the map. */
	public void roleMove() {
		Role r = map.roleList.start;
		while (r != null) {
			// next is read before the move, so the walk goes on through the role that followed r
			// even if the move changes r.next.
			Role next = r.next;
			r.move();
			r = next;
		}
	}

	@Override
	public void init() {
		map.reload();
	}

	@Override
	public void clear() {
		map.clear();
	}

	@Override
	public void logic() {
		roleMove();
	}

	@Override
	public void paint(Graphics g, float x, float y) {
		drawNormal(g, x, y);
	}

	protected void drawNormal(Graphics g, float x, float y) {
		map.paint(g, x, y, true);
	}
}
