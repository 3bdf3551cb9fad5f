/*
 * Draws an adjustable, rotatable band over an image and builds a mask bitmap from it, in which the
 * source bitmap shows only outside a blurred rectangle; the result is set on an ImageView. The
 * band's state is a center point, an angle in degrees, an inner half-height (innerSize) and an
 * outer half-height (outerSize). The touch handler changes these fields and onDraw reads them.
 * setupDrawer must run before the first draw, because updateMaskImage reads both bitmap and
 * imageView. A touch down picks one mode by hit testing: move, rotate, or drag one of four edges.
 * Move events then update the geometry, and release clears the mode and starts a 255-to-0
 * ValueAnimator.
 */
package dallatia.dripeffectphotoeditor.blureffects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import unnamed.ImageHolder;
import unnamed.RectFadeAnimatorListener;
import unnamed.RectFadeUpdateListener;

/**
 * Custom view that draws band outlines and handles the gestures that move, rotate and resize the
 * band.
 */
public class DrawerRectView extends View {

    /**
     * The four dragging flags select which band edge ACTION_MOVE resizes. ACTION_DOWN sets at most
     * one of them to true, and ACTION_UP clears all four.
     */
    public boolean draggingBigBottom = false;
    public boolean draggingBigUp = false;
    public boolean draggingSmallBottom = false;
    public boolean draggingSmallUp = false;
    /**
     * Length of the view's diagonal in pixels, set in onSizeChanged and 0 before then. Every band
     * rectangle spans from getWidth() - diagonal to 2 * diagonal - getWidth() horizontally.
     */
    public double diagonal;
    public double previousAngle = 0.0;
    public float touchX = 0.0f;
    public float touchY = 0.0f;
    /**
     * Fade animator created on each ACTION_UP; the next ACTION_DOWN cancels it before reading new
     * input.
     */
    public ValueAnimator animator;
    public Context context;
    /**
     * Half-height of the inner band around centerY. Drag input keeps it at 15 or more.
     */
    public int innerSize;
    public boolean showHandle = true;
    /**
     * Band angle in degrees, counterclockwise on screen, because it comes from atan2 with the y
     * difference taken as centerY - touchY. Drawing and hit tests cast it to int, so fractional
     * degrees are dropped.
     */
    public double angle = (double) 0.0f;
    public boolean rotating = false;
    /**
     * Difference between the band angle and the touch direction at ACTION_DOWN, added back on
     * every rotating move.
     */
    public double angleOffset = 0.0;
    public boolean firstDraw = true;
    public boolean moving = false;
    public float centerX = 0f;
    public float centerY = 0f;
    public Bitmap bitmap;
    public Paint fillPaint, strokePaint, dashPaint;
    public ImageView imageView;
    public float blurRadius;
    /**
     * Largest outerSize allowed by an outer-edge drag: the larger half-dimension of the view minus
     * 10dp.
     */
    public int maxRadius;
    public float sizeBase;
    /**
     * True while a rotate gesture is active; onDraw then draws the inner outline and rebuilds the
     * mask.
     */
    public boolean showRotatedRect = false;

    public DrawerRectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
        new Path();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        fillPaint.setColor(Color.BLUE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.MITER);


        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        strokePaint.setColor(Color.BLUE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);


        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setDither(true);

        dashPaint.setColor(Color.BLACK);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeJoin(Paint.Join.MITER);

        // Dash and gap of 5px each for the outer outline.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));

        // All three paints share a 3dp stroke width.
        float strokeWidth = ImageHolder.dpToPx(context, 3);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeWidth(strokeWidth);
        dashPaint.setStrokeWidth(strokeWidth);

