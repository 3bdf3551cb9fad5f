/*
 * Each move recomputes brightness from activity.baseBitmap, not from the mask view's current
 * image, so changes never stack. The offset passed is progress minus 100: 40 gives -60 and 150
 * gives +50.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Brightness from the untouched base: 0–200, 100 (the start) leaves it, below darkens.
public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public BrightnessSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Activity_EditImage.maskView.setImageBitmap(Activity_EditImage.applyBrightness(activity.baseBitmap, progress - 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
