package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

/** The picture the segmentation runs on: the crop handed over in BitmapHolder, else the original. */
public class ImageSource {
    public static Bitmap capture(Activity activity) {
        if (BitmapHolder.bitmap != null) {
            // The held crop itself is returned, not a copy.
            return BitmapHolder.bitmap;
        }
        return BitmapLoader.load(activity);
    }
}
