/*
 * Drives the motion-blur screen end to end. It picks a synthetic photo through Start's gallery
 * flow, opens Activity_MotionEffect with the intent Start issues, and waits for the blurred
 * result. The photo's ground alternates its red channel every 10 rows and its blue channel every
 * 10 columns. A blur along x therefore flattens only the blue steps, and a blur along y would
 * flatten only the red ones. Pixel checks then show the blur direction, the trail beside the
 * subject and a sharp subject. Saving must write a PNG into the saved-images folder and open
 * Activity_ViewImage on it.
 */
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

    /** A red square (the subject) on a greyish ground whose red steps every 10 px down and blue every 10 px across. */
    static Bitmap photo() {
        // The picture is 200 x 120, with the 60 x 60 subject at x 70 to 129 and y 30 to 89, which
        // leaves ground on all four sides.
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 120; y++) {
                boolean subject = x >= 70 && x < 130 && y >= 30 && y < 90;
                // Ground example: at (15, 15) red is 15/10 % 2 * 30 + 100 = 130 and blue is
                // likewise 130; at (25, 15) blue is 100, and at (15, 25) red is 100.
                photo.setPixel(x, y, subject ? Color.RED : Color.rgb(y / 10 % 2 * 30 + 100, 112, x / 10 % 2 * 30 + 100));
            }
        }
        return photo;
    }

    @Test
    public void subjectStaysSharpOverAHorizontalBlurAndSaveOpensTheViewer() throws Exception {
        // Storage permissions are granted up front, so neither the pick nor the save to external
        // storage waits on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), photo());
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Intent pick = chooseGallery(start, R.id.ll_motion).intent;
        // Answers Start's pick request directly with the file path the picker returns under
        // extra.file_path, without building the picker screen.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra.file_path", picked.getPath()));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Activity_MotionEffect.class.getName(), next.getComponent().getClassName());

        Activity_MotionEffect motion = Robolectric.buildActivity(Activity_MotionEffect.class, next).setup().get();
        // motionBitmap stays null until the effect is ready, so the test keeps idling until it is
        // set.
        waitUntil(() -> motion.motionBitmap != null);
        Bitmap shown = ((BitmapDrawable) motion.imageView.getDrawable()).getBitmap();
        assertEquals(motion.motionBitmap, shown);
        // The ground is smeared along x (its blue steps fade), not along y (its red steps stay).
        assertTrue(Math.abs(Color.blue(shown.getPixel(15, 15)) - Color.blue(shown.getPixel(25, 15))) < 6);
        // Unblurred, both pairs differ by 30 (130 against 100); the blue pair must fall under 6,
        // while the red pair keeps its full 30.
        assertEquals(30, Math.abs(Color.red(shown.getPixel(15, 15)) - Color.red(shown.getPixel(15, 25))));
        // The subject trails red to its sides only.
        assertTrue(Color.red(shown.getPixel(68, 65)) > 140);
        // Pixel (100, 26) is 4 rows above the subject, and its unchanged red shows there is no
        // vertical trail; (68, 65), 2 columns left of the subject, must have gained red.
        assertEquals(Color.red(photo().getPixel(100, 26)), Color.red(shown.getPixel(100, 26)));
        // The subject itself, edges included, is sharp.
        assertEquals(Color.RED, shown.getPixel(100, 60));
        // (72, 32) lies 2 pixels inside the subject's top-left corner, where a blur would mix in
        // ground colour.
        assertEquals(Color.RED, shown.getPixel(72, 32));

        motion.findViewById(R.id.save).performClick();
        Intent view = shadowOf(motion).getNextStartedActivity();
        assertEquals(Activity_ViewImage.class.getName(), view.getComponent().getClassName());
        // The viewer gets the saved file's path under StatusImagepath, the same extra that clicks
        // in Activity_MyCreation pass.
        File saved = new File(view.getStringExtra("StatusImagepath"));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages"),
                saved.getParentFile());
        // Decoding the written file shows that the sharp subject was saved, not only shown on
        // screen.
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved.getPath()).getPixel(100, 60));
    }
}
