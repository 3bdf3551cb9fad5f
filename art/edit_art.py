# Makes the spiral editor's placeholder art: one solid shape each, in distinct colours.
# Run from the project root: python3 art/edit_art.py (needs cwebp for the WebP assets).
import math, os, struct, subprocess, tempfile, zlib

def png(path, w, h, pixel):
    rows = b''.join(b'\0' + bytes(c for x in range(w) for c in pixel(x, y)) for y in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

def shape(inside, color, back=(0, 0, 0, 0)):
    return lambda x, y: color if inside(x, y) else back

def ring(cx, cy, r1, r2):
    return lambda x, y: r1 <= math.hypot(x - cx, y - cy) <= r2

def webp(path, w, h, pixel):
    tmp = tempfile.mktemp(suffix='.png')
    png(tmp, w, h, pixel)
    subprocess.check_call(['cwebp', '-quiet', '-lossless', tmp, '-o', path])
    os.remove(tmp)

COLORS = [(230, 25, 75), (60, 180, 75), (255, 225, 25), (0, 130, 200), (245, 130, 48), (145, 30, 180),
          (70, 240, 240), (240, 50, 230), (210, 245, 60), (0, 128, 128)]
rgba = lambda c, a=255: c + (a,)
d = 'src/main/res/drawable/'
os.makedirs(d, exist_ok=True)
for n in range(1, 6):  # frames: an outline of the picture
    t = 8 + 4 * n
    png(d + 'border%d.png' % n, 200, 200, shape(lambda x, y, t=t: min(x, y, 199 - x, 199 - y) < t, rgba(COLORS[n])))
for n in range(1, 7):  # textures: a see-through colour over the whole picture
    png(d + 'pt%d.png' % n, 100, 100, lambda x, y, n=n: rgba(COLORS[n + 3], 90))
png(d + 'filterbackimage.png', 200, 150, shape(lambda x, y: math.hypot(x - 100, y - 75) < 55, rgba(COLORS[3]), (250, 235, 200, 255)))
png(d + 'one_back.png', 200, 200, shape(ring(100, 100, 70, 95), rgba((200, 40, 160))))
png(d + 'one_front.png', 200, 200, shape(lambda x, y: y > 120 and ring(100, 100, 70, 95)(x, y), rgba((255, 200, 40))))
stickers = [3, 4, 7, 8, 14, 15, 19, 23]  # the names Activity_DripEffect's layout does not use
for i, n in enumerate(stickers):
    png(d + 'sticker_%d.png' % n, 96, 96, shape(lambda x, y, i=i: abs(x - 48) + abs(y - 48) < 30 + 2 * i if i % 2 else math.hypot(x - 48, y - 48) < 30 + 2 * i, rgba(COLORS[i])))
png(d + 'edit_ic_back.png', 48, 48, shape(lambda x, y: x > 10 and abs(y - 24) < (x - 10) * 0.6 and x < 38, rgba((90, 90, 90))))
png(d + 'edit_ic_save.png', 48, 48, shape(lambda x, y: 8 < x < 40 and 8 < y < 40, rgba((40, 160, 60))))
png(d + 'edit_ic_none.png', 48, 48, shape(lambda x, y: abs(x - y) < 5 and 4 < x < 44, rgba((200, 30, 30)), (255, 255, 255, 255)))
a = 'src/main/assets/'
for sub in ('spiral', 'spiral_front', 'spiral_back'):
    os.makedirs(a + sub, exist_ok=True)
for n in range(1, 7):  # spirals: a ring behind the subject, its lower half in front
    c = COLORS[n + 1]
    webp(a + 'spiral/%d.webp' % n, 64, 64, shape(ring(32, 32, 18, 28), rgba(c), (40, 40, 40, 255)))
    webp(a + 'spiral_back/%d_back.webp' % n, 200, 200, shape(ring(100, 100, 60 + 4 * n, 90 + 2 * n), rgba(c)))
    webp(a + 'spiral_front/%d_front.webp' % n, 200, 200, shape(lambda x, y, n=n: y > 110 and ring(100, 100, 60 + 4 * n, 90 + 2 * n)(x, y), rgba(tuple(min(255, v + 60) for v in c))))
with open(a + 'aa.pb', 'w') as f:
    f.write('placeholder for the segmentation graph, which is not shipped\n')
