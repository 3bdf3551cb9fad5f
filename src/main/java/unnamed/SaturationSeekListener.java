/*
 * Recomputes saturation from the activity's unedited base bitmap on every move and never from the
 * previous result, so moving the slider back returns to the same picture. Progress is divided by
 * 10: 0 gives 0, 10 gives 1 and 20 gives 2.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Saturation from the untouched base: 0–20, 0 grey, 10 (the start) leaves it, above deepens.
public class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public SaturationSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 15 becomes saturation 1.5. The result replaces the bitmap of the
        // static mask view, which the tint, warmth, sharpen and shadow listeners also write to, so
        // the last slider moved decides what is shown.
        Activity_EditImage.maskView.setImageBitmap(Activity_EditImage.applySaturation(activity.baseBitmap, progress / 10f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
