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
        Activity_EditImage a = activity;
        a.appContext = a.getApplicationContext();
        a.imageCutter = new ImageCutter();
        Bitmap photo = ImageHolder.bitmap;
        if (photo == null) {
            Toast.makeText(a, "Image not found", Toast.LENGTH_SHORT).show();
            a.finish();
            return;
        }
        a.scaledBitmap = Bitmap.createScaledBitmap(photo, a.screenWidth,
                Math.max(1, photo.getHeight() * a.screenWidth / photo.getWidth()), true);
        Activity_EditImage.frameCounter = a.scaledBitmap.getWidth();
        Activity_EditImage.savedCount = a.scaledBitmap.getHeight();
        Activity_EditImage.touchPoints.clear();
        a.saveLayout.setDrawingCacheEnabled(true);
        // 15 is the person class of the segmentation model.
        Set<Integer> items = new HashSet<>();
        items.add(15);
        new BitmapProcessTask(a, a.getAssets(), a.scaledBitmap, items).execute();
    }
}
