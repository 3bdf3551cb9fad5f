package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.FilterBase;
import unnamed.GpuRunQueue;

// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage): its OpenGL ES renderer does not run
// here, so filters are not drawn and a render returns a copy of the picture unchanged.
public class GPUImage {
    public FilterBase filter = new FilterBase();
    public GpuRunQueue renderer = new GpuRunQueue();
    public Bitmap currentBitmap;

    public GPUImage(Context context) {
    }

    // Runs the work queued on the renderer, in order.
    public void requestRender() {
        renderer.runAll();
    }

    // Renders bitmap with the current filter.
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Unlike GPUImage, the filter is ignored: an unfiltered copy.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
    }
}
