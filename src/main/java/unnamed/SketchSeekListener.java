/*
 * Redraws the sketch overlay whenever the line-size slider moves. It loads the base into the
 * activity's shared GPUImage and installs a new filter group whose second filter carries the
 * progress. It then renders and keeps only the white strokes in the sketch view.
 */
package unnamed;

import android.graphics.Color;
import android.widget.SeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Redraws the sketch overlay of the base with the slider's line size.
public class SketchSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public SketchSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GPUImage gpuImage = Activity_EditImage.gpuImage;
        gpuImage.setImage(activity.baseBitmap);
        // A fresh group is built on each change, and index 1 must exist in it. The progress, for
        // example 5, becomes that filter's value, and the editor test reads it back from the
        // renderer.
        GpuFilterChain filterGroup = new GpuFilterGroup();
        ((GpuFilterBase) filterGroup.filters.get(1)).setValue(progress);
        gpuImage.filter = filterGroup;
        GpuRunQueue queue = gpuImage.renderer;
        // Queuing the group on the renderer makes it take effect on the next draw. A render is
        // requested before the filtered bitmap is read.
        queue.runOnDraw(new FilterApplyRunnable(queue, filterGroup));
        gpuImage.requestRender();
        // Only white lines stay; everything else becomes transparent.
        activity.sketchView.setImageBitmap(activity.replaceColor(gpuImage.getBitmapWithFilterApplied(gpuImage.currentBitmap), Color.WHITE, Color.TRANSPARENT));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
