/*
 * Swaps the spiral overlay on the editing screen: the tapped asset name picks a matching back and
 * front image from the app's assets, which are decoded and set on two shared static views.
 */
package dallatia.dripeffectphotoeditor.Adapter;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

import unnamed.SpiralAdapter;

public class SpiralClickListener implements View.OnClickListener {
    public final SpiralAdapter adapter;
    public final int position;

    public SpiralClickListener(SpiralAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            AssetManager assets = this.adapter.context.getAssets();
            String fileName = this.adapter.fileNames[this.position];
            // Drops the last five characters of the name, so an entry like s1.webp becomes
            // spiral_front/s1_front.webp and spiral_back/s1_back.webp.
            String frontPath = "spiral_front/" + fileName.substring(0, fileName.length() - 5) + "_front.webp";
            String backPath = "spiral_back/" + fileName.substring(0, fileName.length() - 5) + "_back.webp";

            Activity_EditImage.backSpiralView.setImageBitmap(BitmapFactory.decodeStream(assets.open(backPath)));
            Activity_EditImage.frontSpiralView.setImageBitmap(BitmapFactory.decodeStream(assets.open(frontPath)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
