/*
 * Each slider move filters the activity's base bitmap on the GPU and shows the result in the
 * static mask view, with shadows held at 0 and highlights set from progress.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Highlights of the untouched base: 0–100, 100 (the start) leaves them, lower dims them.
public class HighlightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public HighlightSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The filter always starts from baseBitmap, so moves never compound; progress 40 gives
        // highlights 0.4.
        Activity_EditImage.maskView.setImageBitmap(Activity_EditImage.applyGpuFilter(activity.appContext, activity.baseBitmap,
                new HighlightShadowFilter(0f, progress / 100f)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