        dashPaint.setAlpha(255);


        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        if (halfWidth > halfHeight) {
            maxRadius = halfWidth - ImageHolder.dpToPx(context, 10);
        } else {
            maxRadius = halfHeight - ImageHolder.dpToPx(context, 10);
        }
    }

    /**
     * Rebuilds the mask for the given angle and sets it on imageView. The blur radius equals the
     * gap between outer and inner edges, so the blurred edge of the cut-out spans that gap; for
     * example innerSize 100 and outerSize 160 give a blur radius of 60. When the gap is zero,
     * sizeBase / 10 is used instead.
     */
    public final Bitmap updateMaskImage(int rotateDegrees) {
        float radius;
        if (outerSize - innerSize != 0) {
            radius = outerSize - innerSize;
        } else {
            radius = sizeBase / 10.0f;
        }
        blurRadius = radius;


        Paint srcOutPaint = new Paint();
        srcOutPaint.setStyle(Paint.Style.FILL);
        srcOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        srcOutPaint.setMaskFilter(null);
        Paint bandPaint = new Paint();
        bandPaint.setStyle(Paint.Style.FILL);
        bandPaint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));
        bandPaint.setAntiAlias(true);
        // The mask always matches the source bitmap's size, so bitmap must be set through
        // setupDrawer or setBitmap before the first draw.
        Bitmap maskBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        Path path = new Path();
        canvas.save();
        // The canvas is rotated by the negated angle so that the band turns counterclockwise on
        // screen, matching how angle is measured in onTouchEvent.
        if (rotateDegrees != 0) {
            canvas.rotate((float) (-rotateDegrees), centerX, centerY);
        }
        // The band covers outerSize above and below the center. With a 1080x1920 view the diagonal
        // truncates to 2202, so the rect spans x from -1122 to 3324, well past both sides of the
        // view.
        path.addRect((float) (-(((int) this.diagonal) - this.getWidth())), (this.centerY - outerSize),
                (float) ((((int) this.diagonal) + (((int) this.diagonal) - this.getWidth()))), (centerY + outerSize), Path.Direction.CW);
        // Only the band is drawn with the blur mask filter, so its edges fade into transparency
        // over blurRadius.
        canvas.drawPath(path, bandPaint);
        // Restoring before drawing the bitmap keeps the bitmap unrotated.
        canvas.restore();
        // With SRC_OUT the bitmap is kept only where the band left the mask transparent and is
        // scaled by one minus the band's alpha, so it is cut out inside the band and fades in
        // across the blurred edge.
        bandPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // The blur filter is cleared so that the bitmap itself is drawn sharp.
        bandPaint.setMaskFilter(null);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, bandPaint);
        imageView.setImageBitmap(maskBitmap);
        return bitmap;
    }

    /**
     * Hit test for the grab strip on an inner edge, 10dp on each side of centerY - innerSize for
     * "CheckSmallUpRact" and of centerY + innerSize for any other name. The strip is rotated by
     * the band angle about the center, turned into a Region clipped to its own bounds, and tested
     * at the truncated integer point.
     */
    public final boolean isTouchingSmallRect(float pointX, float pointY, String rectName) {
        Path path = new Path();
        int diagonalSize;
        int width;
        float left;
        float top;
        if (rectName.equals("CheckSmallUpRact")) {
            left = -(((int) diagonal) - getWidth());
            top = (centerY - innerSize) - ImageHolder.dpToPx(context, 10);
            diagonalSize = (int) diagonal;
            width = getWidth();
            float right = diagonalSize - width + diagonalSize;
            float edge = (centerY - innerSize);
            float margin = ImageHolder.dpToPx(context, 10);
            path.addRect(left, top, right, edge + margin, Path.Direction.CW);
            Matrix matrix = new Matrix();
            path.computeBounds(new RectF(), true);
            matrix.postRotate(-((int) angle), centerX, centerY);
            path.transform(matrix);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Region region = new Region();
            // A Region needs a clip area, and the path's own bounds keep the whole rotated strip.
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            return region.contains((int) pointX, (int) pointY);
        } else {
            left = -(((int) diagonal) - getWidth());
            top = (centerY + (innerSize)) - ImageHolder.dpToPx(context, 10);
            diagonalSize = (int) diagonal;
            width = getWidth();
            float right = diagonalSize - width + diagonalSize;
            float edge = (centerY + (innerSize));
            float margin = ImageHolder.dpToPx(context, 10);
            path.addRect(left, top, right, edge + margin, Path.Direction.CW);
            Matrix matrix = new Matrix();
            path.computeBounds(new RectF(), true);
            matrix.postRotate(-((int) angle), centerX, centerY);
            path.transform(matrix);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Region region = new Region();
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            return region.contains((int) pointX, (int) pointY);
        }
    }

    /**
     * Hit test against the band at its outer size. "CheckBigRact" tests the whole band between
     * both outer edges, "CheckBigUpRact" tests a 10dp strip on each side of the top outer edge,
     * and any other name tests the same strip on the bottom outer edge. It rotates and converts
     * the path to a Region the same way as isTouchingSmallRect.
     */
    public final boolean isTouchingBigRect(float pointX, float pointY, String rectName) {
        Path path = new Path();
        float top, bottom;
        if (rectName.equals("CheckBigRact")) {
            top = this.centerY - this.outerSize;
            bottom = (this.centerY + this.outerSize);

        } else if (rectName.equals("CheckBigUpRact")) {
            top = this.centerY - this.outerSize - ImageHolder.dpToPx(context, 10);
            bottom = (this.centerY - this.outerSize + ImageHolder.dpToPx(context, 10));

        } else {
            top = this.centerY + this.outerSize - ImageHolder.dpToPx(context, 10);
            bottom = (this.centerY + this.outerSize + ImageHolder.dpToPx(context, 10));

        }

        float left = -(((int) this.diagonal) - this.getWidth());
        float right = (((int) this.diagonal) - this.getWidth() + ((int) this.diagonal));
        path.addRect(left, top, right, bottom, Path.Direction.CW);
        Matrix matrix = new Matrix();
        path.computeBounds(new RectF(), true);
        matrix.postRotate(-((int) this.angle), this.centerX, this.centerY);
        path.transform(matrix);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region.contains((int) pointX, (int) pointY);
    }

    /**
     * Half-height of the outer band, which is the dashed outline and the edge of the mask's band.
     * Its edge drag keeps it at least 30 beyond innerSize and at most maxRadius.
     */
    public int outerSize;

    /**
     * Sets the starting geometry and sources. The outer edge starts 20dp beyond the inner one, so
     * the first mask's blur radius is 20dp in pixels.
     */
    public void setupDrawer(int smallRectSize, Bitmap bitmap, ImageView imageView, float blurRadius, float sizeBase) {
        this.innerSize = (smallRectSize);

        outerSize = innerSize + ImageHolder.dpToPx(context, 20);
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.blurRadius = blurRadius;
        this.sizeBase = sizeBase;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Both branches rebuild the mask and call invalidate, which schedules another draw, so the
        // mask is regenerated on each frame from the current fields.
        if (!moving && firstDraw) {
            updateMaskImage((int) this.angle);
            invalidate();
            firstDraw = false;
        } else {
            updateMaskImage((int) angle);
            invalidate();
        }

        // While rotating, an edge drag or the handle is active, the inner band outline is drawn
        // rotated about the center with the same span as the mask.
        if (showRotatedRect) {
            canvas.save();

            canvas.rotate((float) (-((int) angle)), centerX, centerY);
            canvas.drawRect(new Rect(-(((int) diagonal) - getWidth()), (int) (centerY - innerSize),
                    (int) diagonal - getWidth() + (int) diagonal, (int) (centerY + innerSize)), strokePaint);

            canvas.restore();

            updateMaskImage((int) angle);
        }

        if (draggingSmallUp || draggingSmallBottom) {
            canvas.save();

            canvas.rotate((float) (-((int) angle)), centerX, centerY);
            canvas.drawRect(new Rect(-(((int) diagonal) - getWidth()), (int) (centerY - innerSize),
                    (int) diagonal - getWidth() + (int) diagonal, (int) (centerY + innerSize)), strokePaint);

            canvas.restore();

            updateMaskImage((int) angle);
        }


        if (draggingBigUp || draggingBigBottom) {
            canvas.save();

            canvas.rotate((float) (-((int) angle)), centerX, centerY);
            canvas.drawRect(new Rect(-(((int) diagonal) - getWidth()), (int) (centerY - innerSize),
                    (int) diagonal - getWidth() + (int) diagonal, (int) (centerY + innerSize)), strokePaint);

            canvas.restore();

            updateMaskImage((int) angle);
        }

        // The handle is a filled 10dp circle at the center, plus the solid inner outline and the
        // dashed outer outline, both rotated by the band angle.
        if (showHandle) {
            canvas.drawCircle(centerX, centerY, ImageHolder.dpToPx(context, 10), fillPaint);

            canvas.save();

            canvas.rotate((float) (-((int) angle)), centerX, centerY);
            canvas.drawRect(new Rect(-(((int) diagonal) - getWidth()), (int) (centerY - innerSize),
                    (int) diagonal - getWidth() + (int) diagonal, (int) (centerY + innerSize)), strokePaint);

            canvas.drawRect(new Rect(-(((int) diagonal) - getWidth()), (int) (centerY - outerSize),
                    (int) diagonal - getWidth() + (int) diagonal, (int) (centerY + outerSize)), dashPaint);

            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // The band is recentered whenever the view is resized, and the integer division drops half
        // a pixel on odd sizes.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // The diagonal lets the band rectangles extend beyond the view at any angle.
        diagonal = Math.sqrt(Math.pow((double) getWidth(), 2.0D) + Math.pow((double) getHeight(), 2.0D));

        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        // For example, 1080x1920 gives halves of 540 and 960, so maxRadius is 960 minus 10dp.
        if (halfWidth > halfHeight) {
            maxRadius = halfWidth - ImageHolder.dpToPx(context, 10);
        } else {
            maxRadius = halfHeight - ImageHolder.dpToPx(context, 10);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (animator != null)
                    animator.cancel();

                // A new touch makes the outlines fully opaque again.
                strokePaint.setAlpha(255);
                fillPaint.setAlpha(255);
                dashPaint.setAlpha(255);

                float dx = touchX - centerX;
                float dy = touchY - centerY;

                double distance = Math.sqrt(dy * dy + dx * dx);

                // The touch counts as grabbing the center handle when its distance from the center
                // lies between 25 - 10dp and 25 + 10dp pixels.
                if ((distance > (25 - ImageHolder.dpToPx(context, 10)))
                        && (distance < (25 + ImageHolder.dpToPx(context, 10)))) {

                    // True when the angle is outside both (-155, -25) and (25, 155), that is
                    // within 25 degrees of horizontal. For example, angle 10 takes the first
                    // branch and angle 40 takes the second.
                    if ((((angle <= -155d) || (angle >= -25d)))
                            && (((angle <= 25d) || (angle >= 155d)))
                    ) {
                        centerX = touchX;
                        centerY = touchY;
                        moving = true;
                        draggingSmallUp = false;
                        draggingSmallBottom = false;
                        draggingBigUp = false;
                        draggingBigBottom = false;
                    } else {
                        // a steep band only follows the touch horizontally here
                        centerX = touchX;
                        moving = true;
                        draggingSmallUp = false;
                        draggingSmallBottom = false;
                        draggingBigUp = false;
                        draggingBigBottom = false;
                    }
                } else if (isTouchingBigRect(touchX, touchY, "CheckBigRact")) {
                    moving = false;
                    rotating = true;
                    showRotatedRect = true;
                    draggingSmallUp = false;
                    invalidate();
                }

                // The four edge checks run one after another and each one clears the other modes,
                // so when strips overlap the last match wins. The bottom outer edge is checked
                // last.
                if (isTouchingSmallRect(touchX, touchY, "CheckSmallUpRact")) {
                    moving = false;
                    rotating = false;
                    showRotatedRect = false;
                    draggingSmallUp = true;
                    draggingSmallBottom = false;
                    draggingBigUp = false;
                    draggingBigBottom = false;
                    invalidate();
                }

                if (isTouchingSmallRect(touchX, touchY, "CheckSmallBottomRact")) {
                    moving = false;
                    rotating = false;
                    showRotatedRect = false;
                    draggingSmallUp = false;
                    draggingSmallBottom = true;
                    draggingBigUp = false;
                    draggingBigBottom = false;
                    invalidate();
                }

                if (isTouchingBigRect(touchX, touchY, "CheckBigUpRact")) {
                    moving = false;
                    rotating = false;
                    showRotatedRect = false;
                    draggingSmallUp = false;
                    draggingSmallBottom = false;
                    draggingBigUp = true;
                    draggingBigBottom = false;
                    invalidate();
                }

                if (isTouchingBigRect(touchX, touchY, "CheckBigBottomRact")) {
                    moving = false;
                    rotating = false;
                    showRotatedRect = false;
                    draggingSmallUp = false;
                    draggingSmallBottom = false;
                    draggingBigUp = false;
                    draggingBigBottom = true;
                    invalidate();
                }

                // remember how far the current angle is from the touch direction
                previousAngle = angle;
                // The touch is measured about the center in view coordinates, the same as in
                // ACTION_MOVE.
                double radians = Math.atan2((double) (centerY - touchY), (double) (touchX - centerX));

                // Converts radians to degrees so that the offset is in the same unit as angle.
                double touchAngle = radians * 180d / Math.PI;

                // For example, angle 10 with a touch straight above the center (90 degrees) gives
                // an offset of -80. Moving the finger to 100 degrees then gives angle 20, so the
                // band does not jump to the finger.
                angleOffset = previousAngle - touchAngle;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                strokePaint.setAlpha(255);
                fillPaint.setAlpha(255);
                dashPaint.setAlpha(255);

                // The center follows the finger only inside a margin of 25px at the top, 5px at
                // the left and 20px at the right and bottom. Outside it the center stays where it
                // was.
                if (moving && (touchY > 25)
                        && touchY < (getHeight() - 20)
                        && touchX > (5)
                        && touchX < (getWidth() - 20)) {

                    centerX = touchX;
                    centerY = touchY;
                    updateMaskImage((int) angle);
                    invalidate();
                }

                if (rotating) {
                    // Same measurement as at ACTION_DOWN, so the band keeps the offset it had when
                    // the gesture started.
                    angle = Math.atan2((double) (centerY - touchY), (double) (touchX - centerX));
                    angle = angle * 180d / Math.PI;
                    angle += angleOffset;

                    showRotatedRect = true;
                    invalidate();
                }

                if (draggingSmallUp) {
                    // distance of the touch from the center, across the rotated band
                    float dx = touchX - centerX;
                    float dy = touchY - centerY;

                    // Adding the band angle to the touch direction expresses the touch in the
                    // band's own frame. The negated sine then gives the signed distance above the
                    // band's center line. For example, at angle 0 a touch 120px straight above the
                    // center gives dy -120, atan2 -pi/2, sine 1 and distance 120.
                    double radians = angle / (180d / Math.PI);

                    radians = Math.atan2((double) dy, (double) dx) + radians;

                    double sine = Math.sin(-(radians));
                    double radius = Math.sqrt((dx * dx) + (dy * dy));
                    int distance = (int) (sine * radius);

                    // Values from 15 up to outerSize - 31 are applied, smaller ones become 15, and
                    // larger ones leave innerSize unchanged.
                    if ((distance >= 15)
                            && (distance < outerSize - 30)) {
                        innerSize = distance;
                    } else if (distance < 15) {
                        innerSize = 15;
                    }
                    invalidate();
                }

                if (draggingSmallBottom) {
                    float dx = touchX - centerX;
                    float dy = touchY - centerY;

                    double radians = angle / (180d / Math.PI);

                    radians = Math.atan2((double) dy, (double) dx) + radians;

                    // Without the negation the sine measures distance below the center line. At
                    // angle 0 a touch 120px straight below the center gives 120.
                    double sine = Math.sin((radians));
                    double radius = Math.sqrt((dx * dx) + (dy * dy));
                    int distance = (int) (sine * radius);

                    if ((distance >= 15)
                            && (distance < outerSize - 30)) {
                        innerSize = distance;
                    } else if (distance < (15)) {
                        innerSize = (15);
                    }
                    invalidate();
                }

                if (draggingBigUp) {
                    float dx = touchX - centerX;
                    float dy = touchY - centerY;

                    double radians = angle / (180d / Math.PI);

                    radians = Math.atan2((double) dy, (double) dx) + radians;

                    double sine = Math.sin(-(radians));
                    double radius = Math.sqrt((dx * dx) + (dy * dy));
                    int distance = (int) (sine * radius);

                    // keep the outer edge at least 30 beyond the inner one and within maxRadius
                    if ((distance < innerSize + 30) || (distance > maxRadius)) {
                        int minSize = innerSize + 30;
                        if (distance < minSize) {
                            distance = minSize;
                        } else if (distance > maxRadius) {
                            distance = maxRadius;
                        }
                    }
                    outerSize = distance;
                    invalidate();
                }

                if (draggingBigBottom) {
                    float dx = touchX - centerX;
                    float dy = touchY - centerY;

                    double radians = angle / (180d / Math.PI);
                    radians = Math.atan2((double) dy, (double) dx) + radians;

                    // Distance below the center line, clamped the same way as the top outer edge.
                    double sine = Math.sin(radians);
                    double radius = Math.sqrt((dx * dx) + (dy * dy));

                    int distance = (int) (sine * radius);

                    if ((distance < innerSize + 30) || (distance > maxRadius)) {
                        int minSize = innerSize + 30;
                        if (distance < minSize) {
                            distance = minSize;
                        } else if (distance > maxRadius) {
                            distance = maxRadius;
                        }
                    }
                    outerSize = distance;
                    invalidate();
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if (moving) {
                    moving = false;

                    // On release the center takes the last position only when it lies inside the
                    // same margins as during the move.
                    if ((touchY > 25)
                            && touchY < (getHeight() - 20)
                            && touchX > (5)
                            && touchX < (getWidth() - 20)) {

                        moving = false;
                        centerX = touchX;
                        centerY = touchY;
                    }
                }

                if (rotating) {
                    showRotatedRect = false;
                    rotating = false;
                }

                if (draggingSmallUp) {
                    draggingSmallUp = false;
                }

                if (draggingSmallBottom) {
                    draggingSmallBottom = false;
                }

                if (draggingBigUp) {
                    draggingBigUp = false;
                }

                if (draggingBigBottom) {
                    draggingBigBottom = false;
                }

                // Starts a two-second animation from 255 to 0 with listeners that receive this
                // view. The next ACTION_DOWN cancels it.
                animator = ValueAnimator.ofInt(255, 0);
                animator.setDuration(2000l);
                animator.addUpdateListener(new RectFadeUpdateListener(this));
                animator.start();

                animator.addListener(new RectFadeAnimatorListener(this));
                break;
        }
        // Returning true for every event keeps this view receiving the rest of each gesture.
        return true;
    }

    /**
     * Replaces the source image; the next draw rebuilds the mask from it at the same size.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }
}
