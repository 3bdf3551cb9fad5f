package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

// Drags the sketch overlay. Touches go on to the views below while no sketch is shown.
public class SketchTouchListener implements View.OnTouchListener {
    public float lastX, lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (((ImageView) view).getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            ImageTouchListener.transform((ImageView) view, event.getX() - lastX, event.getY() - lastY, 1, 0, 0);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
