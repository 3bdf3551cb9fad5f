# Placeholder icons of the tilt-shift screen: one solid shape each, distinct colours.
# Run from the project root: python3 art/tilt_art.py
import math
import struct
import zlib


def png(name, rgb, inside, n=48):
    rows = b''
    for y in range(n):
        rows += b'\0' + b''.join(bytes(rgb + (255,)) if inside(x + .5, y + .5) else b'\0\0\0\0' for x in range(n))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    with open('src/main/res/drawable/tilt_%s.png' % name, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', n, n, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


circle = lambda r: lambda x, y: math.hypot(x - 24, y - 24) <= r
png('back', (229, 57, 53), lambda x, y: 10 <= x <= 34 and abs(y - 24) <= (x - 10))
png('done', (67, 160, 71), circle(18))
png('circle', (30, 136, 229), circle(20))
png('rect', (251, 140, 0), lambda x, y: 4 <= x <= 44 and 14 <= y <= 34)
png('erase', (142, 36, 170), lambda x, y: 8 <= x <= 40 and 8 <= y <= 40)
png('blur_erase', (0, 172, 193), circle(14))
png('blur_type', (253, 216, 53), lambda x, y: y <= 44 and abs(x - 24) <= (y - 4) / 2)
png('cut', (109, 76, 65), lambda x, y: abs(x - 24) + abs(y - 24) <= 20)
