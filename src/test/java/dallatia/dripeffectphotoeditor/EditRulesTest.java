package dallatia.dripeffectphotoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;
import dallatia.dripeffectphotoeditor.utils.ImageCutter;

// Rules the editor's jobs rest on: the sliders' neutral points, the cut-out, a portrait photo.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditRulesTest extends EditHarness {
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
        int[][] points = {{base.getWidth() / 2, base.getHeight() / 2}, {3, base.getHeight() - 3},
                {base.getWidth() / 8, base.getHeight() * 3 / 16}};
        SeekBar[] bars = {a.brightnessSeekBar, a.contrastSeekBar, a.saturationSeekBar, a.warmthSeekBar,
                a.tintSeekBar, a.highlightSeekBar, a.shadowSeekBar};
        for (SeekBar bar : bars) {
            int start = bar.getProgress();
            bar.setProgress(start == 0 ? bar.getMax() : 0);
            bar.setProgress(start);
            Bitmap shown = bmp(Activity_EditImage.maskView);
            for (int[] p : points) assertClose(base.getPixel(p[0], p[1]), shown.getPixel(p[0], p[1]));
        }
    }

    // The model stand-in labels from the fed bytes; the cutter keeps the chosen classes at full size.
    @Test
    public void cutterKeepsTheLabelledSubjectAtFullSize() throws Exception {
        ImageCutter.loadModel(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication());
        Bitmap big = photo(1200, 700);
        ImageCutter cutter = new ImageCutter();
        for (Set<Integer> items : new Set[]{Collections.singleton(15), Collections.emptySet()}) {
            Bitmap cut = cutter.cut(big, items);
            assertEquals(1200, cut.getWidth());
            assertEquals(700, cut.getHeight());
            assertEquals(RED, cut.getPixel(600, 350));
            assertEquals(BLUE, cut.getPixel(150, 120));
            assertEquals(0, cut.getPixel(5, 5));
            assertEquals(0, cut.getPixel(1000, 100));
        }
        assertEquals(0, cutter.cut(big, Collections.singleton(7)).getPixel(600, 350));
    }

    @Test
    public void portraitPhotoIsCutOutToo() throws Exception {
        open(photo(90, 160));
        Bitmap mask = bmp(Activity_EditImage.maskView);
        assertEquals(RED, mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2));
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)));
    }
}
