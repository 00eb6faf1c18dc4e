/*
 * Runs one tower-defense match on top of the map engine. It owns the life, money, score and kill
 * counters, the HUD and its touch handling, tower placement, upgrade and sale, bullets and
 * particles, the wave-preview report and achievement unlocking. init reads towerIds and mode, so
 * setLevel or loadTowerIds has to run before it. After that, logic, paint and paintHUD run each
 * frame. Map touches go to pointerPressed/Dragged/Released and screen touches go to the HUD
 * handlers. The state field decides which of them act, while prepareState separately drives the
 * wave report. save and saveTowerIds write a match that loadTowerIds followed by load read back in
 * the same order.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.starwars.bullet.BaseBullet;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.bullet.Missile;
import com.brivavan.starwars.bullet.ParabolaBullet;
import com.brivavan.starwars.def.Enemys;
import com.brivavan.starwars.def.Level;
import com.brivavan.starwars.def.LevelData;
import com.brivavan.starwars.def.LevelWaveBean;
import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.lan.Lan;
import com.brivavan.starwars.tower.BaseTurret;
import com.brivavan.starwars.tower.BigLaserTurret;
import com.brivavan.starwars.tower.BombTurret;
import com.brivavan.starwars.tower.FireTurret;
import com.brivavan.starwars.tower.Laser2Turret;
import com.brivavan.starwars.tower.LaserTurret;
import com.brivavan.starwars.tower.MachineGunTurret;
import com.brivavan.starwars.tower.MissileTurret;
import com.brivavan.starwars.tower.RadarTurret;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * Builds on MapManager's map, role list and entity. initMap installs a TowerDefenseMap, and the
 * tile-highlight calls cast map back to that type to reach setLightLine.
 */
public class TowerDefenseMapManager extends MapManager {
    /**
     * MODE_CLASSIC selects frame 0 of the tower bar, with four slots, in init and drawControls.
     * Any other mode uses frame 1 with six slots, which matches the 4-or-6 sizing in loadTowerIds.
     */
    public static final int MODE_CLASSIC = 0;
    public static final int MODE_EXTEND = 1;
    public static final int MODE_UNLIMIT = 2;

    /**
     * Values for state. logic only advances UPGRADE and NORMAL. paint and paintHUD draw NORMAL,
     * MENU and UPGRADE. PREPARE, VIC and FAIL reach empty cases, and save writes PRE_WAVE as
     * NORMAL.
     */
    public static final int NORMAL = 0;
    public static final int PREPARE = 1;
    public static final int MENU = 2;
    public static final int PRE_WAVE = 3;
    public static final int VIC = 4;
    public static final int FAIL = 5;
    public static final int UPGRADE = 6;

    /**
     * Phases held in prepareState for the wave report. PREPARE (value 1) slides the icons in, STAY
     * holds them, IN moves them back toward x 0, and DISP (0) ends the report. The four values are
     * distinct, so one field can carry them alongside the public PREPARE constant.
     */
    private static final int IN = 3;
    private static final int OUT = 1;
    private static final int STAY = 2;
    private static final int DISP = 0;

    /**
     * Routes input and drawing in every handler. It is assigned directly in several places and
     * through setState, which only stores the value.
     */
    public int state = NORMAL;

    /**
     * Static so that bullet and particle code can add and remove entries through addExplo and
     * removeParticle without a manager reference. setLevel and clear empty both lists, and
     * stepBullets and drawBullets walk them each step and frame.
     */
    public static Vector<BaseBullet> bullets = new Vector<BaseBullet>();
    public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();

    /**
     * Used by drawAchieveHUD: the plain font for the title and points line, the bold one for the
     * description line.
     */
    public static Font font0 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    // ----------------control------------------//

    public int diff;
    public int level;
    public int mode;

    /**
     * Counters for the running match. life reaching 0 or below in subLife ends the game, money
     * gates building and upgrades, and score and kills feed the finish screen.
     */
    public int life;
    public int money;
    public int score;
    public int kills;

    /**
     * Life at the start of the match. checkWaveAward and finishGame compare life with it for the
     * no-damage achievements.
     */
    public int startLife;

    /**
     * Incremented by every successful addTower, including the re-adds during load, which then
     * overwrites it with the saved count when that field is present.
     */
    public int buildTowers;

    /**
     * Indexed by towerId and set in addTower. finishGame reads it to award the single-tower-type
     * achievements.
     */
    public boolean[] towerTypeBuild;

    /**
     * State of the in-match achievement banner. getAchieve sets showing and zeroes alpha, and
     * drawAchieveHUD fades the banner in and out from these.
     */
    private boolean showing = false;
    private int alpha = 0;
    private int achieveId;
    private Playerr achieve;
    /**
     * Anchor points for the banner text: entry 0 holds the title line and entry 1 the description
     * line.
     */
    private CollisionArea[] achieveArea;

    private Playerr control;
    /**
     * Screen-space HUD areas. Index 0 is speed, 1 pause, 2 menu, 3 the money text, 4 the life
     * text, 5 the screenshot button and 6 the tower info panel.
     */
    private CollisionArea[] controlArea;
    /**
     * Taken from control frame 5 without reforming, so its coordinates are offsets from a button's
     * origin. drawUpgradeHUD adds them to each upgrade-menu button position.
     */
    private CollisionArea[] controlMoneyArea;

    private Playerr tower;
    /**
     * towerArea holds one buy slot per entry of towerIds. towerInfoArea holds the matching
     * price-label spots.
     */
    private CollisionArea[] towerArea;
    private CollisionArea[] towerInfoArea;

    private Playerr pause;
    private CollisionArea[] pauseArea;

    private Playerr icon;
    private CollisionArea[] iconArea;

    /**
     * One arrow sprite per map entrance, played while showArrows for that entrance is positive.
     */
    private Playerr[] arrows;

    /**
     * A preview turret for each bar slot, in the same order as towerIds. These are drawn as the
     * placement ghost and read for LaserTurret's effAdd; placed towers are separate instances from
     * getTower.
     */
    private BaseTurret[] towers;

    private Playerr[] explosAni;
    private Playerr[] bulletsAni;

    /**
     * Direction of the pause panel slide: true moves menuOffsetIndex toward the end of menuOffset,
     * false moves it back to 0.
     */
    private boolean menuIn = false;
    private int menuOffsetIndex = 0;
    /**
     * Vertical pause-panel offsets, stepped once per HUD frame. From index 0 (-500) it drops 50 px
     * a step to 0 at index 10, overshoots to +50 at index 15 and settles at 0 at index 20.
     */
    private int[] menuOffset = {-500, -450, -400, -350, -300,
            -250, -200, -150, -100, -50,
            0,
            10, 20, 30, 40, 50, 40, 30, 20, 10, 0};

    // ----------------menu---------------------//

    private int selectedMenu = -1;

    // ----------------prepare------------------//

    private int prepareState;
    /**
     * Step counter inside the current report phase. Each slide phase takes 11 steps (0 to
     * prepareLimit, then the switch) and STAY takes 121, so a full report spans 143 calls of
     * stepPrepareInfo.
     */
    private int prepareStep;
    private int prepareLimit = 10;
    private int prepareStayLimit = 120;
    /**
     * Horizontal pixels per step for the report icons, so they travel 10 × 25 = 250 px during a
     * slide.
     */
    private int prepareStepPixel = 25;
    /**
     * Groups of the upcoming wave, set by prepare. drawReport draws one row per entry, starting at
     * y 100 and spaced 80 px apart.
     */
    public Vector<LevelWaveBean> nextEnemiesId;

    /**
     * Per-entrance countdown in game steps. prepare sets 120 for each entrance used by the next
     * wave, and stepNormal decrements it while replaying the arrow action.
     */
    private int[] showArrows = new int[4];
    /**
     * One row per level index and one column per entrance. Each value is passed to playAction as
     * the arrow action for that entrance.
     */
    private int[][] mapEntranceArrow = {{2, 2, 2, 2},
            {2, 0, 2, 0},
            {2, 0, 3, 1},
            {2, 3, 2, 3},
            {0, 2, 2, 2},
            {2, 2, 2, 2},
            {2, 2, 1, 1},
            {2, 3, 2, 2},
            {2, 2, 2, 2},
            {2, 2, 2, 2},
            {0, 1, 0, 3},
            {2, 0, 3, 1},
    };

    /**
     * Replaced by a new EnemyHandler on every setLevel. It runs the waves, path tests and the wave
     * counters that the report and finish screen show.
     */
    public EnemyHandler handler;
    /**
     * Game steps per frame while speed-up is on. The HUD only ever sets speedUpLevel to 0 or 1,
     * giving 4 or 8 steps per frame.
     */
    private int[] speedUpRate = {4, 8, 12, 16, 20};
    private int speedUpLevel;

    /**
     * Leftward shift of the tower info panel per slide step. Over the 11 steps it moves from 50
     * out to 240 and settles at 220.
     */
    private int[] showSelectedTowerOffset = {50, 100, 150, 200, 200, 210, 220, 230, 240, 230, 220};

    private boolean showControls = true;
    /**
     * Amount the HUD controls are pushed off-screen. Over seven steps of 15 px it reaches 90 while
     * a tower is being dragged.
     */
    private int[] showControlsOffset = {0, 15, 30, 45, 60, 75, 90};
    private int showControlsStep = 0;

    private boolean isSpeedUp;
    private boolean isPaused;

    /**
     * Bar slot picked on the HUD, or -1 for none. While set, map drags move the ghost tower and
     * pointerReleased tries to build it.
     */
    private int selectedTowerIndex = -1;
    private int tileX;
    /**
     * Tile under the ghost tower, in map tiles. pointerPressed resets both to -10 so a gesture
     * starts with no chosen tile until setTile runs on a drag.
     */
    private int tileY;
    /**
     * When true, pointerReleased drops the dragged tower instead of building it. HUDPointerDragged
     * resets it to false on each drag.
     */
    private boolean cancelTower;

    /**
     * Slide position of the tower info panel, moved toward the end of showSelectedTowerOffset
     * while showSelectedTowerInfo is true and back toward 0 otherwise.
     */
    private int showSelectedTowerStep;
    private boolean showSelectedTowerInfo;

    private int[] towerIds;
    /**
     * Set when any tower is upgraded or sold in this match. finishGame awards achievements 14 and
     * 15 only when they stay false.
     */
    private boolean isUpgrade;
    private boolean isSell;
    /**
     * Turret under the last map press. Entering UPGRADE needs it non-null, and every UPGRADE
     * branch reads it.
     */
    private BaseTurret selectedTurret;
    /**
     * Set by HUDPointerReleased when a HUD button takes the tap and cleared at the start of each
     * HUD release. While it is true, pointerReleased skips all map handling, so one tap does not
     * also act on the map.
     */
    private boolean blockMapHandle;

