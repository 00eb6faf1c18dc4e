#!/usr/bin/env python3
"""Writes the sprite files (<name>.bin) and their placeholder images under assets/<root>/rpg/sprite/
for the three data roots, in the layout AnimationGroup reads (see its comment). The sprite
definitions below are the source: each sprite is a list of images, modules (here a whole image
each), frames (pieces placed by their centre around the frame's origin, turned by an angle, and
collision areas) and actions (frames with durations in ticks, and block flags).

UI frames have their origin at the centre of the 800x480 screen, so an area (x, y, w, h) lies at
(400 + x, 240 + y) once reformed. Images named like Region's entries come from the image
package; the others are written beside the sprite files. Each image is one solid shape, with a
word only on a button that has none of its own; glyph sprites are one atlas image a sprite, a glyph a cell, drawn with the free font's face
(WenQuanYi Micro Hei), which holds Latin, Chinese and Korean.
Run with Debian's python:  /usr/bin/python3 tools/gen_sprites.py
"""
import math
import os
import re
import struct
import sys

from PIL import Image, ImageDraw, ImageFont

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import gen_art  # noqa: E402
import gen_defs  # noqa: E402

ASSETS = gen_art.ASSETS
REGION = {os.path.basename(p): (w, h) for p, w, h in gen_art.region() if p.startswith("sprite/")}
DUR = 2  # ticks a frame; Sys.FRAME_PER_MM

# colours: backgrounds dark, panels mid, buttons bright and each its own, highlights lighter
BG, PANEL, ROW = (16, 24, 64, 255), (40, 60, 110, 235), (60, 80, 130, 255)
GREEN, RED, GREY, GOLD = (40, 170, 70, 255), (200, 50, 50, 255), (110, 110, 110, 255), (230, 180, 40, 255)
BLUE, CYAN, ORANGE, PURPLE = (50, 110, 220, 255), (40, 190, 200, 255), (230, 120, 30, 255), (140, 70, 200, 255)


def lighter(c, k=70):
    return tuple(min(255, v + k) for v in c[:3]) + (c[3],)


