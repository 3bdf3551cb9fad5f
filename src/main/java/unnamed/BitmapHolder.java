package unnamed;

import android.graphics.Bitmap;

/** The bitmap handed from crop to free crop, drip and eraser. */
public class BitmapHolder {
    /**
     * Static, so the bitmap stays held for the process's life until replaced.
     */
    public static Bitmap bitmap;
}