    /**
     * Camera position captured on map press. pointerReleased compares against it to tell a pan
     * from a tap.
     */
    private float camX, camY;
    /**
     * Score earned but not yet shown. drawNormalHUD moves it into score a chunk per frame, and
     * save writes the sum of the two.
     */
    private int scoreToAdd;

    private TowerDefenseCover cover;

    /**
     * Distance in screen pixels from a tower to each upgrade-menu button. Dividing it by the pinch
     * zoom converts it to map units so the buttons keep their on-screen size.
     */
    private static final int UPGRADEMENU_SIZE = 60;
    private int selectedUpgradeMenu;

    /**
     * Points per achievement id, added to cover.point the first time getAchieve unlocks that id.
     */
    public int[] achievePoints = new int[]{
            10, 10, 10, 10, 20, 30, 10, 20, 30, 40,
            10, 50, 50, 50, 50, 50, 100, 10, 10, 10,
            10, 50, 100, 1000, 2000, 5000, 8000, 20, 30, 30,
            30, 30, 10, 10, 10, 20, 20, 20, 30, 30,
            30, 40, 40, 40, 50, 50, 50, 60, 60, 60,
            70, 70, 70, 80, 80, 80, 90, 90, 90, 100,
            100, 100, 110, 110, 110, 120, 120, 120, 10, 10,
            10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
    };

    public TowerDefenseGame game;

    /**
     * Keeps the game's cover screen, which holds shop levels, achievement flags and the points
     * total used throughout the match.
     */
    public TowerDefenseMapManager(TowerDefenseGame game) {
        super(game);
        this.game = game;
        cover = game.cover;
    }

    @Override
    protected void initMap() {
        map = new TowerDefenseMap(this);
    }

    /**
     * Loads every HUD sprite and caches its hit areas. It also builds the preview turrets and
     * effect sprites, after resetting view and menu state.
     */
    public void init() {
        super.init();
        TowerDefenseMain.instance.handler.setEnableAdRequest(false);
        resetDatas();

        achieve = new Playerr(Sys.spriteRoot + "UI_Shop");
        // Reforming around the screen centre turns the frame's areas into screen coordinates, so
        // HUD hit tests and painting can use them directly.
        achieveArea = achieve.getFrame(6).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);

        control = new Playerr(Sys.spriteRoot + "UI_Control");
        controlArea = control.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
        controlMoneyArea = control.getFrame(5).getCollisionAreas();
        tower = new Playerr(Sys.spriteRoot + "UI_Turret");
        // Slot areas 0 to 3 (classic) or 0 to 5 (other modes) become the buy buttons, and the next
        // four or six areas become their price labels.
        towerArea = tower.getFrame(mode == MODE_CLASSIC ? 0 : 1).getReformedCollisionAreas(0, mode == MODE_CLASSIC ? 3 : 5, Global.halfScrW, Global.halfScrH);
        towerInfoArea = tower.getFrame(mode == MODE_CLASSIC ? 0 : 1).getReformedCollisionAreas(mode == MODE_CLASSIC ? 4 : 6, mode == MODE_CLASSIC ? 7 : 11, Global.halfScrW, Global.halfScrH);
        pause = new Playerr(Sys.spriteRoot + "UI_Pause");
        pauseArea = pause.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
        icon = new Playerr(Sys.spriteRoot + "UI_Icon");
        iconArea = icon.getFrame(0).getCollisionAreas();

        arrows = new Playerr[4];
        for (int i = 0; i < arrows.length; i++) {
            arrows[i] = new Playerr(Sys.spriteRoot + "Arrow");
        }

        // Depends on towerIds already being set, so setLevel or loadTowerIds must run before init.
        towers = new BaseTurret[towerIds.length];
        for (int i = 0; i < towerIds.length; i++) {
            towers[i] = getTower(towerIds[i]);
        }

        explosAni = new Playerr[5];
        for (int i = 0; i < explosAni.length; i++) {
            explosAni[i] = new Playerr(Sys.spriteRoot + "EXP0" + i);
        }

