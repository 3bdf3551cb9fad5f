package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;

/**
 * Replacement for the image picker library's builder: holds the picker's settings and starts
 * ImagePickerActivity for a result.
 */
public class ImagePickerBuilder {
    public Activity activity;
    public ImageProvider imageProvider = ImageProvider.BOTH;
    /** Largest file size in bytes. */
    public long maxImageSize;
    /** Largest size in pixels. */
    public int maxWidth;
    public int maxHeight;

    public ImagePickerBuilder(Activity activity) {
        this.activity = activity;
    }

    /** A null imageProvider starts the picker only to answer "Task Cancelled". */
    public void start(int requestCode) {
        // With BOTH, the library first shows a chooser; this stub doesn't.
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_IMAGE_PROVIDER, imageProvider);
        intent.putExtra(ImagePickerActivity.EXTRA_IMAGE_MAX_SIZE, maxImageSize);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_WIDTH, maxWidth);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_HEIGHT, maxHeight);
        activity.startActivityForResult(intent, requestCode);
    }
}