class Sprite:
    def __init__(self, name):
        self.name = name
        self.images = []   # (file, w, h, shape, fill, word) or (file, None) for Region images
        self.modules = []  # image index
        self.frames = []
        self.actions = []
        self.reserved = {}

    def _image(self, key):
        if key not in self.images:
            self.images.append(key)
        return self.images.index(key)

    def _module(self, image):
        i = len(self.modules)
        while i in self.reserved:
            i += 1
        while len(self.modules) <= i:
            self.modules.append(None)
        self.modules[i] = image
        return i

    def _key(self, w, h, fill, word, shape):
        tag = re.sub(r"[^a-z0-9]+", "_", (word or shape).lower()).strip("_")
        if tag != (word or shape).lower():
            tag += "_%x" % (sum(ord(c) * 31 ** i for i, c in enumerate(word or shape)) % 0xFFFF)
        return ("%s_%s_%dx%d_%02x%02x%02x.png" % (self.name.lower(), tag, w, h, *fill[:3]), w, h, shape, fill, word)

    def _find(self, image):
        for m, img in enumerate(self.modules):
            if img == image:
                return m
        return self._module(image)

    def box(self, w, h, fill, word="", shape="rect"):
        """A module of a generated image: one solid shape, with its word if it is a button's."""
        return self._find(self._image(self._key(w, h, fill, word, shape)))

    def region(self, file):
        """A module of a whole Region image (from the image package)."""
        return self._find(self._image((file, None)))

    def reserve(self, index, w, h, fill, word):
        """A module that must stand at a given index (the cover draws modules 23 and 24)."""
        self.reserved[index] = self._image(self._key(w, h, fill, word, "rect"))

    def size(self, module):
        key = self.images[self.modules[module]]
        return REGION[key[0]] if key[1] is None else (key[1], key[2])

    def frame(self, pieces=(), areas=()):
        """pieces: (module, centre x, centre y[, angle]); areas: (x, y, w, h)."""
        self.frames.append(([(p[0], p[1], p[2], p[3] if len(p) > 3 else 0.0) for p in pieces], list(areas)))
        return len(self.frames) - 1

    def at(self, module, left, top, angle=0.0):
        """A piece placed by its top-left corner."""
        w, h = self.size(module)
        return (module, left + w / 2, top + h / 2, angle)

    def action(self, frames, flags=0, dur=DUR):
        self.actions.append((flags, [(f, dur) for f in frames]))
        return len(self.actions) - 1

    def finish(self):
        for index, image in self.reserved.items():
            while len(self.modules) <= index:
                self.modules.append(None)
            self.modules[index] = image
        if None in self.modules:
            filler = self._image(("%s_filler.png" % self.name.lower(), 1, 1, "rect", BG, ""))
            self.modules = [filler if m is None else m for m in self.modules]

    def write(self, folder):
        self.finish()
        o = bytearray()
        o += struct.pack(">i", len(self.images))
        for key in self.images:
            name = key[0].encode("utf-8")
            o += struct.pack(">H", len(name)) + name
            if key[1] is not None:
                path = os.path.join(folder, key[0])
                if not os.path.exists(path):
                    file, w, h, shape, fill, word = key
                    draw_image(w, h, shape, fill, word).save(path, optimize=True)
        o += struct.pack(">i", len(self.modules))
        for m in self.modules:
            key = self.images[m]
            w, h = (REGION[key[0]] if key[1] is None else (key[1], key[2]))
            o += struct.pack(">hiiii", m, 0, 0, w, h)
        self._frames_actions(o)
        with open(os.path.join(folder, self.name + ".bin"), "wb") as f:
            f.write(o)

    def _frames_actions(self, o):
        o += struct.pack(">i", len(self.frames))
        for pieces, areas in self.frames:
            o += struct.pack(">i", len(pieces))
            for m, cx, cy, angle in pieces:
                o += struct.pack(">hfff", m, cx, cy, angle)
            o += struct.pack(">i", len(areas))
            for a in areas:
                o += struct.pack(">ffff", *a)
        o += struct.pack(">i", len(self.actions))
        for flags, frames in self.actions:
            o += struct.pack(">bi", flags, len(frames))
            for f, d in frames:
                o += struct.pack(">hh", f, d)


def draw_image(w, h, shape, fill, word):
    if shape == "triangle":  # an arrow pointing up; pieces turn it
        img = Image.new("RGBA", (w, h), (0, 0, 0, 0))
        ImageDraw.Draw(img).polygon([(w / 2, 0), (w - 1, h - 1), (0, h - 1)], fill=fill)
        return img
    return gen_art.placeholder("x", w, h, shape, fill, word)


# ------------------------------------------------------------------------------------------ UI
def button(s, area, fill, word):
    """A button module drawn exactly on its area; returns the piece."""
    x, y, w, h = area
    return s.at(s.box(w, h, fill, word), x, y)


SHOP_BTN, AWARD_BTN = (-395, 195, 110, 40), (285, 195, 110, 40)
MENU = [(-120, -150 + i * 60, 240, 50) for i in range(5)]
MENU_WORDS = ["Continue", "New game", "Scores", "Help", "More"]
PROMO = [(-390, 70, 150, 60), (-390, 140, 150, 45)]
SHIP_PATH = (-300, -200, 600, 300)


