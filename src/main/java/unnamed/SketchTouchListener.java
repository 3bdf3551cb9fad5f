package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

// Drags the sketch overlay. A touch that starts where no sketch is shown (no picture, or a
// see-through pixel of it) goes on to the views below, such as the spiral.
public class SketchTouchListener implements View.OnTouchListener {
    public float lastX, lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (((ImageView) view).getDrawable() == null) {
            // With no sketch shown, returning false lets the touch reach the views below.
            return false;
        }
        // Only the down event is tested. Once a drag starts on the sketch, later moves keep it
        // even over see-through pixels.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !onPicture((ImageView) view, event.getX(), event.getY())) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            ImageTouchListener.transform((ImageView) view, event.getX() - lastX, event.getY() - lastY, 1, 0, 0);
        }
        // The position is stored on every event, including down, so the first move measures from
        // where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    // Whether the overlay's pixel under x, y is not see-through.
    public static boolean onPicture(ImageView view, float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back to bitmap pixels. Padding is removed first
        // because the image matrix works inside it.
        view.getImageMatrix().invert(inverse);
        float[] p = {x - view.getPaddingLeft(), y - view.getPaddingTop()};
        inverse.mapPoints(p);
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int px = (int) p[0], py = (int) p[1];
        // Bounds are checked before getPixel, which throws outside the bitmap. The (int) cast
        // truncates toward zero, so -0.5 counts as column 0. The top byte is alpha.
        return px >= 0 && py >= 0 && px < b.getWidth() && py < b.getHeight() && b.getPixel(px, py) >>> 24 != 0;
    }
}
