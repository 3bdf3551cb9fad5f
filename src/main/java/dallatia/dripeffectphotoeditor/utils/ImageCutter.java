package dallatia.dripeffectphotoeditor.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.Set;

import unnamed.TensorInference;

// Cuts the segmented subject out of a photo with the segmentation model.
public class ImageCutter {
    // The loaded TensorInference, shared by every cutter.
    public static Object model;

    public static void loadModel(AssetManager assets, Context context) throws IOException {
        // Replaces any model already loaded, so callers check for null first.
        model = new TensorInference(assets, "aa.pb");
    }

    // Keeps the pixels whose class is in items (an empty set keeps every class but 0, the
    // background) on a transparent bitmap of the photo's size.
    public Bitmap cut(Bitmap bitmap, Set items) {
        // loadModel must have run; with model null, feed throws NullPointerException.
        TensorInference inference = (TensorInference) model;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // The model takes at most 513 pixels a side.
        float ratio = Math.min(1f, 513f / Math.max(width, height));
        int w = Math.max(1, Math.round(width * ratio)), h = Math.max(1, Math.round(height * ratio));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] colors = new int[w * h];
        small.getPixels(colors, 0, w, 0, 0, w, h);
        byte[] input = new byte[w * h * 3];
        // Alpha is dropped. The bytes are R, G, B per pixel, row by row, to match the 1×h×w×3
        // feed.
        for (int i = 0; i < colors.length; i++) {
            input[i * 3] = (byte) (colors[i] >> 16);
            input[i * 3 + 1] = (byte) (colors[i] >> 8);
            input[i * 3 + 2] = (byte) colors[i];
        }
        int[] classes = new int[w * h];
        inference.feed("ImageTensor", input, 1, h, w, 3);
        inference.run(new String[]{"SemanticPredictions"}, false);
        inference.fetch("SemanticPredictions", classes);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Nearest neighbour from the small label map: with height 1000 and h 500, row 999
                // reads row 499. Math.min keeps the index inside the map.
                int label = classes[Math.min(h - 1, y * h / height) * w + Math.min(w - 1, x * w / width)];
                // items is a raw Set; contains boxes label to Integer, so it must hold Integers.
                boolean keep = items.isEmpty() ? label != 0 : items.contains(label);
                if (!keep) {
                    // 0 is fully transparent.
                    pixels[y * width + x] = 0;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
