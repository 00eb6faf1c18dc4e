#!/usr/bin/env python3
"""Writes the game's definition tables (Tower.bin, Enemys.bin, Level.bin, Lv*.bin) under
assets/<root>/rpg/def/ for the three data roots, in the layout the loaders in
com.brivavan.starwars.def read (big-endian DataInputStream: int counts, one code byte a column,
then the rows; strings as writeUTF).

Column codes: 0 byte, 1 short, 2 int, 3 string, as the loaders name them; 4 marks a float column.
The tables below are the source: change them and run  python3 tools/gen_defs.py
"""
import os
import struct

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, "..", "assets")
ROOTS = {"td2": "en", "td2_cn": "cn", "td2_kr": "kr"}

BYTE, SHORT, INT, STRING, FLOAT = 0, 1, 2, 3, 4

# ---------------------------------------------------------------- towers (ids as getTower gives them)
# The name must read "Name(Type)": the cover and the HUD split it there.
TOWER_NAMES = {
    "en": ["Gatling(Both)", "Freeze(Both)", "Missile(Air)", "Prism(Both)", "Flame(Ground)",
           "Cannon(Ground)", "Radar(Both)", "Condenser(Both)"],
    "cn": ["加特林(地空)", "减速激光(地空)", "爱国者(空)", "光棱塔(地空)", "火焰塔(地)", "抛射炮(地)",
           "雷达(地空)", "离子炮(地空)"],
    "kr": ["개틀링(지상공중)", "냉각 레이저(지상공중)", "미사일(공중)", "프리즘(지상공중)", "화염(지상)",
           "캐논(지상)", "레이더(지상공중)", "이온포(지상공중)"],
}
GROUND, AIR, BOTH = 0, 1, 2
# anim, bulletType, build, (min,max) attack x3, (min,max) sight x3, delay x3, upgrade price x3,
# slowSum x3, slowEff x3, hurtRange x3
TOWERS = [
    ("Tower00", BOTH, 50, [(6, 10), (10, 16), (16, 24)], [(0, 150), (0, 165), (0, 180)], [8, 7, 6],
     [40, 80, 0], [0, 0, 0], [0, 0, 0], [0, 0, 0]),
    ("Tower01", BOTH, 80, [(1, 2), (2, 3), (3, 4)], [(0, 130), (0, 140), (0, 150)], [20, 18, 16],
     [60, 100, 0], [2, 3, 4], [0.3, 0.4, 0.5], [0, 0, 0]),
    ("Tower02", AIR, 120, [(30, 45), (50, 70), (80, 110)], [(0, 200), (0, 220), (0, 240)], [45, 40, 35],
     [90, 150, 0], [0, 0, 0], [0, 0, 0], [60, 70, 80]),
    ("Tower03", BOTH, 150, [(20, 30), (35, 50), (55, 75)], [(0, 160), (0, 170), (0, 180)], [30, 27, 24],
     [110, 180, 0], [0, 0, 0], [0, 0, 0], [0, 0, 0]),
    ("Tower04", GROUND, 100, [(1, 2), (2, 3), (3, 5)], [(0, 100), (0, 110), (0, 120)], [0, 0, 0],
     [80, 130, 0], [0, 0, 0], [0, 0, 0], [90, 100, 110]),
    ("Tower05", GROUND, 140, [(40, 60), (70, 100), (110, 150)], [(60, 220), (60, 240), (60, 260)],
     [60, 55, 50], [100, 170, 0], [0, 0, 0], [0, 0, 0], [70, 80, 90]),
    ("Tower06", BOTH, 120, [(0, 0), (0, 0), (0, 0)], [(0, 180), (0, 200), (0, 220)], [30, 30, 30],
     [80, 140, 0], [0, 0, 0], [0, 0, 0], [0, 0, 0]),
    ("Tower07", BOTH, 300, [(100, 150), (180, 250), (300, 400)], [(0, 2000), (0, 2000), (0, 2000)],
     [90, 80, 70], [200, 350, 0], [0, 0, 0], [0, 0, 0], [20, 25, 30]),
]

