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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
import dallatia.dripeffectphotoeditor.activities.Activity_Start;
import dallatia.dripeffectphotoeditor.activities.Activity_Text;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;
import dallatia.dripeffectphotoeditor.blureffects.TiltShiftActivity;
import dallatia.dripeffectphotoeditor.dripeffectmodule.StickerView;
import unnamed.GpuFilterBase;
import unnamed.GpuFilterChain;
import unnamed.ImageHolder;

// Opens the spiral editor as Activity_Start does: ImageHolder.bitmap set, then a plain intent.
public abstract class EditHarness {
    static final int RED = Color.RED, BLUE = Color.BLUE;
    ActivityController<Activity_EditImage> controller;
    Activity_EditImage a;

    // White, a red block in the middle and a blue patch up left: the two coloured parts are the subject.
    static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        for (int y = h / 4; y < h * 3 / 4; y++) for (int x = w / 4; x < w * 3 / 4; x++) b.setPixel(x, y, RED);
        for (int y = h / 12; y < h / 4 - 2; y++) for (int x = w / 16; x < w / 5; x++) b.setPixel(x, y, BLUE);
        return b;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static Bitmap bmp(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    Activity_EditImage open(Bitmap photo) throws InterruptedException {
        ImageHolder.bitmap = photo;
        Activity_EditImage.gpuImage = null;
        Activity_EditImage.touchPoints.clear();
        controller = Robolectric.buildActivity(Activity_EditImage.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_EditImage.class)).setup();
        a = controller.get();
        if (photo != null) {
            waitFor(() -> a.loaderLayout.getVisibility() == View.GONE && a.filterAdapter != null);
            frame();
        }
        return a;
    }

    ShadowActivity sa() {
        return shadowOf(a);
    }

    RecyclerView.ViewHolder click(RecyclerView r, int position) {
        RecyclerView.Adapter ad = r.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(r, 0);
        ad.bindViewHolder(h, position);
        h.itemView.performClick();
        return h;
    }

}
