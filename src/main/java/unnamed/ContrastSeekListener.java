/*
 * Recomputes contrast from activity.baseBitmap on every move, so repeated changes never compound,
 * and shows the result in the shared static maskView. Unlike brightness, the raw progress is
 * passed with no offset: progress 15 reaches applyContrast as 15.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Contrast from the untouched base: 0–20, each channel × progress/10 + 1; 10 (the start) only adds 1.
public class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public ContrastSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Activity_EditImage.maskView.setImageBitmap(Activity_EditImage.applyContrast(activity.baseBitmap, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
