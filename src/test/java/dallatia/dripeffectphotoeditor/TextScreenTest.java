/*
 * Robolectric tests for the text screen, started with the typed text in the "text" extra. The
 * first test drives the font panel, the colour panel and then Done, checking that the field's
 * paint, its text and hint colours and the returned PNG follow each choice. The second test shows
 * that Done with no text only raises a toast. Each test builds its own activity through open, so
 * no state carries between them.
 */
package dallatia.dripeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import dallatia.dripeffectphotoeditor.activities.Activity_Text;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextScreenTest {

    /**
     * Runs the activity through create, start and resume with the given string as the extra;
     * open(null) is how the empty-text case is reached.
     */
    Activity_Text open(String text) {
        return Robolectric.buildActivity(Activity_Text.class, new Intent().putExtra("text", text)).setup().get();
    }

    @Test
    public void fontAndColourStyleTheTextAndDoneReturnsItAsPng() {
        Activity_Text screen = open("Hello");
        assertEquals("Hello", screen.textInput.getText().toString());
        Paint paint = screen.textInput.getPaint();
        // Before any font is picked the face is proportional, so four narrow letters and four wide
        // ones differ by more than half a pixel. This is the baseline the monospaced check below
        // is measured against.
        assertNotEquals(paint.measureText("iiii"), paint.measureText("MMMM"), 0.5f);

        screen.fontStyleIcon.performClick();
        assertEquals(View.VISIBLE, screen.fontListLayout.getVisibility());
        assertEquals(26, screen.fontGrid.getAdapter().getCount());
        // font09.ttf is DejaVu Sans Mono: every letter as wide as the next.
        int mono = Arrays.asList(screen.fontFiles).indexOf("font09.ttf");
        // The paint fetched above is reused, because setting a typeface on the field changes that
        // same paint object; position and id are both the index found by file name.
        screen.fontGrid.performItemClick(null, mono, mono);
        assertEquals(paint.measureText("iiii"), paint.measureText("MMMM"), 0.5f);

        screen.colorIcon.performClick();
        // Opening the colour panel hides the font panel, so at most one of them shows at a time.
        assertEquals(View.GONE, screen.fontListLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.colorListLayout.getVisibility());
        screen.colorGrid.performItemClick(null, 2, 2);
        int purple = Color.parseColor("#9c27b0");
        assertEquals(purple, screen.textInput.getCurrentTextColor());
        assertEquals(purple, screen.textInput.getCurrentHintTextColor());

        screen.doneIcon.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        byte[] png = shadowOf(screen).getResultIntent().getByteArrayExtra("byteArray");
        Bitmap text = BitmapFactory.decodeByteArray(png, 0, png.length);
        boolean inked = false;
        // The scan stops at the first pixel that exactly equals the chosen colour, which proves
        // the glyphs were drawn in that colour and not only tinted at anti-aliased edges.
        for (int x = 0; x < text.getWidth() && !inked; x++) {
            for (int y = 0; y < text.getHeight() && !inked; y++) {
                inked = text.getPixel(x, y) == purple;
            }
        }
        assertTrue(inked);
    }

    @Test
    public void emptyTextIsRefused() {
        Activity_Text screen = open(null);
        screen.doneIcon.performClick();
        // With nothing typed, Done shows this toast and the screen stays open instead of returning
        // a result.
        assertEquals("Please Enter the text", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
