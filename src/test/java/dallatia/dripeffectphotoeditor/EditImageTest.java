/*
 * Robolectric tests of the spiral editor with native graphics. Each test opens the editor on the
 * synthetic photo and drives it through its views, covering loading, adjustment sliders, filters,
 * frames, spirals, textures, background colour and image with blur, stickers, text, sketch,
 * brush-layer tools, panel toggles, saving, the tilt-shift hand-off and leaving. Assertions read
 * pixels from ImageView bitmaps or from views drawn into a bitmap, and use Robolectric shadows to
 * see toasts, dialogs and started activities.
 */
package dallatia.dripeffectphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;
import dallatia.dripeffectphotoeditor.activities.Activity_Start;
import dallatia.dripeffectphotoeditor.activities.Activity_Text;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;
import dallatia.dripeffectphotoeditor.blureffects.TiltShiftActivity;
import dallatia.dripeffectphotoeditor.dripeffectmodule.StickerView;
import unnamed.GpuFilterBase;
import unnamed.GpuFilterChain;
import unnamed.ImageHolder;

// One test per job of the spiral editor.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest extends EditHarness {
    @Test
    public void openCutsOutTheSubjectAndFillsTheLayers() throws Exception {
        Bitmap p = photo(160, 120);
        open(p);
        Bitmap mask = bmp(Activity_EditImage.maskView);
        // The cut-out's centre keeps the red block. A bottom-left pixel lies on the white ground
        // outside the subject and must be fully transparent.
        assertEquals(RED, mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2));
        assertEquals(0, Color.alpha(mask.getPixel(3, mask.getHeight() - 3)));
        // The back view must show the very photo object handed in, not a copy.
        assertSame(p, bmp(Activity_EditImage.originalBackView));
        assertNotNull(a.blurryView.getDrawable());
        assertNotNull(Activity_EditImage.backSpiralView.getDrawable());
        assertNotNull(Activity_EditImage.frontSpiralView.getDrawable());
        assertNotNull(a.sketchView.getDrawable());
        // 320 is the height the editor lays out for this 160×120 photo on the test screen.
        assertEquals(320, a.mainLayout.getHeight());

        // Second case: with no photo handed over, the editor shows a toast and finishes after the
        // looper runs.
        open(null);
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slidersRecomputeTheSubjectFromTheBase() throws Exception {
        open(photo(160, 120));
        Bitmap base = a.baseBitmap;
        int cx = base.getWidth() / 2, cy = base.getHeight() / 2;
        // Brightness 130 turns the red centre (255, 0, 0) into (255, 30, 30). Each later check
        // expects only its own slider's effect on the red base, which holds only if every slider
        // starts again from the base.
        a.brightnessSeekBar.setProgress(130);
        assertEquals(Color.rgb(255, 30, 30), bmp(Activity_EditImage.maskView).getPixel(cx, cy));
        a.contrastSeekBar.setProgress(5);
        // Contrast 5 pulls the red channel to about 128, with a tolerance of 1.
        assertEquals(128, Color.red(bmp(Activity_EditImage.maskView).getPixel(cx, cy)), 1);
        // Saturation 0 becomes 0 after the division by 10, so red and green must end within 1 of
        // each other.
        a.saturationSeekBar.setProgress(0);
        int grey = bmp(Activity_EditImage.maskView).getPixel(cx, cy);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        // Warmth 20 maps to 2 through (20 − 10) / 5, and the centre's green is expected near 25.
        a.warmthSeekBar.setProgress(20);
        assertEquals(25, Color.green(bmp(Activity_EditImage.maskView).getPixel(cx, cy)), 1);
        // A 120° hue turn moves the red centre towards green.
        a.tintSeekBar.setProgress(120);
        int turned = bmp(Activity_EditImage.maskView).getPixel(cx, cy);
        assertTrue(Color.green(turned) > Color.red(turned));
        // For this photo, highlight 40 gives a new bitmap object whose pixels equal the base.
        a.highlightSeekBar.setProgress(40);
        assertNotSame(base, bmp(Activity_EditImage.maskView));
        assertTrue(base.sameAs(bmp(Activity_EditImage.maskView)));
        a.sharpenSeekBar.setProgress(50);
        Bitmap sharp = bmp(Activity_EditImage.maskView);
        // The shown sharpened bitmap must equal a fresh applySharpen(base, 50), so sharpening
        // depends only on the base and the value.
        assertTrue(a.applySharpen(base, 50).sameAs(sharp));
        // No slider may replace baseBitmap itself.
        assertSame(base, a.baseBitmap);
    }

    @Test
    public void filterThumbnailClickRunsThatFilter() throws Exception {
        open(photo(160, 120));
        // Twenty filter thumbnails are listed.
        assertEquals(20, a.filterRecycler.getAdapter().getItemCount());
        click(a.filterRecycler, 13);
        // Clicking thumbnail 13 must install filterEffects entry 13 on the renderer. The wait also
        // requires the blurred view to reach the source width, meaning the filtered render has
        // come back.
        waitFor(() -> Activity_EditImage.gpuImage.renderer.filter == Activity_EditImage.filterEffects.get(13)
                && bmp(a.blurryView).getWidth() == a.sourceBitmap.getWidth());
        // The filter changes only the backdrop: the subject still matches the base, and the back
        // view still matches the source.
        assertTrue(a.baseBitmap.sameAs(bmp(Activity_EditImage.maskView)));
        assertTrue(a.sourceBitmap.sameAs(bmp(Activity_EditImage.originalBackView)));
    }

    @Test
    public void framesSpiralsAndTextures() throws Exception {
        open(photo(160, 120));
        // Frame 2 paints the frame back view, and its corner pixel is expected to be rgb(0, 130,
        // 200).
        click(a.frameRecycler, 2);
        assertEquals(Color.rgb(0, 130, 200), bmp(Activity_EditImage.frameBackView).getPixel(2, 2));
        // Six spirals are listed. Position 1 must load the 2_back and 2_front assets into the two
        // layers.
        assertEquals(6, a.spiralRecycler.getAdapter().getItemCount());
        click(a.spiralRecycler, 1);
        Bitmap back = BitmapFactory.decodeStream(a.getAssets().open("spiral_back/2_back.webp"));
        Bitmap front = BitmapFactory.decodeStream(a.getAssets().open("spiral_front/2_front.webp"));
        assertTrue(back.sameAs(bmp(Activity_EditImage.backSpiralView)));
        assertTrue(front.sameAs(bmp(Activity_EditImage.frontSpiralView)));
        // on the drawn picture the back ring shows over the photo's plain ground, the subject over it
        Bitmap screen = draw(a.saveLayout);
        // Screen point 280,160 and spiral pixel 175,100 belong to this screen size and asset, so
        // they must change together if either one changes.
        assertEquals(back.getPixel(175, 100), screen.getPixel(280, 160));
        assertEquals(RED, screen.getPixel(160, 160));
        float[] was = new float[9], back1 = new float[9], front1 = new float[9];
        Activity_EditImage.backSpiralView.getImageMatrix().getValues(was);
        // The drag goes from 100,100 to 130,120, a move of 30 across and 20 down.
        a.saveLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        a.saveLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        Activity_EditImage.backSpiralView.getImageMatrix().getValues(back1);
        Activity_EditImage.frontSpiralView.getImageMatrix().getValues(front1);
        // Both checks compare against the back layer's starting matrix, so the front layer must
        // start with the same translation and move by the same amount.
        assertEquals(was[Matrix.MTRANS_X] + 30, back1[Matrix.MTRANS_X], 0.5);
        assertEquals(was[Matrix.MTRANS_Y] + 20, front1[Matrix.MTRANS_Y], 0.5);
        // Moving the colour bar must give the back spiral a colour filter.
        a.colorSlider.setColorBarPosition(50);
        assertNotNull(Activity_EditImage.backSpiralView.getColorFilter());
        int[] ids = {R.id.texture1, R.id.texture2, R.id.texture3, R.id.texture4, R.id.texture5, R.id.texture6};
        int[] pts = {R.drawable.pt1, R.drawable.pt2, R.drawable.pt3, R.drawable.pt4, R.drawable.pt5, R.drawable.pt6};
        // Each of the six texture buttons shows the texture view with its matching pt drawable.
        // The two are compared at pixel 1,1.
        for (int i = 0; i < 6; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(View.VISIBLE, a.textureView.getVisibility());
            assertEquals(BitmapFactory.decodeResource(a.getResources(), pts[i]).getPixel(1, 1), bmp(a.textureView).getPixel(1, 1));
        }
        // The none button hides the texture view again.
        a.textureNoneView.performClick();
        assertEquals(View.GONE, a.textureView.getVisibility());
    }

    @Test
    public void backgroundColourImageAndBlur() throws Exception {
        open(photo(160, 120));
        // The colour button opens a dialog. Confirming it reports the chosen colour as a number in
        // a toast, which is parsed back here.
        a.bgColorButton.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        int picked = Integer.parseInt(ShadowToast.getTextOfLatestToast().replace("Picked color ", ""));
        int slider = a.colorSlider.getColor();
        // The picked colour must match the colour slider within 2 in the red and green channels.
        assertEquals(Color.red(slider), Color.red(picked), 2);
        assertEquals(Color.green(slider), Color.green(picked), 2);
        Bitmap mask = bmp(Activity_EditImage.maskView);
        // The subject area takes the picked colour. Pixels outside it stay 0, meaning fully
        // transparent black.
        assertEquals(picked, mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2));
        assertEquals(0, mask.getPixel(3, mask.getHeight() - 3));

        // A 40×30 picture, black on the left half and white on the right, is written as PNG and
        // served through a content URI.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLACK);
        for (int y = 0; y < 30; y++) for (int x = 20; x < 40; x++) image.setPixel(x, y, Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        a.bgImageButton.performClick();
        Intent pick = sa().getNextStartedActivityForResult().intent;
        // The pick request is answered with RESULT_OK and the URI as its data, as a gallery would
        // return it.
        sa().receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // the drawn picture shows the blurred pick above the photo: dark left, light right
        Bitmap screen = draw(a.saveLayout);
        // Red is read at x 8, 160 and 311. Strictly rising values show a gradual ramp from the
        // blur, not a hard black-to-white edge.
        int left = Color.red(screen.getPixel(8, 10)), edge = Color.red(screen.getPixel(160, 10));
        assertTrue(left < edge && edge < Color.red(screen.getPixel(311, 10)));
        // A blur of 2 is measured first. Raising it to 12 must spread more of the white half into
        // x 128 and raise its red value.
        a.blurSeekBar.setProgress(2);
        int sharper = Color.red(draw(a.saveLayout).getPixel(128, 10));
        a.blurSeekBar.setProgress(12);
        assertTrue(Color.red(draw(a.saveLayout).getPixel(128, 10)) > sharper);

        a.bgImageButton.performClick();
        // A cancelled pick returns no data, and the editor must answer with this toast.
        sa().receiveResult(sa().getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
    }

    MotionEvent touch(int action, float x, float y) {
        // Builds a single-pointer event at x,y with no meta state. Its down time and event time
        // are both now.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void stickersCapDeleteAndEditMode() throws Exception {
        open(photo(160, 120));
        // The same cell view is passed for all 16 clicks. The position cycles through 0–7 twice.
        View cell = a.stickerGrid.getAdapter().getView(0, null, a.stickerGrid);
        for (int i = 0; i < 16; i++) a.stickerGrid.performItemClick(cell, i % 8, i % 8);
        // Sixteen taps leave 15 stickers: the sixteenth is refused with this toast.
        assertEquals(15, a.stickerFrame.getChildCount());
        assertEquals("Please remove some stickers to add new sticker", ShadowToast.getTextOfLatestToast());
        frame();
        StickerView last = (StickerView) a.stickerFrame.getChildAt(14), other = (StickerView) a.stickerFrame.getChildAt(3);
        // The newest sticker is the active one and is in edit mode.
        assertSame(last, a.activeSticker);
        assertTrue(last.inEdit);
        // A touch at 2,2, away from the sticker, must not be consumed.
        assertFalse(last.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 2)));
        float[] c = last.corners();
        // A touch on the point given by corners()[0] and corners()[1] removes the sticker, so
        // adding one works again up to 15.
        last.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c[0], c[1]));
        assertEquals(14, a.stickerFrame.getChildCount());
        a.stickerGrid.performItemClick(cell, 0, 0);
        assertEquals(15, a.stickerFrame.getChildCount());
        float[] m = other.center();
        // Touching another sticker's centre makes it active and in edit mode, and moves it to the
        // last child, on top. The sticker now below it must leave edit mode.
        assertTrue(other.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, m[0], m[1])));
        assertSame(other, a.activeSticker);
        assertTrue(other.inEdit);
        assertSame(other, a.stickerFrame.getChildAt(14));
        assertFalse(((StickerView) a.stickerFrame.getChildAt(13)).inEdit);
    }

    @Test
    public void textDialogStartsTheTextScreenAndItsPictureBecomesASticker() throws Exception {
        open(photo(160, 120));
        a.textButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editTextText)).setText("Hello");
        // Done with the text Hello starts the text screen for a result, with request code 13 and
        // the text in the text extra.
        d.findViewById(R.id.btndone).performClick();
        ShadowActivity.IntentForResult started = sa().getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        assertEquals(Activity_Text.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Hello", started.intent.getStringExtra("text"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(80, 30).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG returned in the byteArray extra becomes one sticker that keeps its 80 px width.
        sa().receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("byteArray", png.toByteArray()));
        assertEquals(1, a.stickerFrame.getChildCount());
        assertEquals(80, ((StickerView) a.stickerFrame.getChildAt(0)).bitmap.getWidth());

        a.textButton.performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        // With empty text, done starts nothing and closes the dialog.
        empty.findViewById(R.id.btndone).performClick();
        assertNull(sa().getNextStartedActivityForResult());
        assertFalse(empty.isShowing());
    }

    @Test
    public void sketchCaptureLineSizeAndNone() throws Exception {
        open(photo(160, 120));
        // The first sketch button builds an overlay as wide as the screen, and its centre pixel
        // must be a grey shade.
        a.sketch1Button.performClick();
        Bitmap sketch = bmp(a.sketchView);
        assertEquals(a.screenWidth, sketch.getWidth());
        int p = sketch.getPixel(sketch.getWidth() / 2, sketch.getHeight() / 2);
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        // Line size 5 must reach the renderer as the value of the second filter in its group.
        a.sketchSeekBar.setProgress(5);
        GpuFilterChain group = (GpuFilterChain) Activity_EditImage.gpuImage.renderer.filter;
        assertEquals(5f, ((GpuFilterBase) group.filters.get(1)).value, 0);
        // The none button clears the overlay.
        a.sketchNoneButton.performClick();
        assertNull(a.sketchView.getDrawable());
    }

    @Test
    public void toolsTurnAndFlipTheBrushLayer() throws Exception {
        open(photo(160, 120));
        View v = a.brushView;
        Bitmap before = draw(v);
        int w = v.getWidth(), h = v.getHeight(), x = 0, y = 0;
        // Scans the drawn brush layer row by row for the first blue pixel. It then steps 4 px
        // right and down so the later checks stay inside the patch, away from its edge.
        for (int i = 0; i < w * h && before.getPixel(x, y) != BLUE; i++) { x = i % w; y = i / w; }
        x += 4;
        y += 4;
        assertEquals(BLUE, before.getPixel(x, y));
        // A horizontal flip maps x to w − 1 − x. Each flip is pressed again to undo it before the
        // next check.
        a.horizontalButton.performClick();
        assertEquals(BLUE, draw(v).getPixel(w - 1 - x, y));
        a.horizontalButton.performClick();
        a.verticalButton.performClick();
        assertEquals(BLUE, draw(v).getPixel(x, h - 1 - y));
        a.verticalButton.performClick();
        // Turning left rotates by 90° about the centre: a point at offset dx, dy must show up at
        // cx + dy, cy − dx.
        a.leftButton.performClick();
        int cx = w / 2, cy = h / 2;
        assertEquals(BLUE, draw(v).getPixel(cx + (y - cy), cy - (x - cx)));
        // Two right turns after the left one leave a net 90° turn to the right: the point moves to
        // cx − dy, cy + dx.
        a.rightButton.performClick();
        a.rightButton.performClick();
        assertEquals(BLUE, draw(v).getPixel(cx - (y - cy), cy + (x - cx)));
    }

    @Test
    public void eachToolButtonTogglesItsPanelAndFramesAndTiltShiftCloseEachOther() throws Exception {
        open(photo(160, 120));
        View[][] pairs = {{a.brightnessButton, a.brightnessSeekBar}, {a.contrastButton, a.contrastSeekBar},
                {a.saturationButton, a.saturationSeekBar}, {a.warmthButton, a.warmthSeekBar},
                {a.sharpenButton, a.sharpenSeekBar}, {a.tintButton, a.tintSeekBar},
                {a.highlightButton, a.highlightSeekBar}, {a.shadowButton, a.shadowSeekBar},
                {a.filterButton, a.filterLayout}, {a.fxButton, a.fxLayout}, {a.blurButton, a.blurLayout},
                {a.textureButton, a.textureLayout}, {a.sketchButton, a.sketchLayout}, {a.spiralButton, a.spiralLayout},
                {a.toolsButton, a.toolsLayout}, {a.stickerButton, a.stickerGridLayout}, {a.backgroundButton, a.bgLayout},
                {a.framesButton, a.framesLayout}, {a.tiltShiftButton, a.tiltShiftLayout}};
        // Each button must change its panel's visibility, and a second press must restore it.
        for (View[] p : pairs) {
            int was = p[1].getVisibility();
            p[0].performClick();
            assertNotEquals(was, p[1].getVisibility());
            p[0].performClick();
            assertEquals(was, p[1].getVisibility());
        }
        // Opening frames closes the brightness slider.
        a.brightnessButton.performClick();
        a.framesButton.performClick();
        assertEquals(View.GONE, a.brightnessSeekBar.getVisibility());
        // Tilt-shift and frames close each other. The controls layout stays visible throughout.
        a.tiltShiftButton.performClick();
        assertEquals(View.GONE, a.framesLayout.getVisibility());
        assertEquals(View.VISIBLE, a.tiltShiftLayout.getVisibility());
        a.framesButton.performClick();
        assertEquals(View.GONE, a.tiltShiftLayout.getVisibility());
        assertEquals(View.VISIBLE, a.controlsLayout.getVisibility());
    }

    @Test
    public void saveWritesThePngAndOpensTheViewer() throws Exception {
        open(photo(160, 120));
        a.saveView.performClick();
        // Saving finishes asynchronously, so the test waits until the viewer activity has been
        // started.
        waitFor(() -> sa().peekNextStartedActivity() != null);
        Intent viewer = sa().getNextStartedActivity();
        assertEquals(Activity_ViewImage.class.getName(), viewer.getComponent().getClassName());
        // The path extra names a file in a saved-images folder under external storage.
        File file = new File(viewer.getStringExtra("StatusImagepath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages"), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // The saved PNG has the save layout's width and the red subject in its middle.
        assertEquals(a.saveLayout.getWidth(), saved.getWidth());
        assertEquals(RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void tiltShiftHandsACopyOfTheComposedPicture() throws Exception {
        // Runs once per shape mode, rect and cr1, each on a freshly opened editor. The mode is
        // passed on in the whichShape extra.
        for (String shape : new String[]{"rect", "cr1"}) {
            open(photo(160, 120));
            (shape.equals("rect") ? a.rectModeButton : a.circleModeButton).performClick();
            Intent next = sa().getNextStartedActivity();
            assertEquals(TiltShiftActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(shape, next.getStringExtra("whichShape"));
            assertTrue(a.isFinishing());
            Bitmap handed = ImageHolder.bitmap;
            // The handed bitmap is a separate object from the drawing cache. It must stay
            // unrecycled and keep the red subject after the editor is destroyed.
            assertNotSame(a.saveLayout.getDrawingCache(), handed);
            controller.pause().stop().destroy();
            assertFalse(handed.isRecycled());
            assertEquals(RED, handed.getPixel(handed.getWidth() / 2, handed.getHeight() / 2));
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        open(photo(160, 120));
        // Answering no keeps the editor open and starts nothing.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertNull(sa().getNextStartedActivity());
        // The back view asks the same question. Answering yes starts Start and finishes the
        // editor.
        a.backView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Activity_Start.class.getName(), sa().getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
