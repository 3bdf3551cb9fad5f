package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHolderTest {

    private static Bitmap halves(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                b.setPixel(x, y, x < w / 2 ? left : right);
            }
        }
        return b;
    }

    @Test
    public void combineKeepsBaseWhereMaskIsOpaqueAtBaseSize() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap base = halves(8, 8, Color.RED, Color.BLUE);
        // A 2 x 2 mask: opaque on the left, transparent on the right.
        Bitmap mask = halves(2, 2, Color.BLACK, Color.TRANSPARENT);
        Bitmap out = ImageHolder.combine(context, base, mask);
        assertEquals(8, out.getWidth());
        assertEquals(8, out.getHeight());
        assertEquals(Color.RED, out.getPixel(1, 5));
        assertEquals(0, Color.alpha(out.getPixel(6, 5)));

        Bitmap copy = ImageHolder.combine(context, base, null);
        assertTrue(copy != base && copy.isMutable());
        assertEquals(Color.BLUE, copy.getPixel(7, 7));
    }

    @Test
    public void blurBitmapSoftensOnlyNearTheEdge() {
        Bitmap src = halves(40, 10, Color.BLACK, Color.WHITE);
        Bitmap out = ImageHolder.blurBitmap(src, 1.0f, 4);
        assertEquals(40, out.getWidth());
        // Far from the edge (and at the image's borders) the colour stays.
        assertEquals(Color.BLACK, out.getPixel(0, 5));
        assertEquals(Color.BLACK, out.getPixel(14, 0));
        assertEquals(Color.WHITE, out.getPixel(39, 9));
        // Across the edge the grey rises step by step, opaque throughout.
        int previous = -1;
        for (int x = 15; x < 25; x++) {
            int grey = Color.red(out.getPixel(x, 5));
            assertTrue("x=" + x, grey > previous);
            assertEquals(255, Color.alpha(out.getPixel(x, 5)));
            previous = grey;
        }
        int inner = Color.red(out.getPixel(19, 5));
        assertTrue(inner > 60 && inner < 128);
    }

    @Test
    public void turnsAndFitsKeepPixelsAndProportions() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap src = halves(20, 10, Color.RED, Color.GREEN);
        Bitmap turned = ImageHolder.rotateBitmap(src, 180f);
        assertEquals(20, turned.getWidth());
        assertEquals(Color.GREEN, turned.getPixel(2, 2));
        assertEquals(Color.RED, turned.getPixel(17, 7));
        Bitmap quarter = ImageHolder.rotateBitmap(src, 90f);
        assertEquals(10, quarter.getWidth());
        assertEquals(20, quarter.getHeight());
        assertEquals(Color.GREEN, ImageHolder.mirrorBitmap(src).getPixel(2, 5));

        Bitmap shrunk = ImageHolder.resize(context, src, 1080, 4);
        assertEquals(8, shrunk.getWidth());
        assertEquals(4, shrunk.getHeight());
        Bitmap kept = ImageHolder.resize(context, src, 1080, 1080);
        assertEquals(20, kept.getWidth());
        Bitmap grown = ImageHolder.resizeBitmap(src, 100, 100);
        assertEquals(100, grown.getWidth());
        assertEquals(50, grown.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, grown.getConfig());
    }
}
