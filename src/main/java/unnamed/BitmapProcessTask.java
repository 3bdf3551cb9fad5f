/*
 * Runs an image cut off the main thread, then builds the edit screen's preview layers from its
 * output. doInBackground loads the ImageCutter model if the static field is still null, then cuts
 * the source bitmap with the given item set. If the cut throws, doInBackground returns null.
 * onPostExecute runs on the main thread. It combines the cut with the activity's scaled bitmap and
 * fills the brush, mask, spiral, blurred and sketch views. It hides the loader layout as its last
 * step. All state the task reads or writes lives on the Activity_EditImage passed in.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;
import dallatia.dripeffectphotoeditor.utils.ImageCutter;

public class BitmapProcessTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final Activity_EditImage activity;
    public final AssetManager assets;
    public final Bitmap bitmap;
    /**
     * Passed as given to ImageCutter.cut together with the source bitmap.
     */
    public final Set items;

    public BitmapProcessTask(Activity_EditImage activity, AssetManager assets,
                             Bitmap bitmap,
                             Set items) {
        this.activity = activity;
        this.assets = assets;
        this.bitmap = bitmap;
        this.items = items;
    }

    @Override
    public Bitmap doInBackground(Bitmap... args) {
        ImageCutter cutter = activity.imageCutter;
        boolean modelMissing;

        // Only the null check on the shared static model runs under the cutter's lock. The load
        // itself runs after the lock is released.
        synchronized (cutter) {
            modelMissing = ImageCutter.model == null;
        }
        if (modelMissing) {
            try {
                ImageCutter.loadModel(assets, activity.appContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        Bitmap result = null;
        try {
            result = activity.imageCutter.cut(bitmap, items);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return result;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onPostExecute(Bitmap result) {
        result = ImageHolder.combine(activity.appContext, activity.scaledBitmap, result);

        // The mask bitmap is rebuilt when there are no touch points or when none exists yet. A new
        // ARGB_8888 bitmap starts fully transparent at the scaled size. It is then resized to the
        // cut's dimensions.
        if (Activity_EditImage.touchPoints.size() <= 0 || activity.tempBitmap == null) {
            activity.tempBitmap = Bitmap.createBitmap(Activity_EditImage.scaledBitmapWidth, Activity_EditImage.scaledBitmapHeight, Bitmap.Config.ARGB_8888);
            for (PointF point : Activity_EditImage.touchPoints) {
                activity.tempBitmap.setPixel((int) point.x, (int) point.y, activity.getResources().getColor(android.R.color.transparent));
            }
            activity.tempBitmap = ImageHolder.resize(activity.tempBitmap, result.getWidth(), result.getHeight());
        }

        // previewBitmap starts from the cut and is later layered over baseBitmap.
        activity.previewBitmap = Bitmap.createBitmap(result);
        activity.baseBitmap = ImageHolder.combine(activity.appContext, activity.scaledBitmap, activity.previewBitmap);
        Bitmap first = ImageHolder.rotateBitmap(activity.previewBitmap, 180.0F);
        Bitmap second = ImageHolder.rotateBitmap(first, 180.0F);
        activity.previewBitmap = ImageHolder.combine(activity.appContext, activity.baseBitmap, second);
        // sourceBitmap takes the cut's size and config. The scaled image is drawn first and the
        // mask on top, and the result is shown in the brush view.
        activity.sourceBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), result.getConfig());

        Canvas canvas = new Canvas(activity.sourceBitmap);
        canvas.drawBitmap(activity.scaledBitmap, new Matrix(), null);
        canvas.drawBitmap(activity.tempBitmap, 0, 0, null);
        activity.brushView.setImageBitmap(activity.sourceBitmap);
        // From here on baseBitmap is 1080 by 1080. The mask view and the GPU filter both use this
        // size.
        activity.baseBitmap = ImageHolder.resize(activity.appContext, activity.baseBitmap, 1080, 1080);
        Activity_EditImage.maskView.setImageBitmap(activity.baseBitmap);
        Activity_EditImage.backSpiralView.setImageResource(R.drawable.one_back);
        Activity_EditImage.frontSpiralView.setImageResource(R.drawable.one_front);

        int w = ImageHolder.bitmap.getWidth();
        int h = ImageHolder.bitmap.getHeight();

        double dw = w;
        double dh = h;
        double ratio = dw / dh;
        double temp;
        // Example, landscape: a 2000 by 1000 image gives ratio 2.0, so with screenWidth 1080, h
        // becomes 1080 and w becomes 540. Example, portrait: 1000 by 2000 gives ratio 0.5, so with
        // screenHeight 1920, h becomes 960 and w takes the main layout's height.
        if (w > h) {
            temp = activity.screenWidth;
            h = (int) temp;
            temp /= ratio;
            w = (int) temp;
        } else {
            double defHeight = activity.mainLayout.getHeight();
            temp = activity.screenHeight;
            temp *= ratio;
            w = (int) defHeight;
            h = (int) temp;
        }

        activity.displayWidth = w;
        activity.displayHeight = h;

        // Both sides of the main layout are set to screenWidth, making it square.
        activity.mainLayout.getLayoutParams().height = activity.screenWidth;
        activity.mainLayout.getLayoutParams().width = activity.screenWidth;

        Activity_EditImage.originalBackView.setImageBitmap(ImageHolder.bitmap);

        ImageLoaderCompat.ImageRequestBuilder requestBuilder = ImageLoaderCompat.with(activity);
        // The ImageHolder bitmap is blurred with radius 25 before it is drawn into blurryView.
        requestBuilder.options.blurRadius = 25;
        requestBuilder.from(ImageHolder.bitmap).into(activity.blurryView);

        activity.gpuImage = new GPUImage(activity);
        activity.gpuImage.setImage(activity.baseBitmap);
        GpuFilterChain filterGroup = new GpuFilterGroup();

        ((GpuFilterBase) filterGroup.filters.get(1)).setValue(3f);

        // The group's second filter was set to 3 before the group is installed. The apply runnable
        // is queued for the renderer's next draw, and requestRender asks for that draw.
        activity.gpuImage.filter = filterGroup;
        GpuRunQueue queue = activity.gpuImage.renderer;
        queue.runOnDraw(new FilterApplyRunnable(queue, filterGroup));
        activity.gpuImage.requestRender();


        GPUImage gpuImage = activity.gpuImage;
        // White pixels of the filtered base image become transparent before it is shown in the
        // sketch view.
        Bitmap filtered = activity.replaceColor(gpuImage.getBitmapWithFilterApplied(gpuImage.currentBitmap), Color.WHITE, Color.TRANSPARENT);
        activity.sketchView.setImageBitmap(filtered);

        activity.loaderLayout.setVisibility(View.GONE);
    }
}
