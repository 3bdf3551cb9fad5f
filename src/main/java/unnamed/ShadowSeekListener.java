/*
 * Lifts shadows from the untouched base on each slider change by running a new GPU
 * highlight-and-shadow filter. The output goes to the shared mask view. Only the first filter
 * argument follows the slider; the second is always 1.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Shadows of the untouched base: 0–100, 0 (the start) leaves them, higher lifts them.
public class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public ShadowSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0–100 is scaled to 0–1, so 40 gives 0.4. A new filter object is built on every
        // change.
        Activity_EditImage.maskView.setImageBitmap(Activity_EditImage.applyGpuFilter(activity.appContext, activity.baseBitmap,
                new HighlightShadowFilter(progress / 100f, 1f)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
