package unnamed;

import android.graphics.Bitmap;

/** Receives SegmentationMaskTask's cut-out (null when nothing was cut) and its offsets. */
public interface SegmentationListener {
    /**
     * Callers must check bitmap for null before using the offsets.
     */
    void onResult(Bitmap bitmap, int offsetX, int offsetY);
}
