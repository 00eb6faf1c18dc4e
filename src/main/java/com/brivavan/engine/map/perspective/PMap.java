/*
 * Holds everything a loaded map needs and draws it in three passes, all shifted by the view: the
 * bottom blocks, then the middle blocks with the roles sorted by depth and feet, then the top
 * blocks. The view (viewX, viewY) is clamped into a viewport whenever the offset, the viewport or
 * the zoom rule changes, and the camera bounds are set to match. Images stay cached by name until
 * clearHash, which clear calls. Roles join through addRole, which also links each one back to this
 * map.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

/**
 * A tile map: its size in tiles of tileWH pixels, the pass grid pass[y][x] (0 free), its roles,
 * three layers of scenery blocks and the view onto it. loadMap reads the file map/<name> under the
 * data root and hands its body to loadBaseMap, which the map kind reads.
 */
public class PMap {
	/**
	 * Shared by every map and read by Role and Entity to turn pixels into tiles and back.
	 */
	public static int tileWH = 32;

	/**
	 * Typed as Object and cast to MapManager wherever it is used, so it must hold a MapManager.
	 */
	public Object mm;
	public String mapName;
	public String[] imgName = new String[0];
	public String mapPlace;
	public int bgColor = 0xFF000000;
	public int viewX;
	public int viewY;
	public int viewWidth;
	public int viewHeight;
	public int mapRealWidth;
	public int mapRealHeight;
	public int tileXSum;
	public int tileYSum;
	public int tileLayer;
	public byte[][] pass = new byte[0][0];
	public boolean shutDownMap;
	public boolean needSortBottomSpr;
	public boolean needSortTopSpr;
	public boolean openRadar;
	public boolean cleared;
	public RoleList roleList = new RoleList();
	public Vector evtList = new Vector();
	public Block[] mapSprite_bottom = new Block[0];
	public Block[] mapSprite = new Block[0];
	public Block[] mapSprite_top = new Block[0];
	public Block[] jumpSprite = new Block[0];
	public Vector excitableBlock = new Vector();
	public Vector hittableBlock = new Vector();
	public Layer[] layer = new Layer[0];

	private int viewportX, viewportY, viewportWidth, viewportHeight;
	private boolean forceMinRect;
	private final HashMap<String, Image> images = new HashMap<String, Image>();

	public PMap(MapManager mm) {
		this.mm = mm;
		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;
	}

