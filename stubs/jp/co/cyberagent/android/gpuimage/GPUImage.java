package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.FilterBase;
import unnamed.GpuRunQueue;

// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage): its OpenGL ES renderer does not run
// here, so filters are not drawn and a render returns a copy of the picture unchanged.
public class GPUImage {
    public final Context context;
    public FilterBase f = new FilterBase();
    public GpuRunQueue b = new GpuRunQueue();
    public Bitmap g;

    public GPUImage(Context context) {
        this.context = context;
    }

    // Runs the work queued on the renderer, in order.
    public void b() {
        b.runAll();
    }

    // Renders bitmap with the current filter.
    public Bitmap a(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void c(Bitmap bitmap) {
        g = bitmap;
    }
}
