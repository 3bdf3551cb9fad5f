package unnamed;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** The w by h part of src whose top left is x, y; null gives null. */
    public static Bitmap crop(Bitmap src, int x, int y, int w, int h) {
        if (src == null) {
            return null;
        }
        // The rectangle must lie within src, or createBitmap throws IllegalArgumentException.
        return Bitmap.createBitmap(src, x, y, w, h);
    }

    /** src, of size w by h, scaled by s; null gives null. */
    public static Bitmap scale(Bitmap src, float s, int w, int h) {
        if (src == null) {
            return null;
        }
        // w and h are taken as given, not read from src; 400×300 at 0.5 gives 200×150.
        return Bitmap.createScaledBitmap(src, Math.round(w * s), Math.round(h * s), true);
    }
}
