/*
 * Loads a level from a data stream and draws its ground from large pre-cut images rather than from
 * tiles. Map05 and Map06 use a 2x2 grid of 1024 px pieces plus a scrolling galaxy backdrop, and
 * every other map uses two pieces side by side. loadBaseMap reads the stream and discards the tile
 * data it does not use, keeping only the passability grid, the spawned enemies and three block
 * layers. paint draws the background, ground, highlight lines, turret ranges and then the sprite
 * layers from bottom to top. clear frees images and sets cleared, and reload rebuilds them only
 * while cleared is set.
 */
package com.brivavan.starwars;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.BlankMap;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.StillBlock;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.starwars.tower.RadarTurret;

import java.io.DataInputStream;
import java.io.IOException;

public class TowerDefenseMap extends BlankMap {

	/**
	 * Loaded on the first paint of Map05/Map06, recycled and nulled in clear.
	 */
	private Image galaxy;
	/**
	 * Frame counter that grows by one on each paint; the scroll distance is this value divided by
	 * 10.
	 */
	private int galaxyOffset;
	/**
	 * Grid cell whose row and column drawLayer0 highlights; -1 means no highlight.
	 */
	private int llX = -1, llY = -1, color;

	/**
	 * Indexed [image name][piece]; each piece is loaded from the name plus suffix[piece].
	 */
	public Image[][] mapImg;
	/**
	 * Only four entries, so a map can have at most four pieces per image name.
	 */
	private String[] suffix = { "","_2","_3","_4" };

	public TowerDefenseMap(MapManager mm) {
		super(mm);
	}

	public TowerDefenseMap(MapManager mm, String fileName, int $x, int $y, boolean changeMap,boolean executeAutoScript, int playerSpriteIndex) {
		super(mm, fileName, $x, $y, changeMap, executeAutoScript,playerSpriteIndex);
	}