def ui_cover():
    s = Sprite("UI_Cover")
    s.reserve(23, PROMO[0][2], PROMO[0][3], CYAN, "App One")
    s.reserve(24, PROMO[1][2], PROMO[1][3], PURPLE, "App Two")
    bg = (s.region("cover_0.png"), 0, 0)
    s.frame([bg, button(s, SHOP_BTN, GOLD, "Shop"), button(s, AWARD_BTN, ORANGE, "Awards")],
            [SHOP_BTN, (-100, -238, 200, 30), AWARD_BTN])                                   # 0 background
    s.frame([(s.region("cover_1_1.png"), 0, 0)], [SHIP_PATH])                               # 1 ship
    s.frame([(s.box(60, 60, (120, 160, 255, 160), "", "ellipse"), 0, 0)])                  # 2 ship glow
    s.frame([s.at(s.region("logo0.png"), -224, -238)])                                      # 3 title overlay
    panel = s.region("ui_cover_13.png")

    def menu(selected):
        pieces = [(panel, 0, -5)]
        for i, a in enumerate(MENU):
            pieces.append(button(s, a, lighter(BLUE) if i == selected else BLUE, MENU_WORDS[i]))
        return pieces
    normal = s.frame(menu(-1))                                                              # 4 menu
    highlighted = [s.frame(menu(i)) for i in range(5)]                                      # 5..9
    no_continue = s.frame([button(s, MENU[0], GREY, MENU_WORDS[0])])                        # 10
    slide = [s.frame([(p[0], p[1], p[2] + dy) for p in menu(-1)]) for dy in (-300, -120)]   # 11, 12
    s.frame([], MENU + PROMO)                                                               # 13 menu areas
    out = [s.frame([(p[0], p[1], p[2] + dy) for p in menu(-1)]) for dy in (-60, -160, -280, -420)]  # 14..17
    while len(s.frames) < 32:
        s.frame()                                                                           # 18..31 spare
    fin = s.region("ui_finish00.png")
    ok = (-60, 130, 120, 45)
    text = (-200, -100, 400, 130)
    for fill in (GREEN, RED):                                                               # 32, 33 won, lost
        s.frame([(fin, 0, 0), s.at(s.box(300, 40, fill, ""), -150, -175), button(s, ok, GREEN, "OK")],
                [(-150, -175, 300, 40), text, ok])
    help_areas = [(-230, -150, 460, 60), (-230, 120, 90, 45), (140, 120, 90, 45), (-45, 120, 90, 45)]
    for page in range(3):                                                                   # 34..36
        s.frame([(s.box(520, 340, PANEL, ""), 0, -5),
                 button(s, help_areas[1], CYAN, "Prev"), button(s, help_areas[2], CYAN, "Next"),
                 button(s, help_areas[3], RED, "Back")], help_areas)
    s.action(slide + [normal])                                                              # 0 into the menu
    s.action(out)                                                                           # 1 out of the menu
    s.action([no_continue])                                                                 # 2
    s.action([normal])                                                                      # 3 nothing selected
    for f in highlighted:
        s.action([f])                                                                       # 4..8
    s.action(out)                                                                           # 9 (cover2)
    return s


COMM = (-120, 150, 300, 40)


def ui_addcomm():
    s = Sprite("UI_AddComm")
    box = s.box(COMM[2], COMM[3], (30, 60, 40, 255), "")
    f0 = s.frame([s.at(box, COMM[0], COMM[1])], [COMM])
    glow = s.frame([s.at(s.box(COMM[2], COMM[3], (50, 100, 60, 255), ""), COMM[0], COMM[1])], [COMM])
    s.action([f0, glow, f0])                                                                # 0 opening, once
    s.action([f0, f0, glow, glow])                                                          # 1 looping
    return s


SHOP_LIST = (-390, -150, 780, 245)
SHOP_CLOSE = (290, -195, 50, 40)


def ui_shop():
    s = Sprite("UI_Shop")
    s.frame([(s.box(796, 400, PANEL, ""), 0, 0), button(s, SHOP_CLOSE, RED, "X")], [SHOP_LIST, SHOP_CLOSE])  # 0
    s.frame([(s.box(780, 45, ROW, ""), 0, 0)])                                              # 1 row
    # text origins of row 0, 70 px low: the cover moves them up by 70; the bold font draws 16 px
    # above its origin and the italic one 8 px below, so their areas sit that much lower and higher;
    # the price stands at the right end of the title line, the amounts have the row's width
    infos = [(-382, -78, 480, 22), (-382, -36, 764, 20), (262, -102, 120, 49)]
    s.frame([(s.box(784, 47, (90, 120, 190, 120), ""), 0, 0)], infos)                     # 2 selected row
    s.frame([(s.box(784, 47, (240, 200, 60, 130), ""), 0, 0)], infos)                     # 3 pressed row
    s.frame([(s.box(36, 36, GREY, "", "ellipse"), 300, 0)])                                # 4 locked
    s.frame([(s.box(36, 36, GREEN, "", "ellipse"), 300, 0)])                               # 5 unlocked
    banner = [(-290, -225, 580, 26), (-290, -197, 580, 22)]
    s.frame([(s.box(600, 64, (20, 20, 20, 220), ""), 0, -205)], banner)                    # 6 in-game banner
    s.frame([(s.box(600, 64, (20, 20, 20, 220), ""), 0, -205)], [banner[0], (-290, -181, 580, 22)])  # 7 cover
    return s


