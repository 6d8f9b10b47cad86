#!/usr/bin/env python3
"""Writes the placeholder images under src/main/res: the action-bar icons (one solid shape each, on and
off in different colours, a word on each) and the app icon. Run once from the project root; the PNGs are
committed."""
import os, struct, zlib

FONT = {  # 5x7 glyphs, one string of 5 bits per row
    'A': ['01110', '10001', '10001', '11111', '10001', '10001', '10001'],
    'I': ['11111', '00100', '00100', '00100', '00100', '00100', '11111'],
    'L': ['10000', '10000', '10000', '10000', '10000', '10000', '11111'],
    'M': ['10001', '11011', '10101', '10101', '10001', '10001', '10001'],
    'P': ['11110', '10001', '10001', '11110', '10000', '10000', '10000'],
    'S': ['01111', '10000', '10000', '01110', '00001', '00001', '11110'],
    'X': ['10001', '10001', '01010', '00100', '01010', '10001', '10001'],
    'Y': ['10001', '10001', '01010', '00100', '00100', '00100', '00100'],
    '0': ['01110', '10001', '10011', '10101', '11001', '10001', '01110'],
    '3': ['11110', '00001', '00001', '01110', '00001', '00001', '11110'],
    '8': ['01110', '10001', '10001', '01110', '10001', '10001', '01110'],
    '9': ['01110', '10001', '10001', '01111', '00001', '00001', '01110'],
}


def png(path, w, h, pixel):
    rows = b''.join(b'\x00' + b''.join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def icon(path, size, word, colour, scale=2):
    tw, th = (6 * len(word) - 1) * scale, 7 * scale
    ox, oy = (size - tw) // 2, (size - th) // 2
    def pixel(x, y):
        gx, gy = (x - ox) // scale, (y - oy) // scale
        if 0 <= gy < 7 and 0 <= gx < 6 * len(word) and gx % 6 < 5 and x >= ox and y >= oy \
                and FONT[word[gx // 6]][gy][gx % 6] == '1':
            return (255, 255, 255, 255)
        inside = 4 <= x < size - 4 and 4 <= y < size - 4
        return colour + (255,) if inside else (0, 0, 0, 0)
    png(path, size, size, pixel)


RES = 'src/main/res/'
ON, OFF = (230, 120, 20), (90, 90, 90)
for name, word in [('play', 'PLAY'), ('bassline', '303'), ('beatbox8', '808'), ('beatbox9', '909'), ('mixer', 'MIX')]:
    icon(RES + 'drawable-nodpi/icon_%s_on.png' % name, 64, word, ON)
    icon(RES + 'drawable-nodpi/icon_%s_off.png' % name, 64, word, OFF)
icon(RES + 'drawable-nodpi/app_icon.png', 64, 'S', (40, 120, 200), scale=6)
