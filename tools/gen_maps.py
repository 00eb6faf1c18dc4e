#!/usr/bin/env python3
"""Writes the 12 map files (<root>/rpg/map/MapNN.map, in the layout TowerDefenseMap.loadBaseMap
reads) and their ground images (<root>/rpg/img/fieldNN.png, fieldNN_2.png, and _3, _4 for the
galaxy maps Map05 and Map06: 1024-pixel tiles, two across or two by two).

Each map is open ground with rocks (blocked tiles) scattered by a fixed seed; the entrances and
targets of gen_defs keep a way between them, which a tower may lengthen but the game does not
let it cut. The ground images show the tiles: rocks dark, entrances green, targets red.
Run with Debian's python:  /usr/bin/python3 tools/gen_maps.py
"""
import os
import random
import struct
import sys
from collections import deque

from PIL import Image, ImageDraw

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import gen_art  # noqa: E402
import gen_defs  # noqa: E402

TILE = gen_defs.TILE


def galaxy(level):
    return gen_defs.map_name(level) in ("Map05.map", "Map06.map")


def connected(grid, w, h, a, b):
    seen, todo = {a}, deque([a])
    while todo:
        x, y = todo.popleft()
        if (x, y) == b:
            return True
        for nx, ny in ((x + 1, y), (x - 1, y), (x, y + 1), (x, y - 1)):
            if 0 <= nx < w and 0 <= ny < h and grid[ny][nx] == 0 and (nx, ny) not in seen:
                seen.add((nx, ny))
                todo.append((nx, ny))
    return False


def pass_grid(level):
    """0 free, 1 rock; every entrance keeps a way to its target."""
    w, h = gen_defs.map_size(level)
    ends = gen_defs.entrances(level)
    keep = set()
    for (bx, by), (tx, ty) in ends:
        for x, y in ((bx, by), (tx, ty)):
            keep |= {(x + dx, y + dy) for dx in (-1, 0, 1) for dy in (-1, 0, 1)}
    rnd = random.Random(1000 + level)
    grid = [[0] * w for _ in range(h)]
    for _ in range(6 + level % 4):
        cx, cy = rnd.randrange(2, w - 2), rnd.randrange(2, h - 2)
        for _ in range(rnd.randrange(3, 7)):
            x, y = cx + rnd.randrange(-1, 2), cy + rnd.randrange(-1, 2)
            if (x, y) in keep or not (0 < x < w - 1 and 0 < y < h - 1):
                continue
            grid[y][x] = 1
            if not all(connected(grid, w, h, b, t) for b, t in ends):
                grid[y][x] = 0
    return grid


def ground(level, grid):
    w, h = gen_defs.map_size(level)
    across, down = (2, 2) if galaxy(level) else (2, 1)
    fill = gen_art.colour("ground%d" % level)
    base = (fill[0] // 3, fill[1] // 3 + 20, fill[2] // 3, 150 if galaxy(level) else 255)
    img = Image.new("RGBA", (across * 1024, down * 1024), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    d.rectangle((0, 0, w * TILE - 1, h * TILE - 1), fill=base)
    for y in range(h):
        for x in range(w):
            box = (x * TILE, y * TILE, x * TILE + TILE - 1, y * TILE + TILE - 1)
            if grid[y][x]:
                d.rectangle(box, fill=(70, 70, 80, 255), outline=(120, 120, 130, 255))
            else:
                d.rectangle(box, outline=tuple(min(255, v + 25) for v in base[:3]) + (255,))
    for (bx, by), (tx, ty) in gen_defs.entrances(level):
        d.rectangle((bx * TILE + 8, by * TILE + 8, bx * TILE + TILE - 9, by * TILE + TILE - 9), fill=(40, 200, 80, 255))
        d.rectangle((tx * TILE + 8, ty * TILE + 8, tx * TILE + TILE - 9, ty * TILE + TILE - 9), fill=(220, 50, 50, 255))
    return [img.crop((c * 1024, r * 1024, c * 1024 + 1024, r * 1024 + 1024)) for r in range(down) for c in range(across)]


def utf(s):
    b = s.encode("utf-8")
    return struct.pack(">H", len(b)) + b


def map_bin(level, grid):
    w, h = gen_defs.map_size(level)
    o = bytearray(struct.pack(">b", 1) + utf("field%02d" % level) + utf("Sector %d" % (level + 1)))
    o += struct.pack(">ii", TILE, TILE) + struct.pack(">iib", w, h, 1)
    o += struct.pack(">%di" % (w * h), *([0] * (w * h))) + bytes(w * h)   # one tile layer, unused
    o += bytes(grid[y][x] for x in range(w) for y in range(h))          # pass, column by column
    o += struct.pack(">?", False)                                       # no roles listed
    targets = sorted({t for _, t in gen_defs.entrances(level)})
    o += struct.pack(">i", 0)                                           # bottom blocks
    o += struct.pack(">i", len(targets))                                # the bases at the targets
    for i, (tx, ty) in enumerate(targets):
        o += struct.pack(">?b", False, 0) + utf("base.png") + struct.pack(">iiiihh", tx * TILE, ty * TILE, TILE, TILE, 0, 0)
    o += struct.pack(">i", 0)                                           # top blocks
    return o


def main():
    for level in range(len(gen_defs.ARROWS)):
        grid = pass_grid(level)
        tiles = ground(level, grid)
        data = map_bin(level, grid)
        for root in gen_art.ROOTS:
            folder = os.path.join(gen_art.ASSETS, root, "rpg")
            os.makedirs(os.path.join(folder, "map"), exist_ok=True)
            with open(os.path.join(folder, "map", gen_defs.map_name(level)), "wb") as f:
                f.write(data)
            for j, tile in enumerate(tiles):
                tile.save(os.path.join(folder, "img", "field%02d%s.png" % (level, ["", "_2", "_3", "_4"][j])), optimize=True)


if __name__ == "__main__":
    main()
