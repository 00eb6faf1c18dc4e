/*
 * Gives roles a shortest four-way path on the tile grid of the map its MapManager holds. request
 * turns the role's pixel place and the target pixel into tile indexes y * tileXSum + x. It
 * searches with a Manhattan-distance estimate and a cost of 1 per step, then encodes the found
 * tiles for Role to walk. Blocked and off-map tiles are read through PMap.getPassType.
 */
package com.brivavan.engine.entity;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

import java.util.Arrays;
import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * Finds ways over its manager's map: A* over the pass grid (pass[y][x], 0 free), a step to one of
 * the four neighbours at a time. The tile the role stands on counts as free.
 */
public class Entity {
	private final MapManager mm;

	public Entity(MapManager mm) {
		this.mm = mm;
	}

	/**
	 * The tiles from the role's tile to the tile of pixel (x, y), both included, each
	 * (tileY << 16) | tileX; null when there is no way.
	 */
	public int[] request(Role role, int x, int y) {
		PMap map = mm.map;
		int w = map.tileXSum, h = map.tileYSum;
		// The role's place is floored, so a place left of or above the map gives a negative tile
		// and no path; the target tile is only checked through getPassType.
		int sx = (int) Math.floor(role.x / PMap.tileWH), sy = (int) Math.floor(role.y / PMap.tileWH);
		int gx = x / PMap.tileWH, gy = y / PMap.tileWH;
		if (sx < 0 || sy < 0 || sx >= w || sy >= h || map.getPassType(gx, gy) != 0) {
			return null;
		}
		int start = sy * w + sx, goal = gy * w + gx;
		int[] cost = new int[w * h];
		int[] from = new int[w * h];
		Arrays.fill(cost, Integer.MAX_VALUE);
		cost[start] = 0;
		// Queue entries are {estimate, tile}, and equal estimates go to the lower tile index; with
		// a unit step cost and a Manhattan estimate, the first time the goal is taken out its path
		// is a shortest one.
		PriorityQueue<int[]> open = new PriorityQueue<int[]>(11, new Comparator<int[]>() {
			public int compare(int[] a, int[] b) {
				return a[0] != b[0] ? a[0] - b[0] : a[1] - b[1];
			}
		});
		open.add(new int[] { Math.abs(gx - sx) + Math.abs(gy - sy), start });
		int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		while (!open.isEmpty()) {
			// No closed set is kept: an entry left behind by a cheaper later one is still taken
			// out, but its neighbours are queued again only when their cost drops.
			int at = open.poll()[1];
			if (at == goal) {
				// The chain is walked once to count the tiles and again to fill the array from the
				// goal backwards; when the start is the goal, the path holds that one tile.
				int n = 1;
				for (int t = at; t != start; t = from[t]) {
					n++;
				}
				int[] path = new int[n];
				for (int t = at, i = n - 1; i >= 0; t = from[t], i--) {
					// Tile index 23 on a map 10 wide is row 2, column 3, stored as (2 << 16) | 3.
					path[i] = ((t / w) << 16) | (t % w);
				}
				return path;
			}
			int ax = at % w, ay = at / w;
			for (int[] s : steps) {
				int nx = ax + s[0], ny = ay + s[1];
				if (map.getPassType(nx, ny) != 0) {
					continue;
				}
				int next = ny * w + nx;
				// A neighbour is queued only when it is reached more cheaply, and from records the
				// tile it came from, for the rebuild.
				if (cost[at] + 1 < cost[next]) {
					cost[next] = cost[at] + 1;
					from[next] = at;
					open.add(new int[] { cost[next] + Math.abs(gx - nx) + Math.abs(gy - ny), next });
				}
			}
		}
		return null;
	}
}
