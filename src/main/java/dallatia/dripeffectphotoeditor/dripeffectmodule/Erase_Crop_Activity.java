/*
 * Works on a private mutable copy of the shared picture. Each touch on the brush layer moves the
 * brush and clears a circle of the copy under it, after converting view pixels to picture pixels.
 * Done writes the copy as a PNG in the app's files folder and returns that file's Uri as the
 * activity result.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dallatia.dripeffectphotoeditor.R;

import unnamed.BitmapHolder;

/**
 * Eraser: the picture in BitmapHolder.bitmap under a BrushView. Dragging moves the brush and clears
 * the circle the brush shows above the finger; Done returns the picture as a PNG file's Uri.
 */
public class Erase_Crop_Activity extends AppCompatActivity {
    public ImageView imageView;
    public BrushView brushView;
    public Bitmap bitmap;
    public Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_crop);
        imageView = findViewById(R.id.erase_image);
        brushView = findViewById(R.id.erase_brush);
        // The shared bitmap may be immutable, so drawing goes to a mutable ARGB_8888 copy, and the
        // holder's bitmap is left as it was.
        bitmap = BitmapHolder.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageView.setImageBitmap(bitmap);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brushView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action of the gesture, down, move and up alike, both moves the brush and
                // erases, so a single tap already clears one circle.
                brushView.centerX = event.getX();
                brushView.centerY = event.getY();
                // The circle is cleared offsetY above the finger, where the brush draws it, so the
                // finger does not hide the spot being erased.
                erase(event.getX(), event.getY() - brushView.offsetY, brushView.circleRadius);
                brushView.invalidate();
                return true;
            }
        });
        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same file name is used every time, so each Done overwrites the previous
                // result.
                File file = new File(getFilesDir(), "erased_crop.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG keeps the alpha of cleared pixels, and Android ignores the quality
                    // argument for this lossless format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                finish();
            }
        });
    }

    /** Clears a circle given in view pixels on the picture, which the image view fits and centres. */
    public void erase(float x, float y, float radius) {
        // The picture is fitted by the smaller ratio and centred. For example, a 1080x1920 view
        // and a 2160x2160 picture give scale min(0.5, 0.889) = 0.5, left 0 and top (1920-1080)/2 =
        // 420. A touch at (540, 960) with radius 40 then clears radius 80 at picture point (1080,
        // 1080).
        float scale = Math.min((float) imageView.getWidth() / bitmap.getWidth(), (float) imageView.getHeight() / bitmap.getHeight());
        float left = (imageView.getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (imageView.getHeight() - bitmap.getHeight() * scale) / 2;
        new Canvas(bitmap).drawCircle((x - left) / scale, (y - top) / scale, radius / scale, eraserPaint);
        imageView.invalidate();
    }
}
