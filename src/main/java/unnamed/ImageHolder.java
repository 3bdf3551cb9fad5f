package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers shared by the screens, and the bitmap handed from one screen to the next.
 * Every method returns a new mutable ARGB_8888 bitmap.
 */
public final class ImageHolder {

    /** The picked or edited image, handed between screens. */
    public static Bitmap bitmap;

    private ImageHolder() {
    }

    /**
     * Keeps base's pixels where the mask (scaled to base's size) is opaque and clears them where
     * it is transparent. Without a mask the result is a copy of base.
     */
    public static Bitmap combine(Context context, Bitmap base, Bitmap mask) {
        int w = base.getWidth();
        int h = base.getHeight();
        // One int per pixel: 4000 by 3000 takes 12 million ints, 48 MB.
        int[] pixels = new int[w * h];
        base.getPixels(pixels, 0, w, 0, 0, w, h);
        if (mask != null) {
            // A mask of equal size is read directly; only a mask of another size is scaled.
            Bitmap scaled = mask.getWidth() == w && mask.getHeight() == h ? mask : resize(mask, w, h);
            int[] alpha = new int[w * h];
            scaled.getPixels(alpha, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                // Alphas multiply. 255 with 128 keeps 128, and 200 with 128 gives 200 * 128 / 255
                // = 100. The colour bits are kept.
                int a = (pixels[i] >>> 24) * (alpha[i] >>> 24) / 255;
                pixels[i] = (a << 24) | (pixels[i] & 0xffffff);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Scales to exactly width by height. */
    public static Bitmap resize(Bitmap src, int width, int height) {
        Matrix m = new Matrix();
        // X and y factors differ, so the aspect ratio may change.
        m.setScale((float) width / src.getWidth(), (float) height / src.getHeight());
        return draw(src, m, width, height);
    }

    /** Shrinks to fit inside maxWidth by maxHeight, keeping the aspect ratio; never enlarges. */
    public static Bitmap resize(Context context, Bitmap src, int maxWidth, int maxHeight) {
        // 4000 by 2000 into 1000 by 1000: s = min(1, 0.25, 0.5) = 0.25, giving 1000 by 500. Sides
        // never drop below 1 pixel.
        float s = Math.min(1f, Math.min((float) maxWidth / src.getWidth(), (float) maxHeight / src.getHeight()));
        return resize(src, Math.max(1, Math.round(src.getWidth() * s)), Math.max(1, Math.round(src.getHeight() * s)));
    }

    /** Fits inside width by height keeping the aspect ratio; may enlarge. */
    public static Bitmap resizeBitmap(Bitmap src, int width, int height) {
        // With no cap at 1, a 100 by 50 bitmap fitted into 400 by 400 becomes 400 by 200.
        float s = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        return resize(src, Math.max(1, Math.round(src.getWidth() * s)), Math.max(1, Math.round(src.getHeight() * s)));
    }

    /** Turns by degrees (clockwise); the result is the bounding box of the turned image. */
    public static Bitmap rotateBitmap(Bitmap src, float degrees) {
        Matrix m = new Matrix();
        m.setRotate(degrees);
        RectF bounds = new RectF(0, 0, src.getWidth(), src.getHeight());
        m.mapRect(bounds);
        // After a 90-degree turn the box spans x from -h to 0, so it shifts right by h.
        m.postTranslate(-bounds.left, -bounds.top);
        return draw(src, m, Math.round(bounds.width()), Math.round(bounds.height()));
    }

    /** Flips left to right. */
    public static Bitmap mirrorBitmap(Bitmap src) {
        Matrix m = new Matrix();
        m.setScale(-1f, 1f);
        // Scaling by -1 puts x in -w..0. Shifting by the width brings it back.
        m.postTranslate(src.getWidth(), 0);
        return draw(src, m, src.getWidth(), src.getHeight());
    }

    private static Bitmap draw(Bitmap src, Matrix m, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Filtering smooths scaled or turned pixels. Corners the image doesn't cover stay
        // transparent.
        canvas.drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Stack blur in plain Java: the bitmap is scaled by scale, then each row and each column is
     * averaged with weights falling linearly from radius + 1 at the pixel to 1 at radius away.
     */
    public static Bitmap blurBitmap(Bitmap src, float scale, int radius) {
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap out = resize(src, w, h);
        // A radius below 1 returns only the scaled copy.
        if (radius < 1) {
            return out;
        }
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        // Rows go from pix into tmp, then columns from tmp back into pix, so the result ends in
        // pix.
        for (int y = 0; y < h; y++) {
            blurLine(pix, tmp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(tmp, pix, x, w, h, radius);
        }
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    // One line of n pixels starting at off, stride apart; edges repeat the end pixels.
    // sum is the weighted sum at x; outSum holds the pixels from x - r to x, inSum those from
    // x + 1 to x + r + 1: moving one pixel right adds inSum and takes away outSum.
    private static void blurLine(int[] src, int[] dst, int off, int stride, int n, int r) {
        // The weights sum to (r + 1)^2. For r = 2 that is 1+2+3+2+1 = 9.
        int div = (r + 1) * (r + 1);
        int[] sum = new int[4];
        int[] outSum = new int[4];
        int[] inSum = new int[4];
        // Runs to r + 1 only to prime inSum; that extra pixel stays out of sum.
        for (int i = -r; i <= r + 1; i++) {
            int p = src[off + clamp(i, n) * stride];
            int weight = r + 1 - Math.abs(i);
            for (int c = 0; c < 4; c++) {
                int v = (p >>> (c * 8)) & 0xff;
                if (i <= r) {
                    sum[c] += weight * v;
                }
                if (i <= 0) {
                    outSum[c] += v;
                } else {
                    inSum[c] += v;
                }
            }
        }
        for (int x = 0; x < n; x++) {
            // Channels go back in place: c = 3 is alpha, c = 0 is the lowest byte.
            dst[off + x * stride] = ((sum[3] / div) << 24) | ((sum[2] / div) << 16) | ((sum[1] / div) << 8) | (sum[0] / div);
            int next = src[off + clamp(x + 1, n) * stride];
            int leaving = src[off + clamp(x - r, n) * stride];
            int entering = src[off + clamp(x + r + 2, n) * stride];
            for (int c = 0; c < 4; c++) {
                int shift = c * 8;
                sum[c] += inSum[c] - outSum[c];
                int v = (next >>> shift) & 0xff;
                // next moves from the in side to the out side. leaving drops off at x - r, and
                // entering joins at x + r + 2.
                outSum[c] += v - ((leaving >>> shift) & 0xff);
                inSum[c] += ((entering >>> shift) & 0xff) - v;
            }
        }
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }

    /**
     * Zoom blur about (cx, cy): each pixel is the average of ten samples taken along the line to
     * the centre, the k-th at a distance from the centre shrunk by k * strength.
     */
    public static Bitmap radialBlurBitmap(Bitmap src, int cx, int cy, float strength) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        int samples = 10;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < samples; k++) {
                    // k = 0 samples the pixel itself. With strength 0.05 the last sample sits at
                    // 55% of the distance. Strength above about 0.11 makes f negative, sampling
                    // past the centre.
                    float f = 1f - k * strength;
                    // Samples outside the bitmap take the nearest edge pixel.
                    int sx = clamp(Math.round(cx + (x - cx) * f), w);
                    int sy = clamp(Math.round(cy + (y - cy) * f), h);
                    int p = pix[sy * w + sx];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Integer division floors each channel's average.
                out[y * w + x] = ((a / samples) << 24) | ((r / samples) << 16) | ((g / samples) << 8) | (b / samples);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    public static int dpToPx(Context context, int dp) {
        // 10 dp at density 2.75 gives 27.5, rounded to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The same conversion as dpToPx, for offsets. */
    public static int getOffsetPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** Writes the bitmap as a PNG into SavedImages, tells the media scanner, returns its path. */
    public static String saveImage(Context context, Bitmap src, String prefix) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages");
        // Makes missing parent folders too; an existing folder is left as it is.
        dir.mkdirs();
        // The millisecond time keeps saves made at least a millisecond apart under different
        // names.
        File file = new File(dir, prefix + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality 100 has no effect.
        src.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Lets gallery apps find the file. The scan runs asynchronously with no callback.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        return file.getAbsolutePath();
    }
}
