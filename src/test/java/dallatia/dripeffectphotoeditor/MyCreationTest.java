/*
 * Covers the saved-pictures gallery and the single-picture viewer, using PNGs written straight
 * into the folder the editors save to. The gallery must list files by last-modified time, newest
 * first, and show their thumbnails. It must open a clicked file in Activity_ViewImage and go back
 * to Activity_Start. The viewer must show the file named by its StatusImagepath extra, share it as
 * a PNG through a chooser, and finish on back.
 */
package dallatia.dripeffectphotoeditor;

import static dallatia.dripeffectphotoeditor.Screens.nextStarted;
import static dallatia.dripeffectphotoeditor.Screens.png;
import static dallatia.dripeffectphotoeditor.Screens.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import dallatia.dripeffectphotoeditor.activities.Activity_MyCreation;
import dallatia.dripeffectphotoeditor.activities.Activity_Start;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {
    /**
     * This is the external-storage folder the motion screen's save writes into, so files put here
     * appear as saved creations.
     */
    File saved = new File(Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages");

    @Test
    public void listsSavedPicturesNewestFirstAndOpensOne() throws Exception {
        File older = png(new File(saved, "a.png"), solid(30, 30, 0xFFFF0000));
        File newer = png(new File(saved, "b.png"), solid(30, 30, 0xFF0000FF));
        // Explicit times make the order certain, since files written in the same instant could
        // share a timestamp and sort either way.
        older.setLastModified(1_000_000_000L);
        newer.setLastModified(2_000_000_000L);
        Activity_MyCreation folder = Robolectric.buildActivity(Activity_MyCreation.class).setup().get();
        // imagePaths is static and already filled once setup returns, so it can be checked before
        // any layout runs.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), Activity_MyCreation.imagePaths);
        // Runs the posted work so the RecyclerView lays out its rows before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = folder.recyclerView;
        assertEquals(2, list.getChildCount());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) list.getChildAt(0)).getDrawable()).getBitmap();
        // A blue thumbnail means row 0 holds b.png, the newer file.
        assertEquals(0xFF0000FF, thumb.getPixel(10, 10));

        list.getChildAt(0).performClick();
        Intent open = shadowOf(folder).getNextStartedActivity();
        assertEquals(Activity_ViewImage.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getPath(), open.getStringExtra("StatusImagepath"));
        folder.findViewById(R.id.back).performClick();
        // Back starts Start and finishes the folder screen.
        assertEquals(Activity_Start.class.getName(), nextStarted(folder));
        assertTrue(folder.isFinishing());
    }

    @Test
    public void viewerShowsTheFileAndSharesIt() throws Exception {
        File file = png(new File(saved, "c.png"), solid(40, 30, 0xFF00FF00));
        Activity_ViewImage viewer = Robolectric.buildActivity(Activity_ViewImage.class,
                new Intent().putExtra("StatusImagepath", file.getPath())).setup().get();
        Bitmap shown = ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(0xFF00FF00, shown.getPixel(5, 5));

        viewer.findViewById(R.id.share).performClick();
        // Share wraps an ACTION_SEND in a chooser, and the inner intent travels under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream Uri must point at the very file shown, compared by path.
        assertEquals(file.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        viewer.findViewById(R.id.back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
