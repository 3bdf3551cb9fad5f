/*
 * Copies the picked picture and shows it at once, then builds the result on a worker thread: a
 * horizontal blur, then the cut-out subject drawn over it. The worker reads photo, and it sets
 * motionBitmap and the view only through runOnUiThread. Save does nothing until then, and
 * afterwards it hands the saved file's path to the viewer.
 */
package dallatia.dripeffectphotoeditor.motionmodule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.activities.Activity_Start;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;
import dallatia.dripeffectphotoeditor.utils.ImageCutter;

import unnamed.ImageHolder;

/**
 * Motion effect: the picked photo (ImageHolder.bitmap) blurred along the horizontal, with the
 * subject, ImageCutter's cut-out, kept sharp on top. Save writes it to SavedImages and opens the
 * viewer; back returns to Start.
 */
public class Activity_MotionEffect extends AppCompatActivity {
    public ImageView imageView;
    public Bitmap photo;
    /** The finished picture; null until the background work is done. */
    public Bitmap motionBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_effect);
        imageView = findViewById(R.id.motion_image);
        // Without a picture the screen closes, and the return keeps the rest of onCreate from
        // touching the null bitmap.
        if (ImageHolder.bitmap == null) {
            Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The mutable copy keeps this screen's work apart from the shared ImageHolder bitmap.
        photo = ImageHolder.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageView.setImageBitmap(photo);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The radius is a twentieth of the width and at least 1. A 1000-wide photo gets
                // 50, averaging up to 101 pixels per output, and a 15-wide photo gets 1.
                final Bitmap result = motionBlur(photo, Math.max(1, photo.getWidth() / 20));
                // The subject is every class the cutter finds (an empty set); without one the
                // whole picture stays blurred.
                Bitmap subject = null;
                try {
                    // The model is kept in a static field, so it is loaded once and reused on
                    // later runs.
                    if (ImageCutter.model == null) {
                        ImageCutter.loadModel(getAssets(), getApplicationContext());
                    }
                    subject = new ImageCutter().cut(photo, new HashSet<Integer>());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (subject != null) {
                    // With a null paint the subject is drawn source-over at its own size from the
                    // top-left corner. Its transparent pixels leave the blur visible.
                    new Canvas(result).drawBitmap(subject, 0, 0, null);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views may only be changed on the UI thread, and setting motionBitmap
                        // there keeps saveImage, which runs on that thread, from seeing a
                        // half-built result.
                        motionBitmap = result;
                        imageView.setImageBitmap(result);
                    }
                });
            }
        }).start();
    }

    /** Averages each pixel with its neighbours up to radius to the left and right. */
    public static Bitmap motionBlur(Bitmap src, int radius) {
        // This is a sliding window per row: each pixel enters the sums once and leaves once, so
        // the cost does not grow with the radius.
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            int row = y * w;
            long a = 0, r = 0, g = 0, b = 0;
            int n = 0;
            // x starts at -radius so the window fills before the first output. It covers x-radius
            // to x+radius, clipped to the row. For width 5 and radius 1: out[0] averages p0 and
            // p1, out[1] averages p0 to p2, and out[4] averages p3 and p4.
            for (int x = -radius; x < w; x++) {
                int add = x + radius;
                if (add < w) {
                    int c = in[row + add];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                int drop = x - radius - 1;
                if (drop >= 0) {
                    int c = in[row + drop];
                    a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
                    n--;
                }
                if (x >= 0) {
                    // n is at least 1 here, because pixel x itself is in the window. Each average
                    // is at most 255, so the shifted channels do not overlap.
                    out[row + x] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    public void saveImage() {
        // Taps before the worker finishes are ignored.
        if (motionBitmap == null) {
            return;
        }
        try {
            String path = ImageHolder.saveImage(this, motionBitmap, "Motion_");
            Intent intent = new Intent(this, Activity_ViewImage.class);
            intent.putExtra("StatusImagepath", path);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Cannot save image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Start is opened fresh and this screen is removed, so back from Start does not return
        // here.
        startActivity(new Intent(this, Activity_Start.class));
        finish();
    }
}
