package dallatia.dripeffectphotoeditor.blureffects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.ImageHolder;
import unnamed.RectFadeAnimatorListener;
import unnamed.RectFadeUpdateListener;

/**
 * The round focus: the overlay shows the blurred bitmap outside the circle only, fading out
 * between the inner ring (innerSize) and the dashed outer ring (outerSize), so the sharp picture
 * beneath shows inside. Dragging inside moves the centre, dragging a ring resizes it, and the
 * guides fade after the finger lifts.
 */
public class DrawerCircleView extends DrawerRectView {
    public ValueAnimator fadeAnimator;
    public boolean resizingInner = false;
    public boolean resizingOuter = false;
    public float grabX, grabY;

    public DrawerCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** radius is the sharp circle's; the outer ring starts 20dp beyond it. */
    public void setupCircle(int radius, Bitmap bitmap, ImageView imageView, float sizeBase) {
        setupDrawer(radius, bitmap, imageView, radius, sizeBase);
    }

    /** Builds the overlay: bitmap drawn SRC_OUT over a circle blurred across the gap between the rings. */
    public void updateCircleMask() {
        // onDraw calls this, so a full-size ARGB_8888 bitmap is built and handed to the overlay on
        // every frame.
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle sits midway between the rings and is blurred by half their gap. For example,
        // rings at 100 and 140 give a circle of radius 120 blurred by 20, so the fade runs across
        // the gap.
        paint.setMaskFilter(new BlurMaskFilter((outerSize - innerSize) / 2f, BlurMaskFilter.Blur.NORMAL));
        canvas.drawCircle(centerX, centerY, (innerSize + outerSize) / 2f, paint);
        paint.setMaskFilter(null);
        // SRC_OUT keeps the bitmap only where the circle was not drawn, so the blurred picture
        // stays outside and thins out toward the centre.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        imageView.setImageBitmap(mask);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateCircleMask();
        canvas.drawCircle(centerX, centerY, ImageHolder.dpToPx(context, 10), fillPaint);
        canvas.drawCircle(centerX, centerY, innerSize, strokePaint);
        canvas.drawCircle(centerX, centerY, outerSize, dashPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The distance is cut to a whole number, so ring hits and the sizes set from it move in
        // whole pixels.
        int distance = (int) Math.hypot(x - centerX, y - centerY);
        int margin = ImageHolder.dpToPx(context, 10);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fade and makes the guides fully opaque again.
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                }
                strokePaint.setAlpha(255);
                fillPaint.setAlpha(255);
                dashPaint.setAlpha(255);
                // the rings take the touch first; anywhere else inside the circle moves it
                resizingOuter = Math.abs(distance - outerSize) <= margin;
                resizingInner = !resizingOuter && Math.abs(distance - innerSize) <= margin;
                // A touch outside the inner ring and away from both rings sets no flag, so moves
                // do nothing, yet the gesture is still consumed.
                moving = !resizingOuter && !resizingInner && distance < innerSize;
                grabX = x - centerX;
                grabY = y - centerY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // The grab offset keeps the same point of the circle under the finger. The
                    // centre is held within 0..width and 0..height of the view.
                    centerX = Math.max(0, Math.min(getWidth(), x - grabX));
                    centerY = Math.max(0, Math.min(getHeight(), y - grabY));
                }
                // the inner ring stays at least 15 and 30 inside the outer one
                if (resizingInner) {
                    innerSize = Math.max(15, Math.min(outerSize - 30, distance));
                }
                if (resizingOuter) {
                    // Only the lower bound applies here, so the outer ring can grow without limit.
                    outerSize = Math.max(innerSize + 30, distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                resizingInner = false;
                resizingOuter = false;
                // After each lift the alpha runs from 255 to 0 over 2000 ms.
                fadeAnimator = ValueAnimator.ofInt(255, 0);
                fadeAnimator.setDuration(2000L);
                fadeAnimator.addUpdateListener(new RectFadeUpdateListener(this));
                fadeAnimator.addListener(new RectFadeAnimatorListener(this));
                fadeAnimator.start();
                break;
        }
        invalidate();
        return true;
    }
}