        bulletsAni = new Playerr[2];
        bulletsAni[0] = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
        bulletsAni[1] = new Playerr(Sys.spriteRoot + "Bullet01");
    }

    /**
     * Returns the match to a fresh view. It closes the menu, shows the whole map, sets the pinch
     * zoom target to 1 and puts the camera at half the screen width.
     */
    private void resetDatas() {
        state = NORMAL;
        scoreToAdd = 0;
        menuIn = false;
        menuOffsetIndex = 0;
        this.selectedMenu = -1;
        map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
        map.setForceMinRect(true);

        StageApplicationAdapter.instance.targetPinchZoom = 1f;
        StageApplicationAdapter.instance.setPinchZoomSettings(StageApplicationAdapter.instance.minPinchZoom, 1f, 0.1f);
        StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0);
    }

    /**
     * Releases everything init and the match created. The sprite arrays are nulled afterwards, so
     * init has to run again before any drawing or hit testing.
     */
    public void clear() {
        super.clear();

        achieve.clear();
        control.clear();
        tower.clear();
        pause.clear();
        icon.clear();

        // Each bullet frees its own resources before the list is emptied. The bullet-type pools
        // are then released as well.
        for (int i = 0; i < bullets.size(); i++) {
            BaseBullet bullet = bullets.elementAt(i);
            bullet.clear();
        }
        bullets.clear();
        particles.clear();

        for (int i = 0; i < arrows.length; i++) {
            arrows[i].clear();
            arrows[i] = null;
        }
        arrows = null;

        for (int i = 0; i < towers.length; i++) {
            towers[i].clear();
            towers[i] = null;
        }
        towers = null;

        for (int i = 0; i < explosAni.length; i++) {
            explosAni[i].clear();
            explosAni[i] = null;
        }
        explosAni = null;

        for (int i = 0; i < bulletsAni.length; i++) {
            bulletsAni[i].clear();
            bulletsAni[i] = null;
        }
        bulletsAni = null;

        Explo.releasePool();
        Missile.releasePool();
        ParabolaBullet.releasePool();

        handler.clear();
        System.gc();
    }

    /**
     * Starts a match from scratch. It stores the level settings, clears the upgrade/sell flags and
     * build tracking, and derives starting life and money from shop upgrades. It also creates a
     * new EnemyHandler and empties the shared bullet and particle lists.
     */
    public void setLevel(int level, int mode, int diff, int[] towerIds) {

        this.level = level;
        this.mode = mode;
        this.diff = diff;
        this.towerIds = towerIds;
        this.isUpgrade = false;
        this.isSell = false;

        towerTypeBuild = new boolean[Statics.TOWER_MAX_SUM];

        finished = false;

        score = 0;
        kills = 0;
        // shopShopItemsLevel holds how many times the item was bought, so af ends up equal to that
        // count. For example, level 3 of MORE_LIFE gives life = 20 + 3 = 23. If the lookup throws,
        // af stays 0.
        int shopId = TowerDefenseCover.MORE_LIFE;
        int shopLevel = 0;
        int af = 0;
        try {
            shopLevel = TowerDefenseCover.instance.shopItemsLevel[shopId] - 1;
            af = (shopLevel + 1) * 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        life = startLife = 20 + af;

        buildTowers = 0;
        shopId = TowerDefenseCover.MORE_MONEY;
        shopLevel = 0;
        af = 0;
        try {
            shopLevel = TowerDefenseCover.instance.shopItemsLevel[shopId] - 1;
            // MORE_MONEY adds 5 per purchase level: a base of 100 with item level 2 starts the
            // match with 110.
            af = (shopLevel + 1) * 5;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        money = Level.datas[level].money + af;

        isSpeedUp = false;
        isPaused = false;

        // Any handler from an earlier match is replaced here. load depends on this and fills the
        // new handler afterwards.
        handler = new EnemyHandler(this, level, mode);

        bullets.clear();
        particles.clear();
    }

    /**
     * The only hero is an invisible Watcher at index 0, published as Global.walkHero. stepNormal
     * drives it for tile events and jumps.
     */
    protected void initHero() {
        heroes = new Role[heroSum];
        heroes[0] = new Watcher(0, null, entity, map);
        heroes[0].setMoveStyle(0);
        heroes[0].setVisible(false);
        heroes[0].id = 0;
        Global.walkHero = heroes[0];
    }

    /**
     * Advances one frame. With speed-up on, both the report animation and the game step run
     * speedUpRate[speedUpLevel] times; for example, level 1 runs 8 steps per frame.
     */
    public void logic() {
        switch (state) {
            case UPGRADE:
            case NORMAL:
                // The wave report keeps animating even while paused; only the game step below is
                // skipped.
                if (isSpeedUp) {
                    for (int i = 0; i < speedUpRate[speedUpLevel]; i++) {
                        stepPrepareInfo();
                    }
                } else {
                    stepPrepareInfo();
                }
                if (!isPaused) {
                    if (isSpeedUp) {
                        for (int i = 0; i < speedUpRate[speedUpLevel]; i++) {
                            stepNormal();
                        }
                    } else {
                        stepNormal();
                    }
                }
                break;
            case PREPARE:
                break;
            case MENU:
                break;
            case VIC:
                break;
            case FAIL:
                break;
        }
    }

    /**
     * Moves the report through PREPARE, STAY, IN and DISP. DISP matches no branch, so the report
     * stays idle until prepare restarts it.
     */
    private void stepPrepareInfo() {
        if (prepareState == PREPARE) {
            if (prepareStep >= prepareLimit) {
                prepareStep = 0;
                prepareState = STAY;
            } else {
                prepareStep++;
            }
        } else if (prepareState == STAY) {
            if (prepareStep >= prepareStayLimit) {
                prepareStep = 0;
                prepareState = IN;
            } else {
                prepareStep++;
            }
        } else if (prepareState == IN) {
            if (prepareStep >= prepareLimit) {
                prepareStep = 0;
                prepareState = DISP;
            } else {
                prepareStep++;
            }
        }
    }

    /**
     * One game tick. It moves roles, checks map events through the watcher hero, runs the enemy
     * handler, counts down the entrance arrows and advances bullets.
     */
    private void stepNormal() {
        roleMove();

        // Events are only tested while no script is running and the hero is standing. The first
        // event that reports true stops the scan for this tick.
        if (Global.noneActiveScript) {
            for (int i = 0; i < map.evtList.size(); i++) {
                Event evt = (Event) map.evtList.elementAt(i);
                if (getMainHero().isStand()) {
                    if (evt.checkEvent(this)) {
                        break;
                    }
                }
            }
            Role hero = Global.walkHero;
            if (hero.notifyChangedTile) {
                map.checkJump(hero.x, hero.y);
            }
            // The hero's own logic only runs when it is unlocked, has no pending move and is not
            // following a path.
            if (!hero.isLocked() && hero.moveX == 0 && hero.moveY == 0 && !hero.inPath()) {
                hero.logic();
            }
        }

        handler.logic();

        // Each active entrance loses one step of its 120-step arrow display per tick, so speed-up
        // also shortens it in real time.
        for (int i = 0; i < showArrows.length; i++) {
            if (showArrows[i] > 0) {
                showArrows[i]--;
                arrows[i].playAction(mapEntranceArrow[level][i], -1);
            }
        }

        stepBullets();
    }

    /**
     * Advances bullets and particles one tick. A dead bullet is cleared and removed here rather
     * than by its owner.
     */
    public void stepBullets() {
        for (int i = 0; i < bullets.size(); i++) {
            BaseBullet bullet = bullets.elementAt(i);
            if (bullet.dead) {
                bullet.clear();
                bullets.removeElement(bullet);
                // Stepping back keeps the element that shifted into slot i from being skipped.
                i--;
            } else {
                bullet.logic();
            }
        }
        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem particle = particles.elementAt(i);
            // Particles advance a fixed 0.02 per call. Under speed-up they get several calls per
            // frame, the same as bullets.
            particle.onUpdate(0.02f);
        }
    }

    /**
     * Draws the map-space layer. UPGRADE adds the range preview over the normal scene, and MENU
     * keeps the scene visible behind the pause panel.
     */
    public void paint(Graphics g, float offx, float offy) {
        switch (state) {
            case UPGRADE:
                drawNormal(g, offx, offy);
                drawUpgrade(g);
                break;
            case NORMAL:
            case MENU:
                drawNormal(g, offx, offy);
                break;
            case PREPARE:
                break;
            case VIC:
                break;
            case FAIL:
                break;
        }
    }

    /**
     * Previews the effect of the highlighted upgrade-menu option. The upgrade option (0) below
     * level 2 shows the next level's range in orange, the sell option (1) shows the current range
     * in red, and otherwise the tower draws its normal area.
     */
    private void drawUpgrade(Graphics g) {
        float x = selectedTurret.x;
        float y = selectedTurret.y;
        float range = selectedTurret.getMaxSight(selectedTurret.level);
        g.setColor2D(0x8800FF00);
        if (selectedUpgradeMenu == 0 && selectedTurret.level < 2) {
            g.setColor2D(0x88FF8800);
            range = selectedTurret.getMaxSight(selectedTurret.level + 1);
            g.fillArc(x - range, y - range, (range * 2), (range * 2), 0, 360);
        } else if (selectedUpgradeMenu == 1) {
            g.setColor2D(0x88FF0000);
            g.fillArc(x - range, y - range, (range * 2), (range * 2), 0, 360);
        } else {
            selectedTurret.drawArea(g, 0, 0);
        }
        selectedTurret.drawBody(g, 0, 0);
    }

    /**
     * Draws the upgrade and sell buttons beside the selected turret, in screen space. The turret's
     * map position plus a zoom-scaled offset is converted through convertPt2HUD, so the buttons
     * follow the turret when the camera pans.
     */
    private void drawUpgradeHUD(Graphics g) {
        float x = selectedTurret.x;
        float y = selectedTurret.y;
        float offx0 = -UPGRADEMENU_SIZE;
        float offy0 = 0;
        float offx1 = UPGRADEMENU_SIZE;
        float offy1 = 0;

        // Near the right map edge (within 2.5 tiles) the sell button moves below the tower instead
        // of to its right. Near the left edge the upgrade button moves below instead of to its
        // left. pointerPressed, pointerDragged and pointerReleased repeat this layout so their hit
        // boxes match.
        if (x > map.mapRealWidth - PMap.tileWH * 2.5f) {
            offx1 = 0;
            offy1 = UPGRADEMENU_SIZE;
        } else if (x < PMap.tileWH * 2.5f) {
            offx0 = 0;
            offy0 = UPGRADEMENU_SIZE;
        }

        // At zoom 2 the 60-px offset becomes 30 map units, which convertPt2HUD turns back into
        // about 60 screen pixels.
        float scale = 1.f / StageApplicationAdapter.instance.targetPinchZoom;

        // Frame 5 is the affordable upgrade button, 6 the one shown when money falls short, and 7
        // the one shown at level 2. The local money holds the upgrade price, not the player's
        // cash.
        int frameId = 5;
        int money = selectedTurret.bean.money[selectedTurret.level];
        if (selectedTurret.level == 2) {
            frameId = 7;
        } else if (this.money < selectedTurret.bean.money[selectedTurret.level]) {
            frameId = 6;
        }

        Vector2 hudPt0 = StageApplicationAdapter.instance.convertPt2HUD(offx0 * scale + x, offy0 * scale + y);
        Vector2 hudPt1 = StageApplicationAdapter.instance.convertPt2HUD(offx1 * scale + x, offy1 * scale + y);
        // The price labels sit at the money anchor of control frame 5, offset from each button the
        // same way as the buttons.
        Vector2 hudPt2 = StageApplicationAdapter.instance.convertPt2HUD(controlMoneyArea[0].centerX() * scale + offx0 * scale + x, controlMoneyArea[0].y * scale + offy0 * scale + y);
        Vector2 hudPt3 = StageApplicationAdapter.instance.convertPt2HUD(controlMoneyArea[0].centerX() * scale + offx1 * scale + x, controlMoneyArea[0].y * scale + offy1 * scale + y);

        control.getFrame(frameId).paintFrame(g, hudPt0.x, hudPt0.y);
        if (selectedUpgradeMenu == 0) {
            // The selected button is painted a second time with blend function 770, 1 to mark it.
            // The blend is then set back to 770, 771.
            g.setBlendFunction(770, 1);
            control.getFrame(frameId).paintFrame(g, hudPt0.x, hudPt0.y);
            g.setBlendFunction(770, 771);
        }
        control.getFrame(8).paintFrame(g, hudPt1.x, hudPt1.y);
        if (selectedUpgradeMenu == 1) {
            g.setBlendFunction(770, 1);
            control.getFrame(8).paintFrame(g, hudPt1.x, hudPt1.y);
            g.setBlendFunction(770, 771);
        }
        // The upgrade price is shown only while an upgrade is still possible; the sell refund is
        // always shown.
        if (frameId == 5 || frameId == 6) {
            TowerDefenseGame.aniFont1.drawString(g, "$" + money, hudPt2.x, hudPt2.y, Graphics.HCENTER | Graphics.TOP);
        }
        TowerDefenseGame.aniFont1.drawString(g, "$" + getSellMoney(selectedTurret), hudPt3.x, hudPt3.y, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Paints the map, then the entrance arrows, bullets and particles, and last the ghost of a
     * tower being dragged so it is drawn over the map.
     */
    @Override
    protected void drawNormal(Graphics g, float offx, float offy) {
        map.paint(g, offx, offy, true);
        for (int i = 0; i < showArrows.length; i++) {
            if (showArrows[i] > 0) {
                // Arrows are centred on the entrance tile. With 40-px tiles, bornX 3 gives 3 × 40
                // + 20 = 140 before the view offset.
                arrows[i].paint(g, Level.datas[level].bornX[i] * PMap.tileWH + PMap.tileWH / 2 + offx, Level.datas[level].bornY[i] * PMap.tileWH + PMap.tileWH / 2 + offy);
            }
        }
        drawBullets(g, offx, offy);

        if (selectedTowerIndex != -1) {
            // The shared preview turret is moved to the current drag tile every frame before
            // drawing, so it needs no position of its own.
            towers[selectedTowerIndex].setLocation(tileX * PMap.tileWH, tileY * PMap.tileWH);
            towers[selectedTowerIndex].drawArea(g, offx, offy);
            towers[selectedTowerIndex].drawBody(g, offx, offy);
        }
    }

    public void drawBullets(Graphics g, float offx, float offy) {
        for (int i = 0; i < bullets.size(); i++) {
            BaseBullet bullet = bullets.elementAt(i);
            bullet.paint(g, offx, offy);
        }
        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem particle = particles.elementAt(i);
            particle.paint(g, offx, offy);
        }
    }

    /**
     * Records the camera for pan detection, clears the drag tile and the highlighted upgrade
     * option, then finds the turret under the press or hit-tests the upgrade buttons.
     */
    public void pointerPressed(float x, float y, int pointer) {
        camX = StageApplicationAdapter.instance.camera.position.x;
        camY = StageApplicationAdapter.instance.camera.position.y;

        tileX = -10;
        tileY = -10;

        selectedUpgradeMenu = -1;

        if (state == NORMAL) {
            // Only when no bar tower is being dragged does a press pick an existing turret. Its
            // role-list entry must sit on the pressed tile.
            if (selectedTowerIndex == -1) {
                selectedTurret = null;
                // The cast applies to x before the division, so coordinates truncate to whole
                // pixels and then to a tile index.
                int selectTileX = (int) x / PMap.tileWH;
                int selectTileY = (int) y / PMap.tileWH;
                Role link = map.roleList.start;
                while (link != null) {
                    if (link.xTile == selectTileX && link.yTile == selectTileY && link instanceof BaseTurret) {
                        selectedTurret = ((BaseTurret) link);
                        break;
                    }
                    link = link.next;
                }
            }
        }
        // The hit boxes are squares of side width, centred on each button position. Option 0 is
        // highlighted only when the player can pay the upgrade price.
        if (state == UPGRADE) {
            float tx = selectedTurret.x;
            float ty = selectedTurret.y;
            float width = UPGRADEMENU_SIZE / StageApplicationAdapter.instance.targetPinchZoom;
            float offx0 = -width;
            float offy0 = 0;
            float offx1 = width;
            float offy1 = 0;

            if (tx > map.mapRealWidth - PMap.tileWH * 2.5f) {
                offx1 = 0;
                offy1 = width;
            } else if (tx < PMap.tileWH * 2.5f) {
                offx0 = 0;
                offy0 = width;
            }

            if (Tool.inside(x, y, tx + offx0 - width / 2, ty + offy0 - width / 2, width, width)) {
                if (selectedTurret.level < 3) {
                    if (money >= selectedTurret.bean.money[selectedTurret.level]) {
                        selectedUpgradeMenu = 0;
                    }
                }
            } else if (Tool.inside(x, y, tx + offx1 - width / 2, ty + offy1 - width / 2, width, width)) {
                selectedUpgradeMenu = 1;
            } else {
                selectedUpgradeMenu = -1;
            }
        }
    }

    /**
     * While dragging a bar tower, moves the ghost to the tile under the finger. In UPGRADE it
     * re-tests which button is under the finger, using the same layout as pointerPressed.
     */
    public void pointerDragged(float x, float y, int pointer) {
        if (state == NORMAL) {
            if (selectedTowerIndex != -1) {
                // testPath is false here, so the highlight line is always drawn green during the
                // drag.
                setTile((int) x / PMap.tileWH, (int) y / PMap.tileWH, false);
            }
        } else if (state == UPGRADE) {
            float tx = selectedTurret.x;
            float ty = selectedTurret.y;
            float width = UPGRADEMENU_SIZE / StageApplicationAdapter.instance.targetPinchZoom;
            float offx0 = -width;
            float offy0 = 0;
            float offx1 = width;
            float offy1 = 0;

            if (tx > map.mapRealWidth - PMap.tileWH * 2.5f) {
                offx1 = 0;
                offy1 = width;
            } else if (tx < PMap.tileWH * 2.5f) {
                offx0 = 0;
                offy0 = width;
            }

            if (Tool.inside(x, y, tx + offx0 - width / 2, ty + offy0 - width / 2, width, width)) {
                if (selectedTurret.level < 3) {
                    if (money >= selectedTurret.bean.money[selectedTurret.level]) {
                        selectedUpgradeMenu = 0;
                    }
                }
            } else if (Tool.inside(x, y, tx + offx1 - width / 2, ty + offy1 - width / 2, width, width)) {
                selectedUpgradeMenu = 1;
            } else {
                selectedUpgradeMenu = -1;
            }
        }
    }

    public void pointerReleased(float x, float y, int pointer) {
        ((TowerDefenseMap) map).setLightLine(-1, -1, 0);

        // The highlight line is cleared first on every release, whatever follows.
        boolean movedHandle = false;

        float camX = StageApplicationAdapter.instance.camera.position.x;
        float camY = StageApplicationAdapter.instance.camera.position.y;

        // A camera move of more than one tile on either axis since the press counts as a pan. A
        // pan does not open the upgrade menu.
        if (Math.abs(camX - this.camX) > PMap.tileWH) {
            movedHandle = true;
        } else if (Math.abs(camY - this.camY) > PMap.tileWH) {
            movedHandle = true;
        }

        if (!blockMapHandle) {
            if (state == NORMAL) {
                if (selectedTowerIndex != -1) {
                    // The tower is built only on a tile the map reports as passable for type 0,
                    // and addTower still checks the enemy path before spending money.
                    if (map.isPassType(tileX, tileY, 0) && !cancelTower) {
                        addTower(towerIds[selectedTowerIndex], tileX, tileY, true, true);
                    }
                    showSelectedTowerInfo = false;
                    selectedTowerIndex = -1;
                    StageApplicationAdapter.instance.setEnablePinchZoom(true);
                } else if (!movedHandle) {
                    if (selectedTurret != null) {
                        selectedUpgradeMenu = -1;
                        state = UPGRADE;
                        StageApplicationAdapter.instance.setEnablePinchZoom(false);
                    }
                }
            } else if (state == UPGRADE) {
                float tx = selectedTurret.x;
                float ty = selectedTurret.y;
                float width = UPGRADEMENU_SIZE / StageApplicationAdapter.instance.targetPinchZoom;
                float offx0 = -width;
                float offy0 = 0;
                float offx1 = width;
                float offy1 = 0;

                if (tx > map.mapRealWidth - PMap.tileWH * 2.5f) {
                    offx1 = 0;
                    offy1 = width;
                } else if (tx < PMap.tileWH * 2.5f) {
                    offx0 = 0;
                    offy0 = width;
                }

                if (selectedUpgradeMenu == 0 && selectedTurret.level < 2 && Tool.inside(x, y, tx + offx0 - width / 2, ty + offy0 - width / 2, width, width)) {
                    // Money is paid at the current level's price before the level rises, so
                    // money[level] is the price of going from level to level + 1.
                    money -= selectedTurret.bean.money[selectedTurret.level];
                    selectedTurret.setLevel(selectedTurret.level + 1);
                    // Tower ids 0, 2 and 3 share one upgrade sound, and every other id uses the
                    // second one.
                    if (selectedTurret.towerId == 0 || selectedTurret.towerId == 2 || selectedTurret.towerId == 3) {
                        if (Global.enableSound) {
                            SoundPlayer.play("upgrade0.ogg");
                        }
                    } else {
                        if (Global.enableSound) {
                            SoundPlayer.play("upgrade1.ogg");
                        }
                    }
                    isUpgrade = true;
                    state = NORMAL;
                    if (selectedTurret.level == 2) {
                        getAchieve(1);
                    }
                } else if (selectedUpgradeMenu == 1 && Tool.inside(x, y, tx + offx1 - width / 2, ty + offy1 - width / 2, width, width)) {
                    // Selling frees the blocked cells: one cell for area 1, or the 2 × 2 block to
                    // the right and below the tower's tile for area 2.
                    if (selectedTurret.bean.area == 1) {
                        map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
                    } else if (selectedTurret.bean.area == 2) {
                        map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
                        map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH] = 0;
                        map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
                        map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
                    }
                    map.roleList.remove(selectedTurret);
                    // Enemies are asked to re-plan because the freed tiles may open a shorter
                    // route.
                    handler.requestNewPath();
                    money += getSellMoney(selectedTurret);
                    isSell = true;
                    state = NORMAL;
                } else {
                    state = NORMAL;
                }
                selectedTurret = null;
                StageApplicationAdapter.instance.setEnablePinchZoom(true);
            }
        }
    }

    /**
     * Refund is 60 % of the build cost plus 60 % of each upgrade paid. Each += truncates to int on
     * its own: build 15 and one upgrade of 25 give 9 + 15 = 24.
     */
    private int getSellMoney(BaseTurret selectedTurret) {
        int money = 0;
        money += selectedTurret.bean.buildMoney * 0.6f;
        for (int i = 0; i < selectedTurret.level; i++) {
            money += selectedTurret.bean.money[i] * 0.6f;
        }
        return money;
    }

    /**
     * Records the drag tile and colours the highlight line, green when the tile would keep a path
     * and orange otherwise.
     */
    private void setTile(int tileX, int tileY, boolean testPath) {
        this.tileX = tileX;
        this.tileY = tileY;
        boolean pathOk = true;
        if (testPath) {
            pathOk = false;
            // The test blocks the tile only for the duration of testPath and then restores the
            // previous pass value, so the preview never changes the map.
            byte lastType = map.pass[tileY][tileX];
            map.pass[tileY][tileX] = 1;
            if (handler.testPath(tileX, tileY, false)) {
                //可以放置
                pathOk = true;
            }
            map.pass[tileY][tileX] = lastType;
        }
        if (pathOk) {
            ((TowerDefenseMap) map).setLightLine(tileX, tileY, 0x8800FF00);
        } else {
            ((TowerDefenseMap) map).setLightLine(tileX, tileY, 0x88FF8800);
        }
    }

    /**
     * Creates a new turret of the given type and places it with the overload below.
     */
    private void addTower(int index, int tileX, int tileY, boolean useMoney, boolean testPath) {
        BaseTurret tower = getTower(index);
        addTower(tower, tileX, tileY, useMoney, testPath);
    }

    /**
     * Places a turret on a tile. With testPath, the tile is blocked briefly and the handler must
     * still find an enemy path, or nothing is built and no money is spent. Without testPath, as
     * when loading, it is placed unconditionally.
     */
    private void addTower(BaseTurret tower, int tileX, int tileY, boolean useMoney, boolean testPath) {
        boolean pathOk = !testPath;
        if (testPath) {
            map.pass[tileY][tileX] = 1;
            if (handler.testPath(tileX, tileY, true)) {
                //可以放置
                pathOk = true;
            }
            // The test block is reset to 0 here. When the path check succeeds, the line below sets
            // the tile to 1 again for good.
            map.pass[tileY][tileX] = 0;
        }
        if (pathOk) {
            map.pass[tileY][tileX] = 1;
            tower.setLocation(PMap.tileWH * tileX, PMap.tileWH * tileY);
            if (useMoney) {
                // The charge comes from the type's build cost and is skipped when useMoney is
                // false, as in load. buildTowers and towerTypeBuild update in both cases.
                money -= TurretDef.datas[tower.towerId].buildMoney;
            }
            map.addRole(tower);
            buildTowers++;
            towerTypeBuild[tower.towerId] = true;
        }
    }

    /**
     * Draws the screen-space layer. The menu is drawn in all three active states so it can slide
     * out after closing. The in-match achievement banner is left out during UPGRADE.
     */
    public void paintHUD(Graphics g) {
        switch (state) {
            case UPGRADE:
                drawNormalHUD(g);
                drawMenuHUD(g);
                drawUpgradeHUD(g);
                break;
            case NORMAL:
            case MENU:
                drawNormalHUD(g);
                drawMenuHUD(g);
                drawAchieveHUD(g);
                break;
            case PREPARE:
                break;
            case VIC:
                break;
            case FAIL:
                break;
        }
    }

    /**
     * Fades the banner by 5 per frame. From 0 it takes 100 frames to reach 500, when showing turns
     * off, then another 100 frames to fade back to 0.
     */
    private void drawAchieveHUD(Graphics g) {
        if (showing) {
            if (this.alpha < 500) {
                this.alpha += 5;
            } else {
                showing = false;
            }
        } else {
            if (this.alpha > 0) {
                this.alpha -= 5;
            }
        }

        if (this.alpha > 0) {
            // the fade counter runs up to 500, the drawn alpha is capped at 255
            int alpha = this.alpha;
            if (alpha > 255) {
                alpha = 255;
            }
            // Dividing by 256 keeps the colour alpha just under 1 even at the 255 cap.
            g.setColor(1.f, 1.f, 1.f, alpha / 256.f);
            achieve.getFrame(6).paintFrame(g);
            g.setFont(font0);
            Painter.drawString(g, Lan.achieveInfos0[achieveId] + "  +" + game.mm.achievePoints[achieveId] + Lan.pointAdd10, achieveArea[0].x, achieveArea[0].y, Graphics.TOP | Graphics.LEFT, 0, 0xFFFFAA00);
            g.setFont(font1);
            Painter.drawString(g, Lan.achieveInfos1[achieveId], achieveArea[1].x, achieveArea[1].y, Graphics.TOP | Graphics.LEFT, 0, 0xFF00FF00);
            g.setColor(1.f, 1.f, 1.f, 1f);
        }
    }

    /**
     * Slides the pause panel one step per frame in the current direction, then paints the panel
     * and its four buttons at the same offset.
     */
    private void drawMenuHUD(Graphics g) {
        if (menuIn) {
            if (menuOffsetIndex < menuOffset.length - 1) {
                menuOffsetIndex++;
            }
        } else {
            if (menuOffsetIndex > 0) {
                menuOffsetIndex--;
            }
        }
        pause.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
        for (int j = 0; j < 4; j++) {
            float x = pauseArea[j].centerX();
            float y = pauseArea[j].centerY() + menuOffset[menuOffsetIndex];
            // The button for index 1 swaps its frame between 2 and 5 depending on whether sound is
            // on. Every other button uses frame j + 1.
            if (j + 1 == 2) {
                pause.getFrame(Global.enableSound ? 2 : 5).paintFrame(g, x, y);
            } else {
                pause.getFrame(j + 1).paintFrame(g, x, y);
            }
            // The button pressed on the HUD gets a second additive paint, just as in the upgrade
            // menu.
            if (selectedMenu == j) {
                g.setBlendFunction(770, 1);
                if (j + 1 == 2) {
                    pause.getFrame(Global.enableSound ? 2 : 5).paintFrame(g, x, y);
                } else {
                    pause.getFrame(j + 1).paintFrame(g, x, y);
                }
                g.setBlendFunction(770, 771);
            }
        }
    }

    /**
     * Starts the wave report for the given groups and shows an arrow at each entrance they use for
     * 120 game steps.
     */
    public void prepare(Vector<LevelWaveBean> nextEnemiesId) {
        this.nextEnemiesId = nextEnemiesId;
        prepareStep = 0;
        prepareState = PREPARE;
        for (int i = 0; i < showArrows.length; i++) {
            showArrows[i] = 0;
        }

        for (int i = 0; i < nextEnemiesId.size(); i++) {
            LevelWaveBean bean = nextEnemiesId.get(i);
            System.out.println("bean.entrance=" + bean.entrance);
            // bean.entrance indexes showArrows, so it has to be between 0 and 3. Several groups
            // using the same entrance just reset its count to 120.
            showArrows[bean.entrance] = 120;
        }

        // Before init the arrows are still null. Their actions are then started later by
        // stepNormal while the counts remain positive.
        if (arrows != null) {
            for (int i = 0; i < showArrows.length; i++) {
                if (showArrows[i] > 0) {
                    arrows[i].playAction(mapEntranceArrow[level][i], -1);
                }
            }
        }
    }

    /**
     * Rolls pending score into score, draws the sliding tower info panel with stats for the
     * dragged slot, then the controls and the wave report.
     */
    private void drawNormalHUD(Graphics g) {

        // Score moves 500 per frame while over 1000, then 100 per frame, then the remainder at
        // once. For example, 1350 becomes 850, 750 and so on down to 50, and the last 50 lands in
        // one frame.
        if (scoreToAdd > 1000) {
            scoreToAdd -= 500;
            score += 500;
        } else if (scoreToAdd >= 100) {
            scoreToAdd -= 100;
            score += 100;
        } else if (scoreToAdd > 0) {
            score += scoreToAdd;
            scoreToAdd = 0;
        }

        // The stats are drawn only once the slide has reached the final offset. Until then, and
        // while sliding back, just the panel frame is painted.
        if (showSelectedTowerInfo) {
            if (showSelectedTowerStep < showSelectedTowerOffset.length - 1) {
                showSelectedTowerStep++;
                int off = showSelectedTowerOffset[showSelectedTowerStep];
                control.getFrame(9).paintFrame(g, controlArea[6].right() - off, controlArea[6].centerY());
            } else {
                if (selectedTowerIndex != -1) {
                    int off = showSelectedTowerOffset[showSelectedTowerStep];
                    control.getFrame(9).paintFrame(g, controlArea[6].right() - off, controlArea[6].centerY());

                    TurretDef.TowerBean bean = TurretDef.datas[towerIds[selectedTowerIndex]];

                    // The definition's name must contain a bracketed part: "Gun(Ground)" splits
                    // into the title "Gun" and the type "Ground".
                    String name = bean.name.substring(0, bean.name.indexOf("("));
                    String type = bean.name.substring(bean.name.indexOf("(") + 1, bean.name.indexOf(")"));

                    g.setColor(1.f, 0.5f, 0.f, 1.f);
                    TowerDefenseGame.aniFont2.drawString(g, name, controlArea[6].x, controlArea[6].y, Graphics.TOP | Graphics.LEFT);
                    g.setColor(1.f, 1.f, 1.f, 1.f);
                    TowerDefenseGame.aniFont2.drawString(g, Lan.type, controlArea[6].x, controlArea[6].y + 40, Graphics.TOP | Graphics.LEFT);
                    TowerDefenseGame.aniFont2.drawString(g, Lan.damage, controlArea[6].x, controlArea[6].y + 80, Graphics.TOP | Graphics.LEFT);
                    TowerDefenseGame.aniFont2.drawString(g, Lan.speed, controlArea[6].x, controlArea[6].y + 120, Graphics.TOP | Graphics.LEFT);
                    TowerDefenseGame.aniFont2.drawString(g, Lan.range, controlArea[6].x, controlArea[6].y + 160, Graphics.TOP | Graphics.LEFT);

                    float offsetX = controlArea[6].x + TowerDefenseGame.aniFont2.chrAniWidth * Lan.type.length();

                    g.setColor(1.f, 0.5f, 0.f, 1.f);
                    TowerDefenseGame.aniFont2.drawString(g, type, offsetX, controlArea[6].y + 40, Graphics.TOP | Graphics.LEFT);
                    g.setColor(1.f, 0.f, 0.f, 1.f);
                    // Attack starts from the level-0 range, and the matching shop damage upgrade
                    // is added to both bounds. Ids 1 and 6 have no damage upgrade.
                    int minAtt = bean.minatt[0];
                    int maxAtt = bean.maxatt[0];
                    if (towerIds[selectedTowerIndex] == 0) {
                        int shopId = TowerDefenseCover.GATLIN_POWER;
                        // A shop level of 0 means not bought and gives -1, which skips the bonus.
                        // Level n reads row n - 1 of shopItemData.
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            minAtt += cover.shopItemData[shopId][shopLevel];
                            maxAtt += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 2) {
                        int shopId = TowerDefenseCover.MISSILE_POWER;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            minAtt += cover.shopItemData[shopId][shopLevel];
                            maxAtt += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 3) {
                        int shopId = TowerDefenseCover.LASER_POWER;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            minAtt += cover.shopItemData[shopId][shopLevel];
                            maxAtt += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 4) {
                        int shopId = TowerDefenseCover.FIRE_POWER;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            minAtt += cover.shopItemData[shopId][shopLevel];
                            maxAtt += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 5) {
                        int shopId = TowerDefenseCover.CANNON_POWER;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            minAtt += cover.shopItemData[shopId][shopLevel];
                            maxAtt += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 7) {
                        int shopId = TowerDefenseCover.CONDENSER_POWER;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            minAtt += cover.shopItemData[shopId][shopLevel];
                            maxAtt += cover.shopItemData[shopId][shopLevel];
                        }
                    }
                    // Id 1 shows a slow percentage instead of damage: (slowEff + effAdd) × 100, so
                    // 0.3 and 0.1 give 40. The value comes from the preview LaserTurret in towers.
                    if (towerIds[selectedTowerIndex] == 1) {
                        int act = 0;
                        for (int i = 0; i < towers.length; i++) {
                            if (towers[i] instanceof LaserTurret) {
                                float eff = bean.slowEff[0];
                                float addEff = ((LaserTurret) towers[i]).effAdd;
                                act = (int) ((eff + addEff) * 100);
                            }
                        }
                        TowerDefenseGame.aniFont2.drawString(g, act + Lan.percent, offsetX, controlArea[6].y + TowerDefenseGame.aniFont2.chrAniHeight * 0.2f + 80F, Graphics.TOP | Graphics.LEFT, 1.f, 0xFF0000);
                    } else if (maxAtt >= 1000) {
                        TowerDefenseGame.aniFont2.drawString(g, "" + minAtt + "-" + maxAtt, offsetX, controlArea[6].y + TowerDefenseGame.aniFont2.chrAniHeight * 0.2f + 80F, Graphics.TOP | Graphics.LEFT, 0.8f, 0xFF0000);
                    } else {
                        TowerDefenseGame.aniFont2.drawString(g, "" + minAtt + "-" + maxAtt, offsetX, controlArea[6].y + 80, Graphics.TOP | Graphics.LEFT, 1.f, 0xFF0000);
                    }

                    g.setColor(0.f, 1.f, 0.f, 1.f);
                    // A delay of 0 is shown with the Lan.dot text instead of a number.
                    String delayStr = bean.delay[0] == 0 ? Lan.dot : "" + bean.delay[0];
                    TowerDefenseGame.aniFont2.drawString(g, delayStr, offsetX, controlArea[6].y + 120, Graphics.TOP | Graphics.LEFT);

                    g.setColor(1.f, 1.f, 0.f, 1.f);
                    // Range shows min to max sight. The shop range upgrade for the tower id is
                    // added only to the maximum.
                    int minsight = bean.minsight[0];
                    int maxsight = bean.maxsight[0];
                    if (towerIds[selectedTowerIndex] == 0) {
                        int shopId = TowerDefenseCover.LONG_RANGE_GATLIN;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            maxsight += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 1) {
                        int shopId = TowerDefenseCover.LONG_RANGE_FREEZE;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            maxsight += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 2) {
                        int shopId = TowerDefenseCover.LONG_RANGE_MISSILE;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            maxsight += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 3) {
                        int shopId = TowerDefenseCover.LONG_RANGE_PRISM;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            maxsight += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 4) {
                        int shopId = TowerDefenseCover.BIG_FIRE;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            maxsight += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 5) {
                        int shopId = TowerDefenseCover.LONG_RANGE_CANNON;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            maxsight += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 6) {
                        int shopId = TowerDefenseCover.LONG_RANGE_RADAR;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            maxsight += cover.shopItemData[shopId][shopLevel];
                        }
                    } else if (towerIds[selectedTowerIndex] == 7) {
                        int shopId = TowerDefenseCover.LONG_RANGE_CONDENSER;
                        int shopLevel = cover.shopItemsLevel[shopId] - 1;
                        if (shopLevel >= 0) {
                            maxsight += cover.shopItemData[shopId][shopLevel];
                        }
                    }
                    TowerDefenseGame.aniFont2.drawString(g, "" + minsight + "-" + maxsight, offsetX, controlArea[6].y + 160, Graphics.TOP | Graphics.LEFT);
                    g.setColor(1.f, 1.f, 1.f, 1.f);
                }
            }
        } else {
            if (showSelectedTowerStep > 0) {
                showSelectedTowerStep--;
                int off = showSelectedTowerOffset[showSelectedTowerStep];
                control.getFrame(9).paintFrame(g, controlArea[6].right() - off, controlArea[6].centerY());
            }
        }

        drawControls(g);
        drawReport(g);
    }

    /**
     * Slides the controls out while a tower is dragged and back in otherwise, one 15-px step per
     * frame. It then paints the buttons, counters and tower bar shifted by the current offset.
     */
    private void drawControls(Graphics g) {
        if (showControls) {
            if (showControlsStep > 0) {
                showControlsStep--;
            }
        } else {
            if (showControlsStep < showControlsOffset.length - 1) {
                showControlsStep++;
            }
        }
        control.getFrame(10).paintFrame(g, controlArea[5].centerX() - showControlsOffset[showControlsStep], controlArea[5].centerY());
        // The speed button uses frame 0 when off, 1 at speed level 0 and 11 at any higher level.
        control.getFrame(isSpeedUp ? (speedUpLevel == 0 ? 1 : 11) : 0).paintFrame(g, controlArea[0].centerX() + showControlsOffset[showControlsStep], controlArea[0].centerY());
        control.getFrame(isPaused ? 2 : 3).paintFrame(g, controlArea[1].centerX(), controlArea[1].centerY() + showControlsOffset[showControlsStep]);
        control.getFrame(4).paintFrame(g, controlArea[2].centerX(), controlArea[2].centerY() + showControlsOffset[showControlsStep]);

        TowerDefenseGame.aniFont3.drawString(g, "$ " + money, controlArea[3].x, controlArea[3].centerY() - showControlsOffset[showControlsStep], Graphics.VCENTER | Graphics.LEFT);
        TowerDefenseGame.aniFont2.drawString(g, Lan.score + score, Global.halfScrW, 0 - showControlsOffset[showControlsStep], Graphics.HCENTER | Graphics.TOP);
        TowerDefenseGame.aniFont3.drawString(g, Lan.life + life, controlArea[4].right(), controlArea[4].centerY() - showControlsOffset[showControlsStep], Graphics.VCENTER | Graphics.RIGHT);
        tower.getFrame(mode == MODE_CLASSIC ? 0 : 1).paintFrame(g, Global.halfScrW, Global.halfScrH + showControlsOffset[showControlsStep]);
        for (int i = 0; i < towerArea.length; i++) {
            // A slot the player can afford shows frame towerId + 2. Otherwise it shows the frame
            // TOWER_SUM later, the same offset HUDPointerPressed uses to refuse selection.
            if (money >= TurretDef.datas[towerIds[i]].buildMoney) {
                tower.getFrame(towerIds[i] + 2).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
            } else {
                tower.getFrame(Statics.TOWER_SUM + 2 + towerIds[i]).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
            }
        }
        // The dragged slot gets an additive second paint to mark it.
        if (selectedTowerIndex != -1) {
            g.setBlendFunction(770, 1);
            tower.getFrame(towerIds[selectedTowerIndex] + 2).paintFrame(g, towerArea[selectedTowerIndex].centerX(), towerArea[selectedTowerIndex].centerY() + showControlsOffset[showControlsStep]);
            g.setBlendFunction(770, 771);
        }
        for (int i = 0; i < towerInfoArea.length; i++) {
            TowerDefenseGame.aniFont1.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].centerX(), towerInfoArea[i].centerY() + showControlsOffset[showControlsStep], Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Draws the wave report for the current phase. While sliding in, icons move right from x 0 and
     * the round banner drops from the top. While holding, the stats are written out. While sliding
     * back, icons return toward x 0 and the banner continues down.
     */
    private void drawReport(Graphics g) {
        if (prepareState == PREPARE) {
            for (int i = 0; i < nextEnemiesId.size(); i++) {
                LevelWaveBean bean = nextEnemiesId.get(i);
                icon.getFrame(0).paintFrame(g, prepareStep * prepareStepPixel, 100 + i * 80);
                icon.getFrame(bean.enemyId + 1).paintFrame(g, prepareStep * prepareStepPixel, 100 + i * 80);
            }
            if (prepareStep != 0) {
                // The banner's y grows as halfScrH × step / 10, reaching screen centre at step 10.
                // It is skipped at step 0, where it would sit at the top edge.
                icon.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH * prepareStep / prepareLimit);
                TowerDefenseGame.aniFont0.drawString(g, Lan.ROUND + (handler.reportWave + 1) + Lan.ROUND1, Global.halfScrW + iconArea[1].centerX(), Global.halfScrH * prepareStep / prepareLimit + iconArea[1].centerY(), Graphics.HCENTER | Graphics.VCENTER);
            }
        } else if (prepareState == STAY) {
            int offsetX = prepareLimit * prepareStepPixel;
            for (int i = 0; i < nextEnemiesId.size(); i++) {
                LevelWaveBean bean = nextEnemiesId.get(i);
                int offsetY = 100 + i * 80;
                icon.getFrame(0).paintFrame(g, offsetX, offsetY);
                icon.getFrame(bean.enemyId + 1).paintFrame(g, offsetX, offsetY);

                // Shown HP is the group's share times the enemy's base HP times the
                // level/difficulty percent over 100. Values 1, 200 and 150 show 300.
                String hpText = Lan.hp + ((int) (bean.hpPercent * Enemys.datas[bean.enemyId].hp * LevelData.diffHpPercent[level][diff] / 100.f));
                String sumText = Lan.sum + bean.sum;
                int fontOffsetX = (sumText.length() + 1) * TowerDefenseGame.aniFont1.chrAniWidth;
                // For the first few steps the text is cut to prepareStep / 10 + 1 characters. With
                // an 8-character line, steps 0 to 7 show one character and step 8 on shows it all.
                if (prepareStep < hpText.length()) {
                    hpText = hpText.substring(0, prepareStep / 10 + 1);
                }
                if (prepareStep < sumText.length()) {
                    sumText = sumText.substring(0, prepareStep / 10 + 1);
                }
                TowerDefenseGame.aniFont1.drawString(g, hpText, offsetX + iconArea[0].x, iconArea[0].y + offsetY, Graphics.TOP | Graphics.LEFT);
                TowerDefenseGame.aniFont1.drawString(g, sumText, offsetX + iconArea[0].x, iconArea[0].y + offsetY + TowerDefenseGame.aniFont1.chrAniHeight, Graphics.TOP | Graphics.LEFT);
                if (Enemys.datas[bean.enemyId].walkType == BaseEnemy.WALK_SKY) {
                    g.setColor(1.f, 0.f, 0.f, 1.f);
                    // Flying enemies get a red marker that blinks 10 steps on and 10 off.
                    if (prepareStep % 20 < 10) {
                        TowerDefenseGame.aniFont1.drawString(g, Lan.fly, offsetX + iconArea[0].x + fontOffsetX, iconArea[0].y + offsetY + TowerDefenseGame.aniFont1.chrAniHeight, Graphics.TOP | Graphics.LEFT);
                    }
                    g.setColor(1.f, 1.f, 1.f, 1.f);
                }
                icon.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH);
                TowerDefenseGame.aniFont0.drawString(g, Lan.ROUND + (handler.reportWave + 1) + Lan.ROUND1, Global.halfScrW + iconArea[1].centerX(), Global.halfScrH + iconArea[1].centerY(), Graphics.HCENTER | Graphics.VCENTER);
            }
        } else if (prepareState == IN) {
            for (int i = 0; i < nextEnemiesId.size(); i++) {
                LevelWaveBean bean = nextEnemiesId.get(i);
                icon.getFrame(0).paintFrame(g, (prepareLimit - prepareStep) * prepareStepPixel, 100 + i * 80);
                icon.getFrame(bean.enemyId + 1).paintFrame(g, (prepareLimit - prepareStep) * prepareStepPixel, 100 + i * 80);
            }
            // The divisor (prepareLimit - prepareStep) becomes 0 on the last step, so the banner
            // is skipped there.
            if ((prepareLimit - prepareStep) != 0) {
                icon.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH / (prepareLimit - prepareStep) * prepareLimit);
                TowerDefenseGame.aniFont0.drawString(g, Lan.ROUND + (handler.reportWave + 1) + Lan.ROUND1, Global.halfScrW + iconArea[1].centerX(), Global.halfScrH / (prepareLimit - prepareStep) * prepareLimit + iconArea[1].centerY(), Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    /**
     * Start of the current HUD touch, used by HUDPointerReleased to tell a tap from a drag.
     */
    private float HUDPressX;
    private float HUDPressY;

    /**
     * Clears any slot and menu selection and then, in NORMAL, picks the pressed bar slot only if
     * its tower is affordable. In MENU it records which pause button was pressed.
     */
    public void HUDPointerPressed(float x, float y, int pointer) {
        HUDPressX = x;
        HUDPressY = y;
        selectedTowerIndex = -1;
        selectedMenu = -1;
        if (state == NORMAL && selectedTowerIndex == -1) {
            for (int i = 0; i < towerArea.length; i++) {
                if (towerArea[i].contains(x, y) && money >= TurretDef.datas[towerIds[i]].buildMoney) {
                    selectedTowerIndex = i;
                    showSelectedTowerInfo = true;
                    showSelectedTowerStep = 0;
                    // Pinch zoom stays off while a tower is dragged so the drag cannot turn into a
                    // zoom.
                    StageApplicationAdapter.instance.setEnablePinchZoom(false);
                    break;
                }
            }
        } else if (state == MENU) {
            for (int i = 0; i < pauseArea.length; i++) {
                if (pauseArea[i].contains(x, y)) {
                    selectedMenu = i;
                    break;
                }
            }
        }
    }

    /**
     * Once a tower drag moves more than 30 px from Global.HUDpressX/Y, the controls and info panel
     * slide away to uncover the map.
     */
    public void HUDPointerDragged(float x, float y, int pointer) {
        cancelTower = false;
        if (state == NORMAL) {
            if (selectedTowerIndex != -1) {
                if (Math.abs(x - Global.HUDpressX) > 30 || Math.abs(y - Global.HUDpressY) > 30) {
                    if (showControls) {
                        showControls = false;
                        showSelectedTowerInfo = false;
                    }
                }
            }
        }
    }

    /**
     * Always brings the controls back. It handles a release only as a tap when it ends within one
     * tile of the press on both axes, and it always clears the menu selection for such taps.
     */
    public void HUDPointerReleased(float x, float y, int pointer) {
        blockMapHandle = false;
        if (!showControls) {
            showControls = true;
        }
        if (!(Math.abs(HUDPressX - x) > PMap.tileWH) && !(Math.abs(HUDPressY - y) > PMap.tileWH)) {
            if (state == NORMAL) {
                if (controlArea[0].contains(x, y)) {
                    blockMapHandle = true;
                    // Each tap cycles speed-up: off, then level 0 (4 steps per frame), then level
                    // 1 (8), then off again.
                    if (!isSpeedUp) {
                        isSpeedUp = true;
                        speedUpLevel = 0;
                    } else {
                        if (speedUpLevel == 0) {
                            speedUpLevel = 1;
                        } else if (speedUpLevel == 1) {
                            isSpeedUp = false;
                        }
                    }
                } else if (controlArea[1].contains(x, y)) {
                    blockMapHandle = true;
                    isPaused = !isPaused;
                } else if (controlArea[2].contains(x, y)) {
                    blockMapHandle = true;
                    state = MENU;
                    menuIn = true;
                    menuOffsetIndex = 0;
                    StageApplicationAdapter.instance.setEnablePinchZoom(false);
                } else if (controlArea[5].contains(x, y)) {
                    // Pauses the game and captures the screen. The file name is built from the
                    // local date and time joined by underscores, unpadded, so 9:05 contributes
                    // "9_5".
                    blockMapHandle = true;
                    isPaused = true;
                    Date date = new Date();
                    int year = date.getYear() + 1900;
                    int month = date.getMonth() + 1;
                    int day = date.getDate();
                    String hhmm = date.getHours() + "_" + date.getMinutes();
                    String name = year + "_" + month + "_" + day + "_" + hhmm;
                    System.out.println("date=" + name);
                    File dir = new File("/sdcard/brivavan/Galaxy Wars/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    TowerDefenseMain.instance.handler.makeScreenShot("brivavan/Galaxy Wars/cap_" + name + ".png");
                }
            } else if (state == MENU) {
                // A menu button acts only if the release lands on the same button that was
                // pressed.
                if (selectedMenu == 0 && pauseArea[0].contains(x, y)) {
                    game.cover.saveUserRMS();
                    state = NORMAL;
                    StageApplicationAdapter.instance.setEnablePinchZoom(true);
                    // Restart: setLevel resets counters and the handler, initDefaultStart and
                    // loadMap rebuild the map, and resetDatas resets the view. The order follows
                    // what each step needs from the one before.
                    setLevel(level, mode, diff, towerIds);
                    initDefaultStart();
                    map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
                    resetDatas();
                } else if (selectedMenu == 1 && pauseArea[1].contains(x, y)) {
                    Global.enableSound = !Global.enableSound;
                    if (!Global.enableSound) {
                        stopBGM();
                    }
                    cover.saveUserRMS();
                } else if (selectedMenu == 2 && pauseArea[2].contains(x, y)) {
                    game.cover.saveUserRMS();
                    // Save and quit: the temporary save is deleted and replaced by permanent
                    // tower-id and level records, written in the order loadTowerIds and load
                    // expect. It then returns to the cover. Without external storage a toast is
                    // shown and the menu stays open.
                    if (Gdx.files.isExternalStorageAvailable()) {
                        deleteTemplate();
                        DataBase towerDataBase = new DataBase(TowerDefenseMain.REC_PATH, Statics.levelTowerRecName);
                        saveTowerIds(towerDataBase);
                        towerDataBase.storeRec();// 存储记录
                        DataBase levelDataBase = new DataBase(TowerDefenseMain.REC_PATH, Statics.levelRecName);
                        save(levelDataBase);
                        levelDataBase.storeRec();//存储记录
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);
                        game.setCurrSys(game.cover, -1, true, true, false);
                    } else {
                        TowerDefenseMain.instance.handler.showToast("Need SD Card to store record.");
                        selectedMenu = -1;
                        return;
                    }
                } else if (selectedMenu == 3 && pauseArea[3].contains(x, y)) {
                    // Quit without keeping progress: the temporary save is deleted before
                    // returning to the cover.
                    game.cover.saveUserRMS();
                    deleteTemplate();
                    game.setCurrSys(game.cover, -1, true, true, false);
                    StageApplicationAdapter.instance.setEnablePinchZoom(true);
                } else if (selectedMenu == 4 && pauseArea[4].contains(x, y)) {
                    // Resume, by the menu button or by tapping the menu control again. menuIn
                    // false makes drawMenuHUD slide the panel back up.
                    state = NORMAL;
                    menuIn = false;
                    menuOffsetIndex = menuOffset.length;
                    StageApplicationAdapter.instance.setEnablePinchZoom(true);
                } else if (controlArea[2].contains(x, y)) {
                    state = NORMAL;
                    menuIn = false;
                    menuOffsetIndex = menuOffset.length;
                    StageApplicationAdapter.instance.setEnablePinchZoom(true);
                }
            }
            this.selectedMenu = -1;
        }
    }

    /**
     * Writes the same two records as save-and-quit under the temporary names. deleteTemplate
     * removes them again on restart-free exits and at game end.
     */
    public void saveTemplate() {
        DataBase towerDataBase = new DataBase(TowerDefenseMain.REC_PATH, Statics.levelTowerRecNameTemp);
        saveTowerIds(towerDataBase);
        towerDataBase.storeRec();// 存储记录
        DataBase levelDataBase = new DataBase(TowerDefenseMain.REC_PATH, Statics.levelRecNameTemp);
        save(levelDataBase);
        levelDataBase.storeRec();//存储记录
    }

    public void deleteTemplate() {
        DataBase towerDataBase = new DataBase(TowerDefenseMain.REC_PATH, Statics.levelTowerRecNameTemp);
        towerDataBase.delete();
        DataBase levelDataBase = new DataBase(TowerDefenseMain.REC_PATH, Statics.levelRecNameTemp);
        levelDataBase.delete();
    }

    /**
     * Key code 4 opens the pause menu from NORMAL and closes it from MENU. Other states and keys
     * are ignored.
     */
    public void keyUp(int keyCode) {
        if (keyCode == 4) {
            if (state == NORMAL) {
                state = MENU;
                menuIn = true;
                menuOffsetIndex = 0;
                StageApplicationAdapter.instance.setEnablePinchZoom(false);
            } else if (state == MENU) {
                state = NORMAL;
                menuIn = false;
                menuOffsetIndex = menuOffset.length;
                StageApplicationAdapter.instance.setEnablePinchZoom(true);
            }
        }
    }

    public void playBGM() {
    }

    private void stopBGM() {
    }

    /**
     * Stores the new state. None of its cases do any further work.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case NORMAL: {
                break;
            }
            case VIC: {
                break;
            }
            case FAIL: {
                break;
            }
        }
    }

    /**
     * Called with the wave number. It saves shop data, then grants the no-damage wave achievements
     * (6 to 8), the long-run achievements (28 to 31) and three achievements belonging to the
     * current level.
     */
    public void checkWaveAward(int wave) {
        game.cover.saveShopRMS();
        if (wave >= 25 && startLife == life) {
            getAchieve(6);
        }
        if (wave >= 50 && startLife == life) {
            getAchieve(7);
        }
        if (wave >= 75 && startLife == life) {
            getAchieve(8);
        }
        if (wave >= 150) {
            getAchieve(28);
        }
        if (wave >= 200) {
            getAchieve(29);
        }
        if (wave >= 250) {
            getAchieve(30);
        }
        if (wave >= 300) {
            getAchieve(31);
        }
        // Each level owns three consecutive ids from 32: level 0 uses 32 to 34 and level 11 uses
        // 65 to 67, all within achievePoints.
        int index = 32 + level * 3;
        if (wave >= 30) {
            getAchieve(index);
        }
        if (wave >= 60) {
            getAchieve(index + 1);
        }
        if (wave >= 90) {
            getAchieve(index + 2);
        }
    }

    /**
     * Explosions go into the bullet list so they share its step, paint and removal.
     */
    public static void addExplo(Explo explo) {
        bullets.add(explo);
    }

    /**
     * Ends the match as a loss once life drops to 0 or below. Later calls still lower life but
     * finishGame ignores them.
     */
    public void subLife(byte life) {
        this.life -= life;
        if (this.life <= 0) {
            finishGame(false);
        }
    }

    /**
     * Makes finishGame run once per match; setLevel resets it.
     */
    private boolean finished = false;

    /**
     * Saves user data and removes the temporary save. It then reports the result, fills the finish
     * screen, switches to the cover in FINISH state and submits the score, and on a win awards the
     * end-of-match achievements, which getAchieve routes to the cover banner.
     */
    public void finishGame(boolean win) {
        if (!finished) {
            game.cover.saveUserRMS();
            deleteTemplate();
            TowerDefenseMain.instance.handler.notifyEvents("finish_game", win ? "win" : "lose");
            finished = true;
            String finishInfos1[] = new String[4];
            finishInfos1[0] = "" + buildTowers;
            finishInfos1[1] = "" + kills;
            finishInfos1[2] = "" + score;
            // The handler's wave index starts at 0, so one is added for display.
            finishInfos1[3] = "" + (handler.wave + 1);
            game.cover.isWin = win;
            game.cover.setFinishInfo(Lan.finishInfos0, finishInfos1);
            game.setCurrSys(game.cover, -1, true, true, false);
            game.cover.setState(TowerDefenseCover.FINISH);
            TowerDefenseMain.instance.handler.submitScore(score, level);

            if (win) {
                getAchieve(2);
                if (diff == 0) {
                    getAchieve(3);
                }
                if (diff == 1) {
                    getAchieve(4);
                }
                if (diff == 2) {
                    getAchieve(5);
                }
                if (startLife == life) {
                    getAchieve(9);
                }
                if (towerTypeBuild[1] == false) {
                    getAchieve(10);
                }
                // Achievements 11, 12 and 13 require that only tower type 0, 2 or 3 respectively
                // was built among types 0 to 7.
                if (towerTypeBuild[1] == false
                        && towerTypeBuild[2] == false
                        && towerTypeBuild[3] == false
                        && towerTypeBuild[4] == false
                        && towerTypeBuild[5] == false
                        && towerTypeBuild[6] == false
                        && towerTypeBuild[7] == false) {
                    getAchieve(11);
                }
                if (towerTypeBuild[0] == false
                        && towerTypeBuild[1] == false
                        && towerTypeBuild[3] == false
                        && towerTypeBuild[4] == false
                        && towerTypeBuild[5] == false
                        && towerTypeBuild[6] == false
                        && towerTypeBuild[7] == false) {
                    getAchieve(12);
                }
                if (towerTypeBuild[0] == false
                        && towerTypeBuild[1] == false
                        && towerTypeBuild[2] == false
                        && towerTypeBuild[4] == false
                        && towerTypeBuild[5] == false
                        && towerTypeBuild[6] == false
                        && towerTypeBuild[7] == false) {
                    getAchieve(13);
                }
                // Exactly one, two or three towers built map to achievements 26, 25 and 24; 15 or
                // fewer also earns 16.
                if (buildTowers == 1) {
                    getAchieve(26);
                }

                if (buildTowers == 2) {
                    getAchieve(25);
                }
                if (buildTowers == 3) {
                    getAchieve(24);
                }
                if (life == 1) {
                    getAchieve(27);
                }
                if (!isUpgrade) {
                    getAchieve(14);
                }
                if (!isSell) {
                    getAchieve(15);
                }
                if (buildTowers <= 15) {
                    getAchieve(16);
                }
            }
        }
    }

    /**
     * Adds money and checks the money-on-hand achievements at 500, 1000 and 5000.
     */
    public void addMoney(int money) {
        this.money += money;
        if (this.money >= 500) {
            getAchieve(17);
        }
        if (this.money >= 1000) {
            getAchieve(18);
        }
        if (this.money >= 5000) {
            getAchieve(19);
        }
    }

    /**
     * Scales a kill's score by 1 + level × 0.5 and adds a small share to the cover's points. The
     * result goes into the pending roll-up. At level 2 a 100-point kill becomes 200, of which 0.08
     * is added to points.
     */
    public void addScore(int score) {
        int sc = (int) (score * (1 + (level * 0.5f)));
        game.cover.point += sc * (0.0004f);
        scoreToAdd += sc;
        kills++;
        TowerDefenseCover.allKilled++;

        getAchieve(0);

        if (TowerDefenseCover.allKilled >= 1000) {
            getAchieve(20);
        }
        if (TowerDefenseCover.allKilled >= 5000) {
            getAchieve(21);
        }
        if (TowerDefenseCover.allKilled >= 10000) {
            getAchieve(22);
        }
        if (TowerDefenseCover.allKilled >= 100000) {
            getAchieve(23);
        }
    }

    /**
     * Unlocks an achievement once, adding its points. Achievement data is saved on every call,
     * even when the id was already unlocked.
     */
    public void getAchieve(int id) {
        if (cover.achieveUnlock[id] == false) {
            cover.point += achievePoints[id];
            cover.achieveUnlock[id] = true;
            // These are exactly the ids finishGame awards on a win. By then the game has switched
            // to the cover, so the cover's banner shows them. Every other id uses this manager's
            // banner.
            if (id == 2 || id == 3 || id == 4 || id == 5 || id == 9 || id == 10 ||
                    id == 11 || id == 12 || id == 13 || id == 14 || id == 15 || id == 16 ||
                    id == 24 || id == 25 || id == 26 || id == 27) {
                cover.achieveId = id;
                cover.showing = true;
                cover.alpha = 0;
            } else {
                achieveId = id;
                showing = true;
                alpha = 0;
            }
        }
        cover.saveAchieveRMS();
    }

    /**
     * Creates a turret for a type id from 0 to 7, each id mapping to one turret class. Any other
     * id returns null.
     */
    private BaseTurret getTower(int index) {

        BaseTurret tower = null;

        switch (index) {
            case 0:
                tower = new MachineGunTurret(index, entity, map);
                break;
            case 1:
                tower = new LaserTurret(index, entity, map);
                break;
            case 2:
                tower = new MissileTurret(index, entity, map);
                break;
            case 3:
                tower = new Laser2Turret(index, entity, map);
                break;
            case 4:
                tower = new FireTurret(index, entity, map);
                break;
            case 5:
                tower = new BombTurret(index, entity, map);
                break;
            case 6:
                tower = new RadarTurret(index, entity, map);
                break;
            case 7:
                tower = new BigLaserTurret(index, entity, map);
                break;
            default:
                break;
        }

        return tower;
    }

    /**
     * Writes the match in the order load reads it: settings, state, counters and camera, then
     * turrets and enemies each preceded by their count, then the handler and the trailing
     * achievement-tracking fields.
     */
    public void save(DataBase dataBase) {
        dataBase.putShort(level);
        dataBase.putShort(mode);
        dataBase.putShort(diff);
        // PRE_WAVE is saved as 0 (NORMAL); load overwrites the state with NORMAL regardless.
        dataBase.putShort(state == PRE_WAVE ? 0 : state);
        dataBase.putShort(life);
        dataBase.putInt(money);
        // Pending score is added in so a save taken mid roll-up loses nothing.
        dataBase.putInt(score + scoreToAdd);
        dataBase.putInt(kills);
        dataBase.putFloat(StageApplicationAdapter.instance.getCameraPos().x);
        dataBase.putFloat(StageApplicationAdapter.instance.getCameraPos().y);
        dataBase.putFloat(StageApplicationAdapter.instance.targetPinchZoom);
        // The role list is walked twice per kind, first to count and then to write, because the
        // count has to come before the entries.
        int roleSum = 0;
        Role role = map.roleList.start;
        while (role != null) {
            if (role instanceof BaseTurret) {
                roleSum++;
            }
            role = role.next;
        }
        dataBase.putShort(roleSum);
        role = map.roleList.start;
        while (role != null) {
            if (role instanceof BaseTurret) {
                BaseTurret tower = (BaseTurret) role;
                tower.save(dataBase);
            }
            role = role.next;
        }
        roleSum = 0;
        role = map.roleList.start;
        while (role != null) {
            if (role instanceof BaseEnemy) {
                roleSum++;
            }
            role = role.next;
        }
        dataBase.putShort(roleSum);
        role = map.roleList.start;
        while (role != null) {
            if (role instanceof BaseEnemy) {
                BaseEnemy enemy = (BaseEnemy) role;
                enemy.save(dataBase);
            }
            role = role.next;
        }
        // Each bullet runs execute and is cleared, and the list is emptied. Bullets are not
        // written to the record, and none stay in flight after a save.
        for (int i = 0; i < bullets.size(); i++) {
            bullets.elementAt(i).execute();
            bullets.elementAt(i).clear();
        }
        bullets.clear();
        handler.save(dataBase);
        dataBase.putInt(startLife);

        // The first six flags are written here. After the upgrade/sell flags and the build count,
        // all flags are written again; load reads the same sequence, so the second pass sets the
        // final values.
        for (int i = 0; i < 6; i++) {
            dataBase.putBool(towerTypeBuild[i]);
        }
        dataBase.putBool(isUpgrade);
        dataBase.putBool(isSell);
        dataBase.putInt(buildTowers);
        for (int i = 0; i < towerTypeBuild.length; i++) {
            dataBase.putBool(towerTypeBuild[i]);
        }
    }

    /**
     * Sizes towerIds to 4 for mode 0 and 6 otherwise, filled with 0 to n - 1. It then skips the
     * leading int that saveTowerIds writes and reads one id per slot.
     */
    public void loadTowerIds(DataInputStream din, int defaultMode) throws IOException {
        towerIds = new int[defaultMode == 0 ? 4 : 6];
        for (int i = 0; i < towerIds.length; i++) {
            towerIds[i] = i;
        }
        din.readInt();
        for (int i = 0; i < towerIds.length; i++) {
            towerIds[i] = din.readInt();
        }
    }

    /**
     * Writes the mode followed by every slot's tower id, the layout loadTowerIds reads.
     */
    public void saveTowerIds(DataBase dataBase) {
        dataBase.putInt(mode);
        for (int i = 0; i < towerIds.length; i++) {
            dataBase.putInt(towerIds[i]);
        }
    }

    /**
     * Restores a saved match. towerIds must already be set by loadTowerIds, since setLevel and the
     * turret rebuild depend on them.
     */
    public void load(DataInputStream din) throws IOException {
        level = din.readShort();
        mode = din.readShort();
        diff = din.readShort();
        // setLevel resets counters and creates a fresh handler, and the map is reloaded. The
        // fields read after this overwrite the reset values.
        setLevel(level, mode, diff, towerIds);
        map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
        state = din.readShort();
        life = din.readShort();
        money = din.readInt();
        score = din.readInt();
        kills = din.readInt();
        float camX = din.readFloat();
        float camY = din.readFloat();
        StageApplicationAdapter.instance.setCameraPos(camX, camY);
        StageApplicationAdapter.instance.targetPinchZoom = din.readFloat();
        int roleSum = din.readShort();
        for (int i = 0; i < roleSum; i++) {
            int id = din.readShort();
            // Turrets are rebuilt from their saved type id and placed without payment or path
            // check. buildTowers counts them here and is then replaced by the saved value.
            BaseTurret tower = getTower(id);
            tower.load(din);
            addTower(tower, tower.xTile, tower.yTile, false, false);
        }
        roleSum = din.readShort();
        for (int i = 0; i < roleSum; i++) {
            // Enemies go straight into the role list rather than through the handler's spawning.
            BaseEnemy enemy = new BaseEnemy(entity, map);
            enemy.load(din);
            map.roleList.add(enemy);
        }
        handler.load(din);
        // Whatever state was read above, the match resumes in NORMAL.
        state = TowerDefenseMapManager.NORMAL;

        // If the stream ends before these fields, the exception is printed and the remaining
        // values stay as setLevel left them.
        try {
            startLife = din.readInt();

            for (int i = 0; i < 6; i++) {
                towerTypeBuild[i] = din.readBoolean();
            }
            isUpgrade = din.readBoolean();
            isSell = din.readBoolean();
            buildTowers = din.readInt();

            for (int i = 0; i < towerTypeBuild.length; i++) {
                towerTypeBuild[i] = din.readBoolean();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the first particle system equal to the given one, if any, from the shared list.
     */
    public static void removeParticle(CatParticleSystem particle) {
        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem p = particles.get(i);
            if (p.equals(particle)) {
                particles.remove(i);
                break;
            }
        }
    }
}
