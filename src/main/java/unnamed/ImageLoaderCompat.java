package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

// Blur loader: with(context).from(bitmap).into(view) shows the bitmap blurred by options.blurRadius.
public class ImageLoaderCompat {
    public static ImageRequestBuilder with(Context context) {
        // The context is not kept. Each call starts a fresh builder with radius 0.
        return new ImageRequestBuilder();
    }

    public static class BlurOptions {
        public int blurRadius;
    }

    public static class ImageRequestBuilder {
        public final BlurOptions options = new BlurOptions();
        public Bitmap bitmap;

        public ImageRequestBuilder from(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        // A null bitmap leaves the view as it is.
        public void into(ImageView view) {
            if (bitmap != null) {
                // Scale 1 keeps the full size. A radius of 0 or less shows an unblurred copy.
                view.setImageBitmap(ImageHolder.blurBitmap(bitmap, 1, options.blurRadius));
            }
        }
    }
}
