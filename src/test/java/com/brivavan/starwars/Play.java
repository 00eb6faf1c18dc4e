/*
 * Runs the desktop game headless for tests. start loads the definitions, builds TowerDefenseMain
 * with a handler wrapped to log every call, and renders frames up to the main menu. Input goes
 * straight to the input processor the game has registered, and every tap, drag or key is followed
 * by rendered frames so the game's update sees it. cover and mm read the current main, so they
 * must be called after start, and newGame expects the main menu to be showing.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.brivavan.HeadlessGdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.starwars.def.Enemys;
import com.brivavan.starwars.def.Level;
import com.brivavan.starwars.def.LevelData;
import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.lan.EN;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The desktop game as its launcher starts it, run headless: frames are rendered on call and input
 * goes through the game's input processor at window pixels, as touches and keys do.
 */
public class Play {
	public static TowerDefenseMain main;
	/** The handler's calls, "name arg ...", in order. */
	public static final List<String> calls = new ArrayList<String>();

	/** The launcher's handler, with every call kept in calls before it is handed on. */
	public static ITowerDefenseHandler recorded(ITowerDefenseHandler real) {
		calls.clear();
		// A JDK dynamic proxy logs each call as its name and space-separated arguments, printing
		// object arrays element by element. It then forwards the call to the real handler by
		// reflection.
		return (ITowerDefenseHandler) Proxy.newProxyInstance(ITowerDefenseHandler.class.getClassLoader(),
				new Class<?>[] { ITowerDefenseHandler.class }, (proxy, method, args) -> {
					StringBuilder call = new StringBuilder(method.getName());
					for (Object a : args == null ? new Object[0] : args) {
						call.append(' ').append(a instanceof Object[] ? Arrays.toString((Object[]) a) : a);
					}
					calls.add(call.toString());
					return method.invoke(real, args);
				});
	}

	/**
	 * True when any recorded call begins with prefix, so arguments can be left off or given only
	 * in part.
	 */
	public static boolean called(String prefix) {
		for (String c : calls) {
			if (c.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/** A new full EN game with no records, at its main menu. */
	public static TowerDefenseMain start() {
		return start(new TowerDefenseDesktop(), true);
	}

	public static TowerDefenseMain start(ITowerDefenseHandler handler, boolean newRecords) {
		HeadlessGdx.start();
		if (newRecords) {
			// Deleting the external brivavan folder clears saved games, scores and purchases, so
			// every start begins fresh.
			Gdx.files.external("brivavan").deleteDirectory();
		}
		Global.setRootSuffix("td2/rpg/");
		EN.init();
		// The definitions are loaded before TowerDefenseMain is built.
		TurretDef.load();
		Enemys.load();
		Level.load();
		LevelData.load();
		main = new TowerDefenseMain(recorded(handler));
		main.create();
		main.setFps(0);
		// Renders 450 frames, after which d1 finds loading done and the main menu showing.
		frames(100 + 120 + 230);
		return main;
	}

	public static TowerDefenseCover cover() {
		return main.game.cover;
	}

	public static TowerDefenseMapManager mm() {
		return main.game.mm;
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			main.render();
		}
	}

	/** Frames until the loading screen is gone. */
	public static void loaded() {
		for (int i = 0; i < 300 && SimpleGame.showLoading; i++) {
			main.render();
		}
	}

	private static InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	public static void tap(float x, float y) {
		// Press and release each get their own frame, so the game sees them in separate updates.
		input().touchDown((int) x, (int) y, 0, 0);
		frames(1);
		input().touchUp((int) x, (int) y, 0, 0);
		frames(1);
	}

	public static void drag(float x1, float y1, float x2, float y2) {
		input().touchDown((int) x1, (int) y1, 0, 0);
		for (int i = 1; i <= 8; i++) {
			// Eight evenly spaced moves, each followed by a frame; from 500 to 300 this steps by
			// 25 through 475, 450 and so on to 300.
			input().touchDragged((int) (x1 + (x2 - x1) * i / 8), (int) (y1 + (y2 - y1) * i / 8), 0);
			frames(1);
		}
		input().touchUp((int) x2, (int) y2, 0, 0);
		frames(1);
	}

	public static void key(int keycode) {
		input().keyDown(keycode);
		input().keyUp(keycode);
		frames(1);
	}

	public static void type(char c) {
		input().keyTyped(c);
		frames(1);
	}

	/** Main menu: New game, classic and easy on the first level, Go, and Start with towers 0 to 3. */
	public static TowerDefenseMapManager newGame() {
		return newGame(0);
	}

	/** As newGame, with the four towers from first on (0 is chosen at first and toggled off). */
	public static TowerDefenseMapManager newGame(int first) {
		tap(400, 175);
		frames(30);
		tap(95, 260);
		tap(95, 200);
		tap(595, 437);
		frames(30);
		// Tower 0 starts out chosen, so it is tapped off before the other four are chosen.
		if (first != 0) {
			tap(105, 130);
		}
		for (int i = first == 0 ? 1 : 0; i < 4; i++) {
			// With first set to 4, this taps towers 4 to 7 on the second row, at y 250 and x 105,
			// 235, 365 and 495.
			tap(105 + (first + i) % 4 * 130, 130 + (first + i) / 4 * 120);
		}
		// Start is pressed and released with no frame in between, then loaded waits out the
		// loading screen.
		input().touchDown(610, 425, 0, 0);
		input().touchUp(610, 425, 0, 0);
		loaded();
		return mm();
	}
}
