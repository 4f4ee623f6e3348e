#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (rect, round or circle) in one colour.
usage: png.py <out.png> <width> <height> <#RRGGBB or #AARRGGBB> [rect|round|circle]"""
import struct, sys, zlib

def png(path, w, h, colour, shape='rect'):
    c = colour.lstrip('#')
    a, rgb = (int(c[:2], 16), c[2:]) if len(c) == 8 else (255, c)
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    rad = min(w, h) / (2 if shape == 'circle' else 5 if shape == 'round' else 1e9)
    rows = b''
    for y in range(h):
        rows += b'\0'
        for x in range(w):
            dx = max(rad - x - 0.5, x + 0.5 - (w - rad), 0)
            dy = max(rad - y - 0.5, y + 0.5 - (h - rad), 0)
            inside = shape == 'rect' or dx * dx + dy * dy <= rad * rad
            rows += bytes((r, g, b, a if inside else 0))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

if __name__ == '__main__':
    png(sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4], sys.argv[5] if len(sys.argv) > 5 else 'rect')