def ui_levels():
    s = Sprite("UI_Levels")
    for i in range(12):                                                                     # 0..11 names
        s.frame([(s.box(180, 40, lighter(gen_art.colour("map%d" % i), 40), ""), 0, 0)])
    for i in range(12):                                                                     # 12..23 maps
        s.frame([(s.box(200, 130, gen_art.colour("map%d" % i), ""), 0, 0)])
    return s


SCORE_AREAS = [(-330, -170, 190, 200), (-130, -170, 110, 200), (-10, -170, 100, 200), (100, -170, 80, 200),
               (200, -170, 200, 130), (200, -20, 90, 45), (305, -20, 90, 45), (230, 120, 140, 45)]


def ui_score():
    s = Sprite("UI_Score")
    s.frame([(s.region("ui_score_0.png"), -40, -15), button(s, SCORE_AREAS[5], CYAN, "Prev"),
             button(s, SCORE_AREAS[6], CYAN, "Next"), button(s, SCORE_AREAS[7], RED, "Back")], SCORE_AREAS)
    return s


LEVEL_AREAS = [(-250, 175, 120, 45),                                                       # 0 back
               (-360, -60, 110, 40), (-240, -60, 110, 40), (-120, -60, 110, 40),           # 1..3 difficulty
               (-360, 0, 110, 40), (-240, 0, 110, 40), (-120, 0, 110, 40),                 # 4..6 mode
               (130, 175, 130, 45),                                                        # 7 go
               (-360, -200, 60, 40), (-100, -200, 60, 40),                                 # 8, 9 prev, next
               (80, -200, 260, 170), (-290, -200, 180, 40), (-360, 60, 320, 90)]           # 10 map, 11 name, 12 text
