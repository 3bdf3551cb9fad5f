package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;

// Stand-in for TensorFlow's Android inference interface running the DeepLab graph: the native
// runtime does not load on a desktop JVM and the graph is not shipped. It labels each fed pixel
// 15 (person) where its colour is far from the image's border colour, else 0 (background).
public class TensorInference {
    public byte[] input;
    public int width, height;
    public int[] labels;

    // Opens the model asset (a "file:///android_asset/" prefix is dropped); a missing asset throws.
    public TensorInference(AssetManager assets, String model) throws IOException {
        String name = model.startsWith("file:///android_asset/") ? model.substring(22) : model;
        assets.open(name).close();
    }

    // data holds height × width RGB bytes; dims is {1, height, width, 3}.
    public void feed(String name, byte[] data, long... dims) {
        // This stub keeps the array itself, not a copy as TensorFlow does.
        input = data;
        height = (int) dims[1];
        width = (int) dims[2];
    }

    public void run(String[] outputs, boolean logStats) {
        // The border colour is the mean of the outermost pixels.
        long[] sum = new long[3];
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || x == 0 || y == height - 1 || x == width - 1) {
                    for (int c = 0; c < 3; c++) {
                        sum[c] += input[(y * width + x) * 3 + c] & 0xff;
                    }
                    count++;
                }
            }
        }
        labels = new int[width * height];
        for (int i = 0; i < labels.length; i++) {
            int distance = 0;
            for (int c = 0; c < 3; c++) {
                distance += Math.abs((input[i * 3 + c] & 0xff) - (int) (sum[c] / count));
            }
            labels[i] = distance > 96 ? 15 : 0;
        }
    }

    public void fetch(String name, int[] out) {
        // The output name is ignored.
        System.arraycopy(labels, 0, out, 0, labels.length);
    }

    // Releases the fed image and the labels.
    public void close() {
        input = null;
        labels = null;
    }
}
