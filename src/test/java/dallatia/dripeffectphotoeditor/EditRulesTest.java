package dallatia.dripeffectphotoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Rules the editor's jobs rest on: the sliders' neutral points, a photo larger than the model.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditRulesTest extends EditHarness {
    /**
     * Alpha must match exactly. The colour channels are compared only on fully opaque pixels, and
     * then within 2 each, to allow for rounding in the slider maths.
     */
    static void assertClose(int expected, int actual) {
        assertEquals(Color.alpha(expected), Color.alpha(actual));
        if (Color.alpha(expected) == 255) {
            assertEquals(Color.red(expected), Color.red(actual), 2);
            assertEquals(Color.green(expected), Color.green(actual), 2);
            assertEquals(Color.blue(expected), Color.blue(actual), 2);
        }
    }

    // Each slider works from the untouched base, so going back to its start gives the base again.
    @Test
    public void slidersBackAtTheirStartLeaveThePicture() throws Exception {
        open(photo(160, 120));
        Bitmap base = a.baseBitmap;
        // These are the centre, a point 3 px in from the bottom-left corner, and one in the upper
        // left.
        int[][] points = {{base.getWidth() / 2, base.getHeight() / 2}, {3, base.getHeight() - 3},
                {base.getWidth() / 8, base.getHeight() * 3 / 16}};
        SeekBar[] bars = {a.brightnessSeekBar, a.contrastSeekBar, a.saturationSeekBar, a.warmthSeekBar,
                a.tintSeekBar, a.highlightSeekBar, a.shadowSeekBar};
        for (SeekBar bar : bars) {
            int start = bar.getProgress();
            // The bar moves to the opposite end first so that setting it back to start is a real
            // change. Setting a SeekBar to its current value fires no listener.
            bar.setProgress(start == 0 ? bar.getMax() : 0);
            bar.setProgress(start);
            Bitmap shown = bmp(Activity_EditImage.maskView);
            for (int[] p : points) assertClose(base.getPixel(p[0], p[1]), shown.getPixel(p[0], p[1]));
        }
    }

    // A portrait photo fitted to the screen width is taller than the model's 513 pixels: it is cut
    // at the model's size and the labels scaled back onto the full picture.
    @Test
    public void photoLargerThanTheModelIsCutOutToo() throws Exception {
        open(photo(90, 160));
        Bitmap mask = bmp(Activity_EditImage.maskView);
        assertEquals(RED, mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2));
        // Positions are fractions of the shown mask, so they hold at whatever size the photo is
        // fitted to.
        assertEquals(BLUE, mask.getPixel(mask.getWidth() * 11 / 90, mask.getHeight() * 25 / 160));
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)));
        assertEquals(0, Color.alpha(mask.getPixel(mask.getWidth() * 70 / 90, mask.getHeight() * 25 / 160)));
    }
}