TOWER_AREAS = [(-300, -215, 600, 40), (-360, 130, 460, 90), (150, 160, 120, 50), (240, 100, 120, 45)] + \
              [(-350 + (i % 4) * 130, -160 + (i // 4) * 120, 110, 100) for i in range(8)]


def ui_selectlv():
    s = Sprite("UI_SelectLv")
    panel = (s.box(760, 440, PANEL, ""), 0, 0)
    words = ["Back", "Easy", "Medium", "Hard", "Classic", "Extended", "Endless", "Go", "<", ">"]
    fills = [RED, GREEN, GOLD, ORANGE, BLUE, PURPLE, CYAN, GREEN, CYAN, CYAN]

    def select(diff, mode, locked=False, first=False):
        pieces = [panel]
        for i, word in enumerate(words):
            fill = fills[i]
            if 1 <= i <= 6:
                on = (i - 1 == diff) if i <= 3 else (i - 4 == mode)
                fill = lighter(fill, 60) if on else tuple(v // 2 for v in fill[:3]) + (255,)
                if first and i not in (1, 4):
                    fill = GREY
            if locked and i in (1, 2, 3, 4, 5, 6, 7):
                fill = GREY
            pieces.append(button(s, LEVEL_AREAS[i], fill, word))
        return pieces
    s.frame(select(0, 0, first=True), LEVEL_AREAS)                                         # 0 first level
    s.frame(select(-1, -1, locked=True), LEVEL_AREAS)                                      # 1 locked
    for mode in range(3):
        for diff in range(3):
            s.frame(select(diff, mode), LEVEL_AREAS)                                       # 2..10
    star = s.region("ui_selectlv_2.png")
    for n in range(1, 4):                                                                   # 11..13 stars
        s.frame([(star, -60 + i * 60, 45) for i in range(n)])
    pieces = [(s.box(760, 470, (30, 45, 90, 245), ""), 0, 0), s.at(s.box(460, 90, ROW, ""), -360, 130),
              button(s, TOWER_AREAS[2], (20, 30, 40, 255), ""),
              button(s, TOWER_AREAS[3], RED, "Back")]  # the cover writes Start in green, or grey while off
    pieces += [button(s, a, (50, 50, 70, 255), "") for a in TOWER_AREAS[4:]]
    s.frame(pieces, TOWER_AREAS)                                                            # 14 tower select
    s.frame([(s.box(110, 100, (0, 0, 0, 140), ""), 0, 0)])                                  # 15 unselected
    s.frame([(s.box(110, 6, GREEN, ""), 0, -47), (s.box(110, 6, GREEN, ""), 0, 47)])       # 16 selected
    return s


TOWER_WORDS = ["Gatling", "Freeze", "Missile", "Prism", "Flame", "Cannon", "Radar", "Condenser"]
TOWER_FILLS = [BLUE, CYAN, ORANGE, PURPLE, RED, (150, 110, 60, 255), GREEN, GOLD]


def tower_icon(i):
    s = Sprite("T0%d" % i)
    f0 = s.frame([(s.box(80, 80, TOWER_FILLS[i], TOWER_WORDS[i]), 0, 0)])
    f1 = s.frame([(s.box(80, 80, lighter(TOWER_FILLS[i], 40), TOWER_WORDS[i]), 0, 0)])
    s.action([f0, f0, f1, f1])
    return s


LOAD_BAR = (-300, 150, 600, 30)


def ui_loading():
    s = Sprite("UI_Loading")
    s.frame([(s.box(800, 480, BG, ""), 0, 0), (s.region("UI_Loading_0.png"), 0, -40)])     # 0 background
    bar = s.frame([s.at(s.box(600, 30, GREEN, ""), LOAD_BAR[0], LOAD_BAR[1])])             # 1 bar
    s.frame([s.at(s.box(600, 4, (255, 255, 255, 255), ""), LOAD_BAR[0], LOAD_BAR[1] - 4),
             s.at(s.box(600, 4, (255, 255, 255, 255), ""), LOAD_BAR[0], LOAD_BAR[1] + 30)], [LOAD_BAR])  # 2
    bar2 = s.frame([s.at(s.box(600, 30, lighter(GREEN, 50), ""), LOAD_BAR[0], LOAD_BAR[1])])  # 3
    s.action([bar, bar, bar2, bar2])
    return s


CONTROL_AREAS = [(330, -120, 60, 60), (330, 40, 60, 60), (330, 110, 60, 60),              # speed, pause, menu
                 (-390, -235, 220, 42), (170, -235, 220, 42),                              # money, life
                 (-390, 120, 60, 60), (-395, -150, 300, 200)]                              # screenshot, info


def ui_control():
    s = Sprite("UI_Control")
    s.frame([(s.box(60, 60, (70, 70, 90, 255), "x1"), 0, 0)], CONTROL_AREAS)               # 0 speed off
    s.frame([(s.box(60, 60, GOLD, "x4"), 0, 0)])                                           # 1 4x
    s.frame([(s.region("hud_play.png"), 0, 0)])                                             # 2 paused: play
    s.frame([(s.region("hud_pause.png"), 0, 0)])                                            # 3 playing: pause
    s.frame([(s.box(60, 60, BLUE, "Menu"), 0, 0)])                                          # 4 menu
    s.frame([(s.box(60, 60, GREEN, "Up"), 0, 0)], [(-30, 32, 60, 20)])                      # 5 upgrade
    s.frame([(s.box(60, 60, GREY, "Up"), 0, 0)])                                            # 6 too dear
    s.frame([(s.box(60, 60, GOLD, "Max"), 0, 0)])                                           # 7 at max
    s.frame([(s.box(60, 60, RED, "Sell"), 0, 0)])                                           # 8 sell
    s.frame([(s.box(300, 200, (20, 30, 60, 220), ""), -150, 0)])                            # 9 info panel
    s.frame([(s.box(60, 60, CYAN, "Shot"), 0, 0)])                                          # 10 screenshot
    s.frame([(s.box(60, 60, ORANGE, "x8"), 0, 0)])                                          # 11 8x
    return s


def ui_turret():
    s = Sprite("UI_Turret")
    for n in (4, 6):                                                                        # 0, 1 the bars
        left = -(n * 80 + (n - 1) * 10) / 2
        slots = [(left + i * 90, 150, 80, 80) for i in range(n)]
        prices = [(x, 205, 80, 22) for x, _, _, _ in slots]
        s.frame([(s.box(n * 90 + 10, 96, (20, 30, 60, 200), ""), 0, 190)], slots + prices)
    for i in range(8):                                                                      # 2..9 affordable
        s.frame([(s.box(70, 56, TOWER_FILLS[i], TOWER_WORDS[i]), 0, -8)])
    for i in range(8):                                                                      # 10..17 too dear
        s.frame([(s.box(70, 56, GREY, TOWER_WORDS[i]), 0, -8)])
    return s


PAUSE_AREAS = [(-150, -135 + i * 58, 300, 48) for i in range(5)]


def ui_pause():
    s = Sprite("UI_Pause")
    s.frame([(s.box(360, 330, PANEL, ""), 0, -5), button(s, PAUSE_AREAS[4], GREEN, "Resume")], PAUSE_AREAS)  # 0
    for word, fill in (("Restart", ORANGE), ("Sound on", CYAN), ("Save and quit", BLUE), ("Quit", RED),
                       ("Sound off", GREY)):
        s.frame([(s.box(300, 48, fill, word), 0, 0)])                                       # 1..5
    return s


def ui_icon():
    s = Sprite("UI_Icon")
    s.frame([(s.box(240, 70, (20, 30, 60, 220), ""), -120, 0)], [(-160, -30, 150, 60), (-100, -20, 200, 40)])  # 0
    for i, e in enumerate(gen_defs.ENEMIES):                                               # 1..11 enemies
        s.frame([(s.box(56, 56, enemy_fill(i), "", "ellipse" if e[7] else "rect"), -200, 0)])
    s.frame([(s.box(280, 60, (200, 90, 90, 230), ""), 0, 0)])                               # 12 round banner
    return s


def arrow():
    s = Sprite("Arrow")
    m = s.box(40, 40, (255, 230, 60, 255), "", "triangle")
    for angle in (180, 0, 90, 270):                                                         # down, up, right, left
        a = s.frame([(m, 0, 0, angle)])
        b = s.frame([(m, 0, 0, angle), (s.box(12, 12, (255, 255, 255, 255), "", "ellipse"), 0, 0)])
        s.action([a, a, a, b, b, b])
    return s


def hp():
    s = Sprite("HP")
    s.frame([(s.region("hp_0.png"), 0, 0)])
    s.frame([(s.region("hp_1.png"), 0, 0)])
    s.frame([(s.region("hp_2.png"), 0, 0)])
    return s


def shield():
    s = Sprite("SHIELD")
    a = s.frame([(s.box(56, 56, (80, 160, 255, 90), "", "ellipse"), 0, 0)])
    b = s.frame([(s.box(60, 60, (80, 160, 255, 130), "", "ellipse"), 0, 0)])
    hit = s.frame([(s.box(64, 64, (200, 230, 255, 200), "", "ellipse"), 0, 0)])
    s.action([a, a, b, b])
    s.action([hit, b, hit])
    return s


def explosion(n):
    s = Sprite("EXP0%d" % n)
    size = [24, 20, 40, 36, 64][n]
    for variant, fill in enumerate([(255, 200, 60, 230), (255, 120, 40, 230)]):
        frames = [s.frame([(s.box(int(size * k), int(size * k), fill, "", "ellipse"), 0, 0)]) for k in (0.4, 0.7, 1.0, 0.8)]
        s.action(frames, dur=2 + n // 2)
    return s


def bullets():
    missile = Sprite("Bullet00")
    for level in range(3):
        missile.action([missile.frame([(missile.box(8, 20 + level * 4, lighter(ORANGE, level * 30), ""), 0, 0)])])
    shell = Sprite("Bullet01")
    shell.frame([(shell.box(20, 8, (0, 0, 0, 120), "", "ellipse"), 0, 0)])
    for level in range(3):
        shell.action([shell.frame([(shell.box(14 + level * 3, 14 + level * 3, (60, 60, 60, 255), "", "ellipse"), 0, 0)])])
    return [missile, shell]


def ui_level():
    s = Sprite("UI_Level")
    for i in range(3):
        s.frame([(s.box(18, 18, [GREY, GOLD, RED][i], "", "ellipse"), -10, -10)])
    return s


# ------------------------------------------------------------------------------------------ map roles
def enemy_fill(i):
    return [(200, 80, 80, 255), (220, 140, 60, 255), (120, 200, 240, 255), (150, 90, 50, 255), (240, 220, 80, 255),
            (120, 120, 140, 255), (90, 220, 180, 255), (100, 80, 160, 255), (200, 100, 220, 255), (80, 90, 60, 255),
            (240, 240, 240, 255)][i]


def enemy(i):
    name, anim, life, hp_, shield_, money, speed, walk, special, score, value, offset = gen_defs.ENEMIES[i]
    s = Sprite(anim)
    size = 28 + min(4, hp_ // 150) * 6 + (8 if i == 10 else 0)
    body = s.box(size, size, enemy_fill(i), "", "ellipse" if walk else "rect")
    eye = s.box(8, 8, (0, 0, 0, 255), "", "ellipse")
    # actions 0 down, 1 up, 2 left, 3 right; the sprite stands on its origin (the role's feet)
    for dx, dy in ((0, 1), (0, -1), (-1, 0), (1, 0)):
        frames = [s.frame([(body, 0, -size / 2 - bob), (eye, dx * size / 3, -size / 2 - bob + dy * size / 3)])
                  for bob in (0, 2)]
        s.action(frames, dur=4)
    return s


def tower_sprite(tid):
    s = Sprite(gen_defs.TOWERS[tid][0])
    fill = TOWER_FILLS[tid]
    base = s.box(50, 50, tuple(v // 2 for v in fill[:3]) + (255,), "", "rect")
    gun = s.box(16, 40, fill, "", "rect")
    flash = s.box(14, 14, (255, 240, 150, 255), "", "ellipse")

    def facing(angle, lit=False, r=22):
        """The gun turned to a compass angle (0 up, 90 right), with its tip as area 0."""
        a = math.radians(angle)
        tip = (math.sin(a) * r, -math.cos(a) * r)
        pieces = [(base, 0, 0), (gun, math.sin(a) * 10, -math.cos(a) * 10, angle)]
        if lit:
            pieces.append((flash, tip[0], tip[1]))
        side = (math.cos(a) * 12, math.sin(a) * 12)
        areas = [(tip[0] - 4 + side[0] * (tid == 4), tip[1] - 4 + side[1] * (tid == 4), 8, 8),
                 (tip[0] - 4 - side[0], tip[1] - 4 - side[1], 8, 8)]
        return s.frame(pieces, areas)
    if tid in (0, 2, 4, 7):                                                                # rotating towers
        step = 10 if tid == 7 else 15
        n = 360 // step
        for i in range(n):
            s.action([facing(i * step)])
        if tid != 4:
            for level in range(3):
                for i in range(n):
                    s.action([facing(i * step, True), facing(i * step), facing(i * step, True)])
    elif tid == 5:                                                                          # cannon
        s.action([facing(45)])
        s.action([facing(45, True), facing(45), facing(45, True), facing(45)])
    elif tid == 6:                                                                          # radar: glows 0..2, then
        for d in (30, 44, 58):                                                              # 3 with the beam origin
            s.frame([(s.box(d, d, (80, 255, 120, 90), "", "ellipse"), 0, -6)])
        dish = s.box(20, 20, fill, "", "ellipse")
        idle = s.frame([(base, 0, 0), (dish, 0, -6)], [(-4, -10, 8, 8)])
        lit = s.frame([(base, 0, 0), (dish, 0, -6), (flash, 0, -6)], [(-4, -10, 8, 8)])
        s.action([idle])
        s.action([lit, idle, lit])
    else:                                                                                   # freeze and prism lasers
        idle = facing(0)
        lit = [facing(0, True) if k % 2 else facing(0) for k in range(8)]
        s.action([idle])
        s.action(lit)
    return s


# ------------------------------------------------------------------------------------------ glyphs
def glyph_sprite(name, chars, w, h, folder):
    """An atlas of one cell a character; frame i draws chars[i] from its cell's top-left corner."""
    s = Sprite(name)
    cols = 32
    rows = (len(chars) + cols - 1) // cols
    atlas = Image.new("RGBA", (cols * w, rows * h), (0, 0, 0, 0))
    d = ImageDraw.Draw(atlas)
    font = ImageFont.truetype(gen_art.CJK_FONT, max(8, int(h * 0.8)))
    for i, c in enumerate(chars):
        x, y = (i % cols) * w, (i // cols) * h
        d.text((x + w / 2, y + h / 2), c.upper() if c.isalpha() and c.isascii() else c, font=font, anchor="mm",
               fill=(255, 255, 255, 255))
    file = name.lower() + "_glyphs.png"
    atlas.save(os.path.join(folder, file), optimize=True)
    o = bytearray()
    o += struct.pack(">i", 1)
    b = file.encode()
    o += struct.pack(">H", len(b)) + b
    o += struct.pack(">i", len(chars))
    for i in range(len(chars)):
        o += struct.pack(">hiiii", 0, (i % cols) * w, (i // cols) * h, w, h)
    s.frames = [([(i, w / 2, h / 2, 0.0)], []) for i in range(len(chars))]
    s.actions = [(0, [(0, DUR)])]
    s._frames_actions(o)
    with open(os.path.join(folder, name + ".bin"), "wb") as f:
        f.write(o)


def lan_chars(lan):
    """chr0..chr3 and their cell sizes as the language's table holds them."""
    src = open(os.path.join(gen_art.MAIN, "src/main/java/com/brivavan/starwars/lan/%s.java" % lan), encoding="utf-8").read()
    out = {}
    for n in range(4):
        m = re.search(r"chr%d\s*=\s*(?:new char\[\]\s*)?\{(.*?)\};" % n, src, re.S)
        if m:
            out["chr%d" % n] = re.findall(r"'(.)'", m.group(1))
        else:
            out["chr%d" % n] = out["chr%d" % int(re.search(r"chr%d\s*=\s*chr(\d)" % n, src).group(1))]
        out["w%d" % n] = int(re.search(r"chr%dWidth\s*=\s*(\d+)" % n, src).group(1))
        out["h%d" % n] = int(re.search(r"chr%dHeight\s*=\s*(\d+)" % n, src).group(1))
    return out


def main():
    sprites = [ui_cover(), ui_addcomm(), ui_shop(), ui_levels(), ui_score(), ui_selectlv(), ui_loading(),
               ui_control(), ui_turret(), ui_pause(), ui_icon(), arrow(), hp(), shield(), ui_level()]
    sprites += [tower_icon(i) for i in range(8)] + [explosion(n) for n in range(5)] + bullets()
    sprites += [enemy(i) for i in range(len(gen_defs.ENEMIES))] + [tower_sprite(t) for t in range(8)]
    for root, lan in (("td2", "EN"), ("td2_cn", "CN"), ("td2_kr", "KR")):
        folder = os.path.join(ASSETS, root, "rpg", "sprite")
        os.makedirs(folder, exist_ok=True)
        for s in sprites:
            s.write(folder)
        c = lan_chars(lan)
        # TowerDefenseGame: UI_Char0 holds chr0, UI_Char1 chr1, UI_Char3 chr2 and UI_Char2 chr3
        for sprite, n in (("UI_Char0", 0), ("UI_Char1", 1), ("UI_Char3", 2), ("UI_Char2", 3)):
            glyph_sprite(sprite, c["chr%d" % n], c["w%d" % n], c["h%d" % n], folder)


if __name__ == "__main__":
    main()
