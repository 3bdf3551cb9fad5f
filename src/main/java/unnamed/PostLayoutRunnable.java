package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;
import dallatia.dripeffectphotoeditor.utils.ImageCutter;

// Runs once the editor is laid out: fits the photo to the screen width and starts cutting out
// the person in it.
public class PostLayoutRunnable implements Runnable {
    public final Activity_EditImage activity;

    public PostLayoutRunnable(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.appContext = activity.getApplicationContext();
        activity.imageCutter = new ImageCutter();
        Bitmap photo = ImageHolder.bitmap;
        // No photo was handed over, so the user is told and the editor closes instead of scaling
        // nothing.
        if (photo == null) {
            Toast.makeText(activity, "Image not found", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // Width becomes the screen width and the height keeps the aspect ratio. For example, a
        // 160x120 photo on a 320-wide screen gives 320x240. Multiplying before dividing keeps the
        // integer result exact, and Math.max keeps very wide photos at least 1 pixel high.
        activity.scaledBitmap = Bitmap.createScaledBitmap(photo, activity.screenWidth,
                Math.max(1, photo.getHeight() * activity.screenWidth / photo.getWidth()), true);
        Activity_EditImage.scaledBitmapWidth = activity.scaledBitmap.getWidth();
        Activity_EditImage.scaledBitmapHeight = activity.scaledBitmap.getHeight();
        // Touch points from an earlier edit are dropped before the new cut starts.
        Activity_EditImage.touchPoints.clear();
        activity.saveLayout.setDrawingCacheEnabled(true);
        // 15 is the person class of the segmentation model.
        Set<Integer> items = new HashSet<>();
        items.add(15);
        new BitmapProcessTask(activity, activity.getAssets(), activity.scaledBitmap, items).execute();
    }
}
