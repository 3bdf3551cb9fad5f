/*
 * Shows the picture stored at a file path passed in by the launching intent, and wires two
 * buttons. Back closes the screen, and share offers that same file to an app the user picks from
 * the system chooser.
 */
package dallatia.dripeffectphotoeditor.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import dallatia.dripeffectphotoeditor.R;

/** Shows a saved picture, the file named by the "StatusImagepath" extra, and shares it. */
public class Activity_ViewImage extends AppCompatActivity {
    public String imagePath;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // The file is shared by a file:// Uri, which the default VM policy forbids.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The path is read once and kept in imagePath, so the share handler sends the very file
        // that was decoded for display.
        imagePath = getIntent().getStringExtra("StatusImagepath");
        imageView = findViewById(R.id.view_image);
        // decodeFile reads the file at full size; if it cannot be read it gives null, and the view
        // is left empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The type is always image/png whatever the file holds; receiving apps filter on
                // this type.
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                // createChooser makes the system show its app picker on every share instead of
                // using a remembered default.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
