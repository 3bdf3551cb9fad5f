package dallatia.dripeffectphotoeditor;

import static dallatia.dripeffectphotoeditor.Screens.chooseGallery;
import static dallatia.dripeffectphotoeditor.Screens.png;
import static dallatia.dripeffectphotoeditor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dallatia.dripeffectphotoeditor.activities.Activity_Start;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;
import dallatia.dripeffectphotoeditor.motionmodule.Activity_MotionEffect;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionEffectTest {

    /** A red square (the subject) on grey checks of 10 px. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 120; y++) {
                boolean subject = x >= 70 && x < 130 && y >= 30 && y < 90;
                int grey = (x / 10 + y / 10) % 2 == 0 ? 100 : 124;
                photo.setPixel(x, y, subject ? Color.RED : Color.rgb(grey, grey, grey));
            }
        }
        return photo;
    }

    static int diff(Bitmap b, int x1, int y1, int x2, int y2) {
        return Math.abs(Color.green(b.getPixel(x1, y1)) - Color.green(b.getPixel(x2, y2)));
    }

    @Test
    public void subjectStaysSharpOverAHorizontalBlurAndSaveOpensTheViewer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), photo());
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Intent pick = chooseGallery(start, R.id.ll_motion).intent;
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra.file_path", picked.getPath()));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Activity_MotionEffect.class.getName(), next.getComponent().getClassName());

        Activity_MotionEffect motion = Robolectric.buildActivity(Activity_MotionEffect.class, next).setup().get();
        waitUntil(() -> motion.motionBitmap != null);
        Bitmap shown = ((BitmapDrawable) motion.imageView.getDrawable()).getBitmap();
        assertEquals(motion.motionBitmap, shown);
        // Background, left of the subject: the 10 px checks are smeared along x, not along y.
        assertTrue(diff(shown, 15, 15, 25, 15) < 6);
        assertTrue(diff(shown, 15, 15, 15, 25) > 15);
        // The subject trails red to its sides only.
        assertTrue(Color.red(shown.getPixel(66, 60)) > Color.green(shown.getPixel(66, 60)) + 40);
        assertEquals(Color.green(shown.getPixel(100, 26)), Color.red(shown.getPixel(100, 26)));
        // The subject itself, edges included, is sharp.
        assertEquals(Color.RED, shown.getPixel(100, 60));
        assertEquals(Color.RED, shown.getPixel(72, 32));

        motion.findViewById(R.id.save).performClick();
        Intent view = shadowOf(motion).getNextStartedActivity();
        assertEquals(Activity_ViewImage.class.getName(), view.getComponent().getClassName());
        File saved = new File(view.getStringExtra("StatusImagepath"));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages"),
                saved.getParentFile());
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved.getPath()).getPixel(100, 60));
    }
}
