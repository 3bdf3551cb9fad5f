/*
 * Recomputes colour temperature from the untouched base on each slider change and shows the result
 * in the shared mask view.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Warmth from the untouched base: 0–20, 10 (the start) leaves it, above warmer, below cooler.
public class WarmthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public WarmthSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is centred on 10 and divided by 5, giving -2 to 2: 0 gives -2, 10 gives 0 and
        // 20 gives 2. At 20 the editor test expects the red centre's green channel near 25.
        Activity_EditImage.maskView.setImageBitmap(Activity_EditImage.applyWarmth(activity.baseBitmap, (progress - 10) / 5f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
