/*
 * Helpers shared by the screen tests. They poll the main looper until a condition holds and read
 * which activity another activity started last. They also walk Start's mode button and source
 * chooser through to the gallery pick, and make solid bitmaps and PNG files.
 */
package dallatia.dripeffectphotoeditor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import dallatia.dripeffectphotoeditor.activities.Activity_Start;

/** Helpers the screen tests share. */
public final class Screens {

    /** Runs the main looper until ok holds, for at most 20 s of real time (background threads run meanwhile). */
    public static void waitUntil(BooleanSupplier ok) throws InterruptedException {
        // The deadline is in real time, because background threads advance with the wall clock and
        // not with the looper's simulated clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Advances the looper 50 ms so delayed posts run, then checks the condition; the 20 ms
            // sleep gives other threads real time, and fail throws, which ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (ok.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so callers can assert that no screen opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks a mode button on Start, then Gallery in the chooser; returns the picker's start. */
    public static ShadowActivity.IntentForResult chooseGallery(Activity_Start start, int button) {
        start.findViewById(button).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.lytGalleryPick).performClick();
        // Lets the click's posted work run, so the picker request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(start).getNextStartedActivityForResult();
    }

    public static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static File png(File file, Bitmap bitmap) throws IOException {
        // Creates missing folders, such as the saved-images folder, before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
