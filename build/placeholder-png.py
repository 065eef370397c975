#!/usr/bin/env python3
"""Writes the plain placeholder art in src/main/res/drawable: one solid shape a file.
Usage: placeholder-png.py name size shape(rect|circle) rrggbb"""
import struct, sys, zlib

name, size, shape, colour = sys.argv[1], int(sys.argv[2]), sys.argv[3], sys.argv[4]
r, g, b = (int(colour[i:i + 2], 16) for i in (0, 2, 4))
rows = []
for y in range(size):
    row = b"\0"
    for x in range(size):
        c = (size - 1) / 2
        inside = shape == "rect" or (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2
        row += bytes((r, g, b, 255) if inside else (0, 0, 0, 0))
    rows.append(row)

def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
png += chunk(b"IDAT", zlib.compress(b"".join(rows))) + chunk(b"IEND", b"")
open(f"src/main/res/drawable/{name}.png", "wb").write(png)