# ---------------------------------------------------------------- enemies (ids 0..10)
# name, anim, life lost on a leak, hp, shield, money, speed, walkType (0 ground, 1 flying),
# special (1 = counted as far along at once), score, value, hp offset
ENEMIES = [
    ("Scout", "E00", 1, 40, 0, 3, 1.2, 0, 0, 10, 1, 4),
    ("Runner", "E01", 1, 30, 0, 3, 2.0, 0, 0, 12, 1, 3),
    ("Drone", "E02", 1, 35, 0, 4, 1.6, 1, 0, 14, 1, 4),
    ("Crawler", "E03", 1, 80, 0, 5, 1.0, 0, 0, 18, 2, 8),
    ("Wasp", "E04", 1, 60, 0, 6, 1.8, 1, 0, 20, 2, 6),
    ("Tank", "E05", 1, 150, 50, 8, 0.9, 0, 0, 30, 3, 15),
    ("Hover", "E06", 1, 120, 0, 8, 1.4, 1, 0, 30, 3, 12),
    ("Walker", "E07", 2, 250, 100, 12, 0.8, 0, 0, 50, 5, 25),
    ("Bomber", "E08", 2, 200, 80, 12, 1.2, 1, 0, 50, 5, 20),
    ("Titan", "E09", 3, 600, 200, 25, 0.6, 0, 1, 150, 15, 60),
    ("Mothership", "E10", 5, 1500, 300, 50, 0.7, 1, 0, 400, 40, 150),
]
GROUND_IDS = [i for i, e in enumerate(ENEMIES) if e[7] == 0]
FLY_IDS = [i for i, e in enumerate(ENEMIES) if e[7] == 1]

# ---------------------------------------------------------------- levels and their map geometry
TILE = 60
WAVES = 100
# Entrance arrows as TowerDefenseMapManager.mapEntranceArrow shows them: 2 = enters on the left
# edge, 0 = top edge, 3 = right edge, 1 = bottom edge; each walks to the opposite edge.
ARROWS = [[2, 2, 2, 2], [2, 0, 2, 0], [2, 0, 3, 1], [2, 3, 2, 3], [0, 2, 2, 2], [2, 2, 2, 2],
          [2, 2, 1, 1], [2, 3, 2, 2], [2, 2, 2, 2], [2, 2, 2, 2], [0, 1, 0, 3], [2, 0, 3, 1]]


def map_name(level):
    return "Map%02d.map" % level


def map_size(level):
    """Tiles across and down: 1380x900 maps, 1740x1080 for the galaxy maps Map05 and Map06."""
    return (29, 18) if map_name(level) in ("Map05.map", "Map06.map") else (23, 15)


def entrances(level):
    """Born and target tiles of the four entrances: spread along the edge the arrow names."""
    w, h = map_size(level)
    arrows = ARROWS[level]
    out = []
    for i, a in enumerate(arrows):
        same = [j for j, b in enumerate(arrows) if b == a]
        k, n = same.index(i), len(same)
        along = (h if a in (2, 3) else w)
        p = (k + 1) * along // (n + 1)
        if a == 2:
            out.append(((0, p), (w - 1, p)))
        elif a == 3:
            out.append(((w - 1, p), (0, p)))
        elif a == 0:
            out.append(((p, 0), (p, h - 1)))
        else:
            out.append(((p, h - 1), (p, 0)))
    return out


def level_money(level):
    return 220 + 30 * level


