package dallatia.dripeffectphotoeditor.Adapter;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

import unnamed.SpiralAdapter;

public class Spiral_Adapter$1 implements View.OnClickListener {
    public final SpiralAdapter adapter;
    public final int position;

    public Spiral_Adapter$1(SpiralAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            AssetManager assets = this.adapter.context.getAssets();
            StringBuilder frontPath = new StringBuilder("spiral_front/");
            SpiralAdapter adapter = this.adapter;
            String[] message_txt = adapter.fileNames;
            int index = this.position;
            // Cuts the last five characters, the length of ".webp", so "name.webp" becomes "name"
            // and the front asset is "spiral_front/name_front.webp".
            frontPath.append(message_txt[index].substring(0, adapter.fileNames[index].length() - 5));
            frontPath.append("_front.webp");
            String sb = frontPath.toString();
            SpiralAdapter adapter2 = this.adapter;
            String[] message_txt2 = adapter2.fileNames;
            int index2 = this.position;
            // The back asset follows the same rule under "spiral_back/" with a "_back.webp"
            // suffix; both files must exist for every listed name.
            String path = "spiral_back/" + message_txt2[index2].substring(0, adapter2.fileNames[index2].length() - 5) + "_back.webp";

            // If the back file is missing, the exception skips both views, so neither layer
            // changes.
            Activity_EditImage.backSpiralView.setImageBitmap(BitmapFactory.decodeStream(assets.open(path)));
            Activity_EditImage.frontSpiralView.setImageBitmap(BitmapFactory.decodeStream(assets.open(sb)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
