/*
 * Robolectric tests for the tilt-shift blur screen, each opening it on a striped picture held in
 * ImageHolder.bitmap with the shape passed as an extra. The helpers draw a frame so a tool view
 * rebuilds the overlay mask, render the whole layout to read what the user would see, and feed
 * touch sequences. Waiting on background work polls the main looper against the real clock. Pixels
 * are judged sharp or blurred by how close their red channel is to the stripes' pure black or
 * white. The tests cover the circle and band tools, the blur types and their saved preference, the
 * eraser, blur brush and lasso with undo and redo, and saving.
 */
package dallatia.dripeffectphotoeditor.blureffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;
import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TiltShiftActivityTest {

    // 200x150 black and white stripes, 10 px wide: sharp pixels are black or white, blurred ones grey
    static Bitmap stripes() {
        // Stripe index is x / 10, so columns 0 to 9 are black, 10 to 19 white, and so on across
        // the 20 stripes.
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                b.setPixel(x, y, (x / 10) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    /**
     * Red below 40 or above 215 counts as the original black or white, with some room for
     * resampling; opaque alpha is required so a transparent pixel never passes.
     */
    static boolean sharp(int c) {
        return Color.alpha(c) == 255 && (Color.red(c) < 40 || Color.red(c) > 215);
    }

    /**
     * Red strictly between 70 and 185 means stripes were mixed, for example mid grey 128. Values
     * from 40 to 70 and from 185 to 215 pass neither check, so a pixel can be judged neither sharp
     * nor blurred.
     */
    static boolean blurred(int c) {
        return Color.alpha(c) == 255 && Color.red(c) > 70 && Color.red(c) < 185;
    }

    // opened as the editor opens it: the picture in ImageHolder.bitmap, the shape as an extra
    static TiltShiftActivity open(String shape) {
        // ImageHolder.bitmap is static, so every open replaces whatever an earlier test left
        // there.
        ImageHolder.bitmap = stripes();
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("whichShape", shape);
        TiltShiftActivity a = Robolectric.buildActivity(TiltShiftActivity.class, intent).setup().get();
        // thumbnail5 getting a drawable is taken as the sign that the blurred variants are ready;
        // the extra 100 ms of looper time then lets the work posted afterwards run.
        waitFor(() -> a.thumbnail5.getDrawable() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    /**
     * Polls for up to 20 seconds of wall-clock time, running queued main-looper tasks on each pass
     * and sleeping 20 ms so work on other threads can finish and post back. When the limit passes,
     * the test fails.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Bitmap bitmapOf(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    // a frame of the tool view: its onDraw builds the overlay mask
    static void frame(View v) {
        // The picture drawn here is thrown away; only the side effect of onDraw matters. The view
        // must already have a non-zero size, or createBitmap throws.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static Bitmap composite(TiltShiftActivity a) {
        View v = a.completeImageLayout;
        // Drawing the whole layout stacks the picture and every visible layer at the layout's
        // size, which is how the tests read the composed result.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Takes x, y pairs and needs an even count of at least two. The first pair is a DOWN, the rest
     * are MOVEs, and an UP repeats the last point; touch(v, 1, 2, 3, 4) sends DOWN(1,2),
     * MOVE(3,4), UP(3,4).
     */
    static void touch(View v, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    // a click, then a frame so the views it shows are laid out
    static void click(TiltShiftActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static int alpha(Bitmap b, float x, float y) {
        // Coordinates are truncated to whole pixels.
        return Color.alpha(b.getPixel((int) x, (int) y));
    }

    @Test
    public void opensWithBlurredVariantsAndTheChosenTool() {
        TiltShiftActivity rect = open("rect");
        // The "rect" extra is stored as the tool name "Ract", while "cr1" is kept unchanged, as
        // the second half of this test shows.
        assertEquals("Ract", rect.currentTool);
        assertEquals(View.VISIBLE, rect.rectView.getVisibility());
        assertEquals(View.GONE, rect.circleView.getVisibility());
        assertTrue(blurred(rect.blurredBitmap.getPixel(100, 75)));
        ImageView[] thumbs = {rect.thumbnail1, rect.thumbnail2, rect.thumbnail3, rect.thumbnail4, rect.thumbnail5};
        for (ImageView t : thumbs) {
            assertNotNull(t.getDrawable());
        }
        // The first thumbnail shows the same Bitmap object as blurredBitmap, not a copy; Bitmap
        // keeps identity equality here.
        assertEquals(rect.blurredBitmap, bitmapOf(rect.thumbnail1));
        // the picture is fitted to the screen width, and the layers to the picture
        assertEquals(320, rect.workingBitmap.getWidth());
        assertEquals(240, rect.completeImageLayout.getHeight());

        TiltShiftActivity circle = open("cr1");
        assertEquals("cr1", circle.currentTool);
        assertEquals(View.VISIBLE, circle.circleView.getVisibility());
        assertEquals(View.GONE, circle.rectView.getVisibility());
    }

    @Test
    public void withoutPictureTellsAndCloses() {
        ImageHolder.bitmap = null;
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("whichShape", "cr1");
        TiltShiftActivity a = Robolectric.buildActivity(TiltShiftActivity.class, intent).setup().get();
        // With no picture in the holder, the screen finishes while it is being created and
        // explains why in a toast.
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.picUpImg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void circleKeepsItsInsideSharpAndFollowsTheFinger() {
        TiltShiftActivity a = open("cr1");
        DrawerCircleView c = a.circleView;
        frame(c);
        Bitmap mask = bitmapOf(a.overlayImage);
        float cx = c.centerX, cy = c.centerY;
        // The mask is fully transparent at the centre, so the sharp picture shows through, and
        // fully opaque in the corner, so the blurred layer covers it there.
        assertEquals(0, alpha(mask, cx, cy));
        assertEquals(255, alpha(mask, 5, 5));
        // Sampled halfway between the inner and outer radii; with an inner of 40 and an outer of
        // 100, that is 70 px right of the centre. A value strictly between the extremes shows the
        // edge is feathered, not stepped.
        int edge = alpha(mask, cx + (c.innerSize + c.outerSize) / 2f, cy);
        assertTrue("soft edge " + edge, edge > 30 && edge < 225);
        Bitmap shown = composite(a);
        // The picture is scaled by 320 / 200 = 1.6, so stripes are 16 px wide and their edges fall
        // on multiples of 16 such as 160. Reading 3 px in keeps the sample inside one stripe, and
        // x = 40 is mid-stripe.
        assertTrue(sharp(shown.getPixel((int) cx + 3, (int) cy)));
        assertTrue(blurred(shown.getPixel(40, 5)));

        // A drag that starts at the centre moves the circle by the finger's total offset, here 40
        // across and 30 down.
        touch(c, cx, cy, cx + 20, cy + 10, cx + 40, cy + 30);
        assertEquals(cx + 40, c.centerX, 0.5);
        assertEquals(cy + 30, c.centerY, 0.5);
        frame(c);
        assertEquals(0, alpha(bitmapOf(a.overlayImage), cx + 40, cy + 30));

        int outer = c.outerSize;
        // Starting on the outer ring and moving 25 px outward grows outerSize by exactly 25.
        // Starting on the inner ring sets innerSize to the finger's final distance from the
        // centre, 40.
        touch(c, c.centerX + outer, c.centerY, c.centerX + outer + 25, c.centerY);
        assertEquals(outer + 25, c.outerSize);
        touch(c, c.centerX + c.innerSize, c.centerY, c.centerX + 40, c.centerY);
        assertEquals(40, c.innerSize);

        // The outline is opaque right after a touch and has faded fully within 2.2 s of looper
        // time.
        assertEquals(255, c.strokePaint.getAlpha());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(0, c.strokePaint.getAlpha());
        assertEquals(0, c.dashPaint.getAlpha());
    }

    @Test
    public void rectKeepsItsBandSharpAndFollowsTheFinger() {
        TiltShiftActivity a = open("rect");
        DrawerRectView r = a.rectView;
        frame(r);
        Bitmap mask = bitmapOf(a.overlayImage);
        float cx = r.centerX, cy = r.centerY;
        // The band is horizontal through the centre: transparent at the centre row and almost
        // opaque at the top row, where the feather may leave it just under 255.
        assertEquals(0, alpha(mask, 10, cy));
        assertTrue(alpha(mask, 10, 0) > 240);
        int edge = alpha(mask, 10, cy - r.outerSize);
        assertTrue("soft edge " + edge, edge > 30 && edge < 225);
        Bitmap shown = composite(a);
        assertTrue(sharp(shown.getPixel(5, (int) cy)));
        assertTrue(blurred(shown.getPixel(40, 0)));

        // the handle ring sits 25 px from the centre
        touch(r, cx + 25, cy, cx + 25, cy + 20, cx + 25, cy + 40);
        assertEquals(cy + 40, r.centerY, 0.5);
        frame(r);
        assertEquals(0, alpha(bitmapOf(a.overlayImage), 10, cy + 40));

        // Dragging the inner edge to 40 px above the centre makes innerSize 40. The outer drag
        // starts 3 px beyond outerSize and still moves that edge, ending 110 px away.
        touch(r, cx, r.centerY - r.innerSize, cx, r.centerY - 40);
        assertEquals(40, r.innerSize, 1);
        touch(r, cx, r.centerY - r.outerSize - 3, cx, r.centerY - 110);
        assertEquals(110, r.outerSize, 1);

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(0, r.strokePaint.getAlpha());
        assertEquals(0, r.fillPaint.getAlpha());

        // turning the band, with the view below the window's top: a quarter turn follows the finger
        int[] at = new int[2];
        // The turn is sent to the decor view, so the band's centre is moved into window
        // coordinates by adding the view's offset. The finger then goes from 100 px right of the
        // centre to 100 px above it, a quarter turn read as 90 degrees.
        r.getLocationInWindow(at);
        assertTrue(at[1] > 0);
        float wx = r.centerX + at[0], wy = r.centerY + at[1];
        touch(a.getWindow().getDecorView(), wx + 100, wy, wx, wy - 100);
        assertEquals(90, r.angle, 1);
    }

    @Test
    public void blurTypeButtonsShowTheirVariantAndBarsSetOpacity() {
        TiltShiftActivity a = open("cr1");
        // Each type button shows only its own seek bar and swaps workingBitmap for that variant;
        // the overlay then shows that very bitmap.
        click(a, R.id.layBlurType);
        assertEquals(View.VISIBLE, a.blurTypeLayout.getVisibility());
        click(a, R.id.imag_blur_line);
        assertEquals(View.VISIBLE, a.findViewById(R.id.seek_motion).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.seek_gausian).getVisibility());
        assertTrue(a.workingBitmap.sameAs(a.lineBitmap));
        assertEquals(a.workingBitmap, bitmapOf(a.overlayImage));

        click(a, R.id.imag_blur_box);
        assertTrue(a.workingBitmap.sameAs(a.boxBitmap));
        assertEquals(View.VISIBLE, a.findViewById(R.id.seek_box).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.seek_motion).getVisibility());
        // remembered: committed to the file the next opening reads
        android.content.SharedPreferences p = a.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        // Exactly one of the three keys is "yes" after a choice.
        assertEquals("yes", p.getString("box", ""));
        assertEquals("no", p.getString("line", ""));
        assertEquals("no", p.getString("simple", ""));

        ((SeekBar) a.findViewById(R.id.seek_box)).setProgress(100);
        // The bar sets the overlay ImageView's alpha; the bitmap itself is left unchanged.
        assertEquals(101, a.overlayImage.getImageAlpha());
    }

    @Test
    public void eraserAndBlurBrushRevealAndStepBack() {
        TiltShiftActivity a = open("cr1");
        // Eraser mode hides the overlay and draws the blurred layer through the eraser view's own
        // bitmap.
        click(a, R.id.layErase);
        DrawerEraserView e = a.eraserView;
        assertEquals(View.VISIBLE, e.getVisibility());
        assertEquals(View.GONE, a.overlayImage.getVisibility());
        ((SeekBar) a.findViewById(R.id.clear_seek)).setProgress(30);
        ((SeekBar) a.findViewById(R.id.mask_seek)).setProgress(0);
        // The first stroke uses a 30 px brush at hardness 0 along row 60, and the second uses
        // softness 15 along row 160, so the two brush edges can be compared.
        touch(e, 20, 60, 300, 60);
        ((SeekBar) a.findViewById(R.id.mask_seek)).setProgress(15);
        touch(e, 20, 160, 300, 160);
        Bitmap layer = e.drawBitmap;
        // With a 30 px brush, half the width is 15, so a point 12 px off the line is erased.
        assertEquals(0, alpha(layer, 160, 60));
        assertEquals(0, alpha(layer, 160, 60 + 12));
        // 2 px beyond the 30 px brush: untouched with a hard brush, feathered with a soft one
        assertEquals(255, alpha(layer, 160, 60 + 17));
        assertTrue(alpha(layer, 160, 160 + 17) < 250);
        // Row 110 lies between the strokes and stays fully opaque.
        assertEquals(255, alpha(layer, 160, 110));
        assertTrue(sharp(composite(a).getPixel(163, 60)));
        assertTrue(blurred(composite(a).getPixel(163, 110)));

        // Undo and redo finish off the main thread, so the test waits on currentIndex. Index 0
        // keeps only the first stroke, which restores row 160 while row 60 stays erased.
        click(a, R.id.undo);
        waitFor(() -> e.currentIndex == 0);
        assertEquals(255, alpha(e.drawBitmap, 160, 160));
        assertEquals(0, alpha(e.drawBitmap, 160, 60));
        click(a, R.id.redo);
        waitFor(() -> e.currentIndex == 1);
        assertEquals(0, alpha(e.drawBitmap, 160, 160));

        // The blur brush shows the overlay again. Painting makes its layer transparent under the
        // stroke while the composite turns blurred there; an index of -1 means no stroke is
        // applied.
        click(a, R.id.layBlurErase);
        DrawerBlurEraserView b = a.blurEraserView;
        assertEquals(View.VISIBLE, b.getVisibility());
        assertEquals(View.VISIBLE, a.overlayImage.getVisibility());
        assertTrue(sharp(composite(a).getPixel(163, 100)));
        touch(b, 20, 100, 300, 100);
        assertEquals(0, alpha(b.drawBitmap, 160, 100));
        assertTrue(blurred(composite(a).getPixel(163, 100)));
        click(a, R.id.undo1);
        waitFor(() -> b.currentIndex == -1);
        assertTrue(sharp(composite(a).getPixel(163, 100)));
        click(a, R.id.redo1);
        waitFor(() -> b.currentIndex == 0);
        assertTrue(blurred(composite(a).getPixel(163, 100)));
    }

    @Test
    public void cutBlursInsideOrOutsideTheLasso() {
        TiltShiftActivity a = open("cr1");
        click(a, R.id.layCute);
        DrawerCutBlurView c = a.cutBlurView;
        assertEquals(View.VISIBLE, a.cutLayout.getVisibility());
        // Four corners drawn as one drag close a square lasso from 100,60 to 220,180, which stays
        // pending until a cut is chosen.
        touch(c, 100, 60, 220, 60, 220, 180, 100, 180);
        assertTrue(c.getPathIs());
        // Done waits for the lasso to be applied
        click(a, R.id.done);
        assertNull(a.snapshotBitmap);

        // Cutting inside applies and clears the pending lasso. The layer is cleared inside the
        // square, so the composite is blurred there and still sharp at 33,30 outside it.
        click(a, R.id.lay_cutInside);
        assertFalse(c.getPathIs());
        assertEquals(0, alpha(c.drawBitmap, 160, 120));
        assertEquals(255, alpha(c.drawBitmap, 30, 30));
        assertTrue(blurred(composite(a).getPixel(163, 120)));
        assertTrue(sharp(composite(a).getPixel(33, 30)));

        click(a, R.id.undo2);
        waitFor(() -> c.currentIndex == -1);
        assertEquals(255, alpha(c.drawBitmap, 160, 120));
        click(a, R.id.redo2);
        waitFor(() -> c.currentIndex == 0);
        assertEquals(0, alpha(c.drawBitmap, 160, 120));

        // Cutting outside a second square from 20,20 to 80,80 keeps its inside opaque and clears
        // the far corner.
        touch(c, 20, 20, 80, 20, 80, 80, 20, 80);
        click(a, R.id.lay_cutOutside);
        assertEquals(255, alpha(c.drawBitmap, 50, 50));
        assertEquals(0, alpha(c.drawBitmap, 300, 220));

        click(a, R.id.done);
        // With no lasso pending, Done goes ahead and takes the snapshot.
        assertNotNull(a.snapshotBitmap);
    }

    @Test
    public void doneSavesTheComposedPictureAndOpensTheViewer() throws Exception {
        TiltShiftActivity a = open("cr1");
        frame(a.circleView);
        float cx = a.circleView.centerX, cy = a.circleView.centerY;
        long before = System.currentTimeMillis();
        click(a, R.id.done);
        // Saving finishes in the background, so the test waits until the viewer has been started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_ViewImage.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("StatusImagepath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages"), saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved file keeps the fitted 320 x 240 size, not the 200 x 150 source.
        assertEquals(320, png.getWidth());
        assertEquals(240, png.getHeight());
        assertTrue(sharp(png.getPixel((int) cx + 3, (int) cy)));
        assertTrue(blurred(png.getPixel(40, 5)));
        assertTrue(a.isFinishing());

        // named by the whole time of the save, to the second, so later saves keep it
        String name = saved.getName();
        // The name holds a three-character prefix, then the timestamp, then a four-character
        // extension. Its time has only second precision, so the lower bound drops the milliseconds
        // from before; 12,345,678 ms becomes 12,345,000.
        long at = new SimpleDateFormat("dd_MM_yy_HH_mm_ss").parse(name.substring(3, name.length() - 4)).getTime();
        assertTrue(at >= before / 1000 * 1000 && at <= System.currentTimeMillis());
    }

    @Test
    public void backStoresSimpleAsTheBlurType() {
        TiltShiftActivity a = open("rect");
        click(a, R.id.imag_blur_line);
        a.onBackPressed();
        // After a line blur was chosen, leaving by back still records "simple" as yes.
        assertEquals("yes", a.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getString("simple", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void newStrokeDropsRedoAndBlurTypeKeepsStrokes() throws InterruptedException {
        TiltShiftActivity a = open("cr1");
        click(a, R.id.layErase);
        DrawerEraserView e = a.eraserView;
        touch(e, 20, 60, 300, 60);
        touch(e, 20, 160, 300, 160);
        click(a, R.id.undo);
        waitFor(() -> e.currentIndex == 0);
        // A new stroke after an undo drops the undone stroke, so two paths remain with index 1 and
        // row 160 stays unerased.
        touch(e, 20, 200, 300, 200);
        assertEquals(2, e.paths.size());
        assertEquals(1, e.currentIndex);
        assertEquals(255, alpha(e.drawBitmap, 160, 160));
        click(a, R.id.redo);
        // Redo has nothing left to restore; 300 ms of real time and a looper pass give any
        // background redo a chance to run before the index is checked.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, e.currentIndex);

        // another blur type rebuilds the layer from the new variant with the strokes still erased
        click(a, R.id.imag_blur_line);
        // The eraser's source is swapped for the line variant, and both kept strokes are replayed
        // on it.
        assertTrue(e.originalBitmap.sameAs(a.lineBitmap));
        assertEquals(0, alpha(e.drawBitmap, 160, 60));
        assertEquals(0, alpha(e.drawBitmap, 160, 200));
        assertEquals(255, alpha(e.drawBitmap, 160, 160));

        // cutting with no lasso drawn changes nothing
        click(a, R.id.layCute);
        click(a, R.id.lay_cutInside);
        assertEquals(0, a.cutBlurView.paths.size());
        assertEquals(255, alpha(a.cutBlurView.drawBitmap, 160, 120));
    }
}
