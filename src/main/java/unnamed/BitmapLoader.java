package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Decodes the private file temp_original_bitmap.png that Activity_Start writes after a pick;
     * without it (or if it does not decode) ImageHolder.bitmap is returned.
     */
    public static Bitmap load(Activity activity) {
        Bitmap result = null;
        // try-with-resources closes the file even if decoding fails. A missing file throws
        // FileNotFoundException, an IOException, and so falls back.
        try (InputStream in = activity.openFileInput("temp_original_bitmap.png")) {
            result = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result != null ? result : ImageHolder.bitmap;
    }
}
