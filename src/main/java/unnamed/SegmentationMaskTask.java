/*
 * Builds a segmentation mask of a captured screen image as an AsyncTask. onPreExecute shows
 * progress. doInBackground loads the TensorInference model from the app's assets, captures an
 * image from the activity, runs applySegmentation and closes the model. applySegmentation scales
 * the image so its longer side is 513, feeds its RGB bytes to the model and turns the per-pixel
 * output into a mask. The mask is fitted back to the original size and composited over the
 * original. onPostExecute hides progress and hands maskBitmap and the offsets, both written on the
 * worker thread, to the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;

public class SegmentationMaskTask extends AsyncTask<Void, Void, Void> {
    public SegmentationListener listener;
    public Bitmap maskBitmap;
    public int offsetX, offsetY;
    public Activity activity;
    public RelativeLayout container;

    public SegmentationMaskTask(SegmentationListener aListener, Activity aActivity, RelativeLayout aContainer) {
        listener = aListener;
        this.activity = aActivity;
        this.container = aContainer;
    }

    /**
     * Returns null when the input is null, when the session has no inference, or when the scaled
     * image exceeds the input size; otherwise returns the original image with every pixel whose
     * class is 0 made transparent.
     */
    public Bitmap applySegmentation(Bitmap aBitmap, SegmentationSession aSegmentationSession)
            throws Throwable {
        if (aBitmap == null) {
            return null;
        }

        int originWidth = aBitmap.getWidth();
        int originHeight = aBitmap.getHeight();
        // Example: a 1026x770 input gives a ratio of 513/1026 = 0.5, so the scaled copy is 513x385
        // (770 * 0.5 = 385).
        float ratio = 513.0f / Math.max(aBitmap.getWidth(), aBitmap.getHeight());

        Bitmap lImg = Bitmap.createBitmap(Math.round(aBitmap.getWidth() * ratio),
                Math.round(aBitmap.getHeight() * ratio), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(lImg);
        // Drawing the whole source into the whole target rectangle resizes the image rather than
        // cropping it.
        canvas.drawBitmap(aBitmap, new Rect(0, 0, aBitmap.getWidth(), aBitmap.getHeight()),
                new Rect(0, 0, lImg.getWidth(), lImg.getHeight()), null);
        Bitmap lScaled = lImg;

        lImg = null;


        if ((aSegmentationSession.inference != null) && (lScaled != null)) {

            int inputSize = 513;

            int lWidth = lScaled.getWidth();
            int lHeight = lScaled.getHeight();
            // An image larger than the input size on either side skips inference and leaves lImg
            // null, which makes the method return null.
            if ((lWidth > inputSize) || (lHeight > inputSize)) {

            } else {

                int[] lArrayColor = new int[lWidth * lHeight];
                byte[] lInputData = new byte[lWidth * lHeight * 3];
                int[] lOutput = new int[lWidth * lHeight];
                lScaled.getPixels(lArrayColor, 0, lWidth, 0, 0, lWidth, lHeight);
                // Unpacks each ARGB int into three bytes, red, green and blue, and drops alpha;
                // pixel i fills bytes 3i to 3i+2, in the row-major order that getPixels wrote.
                for (int i = 0; i < lArrayColor.length; ++i) {
                    final int lValue = lArrayColor[i];
                    lInputData[i * 3 + 0] = (byte) ((lValue >> 16) & 0xFF);
                    lInputData[i * 3 + 1] = (byte) ((lValue >> 8) & 0xFF);
                    lInputData[i * 3 + 2] = (byte) (lValue & 0xFF);
                }

                long start = System.currentTimeMillis();
                // The shape is batch 1, height, width and 3 channels, which matches the byte
                // layout built above.
                aSegmentationSession.inference.feed("ImageTensor", lInputData, new long[]{1, lHeight, lWidth, 3});
                aSegmentationSession.inference.run(new String[]{"SemanticPredictions"}, true);
                aSegmentationSession.inference.fetch("SemanticPredictions", lOutput);
                long end = System.currentTimeMillis();


                lImg = Bitmap.createBitmap(lWidth, lHeight, Bitmap.Config.ARGB_8888);

                for (int i = 0; i < lHeight; ++i) {
                    for (int j = 0; j < lWidth; ++j) {
                        // lOutput holds one int per pixel, indexed row by row like the input.
                        final int point = lOutput[i * lWidth + j];
                        // Class 0 becomes transparent and any other value becomes opaque black;
                        // only the alpha matters for the DST_IN step below.
                        lImg.setPixel(j, i, (point == 0 ? Color.TRANSPARENT : Color.BLACK));

                    }
                }
            }
        }

        if (lImg != null) {


            // lImg was created at lScaled's size, so both offsets are 0 and the crop keeps the
            // whole mask.
            int cropX = (lImg.getWidth() - lScaled.getWidth()) / 2;
            int cropY = (lImg.getHeight() - lScaled.getHeight()) / 2;
            lImg = BitmapUtils.crop(lImg, cropX, cropY, lScaled.getWidth(), lScaled.getHeight());
            if (lImg != null) {

                // Fits the mask to the original size. A mask larger in both dimensions is scaled
                // and center-cropped; one larger in a single dimension is center-cropped in that
                // dimension only; otherwise it is stretched to exactly the original size. Example:
                // a 513x385 mask for a 1026x770 original is drawn into a new 1026x770 bitmap.
                if ((originWidth > 0) && (originHeight > 0)) {
                    int maskWidth = lImg.getWidth();
                    int maskHeight = lImg.getHeight();
                    if ((maskWidth > originWidth) && (maskHeight > originHeight)) {
                        float scaleW = (float) originWidth / (float) maskWidth;
                        float scaleH = (float) originHeight / (float) maskHeight;

                        // Picks the larger ratio, the one that shrinks the mask least; the crop
                        // then takes the original size from the middle of the resized mask along
                        // the other axis.
                        if (scaleW > scaleH) {
                            Bitmap lResized = BitmapUtils.scale(lImg, scaleW, maskWidth, maskHeight);
                            if (lResized != null) {
                                maskHeight = lResized.getHeight();
                                maskWidth = lResized.getWidth();

                                lImg = BitmapUtils.crop(lResized, 0, (maskHeight - originHeight) / 2, originWidth, originHeight);
                            }
                        } else {
                            Bitmap lResized = BitmapUtils.scale(lImg, scaleH, maskWidth, maskHeight);
                            if (lResized != null) {
                                maskHeight = lResized.getHeight();
                                maskWidth = lResized.getWidth();
                                lImg = BitmapUtils.crop(lResized, (maskWidth - originWidth) / 2, 0, originWidth, originHeight);
                            }
                        }
                    } else {
                        if ((maskWidth > originWidth) && (maskHeight <= originHeight)) {
                            lImg = BitmapUtils.crop(lImg, (lImg.getWidth() - originWidth) / 2, 0, originWidth, maskHeight);
                        } else {
                            if ((maskWidth <= originWidth) && (maskHeight > originHeight)) {
                                lImg = BitmapUtils.crop(lImg, 0, (lImg.getHeight() - originHeight) / 2, maskWidth, originHeight);
                            } else {
                                Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight, lImg.getConfig());
                                Canvas lCanvas = new Canvas(bitmap);
                                lCanvas.drawBitmap(lImg, new Rect(0, 0, lImg.getWidth(), lImg.getHeight()),
                                        new Rect(0, 0, originWidth, originHeight), new Paint(Paint.ANTI_ALIAS_FLAG));
                                lImg = bitmap;
                            }
                        }
                    }
                }
            }

            // These offsets are 0 once the mask matches the original size. They can be negative
            // when only one side was cropped: a mask height of 385 against an original of 400
            // gives (385 - 400) / 2 = -7.
            offsetX = (lImg.getWidth() - originWidth) / 2;
            offsetY = (lImg.getHeight() - originHeight) / 2;


            int lWidth = aBitmap.getWidth();
            int lHeight = aBitmap.getHeight();

            if ((lWidth > 0) && (lHeight > 0)) {

                Bitmap lEffectImage = Bitmap.createBitmap(lWidth, lHeight, Bitmap.Config.ARGB_8888);
                Canvas lNewCanvas = new Canvas(lEffectImage);
                Paint lPaintMask = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps each pixel already drawn, scaled by the mask's alpha at that spot,
                // so original pixels under black mask pixels stay and those under transparent ones
                // become transparent.
                lPaintMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // The original must be drawn first, because it is the destination that the masked
                // draw below filters.
                lNewCanvas.drawBitmap(aBitmap, 0, 0, null);
                lNewCanvas.drawBitmap(lImg, 0, 0, lPaintMask);
                lPaintMask.setXfermode(null);
                return lEffectImage;
            }
        }

        return null;
    }

    @Override
    public Void doInBackground(Void... params) {
        {
            SegmentationSession session = new SegmentationSession();
            {

                String modelFile = "file:///android_asset/aa.pb";

                try {
                    Context lContext = activity.getApplicationContext();
                    String modelFilePath = modelFile.toString();

                    File lFile = new File(modelFile.toString());

                    session.inference = new TensorInference(lContext.getAssets(), modelFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Bitmap inputBitmap = null;
            try {

                // Capture and segmentation share one try block, so a failure in either is printed
                // and leaves maskBitmap as it was, null unless set earlier.
                inputBitmap = ImageSource.capture(activity);
                maskBitmap = applySegmentation(inputBitmap, session);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The session's model is released once its mask is built.
            if (session.inference != null) {
                session.inference.close();
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (activity != null) {

            activity.runOnUiThread(new ProgressToggleRunnable(this, true));
        }


    }

    @Override
    public void onPostExecute(Void result) {

        if (activity != null) {

            activity.runOnUiThread(new ProgressToggleRunnable(this, false));
        }

        listener.onResult(maskBitmap, offsetX, offsetY);

    }
}
