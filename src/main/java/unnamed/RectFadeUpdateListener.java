package unnamed;

import android.animation.ValueAnimator;

import dallatia.dripeffectphotoeditor.blureffects.DrawerRectView;

/**
 * Fades the shape tool's guides: each animation step puts the animated alpha (255 down to 0) on
 * the handle, the inner edge and the dashed outer edge, and redraws the view.
 */
public class RectFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public DrawerRectView view;

    public RectFadeUpdateListener(DrawerRectView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; float values
        // would make this cast throw.
        int alpha = (Integer) animation.getAnimatedValue();
        // All three paints get the same alpha, so the guides fade together.
        view.strokePaint.setAlpha(alpha);
        view.fillPaint.setAlpha(alpha);
        view.dashPaint.setAlpha(alpha);
        view.invalidate();
    }
}
