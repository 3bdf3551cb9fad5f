/*
 * Each slider move blurs the source again from scratch with the new radius rather than blurring
 * the last result, so dragging back lowers the blur.
 */
package unnamed;

import android.widget.SeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Blurs the background by the slider: the picked image, else the photo.
public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_EditImage activity;

    public BlurSeekListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A new request is built on every change, with the raw progress as the radius: progress 25
        // gives blurRadius 25. Without a picked bitmap, the shared ImageHolder.bitmap is blurred.
        ImageLoaderCompat.ImageRequestBuilder builder = ImageLoaderCompat.with(activity);
        builder.options.blurRadius = progress;
        builder.from(activity.pickedBitmap != null ? activity.pickedBitmap : ImageHolder.bitmap).into(activity.blurryView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