	public void paint(Graphics g, float offx, float offy, boolean isPaintNPC) {
		g.setColor2D(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (mapName.equals("Map05.map") || mapName.equals("Map06.map")) {
			
			// The map batch is ended before the HUD batch begins and restarted afterwards, so only
			// one batch is open while the galaxy is drawn.
			g.end();
			Graphics g2d = StageApplicationAdapter.instance.HUD.getSpriteBatch();
			g2d.begin();
			
			g2d.enableBlending();
			galaxyOffset++;
			if (galaxy == null) {
				galaxy = Tool.getImage(Sys.imgRoot + "map05_0.png");
			}
			// For example, a galaxyOffset of 12345 gives 1234 % 1024 = 210, so the copies are
			// drawn at x = -210 and x = 814, and the strip repeats every 1024 px.
			int xOff = galaxyOffset / 10 % 1024;
			g2d.drawImage(galaxy, 0 - xOff, 0, Graphics.TOP | Graphics.LEFT);
			g2d.drawImage(galaxy, 1024 - xOff, 0, Graphics.TOP | Graphics.LEFT);
			g2d.end();
			
			g.begin();
			g.enableBlending();
		}
		// When the map is shut down, only on-screen roles are painted; ground, blocks and radar
		// are skipped.
		if (shutDownMap) {
			for (Role r = roleList.start; r != null; r = r.next) {
				if (r.inScreen(offx - viewX, offy - viewY,viewWidth, viewHeight)) {
					r.paint(g, offx - viewX, offy - viewY);
				}
			}
			return;
		}
		drawBg(g, true);
		drawNormalTile(g, offx, offy);
		drawLayer0(g, offx, offy);
		// Layers are re-sorted only when flagged, and the flag is cleared so the next frame skips
		// the sort.
		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}
		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}
		drawSprites(mapSprite_bottom, g, offx - viewX, offy - viewY, false);
		drawSprites(jumpSprite, g, offx - viewX, offy - viewY,false);
		// Roles are drawn together with the middle block layer, between the bottom and top layers.
		drawSprites(roleList, mapSprite, g, offx - viewX, offy - viewY,isPaintNPC);
		// 前景
		drawSprites(mapSprite_top, g, offx - viewX, offy - viewY, true);
		drawBg(g, false);
		if (Sys.ENABLE_RADAR && openRadar)
			drawSmallMap(g);
	}

	/**
	 * Only mapImg[0] is drawn, so it must be loaded; after clear it is null until reload runs.
	 */
	public void drawNormalTile(Graphics g, float offx, float offy) {
		if (mapName.equals("Map05.map") || mapName.equals("Map06.map")) {
			g.drawImage(mapImg[0][0], offx, offy, Graphics.TOP|Graphics.LEFT);
			g.drawImage(mapImg[0][1], offx + 1024, offy, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(mapImg[0][2], offx, offy + 1024, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(mapImg[0][3], offx + 1024, offy + 1024, Graphics.TOP
					| Graphics.LEFT);
		} else {
			g.drawImage(mapImg[0][0], offx, offy, Graphics.TOP|Graphics.LEFT);
			g.drawImage(mapImg[0][1], offx + 1024, offy, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	public void drawLayer0(Graphics g, float offx, float offy) {
		// Paints a full-width row and a full-height column through the cell. For example, llX = 3
		// and tileWH = 32 put the column at offx + 96. Cells with pass type 0 use the stored
		// color, and any other type uses 0x88ff0000.
		if (llX >= 0 && llY >= 0) {
			int type = this.getPassType(llX, llY);
			if (type == 0) {
				g.setColor2D(color);
				g.fillRect(offx, offy + llY * tileWH, mapRealWidth, tileWH);
				g.fillRect(offx + llX * tileWH, offy, tileWH, mapRealHeight);
			} else {
				g.setColor2D(0x88ff0000);
				g.fillRect(offx, offy + llY * tileWH, mapRealWidth, tileWH);
				g.fillRect(offx + llX * tileWH, offy, tileWH, mapRealHeight);
			}
		}
		// Turret ranges are drawn here, below every sprite layer.
		Role rr = roleList.start;
		while (rr != null) {
			if (rr instanceof RadarTurret) {
				((RadarTurret) rr).drawRange(g, offx, offy);
			}
			rr = rr.next;
		}
	}

	/**
	 * Passing a negative x or y hides the highlight.
	 */
	public void setLightLine(int x, int y, int color) {
		llX = x;
		llY = y;
		this.color = color;
	}

	/**
	 * The stream is read strictly in this order: image names, place, two size ints, tile counts,
	 * layer count, skipped tile data, pass grid, enemies and then three block lists. Any change on
	 * either side breaks every later read.
	 */
	public void loadBaseMap(DataInputStream dis) throws IOException {

		imgName = new String[(int) dis.readByte()];
		for (int i = 0; i < imgName.length; i++) {
			imgName[i] = dis.readUTF();
		}
		mapPlace = dis.readUTF();
		int a = dis.readInt();
		int b = dis.readInt();
		// Both ints are written to PMap.tileWH, so b is the value that remains.
		PMap.tileWH = a;
		PMap.tileWH = b;

		mapImg = new Image[imgName.length][];
		for (int i = 0; i < mapImg.length; i++) {
			// Map05 and Map06 get four pieces per image and other maps get two, matching the
			// layouts in drawNormalTile.
			int max = 2;
			if (mapName.equals("Map05.map") || mapName.equals("Map06.map")) {
				max = 4;
			}
			mapImg[i] = new Image[max];
			for (int j = 0; j < max; j++) {
				mapImg[i][j] = Tool.getImage(Sys.imgRoot + imgName[i] + suffix[j]);
			}
		}
		// Progress is raised to 30, 50 and 70 as sections finish, and a forced repaint shows it.
		SimpleGame.loadingStop = 30;
		((MapManager) this.mm).game.forceRepaint();
		// /////读取背景map完毕///////

		tileXSum = dis.readInt();
		tileYSum = dis.readInt();
		tileLayer = dis.readByte();

		// For example, tileWH = 32 and tileXSum = 64 give mapRealWidth = 2048.
		mapRealWidth = tileWH * tileXSum;
		mapRealHeight = tileWH * tileYSum;
		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;

		// These values are read and discarded only to move the stream past the tile data.
		for (int i = 0; i < tileLayer; i++) {
			for (int j = 0; j < tileXSum; j++) {
				for (int k = 0; k < tileYSum; k++) {
					dis.readInt();
				}
			}
		}
		for (int i = 0; i < tileLayer; i++) {
			for (int j = 0; j < tileXSum; j++) {
				for (int k = 0; k < tileYSum; k++) {
					dis.readByte();
				}
			}
		}

		// The grid is indexed [y][x] while the stream stores it column by column. In boolean mode,
		// true becomes 0 and false becomes 1.
		pass = new byte[tileYSum][tileXSum];
		for (int i = 0; i < tileXSum; i++) {
			for (int j = 0; j < tileYSum; j++) {
				if (Sys.BYTE_LOGIC_MAP)
					pass[j][i] = dis.readByte();
				else {
					boolean flag = dis.readBoolean();
					pass[j][i] = (byte) (flag ? 0 : 1);
				}
			}
		}

		// Each enemy entry is an id and a position passed to ScFuncLib.loadEnemy.
		boolean listNpc = dis.readBoolean();
		if (listNpc) {
			int npcSum = dis.readInt();
			for (int i = 0; i < npcSum; i++) {
				int id = dis.readInt();
				int xPlace = dis.readInt() ;
				int yPlace = dis.readInt() ;
				ScFuncLib.loadEnemy(mm, id, 0, xPlace, yPlace);
			}

		}
		SimpleGame.loadingStop = 50;
		((MapManager) this.mm).game.forceRepaint();

		// Each block record is a flag followed by either an action number and source or a rotation
		// and image name, then x, y, width, height, a short hurt value and a short depth. Animated
		// blocks are also added to excitableBlock or hittableBlock when their animation has
		// collision or hurt boxes.
		int annaSum = dis.readInt();
		mapSprite_bottom = new Block[annaSum];
		for (int i = 0; i < mapSprite_bottom.length; i++) {
			Block s = null;
			boolean isAnim = dis.readBoolean();
			if (isAnim) {
				int actionNo = dis.readInt();
				String src = dis.readUTF();
				s = new AnimatedBlock();
				((AnimatedBlock) s).setAni(src, actionNo);
				if (((AnimatedBlock) s).ag.withCollisionBlock(actionNo))
					excitableBlock.addElement(s);
				if (((AnimatedBlock) s).ag.withHurtBlock(actionNo)) {
					hittableBlock.addElement(s);
				}
			} else {
				s = new StillBlock();
				((StillBlock) s).setRotate(dis.readByte());
				((StillBlock) s).name = dis.readUTF();
				((StillBlock) s).img = getImage(((StillBlock) s).name);
			}
			// id is the index within this list, so ids repeat across the three lists.
			s.id = i;
			s.x = dis.readInt();
			s.y = dis.readInt();
			s.width = dis.readInt();
			s.height = dis.readInt();
			s.hurtValue = dis.readShort();
			s.depth = dis.readShort();
			mapSprite_bottom[i] = s;
		}

		// Middle layer, which is drawn together with the roles; the record format is the same as
		// the bottom layer.
		annaSum = dis.readInt();
		mapSprite = new Block[annaSum];
		for (int i = 0; i < mapSprite.length; i++) {
			Block s = null;
			boolean isAnim = dis.readBoolean();
			if (isAnim) {
				int actionNo = dis.readInt();
				String src = dis.readUTF();

				s = new AnimatedBlock();
				((AnimatedBlock) s).setAni(src, actionNo);

				if (((AnimatedBlock) s).ag.withCollisionBlock(actionNo))
					excitableBlock.addElement(s);
				if (((AnimatedBlock) s).ag.withHurtBlock(actionNo)) {
					hittableBlock.addElement(s);
				}
			} else {
				s = new StillBlock();
				((StillBlock) s).setRotate(dis.readByte());
				((StillBlock) s).name = dis.readUTF();
				((StillBlock) s).img = getImage(((StillBlock) s).name);
			}
			s.id = i;
			s.x = dis.readInt();
			s.y = dis.readInt();
			s.width = dis.readInt();
			s.height = dis.readInt();
			s.hurtValue = dis.readShort();
			s.depth = dis.readShort();
			mapSprite[i] = s;
		}

		// Top layer, which is painted after roles as foreground.
		annaSum = dis.readInt();
		mapSprite_top = new Block[annaSum];
		for (int i = 0; i < mapSprite_top.length; i++) {
			Block s = null;
			boolean isAnim = dis.readBoolean();
			if (isAnim) {
				int actionNo = dis.readInt();
				String src = dis.readUTF();
				s = new AnimatedBlock();
				((AnimatedBlock) s).setAni(src, actionNo);
				if (((AnimatedBlock) s).ag.withCollisionBlock(actionNo))
					excitableBlock.addElement(s);
				if (((AnimatedBlock) s).ag.withHurtBlock(actionNo)) {
					hittableBlock.addElement(s);
				}
			} else {
				s = new StillBlock();
				((StillBlock) s).setRotate(dis.readByte());
				((StillBlock) s).name = dis.readUTF();
				((StillBlock) s).img = getImage(((StillBlock) s).name);
			}
			s.id = i;
			s.x = dis.readInt();
			s.y = dis.readInt();
			s.width = dis.readInt();
			s.height = dis.readInt();
			s.hurtValue = dis.readShort();
			s.depth = dis.readShort();
			mapSprite_top[i] = s;
		}
		SimpleGame.loadingStop = 70;
		((MapManager) this.mm).game.forceRepaint();
	}

	/**
	 * Does nothing unless clear has run. Images are built into a local array before replacing
	 * mapImg. Every block that is not a StillBlock is treated as an AnimatedBlock.
	 */
	public void reload() {
		if(cleared) {
			System.out.println("=================map reload=================");
			Image[][] imgs = new Image[imgName.length][];
			for (int i = 0; i < imgs.length; i++) {
				int max = 2;
				if (mapName.equals("Map05.map") || mapName.equals("Map06.map")) {
					max = 4;
				}
				imgs[i] = new Image[max];
				for (int j = 0; j < max; j++) {
					imgs[i][j] = Tool.getImage(Sys.imgRoot + imgName[i] + suffix[j]);
				}
			}
			mapImg = imgs;
			for (int i = 0; i < mapSprite_bottom.length; i++) {
				if(mapSprite_bottom[i] instanceof StillBlock) {
					StillBlock st = (StillBlock)mapSprite_bottom[i];
					st.img = getImage(st.name);
				}else{
					AnimatedBlock s = (AnimatedBlock)mapSprite_bottom[i];
					s.reload();
				}
			}
			for (int i = 0; i < mapSprite.length; i++) {
				if(mapSprite[i] instanceof StillBlock) {
					StillBlock st = (StillBlock)mapSprite[i];
					st.img = getImage(st.name);
				}else{
					AnimatedBlock s = (AnimatedBlock)mapSprite[i];
					s.reload();
				}
			}
			
			for (int i = 0; i < mapSprite_top.length; i++) {
				if(mapSprite_top[i] instanceof StillBlock) {
					StillBlock st = (StillBlock)mapSprite_top[i];
					st.img = getImage(st.name);
				}else{
					AnimatedBlock s = (AnimatedBlock)mapSprite_top[i];
					s.reload();
				}
			}
			
			Role r = roleList.start;
			while(r!=null) {
				r.reload();
				r = r.next;
			}
			
			this.adjustViewPort();
			// Resetting the flag makes further calls no-ops until the next clear.
			cleared = false;
		}
	}

	/**
	 * Images are recycled and nulled, so paint must not run again before reload. Blocks, layers
	 * and roles are cleared only if the block lists were loaded.
	 */
	public void clear() {
		System.out.println("=========================================TDMap.clear()");
		if(galaxy!=null) {
			galaxy.recycle();
			galaxy = null;
		}
		if (mapImg != null) {
			for (int i = 0; i < mapImg.length; i++) {
				for (int j = 0; j < mapImg[i].length; j++) {
					if (mapImg[i][j] != null) {
						mapImg[i][j].recycle();
						mapImg[i][j] = null;
					}
				}
				mapImg[i] = null;
			}
			mapImg = null;
		}

		if (mapSprite_bottom != null) {
			for (int i = 0; i < mapSprite_bottom.length; i++) {
				mapSprite_bottom[i].clear();
			}
			for (int i = 0; i < mapSprite.length; i++) {
				mapSprite[i].clear();
			}
			for (int i = 0; i < mapSprite_top.length; i++) {
				mapSprite_top[i].clear();
			}
			for(int i=0;i < layer.length;i++) {
				layer[i].clear();
			}
			Role r = roleList.start;
			while(r!=null) {
				r.clear();
				r = r.next;
			}
		}

		this.clearHash();
		System.gc();
		// Lets reload rebuild everything on its next call.
		cleared = true;
	}
	
}
