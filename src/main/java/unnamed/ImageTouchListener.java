package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// On the back spiral: one finger drags it, two pinch it; the front spiral moves with it. Touches
// are left to other views while no spiral is shown.
public class ImageTouchListener implements View.OnTouchListener {
    public float lastX, lastY, lastDistance;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // No drawable means no spiral. Returning false passes the touch on.
        if (((ImageView) view).getDrawable() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the base distance, so the first pinch step doesn't scale from a stale
                // value.
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down carries on the drag.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(left);
                lastY = event.getY(left);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first two pointers count in a pinch.
                if (event.getPointerCount() > 1) {
                    float d = distance(event);
                    // Scale is relative to the last move: fingers going from 100 to 110 px apart
                    // give 1.1.
                    float scale = d / lastDistance;
                    lastDistance = d;
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    // Both spirals get the same step, so they stay aligned.
                    transform(Activity_EditImage.backSpiralView, 0, 0, scale, midX, midY);
                    transform(Activity_EditImage.frontSpiralView, 0, 0, scale, midX, midY);
                } else {
                    float dx = event.getX() - lastX, dy = event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    // Each move applies only the change since the last event.
                    transform(Activity_EditImage.backSpiralView, dx, dy, 1, 0, 0);
                    transform(Activity_EditImage.frontSpiralView, dx, dy, 1, 0, 0);
                }
                break;
        }
        return true;
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    // Moves and scales the picture inside the view, starting from where the view placed it.
    public static void transform(ImageView view, float dx, float dy, float scale, float px, float py) {
        // Starts from the current matrix so the steps add up. It moves first, then scales about
        // the given point.
        Matrix matrix = new Matrix(view.getImageMatrix());
        matrix.postTranslate(dx, dy);
        matrix.postScale(scale, scale, px, py);
        // MATRIX makes the view draw with the set matrix as it is.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }
}
