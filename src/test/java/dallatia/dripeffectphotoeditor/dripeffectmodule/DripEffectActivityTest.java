/*
 * Robolectric tests for the drip-effect screen, started in setUp with a plain green 200x200
 * cut-out in BitmapHolder.bitmap. The tests press the strip, tab and sticker buttons, the
 * colour-wheel dialog, the save dialog's two choices and the back dialog. They check the shown
 * drawables, the sticker list and container, the saved file and the activity that starts next.
 * Dialog buttons are pressed through the latest AlertDialog, and the main looper is idled after
 * each click so posted work runs first.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;
import dallatia.dripeffectphotoeditor.activities.Activity_Start;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;
import unnamed.BitmapHolder;
import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DripEffectActivityTest {
    /**
     * A new activity is built for each test by setUp.
     */
    Activity_DripEffect activity;

    @Before
    public void setUp() {
        // the cut-out free crop hands over
        Bitmap cut = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.GREEN);
        BitmapHolder.bitmap = cut;
        activity = Robolectric.buildActivity(Activity_DripEffect.class).setup().get();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, so visibility and drawable changes are in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog now showing. */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling after the press lets the button's listener and any work it posts finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int pixel(int drawable, int x, int y) {
        // Decodes the resource again on each call, so the comparison uses the same pixel the
        // ImageView should show at 10,10.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(x, y);
    }

    static int shown(android.graphics.drawable.Drawable d) {
        return ((BitmapDrawable) d).getBitmap().getPixel(10, 10);
    }

    @Test
    public void stripsTabsAndStickers() {
        click(R.id.effect_5);
        // A strip button puts its own drawable on the top image, and a gradient button puts its
        // drawable as the background.
        assertEquals(pixel(R.drawable.drip_5, 10, 10), shown(activity.topImage.getDrawable()));
        click(R.id.grad_4);
        assertEquals(pixel(R.drawable.bg4, 10, 10), shown(activity.gradientBackground.getBackground()));

        click(R.id.threeDButton);
        assertEquals(View.VISIBLE, activity.stickerLayout.getVisibility());
        // Each tab shows its own panel and makes the other panels INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.effectLayout.getVisibility());
        click(R.id.gradientButton);
        assertEquals(View.VISIBLE, activity.gradientLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.stickerLayout.getVisibility());
        click(R.id.effectButton);
        assertEquals(View.VISIBLE, activity.effectLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.gradientLayout.getVisibility());

        // Fifteen stickers are accepted without a toast. A sixteenth is refused with a toast, and
        // the count stays at 15.
        for (int i = 0; i < 15; i++) click(R.id.sticker_9);
        assertEquals(15, activity.stickerContainer.getChildCount());
        assertNull(ShadowToast.getLatestToast());
        click(R.id.sticker_2);
        assertEquals(15, activity.stickerContainer.getChildCount());
        assertEquals("Please remove some stickers to add new sticker", ShadowToast.getTextOfLatestToast());
        // the delete handle frees a place
        float[] corner = activity.currentSticker.corners();
        // The first pair from corners() is where the delete handle sits; a DOWN there removes that
        // sticker and frees a place.
        activity.currentSticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0));
        assertEquals(14, activity.stickerContainer.getChildCount());
        click(R.id.sticker_2);
        assertEquals(15, activity.stickerContainer.getChildCount());
        // a tap on a sticker below the newest brings it to the end of the list and the top
        StickerView first = (StickerView) activity.stickers.get(0);
        float[] middle = first.center();
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
        // Both the stickers list and the container's children move the tapped sticker to index 14,
        // the last of 15.
        assertSame(first, activity.stickers.get(14));
        assertSame(first, activity.stickerContainer.getChildAt(14));
    }

    static ColorPickerView find(View v) {
        // Depth-first search returning the first ColorPickerView found, or null when the tree has
        // none.
        if (v instanceof ColorPickerView) return (ColorPickerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ColorPickerView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void colourWheelOkTintsTheOverlayAndFillsTheBackground() {
        click(R.id.colorButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(dialog.getWindow().getDecorView());
        assertEquals(Color.WHITE, wheel.getSelectedColor());
        // The wheel starts white; a DOWN near its right rim at middle height selects another
        // colour, whose red channel the test expects to be full.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.95f, wheel.getHeight() / 2f, 0));
        int colour = wheel.getSelectedColor();
        assertNotEquals(Color.WHITE, colour);
        assertEquals(0xff, Color.red(colour));
        press(DialogInterface.BUTTON_POSITIVE);
        // OK applies the chosen colour twice: as an SRC_ATOP filter on the top image and as a
        // plain colour background behind it.
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), activity.topImage.getColorFilter());
        assertEquals(colour, ((ColorDrawable) activity.backgroundImage.getBackground()).getColor());
    }

    @Test
    public void nahSavesTheCompositionAndOpensTheViewer() throws Exception {
        long before = System.currentTimeMillis();
        click(R.id.save);
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_ViewImage.class.getName(), viewer.getComponent().getClassName());
        // The negative choice starts only the viewer; nothing else is queued after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        File saved = new File(viewer.getStringExtra("StatusImagepath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages"), saved.getParentFile());
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The saved PNG takes the width of the touch layout, and its centre shows the green
        // cut-out.
        assertEquals(activity.touchLayout.getWidth(), png.getWidth());
        assertEquals(Color.GREEN, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        assertTrue(activity.isFinishing());
        // named by the whole time of the save, to the second, so later saves keep it
        String name = saved.getName();
        // The name holds a three-character prefix, then a timestamp with second precision, then a
        // four-character extension, so the lower bound drops the milliseconds from before.
        long at = new SimpleDateFormat("dd_MM_yy_HH_mm_ss").parse(name.substring(3, name.length() - 4)).getTime();
        assertTrue(at >= before / 1000 * 1000 && at <= System.currentTimeMillis());
    }

    @Test
    public void whyNotOpensTheEditorWithTheComposition() {
        // Cleared so the composition checked below can only have been stored by the positive
        // choice.
        ImageHolder.bitmap = null;
        click(R.id.save);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity_EditImage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The composition handed to the editor is the height of the touch layout.
        assertEquals(activity.touchLayout.getHeight(), ImageHolder.bitmap.getHeight());
        assertEquals(Color.GREEN, ImageHolder.bitmap.getPixel(ImageHolder.bitmap.getWidth() / 2, ImageHolder.bitmap.getHeight() / 2));
    }

    @Test
    public void backAsksThenRemoveGoesToStart() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative choice only closes the dialog; the positive one starts the start screen and
        // finishes this one.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity_Start.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
