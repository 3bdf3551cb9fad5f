/*
 * Passes the raw slider position to the activity's sharpen routine on the untouched base each
 * time, so the shown picture depends only on the current position.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Sharpens the untouched base: 0–100, the start 80 keeps flat areas' brightness.
public class SharpenSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public SharpenSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No scaling happens here, unlike the saturation and warmth listeners: applySharpen
        // receives 0–100 directly, and the editor test expects the shown bitmap to equal
        // applySharpen(base, 50).
        Activity_EditImage.maskView.setImageBitmap(activity.applySharpen(activity.baseBitmap, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
