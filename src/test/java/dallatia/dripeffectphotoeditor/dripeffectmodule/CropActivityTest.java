/*
 * Robolectric tests for the crop screen, started on a photo whose left half is red and right half
 * blue. The photo is set up as the start screen leaves it: saved to the app file
 * "temp_original_bitmap.png" and placed in ImageHolder.bitmap, with BitmapHolder.bitmap cleared.
 * Each test clicks a button and reads getCroppedBitmap at once to check the frame's size, shape or
 * rotation. Done must leave a display-fitted crop in BitmapHolder.bitmap and start
 * FreeCropActivity.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import dallatia.dripeffectphotoeditor.R;
import unnamed.BitmapHolder;
import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    /**
     * Holds the activity opened last, which crop and the assertions use.
     */
    CropActivity activity;

    /** Starts the crop screen as Activity_Start leaves things: the picked photo, left half red, right half blue. */
    CropActivity open(int w, int h) throws Exception {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, w / 2f, h, red);
        // Mode 0 is MODE_PRIVATE.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("temp_original_bitmap.png", 0)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageHolder.bitmap = photo;
        // Cleared so that after Done it can only hold what the crop screen put there.
        BitmapHolder.bitmap = null;
        return activity = Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    Bitmap crop(int button) {
        activity.findViewById(button).performClick();
        return activity.cropImageView.getCroppedBitmap();
    }

    /**
     * The two sizes are compared as "WxH" strings, so a failure shows both dimensions together.
     */
    static void size(int w, int h, Bitmap b) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void shapeAndRatioButtonsSetTheFrame() throws Exception {
        open(400, 200);
        size(400, 200, crop(R.id.buttonFitImage));
        // On a 400x200 photo the frame is bound by the 200 px height: 4:3 gives 266.7, rounded to
        // 267; 16:9 gives 355.6, rounded to 356; 9:16 gives 112.5, rounded to 113; and the custom
        // button gives 280, a ratio of 1.4.
        size(200, 200, crop(R.id.button1_1));
        size(267, 200, crop(R.id.button4_3));
        size(150, 200, crop(R.id.button3_4));
        size(356, 200, crop(R.id.button16_9));
        size(113, 200, crop(R.id.button9_16));
        size(280, 200, crop(R.id.buttonCustom));
        Bitmap circle = crop(R.id.buttonCircle);
        size(200, 200, circle);
        // The circle crop is transparent in its corners, while its middle row still shows red left
        // of centre and blue right of it.
        assertEquals(0, Color.alpha(circle.getPixel(3, 3)));
        assertEquals(Color.RED, circle.getPixel(60, 100));
        assertEquals(Color.BLUE, circle.getPixel(140, 100));
        // shown as a circle, cropped as a square
        assertEquals(Color.RED, crop(R.id.buttonShowCircleButCropAsSquare).getPixel(3, 3));
    }

    @Test
    public void rotateButtonsTurnThePicture() throws Exception {
        open(400, 200);
        Bitmap right = crop(R.id.buttonRotateRight);
        size(200, 400, right);
        // Turning right puts the red left half on top. Two left turns from there leave one net
        // left turn from the original, which puts blue on top.
        assertEquals(Color.RED, right.getPixel(100, 10));
        crop(R.id.buttonRotateLeft);
        Bitmap left = crop(R.id.buttonRotateLeft);
        size(200, 400, left);
        assertEquals(Color.BLUE, left.getPixel(100, 10));
    }

    @Test
    public void doneHandsTheCropFittedToTheDisplayToFreeCrop() throws Exception {
        open(400, 200);
        crop(R.id.buttonDone);
        // 400x200 fitted to the 320 px display width gives 320x160. A 300x940 portrait is fitted
        // to the 470 px height, giving 300 x 470 / 940 = 150 wide, and 100x50 already fits so it
        // is kept.
        size(320, 160, BitmapHolder.bitmap);
        assertEquals(FreeCropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // a portrait crop is fitted to the height, a small one kept
        open(300, 940);
        crop(R.id.buttonDone);
        size(150, 470, BitmapHolder.bitmap);
        open(100, 50);
        crop(R.id.buttonDone);
        size(100, 50, BitmapHolder.bitmap);
    }

    @Test
    public void backLeaves() throws Exception {
        open(400, 200);
        activity.findViewById(R.id.Iv_back_crop).performClick();
        assertTrue(activity.isFinishing());
    }
}
