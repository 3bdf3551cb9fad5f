/*
 * Exercises the launch flow: the splash delay, Start's mode buttons with their camera-or-gallery
 * chooser, and the image picker library's activity that Start launches for a result. Tests build
 * the picker on the intent Start issued, feed it gallery or camera results, and then pass the
 * picker's result back to Start. The whole chain therefore runs without a real gallery or camera.
 * A successful pick opens Activity_EditImage, CropActivity or Activity_MotionEffect depending on
 * the mode button, and failures show a toast and hide the loader. The folder button and the exit
 * screen reached by back are checked too.
 */
package dallatia.dripeffectphotoeditor;

import static dallatia.dripeffectphotoeditor.Screens.chooseGallery;
import static dallatia.dripeffectphotoeditor.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;
import dallatia.dripeffectphotoeditor.activities.Activity_MyCreation;
import dallatia.dripeffectphotoeditor.activities.Activity_Splash;
import dallatia.dripeffectphotoeditor.activities.Activity_Start;
import dallatia.dripeffectphotoeditor.activities.BackActivity;
import dallatia.dripeffectphotoeditor.dripeffectmodule.CropActivity;
import dallatia.dripeffectphotoeditor.motionmodule.Activity_MotionEffect;

import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so that no more-apps address set elsewhere reaches the Start screens built here.
        System.clearProperty("moreapps.url");
        // ImageHolder.bitmap is static; resetting it keeps a bitmap from an earlier test from
        // passing the size checks.
        ImageHolder.bitmap = null;
    }

    Activity_Start start() {
        return Robolectric.buildActivity(Activity_Start.class).setup().get();
    }

    Uri galleryImage(byte[] bytes) {
        // The byte count makes the content Uri differ per image size, and the shadow resolver
        // hands back the registered stream when the picker opens that Uri.
        Uri uri = Uri.parse("content://media/external/images/media/" + bytes.length);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    static byte[] pngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Builds the picker on Start's request and answers its gallery or camera request. */
    ImagePickerActivity runPicker(Intent pickerIntent, int resultCode, Intent data) {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        // The picker starts its own gallery or camera request during setup; answering that request
        // makes the picker finish with its own result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, resultCode, data);
        return picker;
    }

    @Test
    public void splashOpensStartAfterFiveSeconds() {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // 4900 ms is just short of the five-second delay, so nothing may start yet; the further
        // 200 ms passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(nextStarted(splash));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Activity_Start.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // left with back before the five seconds: nothing opens afterwards
        ActivityController<Activity_Splash> left = Robolectric.buildActivity(Activity_Splash.class).setup();
        left.get().onBackPressed();
        // The splash is left by back and destroyed before the delay runs out; idling 5100 ms
        // afterwards must still start nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertNull(nextStarted(left.get()));
    }

    @Test
    public void galleryPickOpensTheChosenScreen() {
        Activity_Start start = start();
        start.findViewById(R.id.ll_spiral).performClick();
        // The loader shows as soon as a mode button is tapped, before any photo is chosen.
        assertEquals(View.VISIBLE, start.loader.getVisibility());
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertNotNull(chooser.findViewById(R.id.lytCameraPick));
        assertEquals("Cancel", chooser.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        chooser.findViewById(R.id.lytGalleryPick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(2404, pick.requestCode);

        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // 1600 x 400 is wider than 1080, so the fit scales by 1080 / 1600 = 0.675, which gives
        // 1080 x 270.
        Uri photo = galleryImage(pngBytes(Screens.solid(1600, 400, 0xFF3366CC)));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();

        // Start receives the picker's result intent unchanged, as the system would deliver it.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(Activity_EditImage.class.getName(), nextStarted(start));
        // The picker fits the photo into 1080 x 1080.
        assertEquals(1080, ImageHolder.bitmap.getWidth());
        assertEquals(270, ImageHolder.bitmap.getHeight());
        // Start also writes the fitted bitmap to its files folder as temp_original_bitmap.png, at
        // the same 1080 width.
        Bitmap written = BitmapFactory.decodeFile(new File(start.getFilesDir(), "temp_original_bitmap.png").getPath());
        assertEquals(1080, written.getWidth());

        Activity_Start drip = start();
        // The same picked result, fed to fresh Start screens from other mode buttons, shows that
        // the button decides which screen opens.
        shadowOf(drip).receiveResult(chooseGallery(drip, R.id.ll_drip).intent, Activity.RESULT_OK, picked);
        assertEquals(CropActivity.class.getName(), nextStarted(drip));
        Activity_Start motion = start();
        shadowOf(motion).receiveResult(chooseGallery(motion, R.id.ll_motion).intent, Activity.RESULT_OK, picked);
        assertEquals(Activity_MotionEffect.class.getName(), nextStarted(motion));
    }

    @Test
    public void failedPicksSayWhyAndHideTheLoader() {
        Activity_Start start = start();
        Intent pick = chooseGallery(start, R.id.ll_spiral).intent;
        ImagePickerActivity picker = runPicker(pick, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // The picker's outcome isn't routed to Start here, so the test hands Start the same
        // cancelled result.
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Photo Selection Cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, start.loader.getVisibility());

        pick = chooseGallery(start, R.id.ll_spiral).intent;
        picker = runPicker(pick, Activity.RESULT_OK, new Intent().setData(galleryImage("not a picture".getBytes())));
        // Unreadable bytes make the picker answer with result 64 and an error text under
        // extra.error.
        assertEquals(64, shadowOf(picker).getResultCode());
        String error = shadowOf(picker).getResultIntent().getStringExtra("extra.error");
        assertNotNull(error);
        shadowOf(start).receiveResult(pick, 64, shadowOf(picker).getResultIntent());
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, start.loader.getVisibility());
        // Result 64 without any data still needs a message, so Start falls back to a generic text.
        shadowOf(start).receiveResult(pick, 64, null);
        assertEquals("Unknown Error!", ShadowToast.getTextOfLatestToast());

        // Cancelling the chooser, by back or by its Cancel button, makes the picker answer "Task Cancelled".
        for (int i = 0; i < 2; i++) {
            start.findViewById(R.id.ll_spiral).performClick();
            AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
            // cancel() acts like back on the dialog.
            if (i == 0) chooser.cancel();
            else chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(chooser.isShowing());
            // Even after the chooser is cancelled, Start has issued a picker request, and the
            // picker built on it answers 64 at once.
            pick = shadowOf(start).getNextStartedActivityForResult().intent;
            picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
            assertEquals(64, shadowOf(picker).getResultCode());
            assertEquals("Task Cancelled", shadowOf(picker).getResultIntent().getStringExtra("extra.error"));
        }
    }

    @Test
    public void cameraPhotoIsFittedIntoTheSizeLimits() throws Exception {
        Activity_Start start = start();
        start.findViewById(R.id.ll_spiral).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lytCameraPick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes a large noisy photo (a JPEG of it at full quality is well over 1 MiB).
        Random random = new Random(7);
        // The fixed seed 7 keeps the noise, and so the compressed size, the same on every run;
        // noise compresses poorly, so the 1 MiB limit is really put to the test.
        int[] noise = new int[2200 * 2200];
        for (int i = 0; i < noise.length; i++) noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        Bitmap photo = Bitmap.createBitmap(noise, 2200, 2200, Bitmap.Config.ARGB_8888);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written as a PNG to the path the picker passed in EXTRA_OUTPUT, as a camera
        // app would.
        Screens.png(new File(output.getPath()), photo);
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        File file = new File(shadowOf(picker).getResultIntent().getStringExtra("extra.file_path"));
        // The result must meet both limits: at most 1 MiB on disk, and 2200 x 2200 scaled down to
        // 1080 x 1080.
        assertTrue(file.length() <= 1024 * 1024);
        Bitmap copy = BitmapFactory.decodeFile(file.getPath());
        assertEquals(1080, copy.getWidth());
        assertEquals(1080, copy.getHeight());
    }

    @Test
    public void myFolderAndTheExitScreen() {
        Activity_Start start = start();
        start.findViewById(R.id.ll_myfolder).performClick();
        assertEquals(Activity_MyCreation.class.getName(), nextStarted(start));
        assertTrue(start.isFinishing());

        start = start();
        // Back on Start opens the exit screen and finishes Start.
        start.onBackPressed();
        Intent exit = shadowOf(start).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(start.isFinishing());
        BackActivity back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        // No returns to a new Start, while yes only finishes and starts nothing.
        back.findViewById(R.id.no).performClick();
        assertEquals(Activity_Start.class.getName(), nextStarted(back));
        assertTrue(back.isFinishing());
        // A fresh exit screen is built from the same intent, since the first one has finished.
        back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        back.findViewById(R.id.yes).performClick();
        assertTrue(back.isFinishing());
        assertNull(nextStarted(back));
    }
}
