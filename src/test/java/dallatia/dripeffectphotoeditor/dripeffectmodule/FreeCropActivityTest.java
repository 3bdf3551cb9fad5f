/*
 * Checks that FreeCropActivity, started on a white square with a red block in the middle, replaces
 * the shared BitmapHolder bitmap with a cut-out of the block. The new bitmap must also appear in
 * the activity's image view, and the progress overlay must be gone by then. Clicking done must
 * then start Activity_DripEffect and finish the free crop screen.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import dallatia.dripeffectphotoeditor.R;
import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCropActivityTest {

    @Test
    public void cutsTheSubjectOutOfTheCropAndDoneOpensDrip() throws Exception {
        // the crop: a red subject on a white ground
        Bitmap crop = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.WHITE);
        // The red block covers 40 to 79 on both axes, so (60, 60) is inside it and (10, 10) is on
        // the white ground.
        for (int y = 40; y < 80; y++) for (int x = 40; x < 80; x++) crop.setPixel(x, y, Color.RED);
        BitmapHolder.bitmap = crop;
        // Creating the activity starts the cut-out; the input bitmap is still in the holder until
        // the result replaces it.
        FreeCropActivity activity = Robolectric.buildActivity(FreeCropActivity.class).setup().get();
        // The loop waits at most 20 s for the holder to change, sleeping so other threads can work
        // and idling the main looper so that results posted to it are handled.
        for (long end = System.currentTimeMillis() + 20000; BitmapHolder.bitmap == crop && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap cut = BitmapHolder.bitmap;
        assertEquals(120, cut.getWidth());
        // The white ground is expected to come out fully transparent, while the red subject keeps
        // its colour.
        assertEquals(0, Color.alpha(cut.getPixel(10, 10)));
        assertEquals(Color.RED, cut.getPixel(60, 60));
        // assertSame requires the view to show the very bitmap object now in the holder, not a
        // copy.
        assertSame(cut, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap());
        assertEquals(View.GONE, activity.progressOverlay.getVisibility());

        activity.findViewById(R.id.free_crop_done).performClick();
        assertEquals(Activity_DripEffect.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Done must both launch the drip screen and finish this activity.
        assertTrue(activity.isFinishing());
    }
}
