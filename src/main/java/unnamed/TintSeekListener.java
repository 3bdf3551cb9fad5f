/*
 * Turns the untouched base's hue by the progress in degrees and shows the result in the shared
 * mask view. Because the base is used each time, one rotation never builds on another.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Turns the untouched base's hue by 0–360 degrees, 0 (the start) leaves it.
public class TintSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public TintSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is passed through unscaled. The editor test sets 120 on the red centre and
        // expects green to exceed red afterwards.
        Activity_EditImage.maskView.setImageBitmap(activity.applyHueRotation(activity.baseBitmap, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