# ---------------------------------------------------------------- waves
def waves(level, mode_table):
    """Rows (wave, enemyId, sum, divide, hpPercent, entrance, delay), sorted by wave.
    mode_table 0 is the classic table, 1 the extended and endless one."""
    rows = []
    for w in range(1, WAVES + 1):
        tier = min(len(GROUND_IDS) - 1, (w - 1) // 10 + level // 3)
        hp = round(1.0 + 0.08 * (w - 1) + 0.05 * level, 2)
        base = 8 + w // 6 + (4 if mode_table else 0)
        ent = (w - 1) % 4
        rows.append((w, GROUND_IDS[(w - 1) % (tier + 1)], base, 28 - min(12, w // 5), hp, ent, 0))
        if w % 5 == 0 or (mode_table and w % 4 == 0):
            ftier = min(len(FLY_IDS) - 1, (w - 1) // 12)
            rows.append((w, FLY_IDS[(w // 5) % (ftier + 1)], 4 + w // 10, 40, hp, (ent + 1) % 4, 60))
        if mode_table and w % 3 == 0:
            rows.append((w, GROUND_IDS[min(tier, w % 3 + 1)], base // 2, 30, hp, (ent + 2) % 4, 120))
        if w % 10 == 0 and w >= 20:
            boss = 10 if w % 20 == 0 else 9
            rows.append((w, boss, 1 + w // 30, 90, hp, (ent + 3) % 4, 200))
    return rows


# ---------------------------------------------------------------- writing
class Out:
    def __init__(self):
        self.b = bytearray()

    def byte(self, v):
        self.b += struct.pack(">b", v)

    def int(self, v):
        self.b += struct.pack(">i", v)

    def float(self, v):
        self.b += struct.pack(">f", v)

    def utf(self, s):
        data = s.encode("utf-8")
        self.b += struct.pack(">H", len(data)) + data

    def header(self, codes, rows):
        self.int(len(codes))
        for c in codes:
            self.byte(c)
        self.int(rows)


def tower_bin(lan):
    o = Out()
    o.header([STRING, STRING, BYTE, STRING, INT, INT] + [INT] * 6 + [INT] * 6 + [INT] * 9 + [FLOAT] * 3
             + [INT] * 3, len(TOWERS))
    for name, t in zip(TOWER_NAMES[lan], TOWERS):
        anim, bullet, build, att, sight, delay, price, slow_sum, slow_eff, hurt = t
        o.utf(name)
        o.utf(name[:name.index("(")])
        o.byte(1)  # area: one tile
        o.utf(anim)
        o.int(bullet)
        o.int(build)
        for lo, hi in att:
            o.int(lo)
            o.int(hi)
        for lo, hi in sight:
            o.int(lo)
            o.int(hi)
        for arr in (delay, price, slow_sum):
            for v in arr:
                o.int(v)
        for v in slow_eff:
            o.float(v)
        for v in hurt:
            o.int(v)
    return o.b


def enemys_bin():
    o = Out()
    o.header([STRING, STRING, STRING, BYTE] + [INT] * 3 + [FLOAT] + [INT] * 5, len(ENEMIES))
    for name, anim, life, hp, shield, money, speed, walk, special, score, value, offset in ENEMIES:
        o.utf(name)
        o.utf("")
        o.utf(anim)
        o.byte(life)
        o.int(hp)
        o.int(shield)
        o.int(money)
        o.float(speed)
        o.int(walk)
        o.int(special)
        o.int(score)
        o.int(value)
        o.int(offset)
    return o.b


def level_bin():
    o = Out()
    o.header([STRING, STRING, INT, INT, STRING] + [INT] * 17, len(ARROWS))
    for level in range(len(ARROWS)):
        o.utf("Level %d" % (level + 1))
        o.utf("")
        o.int(level_money(level))
        o.int(WAVES)
        o.utf(map_name(level))
        ents = entrances(level)
        for (bx, by), _ in ents:
            o.int(bx)
            o.int(by)
        for _, (tx, ty) in ents:
            o.int(tx)
            o.int(ty)
        o.int(0)  # flyType
    return o.b


def waves_bin(level, mode_table):
    o = Out()
    rows = waves(level, mode_table)
    o.header([INT] * 4 + [FLOAT] + [INT] * 2, len(rows))
    for w, enemy, n, divide, hp, ent, delay in rows:
        for v in (w, enemy, n, divide):
            o.int(v)
        o.float(hp)
        o.int(ent)
        o.int(delay)
    return o.b


# ---------------------------------------------------------------- particles (.par, ParticleSystemDef)
# image, most alive, emitted a time unit, life min/max, size start/end, colour start/end (ARGB),
# velocity x min/max, y min/max (pixels a time unit)
PARTICLES = {
    "PFire.par": ("particle_fire.png", 60, 60.0, 0.4, 0.6, 14.0, 34.0, 0xFFFFD040, 0x00FF3000, 0, 0, 0, 0),
    "PSmoke.par": ("smokeParticle.png", 40, 50.0, 0.5, 0.8, 8.0, 26.0, 0xC0B0B0B0, 0x00505050, -20, 20, -30, 10),
}


def par_bin(d):
    o = Out()
    o.utf(d[0])
    o.int(d[1])
    for v in d[2:7]:
        o.float(v)
    o.b += struct.pack(">II", d[7], d[8])
    for v in d[9:]:
        o.float(v)
    return o.b


def main():
    for root, lan in ROOTS.items():
        d = os.path.join(ASSETS, root, "rpg", "particle")
        os.makedirs(d, exist_ok=True)
        for name, data in PARTICLES.items():
            with open(os.path.join(d, name), "wb") as f:
                f.write(par_bin(data))
        d = os.path.join(ASSETS, root, "rpg", "def")
        os.makedirs(d, exist_ok=True)
        files = {"Tower.bin": tower_bin(lan), "Enemys.bin": enemys_bin(), "Level.bin": level_bin()}
        for level in range(len(ARROWS)):
            files["Lv%d.bin" % level] = waves_bin(level, 0)
            files["Lv%d_1.bin" % level] = waves_bin(level, 1)
        for name, data in files.items():
            with open(os.path.join(d, name), "wb") as f:
                f.write(data)


if __name__ == "__main__":
    main()
