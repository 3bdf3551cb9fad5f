/*
 * Drives the eraser round trip of the drip editor under Robolectric with native graphics. Before
 * each test, a 200x100 red bitmap is placed in the static BitmapHolder, Activity_DripEffect is
 * started, its eraser button is clicked, and Erase_Crop_Activity is built from the captured
 * intent. The first test brushes a hole, returns the saved file to the drip screen, runs the
 * square, free and rotate crop buttons and done, then reopens the eraser to see the edited
 * picture. The second test checks that a back press returns a cancel and leaves the crop panel
 * hidden.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import dallatia.dripeffectphotoeditor.R;
import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseCropActivityTest {
    /**
     * These three fields are set anew in openTheEraser for each test; both tests use the same drip
     * screen and captured request.
     */
    Activity_DripEffect drip;
    ShadowActivity.IntentForResult request;
    Erase_Crop_Activity eraser;

    @Before
    public void openTheEraser() {
        // A 200 by 100 picture puts its centre at (100, 50), where the brush lands; (10, 50) lies
        // far enough away to stay red.
        Bitmap cut = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        BitmapHolder.bitmap = cut;
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        drip = Robolectric.buildActivity(Activity_DripEffect.class).setup().get();
        drip.findViewById(R.id.eraser_btn).performClick();
        // The click must start the eraser for a result; the request code and intent kept here are
        // replayed into receiveResult later.
        request = shadowOf(drip).getNextStartedActivityForResult();
        assertEquals(20, request.requestCode);
        // Building the eraser from the captured intent hands it whatever extras the drip screen
        // put there.
        eraser = Robolectric.buildActivity(Erase_Crop_Activity.class, request.intent).setup().get();
    }

    @Test
    public void brushingClearsAndTheResultOpensTheCropPanel() throws Exception {
        View brush = eraser.brushView;
        // Adding the view's offsetY to half the height is what makes the erase land on the picture
        // centre that is checked below.
        float x = brush.getWidth() / 2f, y = brush.getHeight() / 2f + eraser.brushView.offsetY;
        // A down and an up at the same point, 10 ms apart, make a tap with no drag.
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The brush centre follows the touch x exactly, with zero tolerance.
        assertEquals(x, eraser.brushView.centerX, 0);
        eraser.findViewById(R.id.erase_done).performClick();
        // Done must set RESULT_OK, and the result data is a file URI whose path is read back as
        // the saved picture.
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        Intent result = shadowOf(eraser).getResultIntent();
        Bitmap erased = BitmapFactory.decodeStream(new FileInputStream(result.getData().getPath()));
        // The tapped centre is fully transparent, while the edge pixel keeps its opaque red, so
        // the brush cleared only around the touch.
        assertEquals(0, Color.alpha(erased.getPixel(100, 50)));
        assertEquals(Color.RED, erased.getPixel(10, 50));

        // This delivers the eraser's result to the drip screen with the original request, as if
        // the eraser had just finished.
        shadowOf(drip).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, drip.cropLayout.getVisibility());
        drip.findViewById(R.id.square).performClick();
        assertEquals(drip.cropImageView.getCroppedImage().getWidth(), drip.cropImageView.getCroppedImage().getHeight());
        drip.findViewById(R.id.free_size).performClick();
        Bitmap free = drip.cropImageView.getCroppedImage();
        drip.findViewById(R.id.rotate).performClick();
        // Rotating swaps the crop's sides: a free crop of W by H comes back as H by W, checked
        // here through one side.
        assertEquals(free.getWidth(), drip.cropImageView.getCroppedImage().getHeight());
        // Square is chosen again so the picture that done shows can be checked for equal sides.
        drip.findViewById(R.id.square).performClick();
        // a file of another app in the shared Temp folder stays
        File other = new File(Environment.getExternalStorageDirectory(), "Temp/other.jpg");
        other.getParentFile().mkdirs();
        other.createNewFile();
        drip.findViewById(R.id.done).performClick();
        // Idling the main looper for 500 ms runs work that done posts with a delay of up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(other.exists());
        Bitmap shown = ((BitmapDrawable) drip.galleryImage.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(View.INVISIBLE, drip.cropLayout.getVisibility());
        // Done is expected to have written the cropped picture as Temp_1.png in the Temp folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp/Temp_1.png").isFile());

        // the eraser opens again on the picture as it stands: square, with the erased hole
        drip.findViewById(R.id.eraser_btn).performClick();
        // The second click starts a new request, and this eraser is built from that intent, not
        // from the first one.
        Erase_Crop_Activity again = Robolectric.buildActivity(Erase_Crop_Activity.class,
                shadowOf(drip).getNextStartedActivityForResult().intent).setup().get();
        View image = again.imageView;
        // Drawing the image view into a bitmap of its own size captures what the reopened eraser
        // actually shows.
        Bitmap screen = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(screen));
        int cx = screen.getWidth() / 2, cy = screen.getHeight() / 2;
        assertEquals(0, Color.alpha(screen.getPixel(cx, cy)));
        // If the square picture fills the view's width and sits centred vertically, its top edge
        // is at cy - cx; in a 400x600 view that is 300 - 200 = 100, so y = 104 is 4 px inside the
        // picture and still red.
        assertEquals(Color.RED, screen.getPixel(cx, cy - cx + 4));
    }

    @Test
    public void backFromTheEraserLeavesTheCropPanelHidden() {
        // A back press must end the eraser with RESULT_CANCELED, and the drip screen, given that
        // result with no data, must keep its crop panel invisible.
        eraser.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(eraser).getResultCode());
        shadowOf(drip).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, drip.cropLayout.getVisibility());
    }
}