	/**
	 * Loads the map named name; x and y, when not -1, put the main hero on that tile. The map's
	 * manager becomes the current screen once the map is in.
	 */
	public void loadMap(String name, int x, int y, boolean changeMap, boolean executeAutoScript) {
		MapManager manager = (MapManager) mm;
		mapName = name;
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		try {
			// The stream is closed in finally even when reading fails, and an IOException becomes
			// an unchecked error carrying it as the cause.
			DataInputStream din = Tool.getDataInputStream(Sys.rootSuffix + "map/" + name);
			try {
				loadBaseMap(din);
			} finally {
				din.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("bad map " + name, e);
		}
		// The hero goes to the tile's centre, so tile (5, 3) with tiles of 32 gives (176, 112).
		if (x >= 0 && y >= 0) {
			manager.getMainHero().setLocation(x * tileWH + tileWH / 2, y * tileWH + tileWH / 2);
		}
		// A fresh viewport covering the whole map, which also clamps the view and sets the camera
		// bounds.
		setViewport(0, 0, mapRealWidth, mapRealHeight);
		cleared = false;
		SimpleGame.loadingStop = 100;
		// Screens are switched only when the manager is not already the current one.
		if (manager.game.currSubSys != manager) {
			manager.game.setCurrSys(manager, -1, true, true, false);
		}
	}

	/** Reads the map file's body; each kind of map reads its own. */
	public void loadBaseMap(DataInputStream dis) throws IOException {
	}

	/** Loads again what clear let go. */
	public void reload() {
		cleared = false;
	}

	public void clear() {
		clearHash();
		cleared = true;
	}

	public void paint(Graphics g, float offx, float offy, boolean isPaintNPC) {
		drawBg(g, true);
		// offx - viewX turns map coordinates into screen ones, and the draw order puts roles over
		// the bottom blocks and under the top blocks.
		drawSprites(mapSprite_bottom, g, offx - viewX, offy - viewY, false);
		drawSprites(roleList, mapSprite, g, offx - viewX, offy - viewY, isPaintNPC);
		drawSprites(mapSprite_top, g, offx - viewX, offy - viewY, true);
		drawBg(g, false);
	}

	/**
	 * The background behind (back) or over the map; this map has no tile art, so it only sets the
	 * surface back to drawing images untinted.
	 */
	public void drawBg(Graphics g, boolean back) {
		g.setColor(1, 1, 1, 1);
	}

	/** Orders blocks by depth, then by their bottom edge. */
	public void sort(Block[] blocks) {
		Arrays.sort(blocks, new Comparator<Block>() {
			public int compare(Block a, Block b) {
				// Blocks of equal depth with bottoms at 40 and 64 are ordered 40 then 64, so the
				// lower one is drawn later.
				return a.depth != b.depth ? a.depth - b.depth : a.y + a.height - b.y - b.height;
			}
		});
	}

	public void drawSprites(Block[] blocks, Graphics g, float x, float y, boolean top) {
		for (Block b : blocks) {
			b.paint(g, x, y);
		}
	}

	/** Draws the blocks, then the visible roles by their feet, higher depths over lower. */
	public void drawSprites(RoleList roles, Block[] blocks, Graphics g, float x, float y, boolean paintNPC) {
		drawSprites(blocks, g, x, y, false);
		// The roles are copied out so that sorting leaves the chain, and with it the tick order of
		// roleMove, untouched.
		Vector<Role> list = new Vector<Role>();
		for (Role r = roles.start; r != null; r = r.next) {
			list.add(r);
		}
		list.sort(new Comparator<Role>() {
			public int compare(Role a, Role b) {
				// Feet y decides within a depth, so a role lower on screen covers one above it.
				return a.depth != b.depth ? a.depth - b.depth : Float.compare(a.y, b.y);
			}
		});
		for (Role r : list) {
			r.paint(g, x, y);
		}
	}

	/** A small map in the top-right corner: blocked tiles and the roles. */
	public void drawSmallMap(Graphics g) {
		// Cells are 4 pixels, and left puts the small map's right edge 4 pixels from the screen's
		// right, so a map 20 tiles wide takes 80 pixels starting at scrWidth - 84.
		int cell = 4, left = Global.scrWidth - tileXSum * cell - 4;
		g.setColor2D(0x88000000);
		g.fillRect(left, 4, tileXSum * cell, tileYSum * cell);
		g.setColor2D(0xCC888888);
		for (int y = 0; y < tileYSum; y++) {
			for (int x = 0; x < tileXSum; x++) {
				if (pass[y][x] != 0) {
					g.fillRect(left + x * cell, 4 + y * cell, cell, cell);
				}
			}
		}
		g.setColor2D(0xFFFF4040);
		for (Role r = roleList.start; r != null; r = r.next) {
			// Roles are marked by their cached tile, so a role off the grid is drawn outside the
			// small map.
			g.fillRect(left + r.xTile * cell, 4 + r.yTile * cell, cell, cell);
		}
		// The colour is set back to white as in drawBg, so later images draw untinted.
		g.setColor(1, 1, 1, 1);
	}

	/** An image of the map's folder, loaded once until clearHash. */
	public Image getImage(String name) {
		Image img = images.get(name);
		if (img == null) {
			img = Tool.getImage(Sys.imgRoot + name);
			images.put(name, img);
		}
		return img;
	}

	public void clearHash() {
		// Each cached image is recycled before the map is emptied, so an image handed out earlier
		// must not be drawn after this.
		for (Image img : images.values()) {
			if (img != null) {
				img.recycle();
			}
		}
		images.clear();
	}

	/** Keeps the view inside the viewport and the camera within it. */
	public void adjustViewPort() {
		// Viewport width 640 and view width 480 allow viewX from 0 to 160, so 300 becomes 160 and
		// -20 becomes 0; a view larger than the viewport sits at the viewport's start.
		viewX = Math.max(viewportX, Math.min(viewX, viewportX + viewportWidth - viewWidth));
		viewY = Math.max(viewportY, Math.min(viewY, viewportY + viewportHeight - viewHeight));
		StageApplicationAdapter.instance.setCameraBounds(viewportX, viewportY, viewportWidth, viewportHeight,
				forceMinRect);
	}

	public int getPassType(int x, int y) {
		// Anything off the grid counts as 1, blocked, so callers may probe neighbours without
		// bounds checks; each row's own length is used.
		if (y < 0 || x < 0 || y >= pass.length || x >= pass[y].length) {
			return 1;
		}
		return pass[y][x];
	}

	public boolean isPassType(int x, int y, int type) {
		return getPassType(x, y) == type;
	}

	/** Moves a role that reaches a jump block's tile to the block's target place (its depth). */
	public void checkJump(float x, float y) {
		// The points are pixels tested against the block's pixel rectangle, with the right and
		// bottom edges outside, and the first match wins.
		for (Block b : jumpSprite) {
			if (x >= b.x && x < b.x + b.width && y >= b.y && y < b.y + b.height) {
				Role hero = ((MapManager) mm).getMainHero();
				// hurtValue and depth are read as the target tile's x and y, and the main hero is
				// moved whichever point was tested.
				hero.setLocation(b.hurtValue * tileWH + tileWH / 2, b.depth * tileWH + tileWH / 2);
				return;
			}
		}
	}

	public void setMapOffset(int x, int y) {
		viewX = x;
		viewY = y;
		adjustViewPort();
	}

	public void setViewport(int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewportWidth = width;
		viewportHeight = height;
		adjustViewPort();
	}

	/** With forceMinRect the map can not be zoomed out beyond filling the screen. */
	public void setForceMinRect(boolean force) {
		forceMinRect = force;
		adjustViewPort();
	}

	public void addRole(Role r) {
		// The back link is set before the role joins, so the role knows its map from its first
		// tick.
		r.map = this;
		roleList.add(r);
	}
}
