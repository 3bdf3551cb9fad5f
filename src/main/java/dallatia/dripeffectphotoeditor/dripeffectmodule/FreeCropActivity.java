package dallatia.dripeffectphotoeditor.dripeffectmodule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import dallatia.dripeffectphotoeditor.R;

import unnamed.BitmapHolder;
import unnamed.SegmentationListener;
import unnamed.SegmentationMaskTask;

/**
 * Cuts the subject out of the crop in BitmapHolder.bitmap and shows it; Done opens the drip
 * screen with the cut-out.
 */
public class FreeCropActivity extends AppCompatActivity implements SegmentationListener {
    public ImageView imageView;
    public RelativeLayout progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        imageView = findViewById(R.id.free_crop_image);
        progressOverlay = findViewById(R.id.free_crop_progress);
        imageView.setImageBitmap(BitmapHolder.bitmap);
        findViewById(R.id.free_crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BitmapHolder.bitmap holds the cut-out only once onResult has run; before that it
                // is still the crop.
                startActivity(new Intent(FreeCropActivity.this, Activity_DripEffect.class));
                finish();
            }
        });
        // The mask is made by a task, and its result comes back through onResult.
        new SegmentationMaskTask(this, this, progressOverlay).execute();
    }

    /** Shows the cut-out and hands it on; a crop with no subject gives an all-transparent picture. */
    @Override
    public void onResult(Bitmap bitmap, int offsetX, int offsetY) {
        // offsetX and offsetY are not used here.
        BitmapHolder.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }
}
