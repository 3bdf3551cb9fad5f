package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import dallatia.dripeffectphotoeditor.blureffects.DrawerRectView;

/** Redraws the shape tool once its guides have faded out. */
public class RectFadeAnimatorListener extends AnimatorListenerAdapter {
    public DrawerRectView view;

    public RectFadeAnimatorListener(DrawerRectView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // One more redraw once the animation ends, so the last frame matches the final alpha.
        view.invalidate();
    }
}
