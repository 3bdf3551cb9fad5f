package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Leaves every touch to the view's own handling. */
public class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // False marks the touch unhandled, so the view's own handling runs.
        return false;
    }
}
