#!/usr/bin/env python3
"""Writes the placeholder art, sounds and fonts of the three data roots under assets/:
- every image of Region (com.brivavan.starwars.Region) at its listed size, packed into the image
  package <root>/res.jpg that TextureManager reads (an int count, then for each image its path
  below the package's folder as writeUTF, its byte count and its PNG bytes);
- the loose images the code names (logo, get-full, rating, lasers, radar line, galaxy strip);
- the 20 sounds of TowerDefenseMain and the two upgrade sounds as short silent .ogg files (sox);
- the free font, a copy of Debian's WenQuanYi Micro Hei, which serves every style;
- the Android app's drawables and the promotion server stand-in's pictures.
Each image is one solid shape in a colour of its own; only a button with no word of its own carries one.
Needs python3-pil, sox with libsox-fmt-all, fonts-dejavu-core and fonts-wqy-microhei, run with Debian's python:  /usr/bin/python3 tools/gen_art.py
"""
import hashlib
import io
import os
import re
import shutil
import struct
import subprocess

from PIL import Image, ImageDraw, ImageFont

HERE = os.path.dirname(os.path.abspath(__file__))
MAIN = os.path.join(HERE, "..")
ASSETS = os.path.join(MAIN, "assets")
ROOTS = ["td2", "td2_cn", "td2_kr"]
DEJAVU = "/usr/share/fonts/truetype/dejavu/"
# Latin, Chinese and Korean glyphs in one face (FreeType and PIL read the collection's first)
CJK_FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"
SOUNDS = ["machinegun", "fire", "missile", "laser0", "explo0", "explo1", "btn", "build", "cannon1",
          "cannon2", "fail", "main", "pass", "prepareend", "preparestart", "start", "update", "win",
          "laser1", "laser2", "upgrade0", "upgrade1"]
# the words of the buttons that have none of their own; every other image is a plain shape
WORDS = {"sprite/hud_play.png": "Play", "sprite/hud_pause.png": "Pause", "rpg/sprite/getfull.png": "Get full"}
# loose images: (path below the root, width, height, shape)
LOOSE = [("rpg/sprite/logo.png", 400, 200, "rect"), ("rpg/sprite/getfull.png", 200, 200, "rect"),
         ("rpg/img/GameRating.png", 800, 480, "rect"), ("rpg/sprite/laser3.png", 64, 32, "rect"),
         ("rpg/sprite/light1.png", 64, 64, "ellipse"), ("rpg/sprite/radarLine.png", 128, 8, "rect"),
         ("rpg/img/map05_0.png", 1024, 480, "rect")]


# the Android app's drawables (res/drawable): the team picture, the market icon and the promoted
# games' icons and pictures
DRAWABLES = [("promo_team", 240, 120), ("ic_marketplace_apps", 72, 72)] + \
    [(n, 72, 72) for n in ("ic_soldier", "ic_soldier_free", "ic_epic", "ic_mw", "ic_galaxywars", "ic_galaxywars_free",
                           "ic_neondefense", "ic_neondefense_free", "ic_crayoncannon", "ic_crayoncannon_free",
                           "ic_sogzb", "ic_sogzbfree")] + \
    [(n, 240, 120) for n in ("promo_sog", "promo_epic", "promo_mw", "promo_gw", "promo_neon", "promo_cc", "promo_sogzb")]


# the promotion server stand-in's pictures (stubs/promo-data), named in its list.txt
PROMO_DATA = [("ic_starminer", 72, 72), ("promo_starminer", 240, 120), ("ic_roadbuilder", 72, 72),
              ("promo_roadbuilder", 240, 120), ("ic_galaxywars_free", 72, 72), ("promo_gw", 240, 120)]


def region():
    src = open(os.path.join(MAIN, "src/main/java/com/brivavan/starwars/Region.java"), encoding="utf-8").read()
    paths = re.findall(r'"([^"]+\.png)"', src)
    nums = re.findall(r"\{([\d,\s]+)\}", src)
    widths = [int(v) for v in nums[0].split(",") if v.strip()]
    heights = [int(v) for v in nums[1].split(",") if v.strip()]
    assert len(paths) == len(widths) == len(heights) == 96
    return list(zip(paths, widths, heights))


def colour(name):
    h = hashlib.md5(name.encode()).digest()
    return (64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160, 255)


def font(size):
    return ImageFont.truetype(DEJAVU + "DejaVuSans-Bold.ttf", size)


def placeholder(name, width, height, shape="rect", fill=None, word=""):
    """One solid shape filling the image, with a button's word on it when it fits."""
    img = Image.new("RGBA", (width, height), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    fill = fill or colour(name)
    box = (0, 0, width - 1, height - 1)
    (d.ellipse if shape == "ellipse" else d.rectangle)(box, fill=fill)
    if word and width >= 24 and height >= 10:
        size = max(8, min(height * 2 // 3, 28))
        while size > 8 and d.textlength(word, font=font(size)) > width - 4:
            size -= 1
        if d.textlength(word, font=font(size)) <= width - 2:
            light = fill[0] * 0.3 + fill[1] * 0.59 + fill[2] * 0.11 > 140
            d.text((width / 2, height / 2), word, font=font(size), anchor="mm",
                   fill=(0, 0, 0, 255) if light else (255, 255, 255, 255))
    return img


def png(img):
    out = io.BytesIO()
    img.save(out, "PNG", optimize=True)
    return out.getvalue()


def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


def utf(s):
    b = s.encode("utf-8")
    return struct.pack(">H", len(b)) + b


def main():
    images = [(("rpg/" + p), png(placeholder(p, w, h, "ellipse" if "particle" in p or "light" in p else "rect",
                                             word=WORDS.get(p, "")))) for p, w, h in region()]
    package = struct.pack(">i", len(images)) + b"".join(utf(p) + struct.pack(">i", len(d)) + d for p, d in images)
    for root in ROOTS:
        write(os.path.join(ASSETS, root, "res.jpg"), package)
        for path, w, h, shape in LOOSE:
            write(os.path.join(ASSETS, root, path), png(placeholder(path, w, h, shape, word=WORDS.get(path, ""))))
        sound = os.path.join(ASSETS, root, "rpg", "sound")
        os.makedirs(sound, exist_ok=True)
        for s in SOUNDS:
            path = os.path.join(sound, s + ".ogg")
            if not os.path.exists(path):  # an ogg stream gets a new serial number each time
                subprocess.run(["sox", "-n", "-r", "22050", "-c", "1", path, "trim", "0",
                                "1.0" if s == "main" else "0.2"], check=True)
    for name, w, h in DRAWABLES:
        write(os.path.join(MAIN, "res", "drawable", name + ".png"), png(placeholder(name, w, h)))
    for name, w, h in PROMO_DATA:
        write(os.path.join(MAIN, "stubs", "promo-data", name + ".png"), png(placeholder(name, w, h)))
    os.makedirs(os.path.join(ASSETS, "font"), exist_ok=True)
    shutil.copyfile(CJK_FONT, os.path.join(ASSETS, "font", "free.ttf"))


if __name__ == "__main__":
    main()
