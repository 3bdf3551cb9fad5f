/*
 * Everything about the sticker's position lives in one Matrix that maps bitmap pixels to host
 * pixels. place seeds it once the host has a size, and drags, pinches and the handle then post
 * translations, scales and rotations onto it. corners, center and insideBitmap read the same
 * matrix, so hit tests and the drawn frame follow every rotation. The listener is told when the
 * sticker is deleted, raised or taken into edit.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

// A movable sticker over the whole host: one finger drags it, two pinch and turn it, as does the
// lower-right handle; the upper-left handle deletes it. Touching it brings it to the top and into
// edit mode. Touches outside its bitmap go on to the views below.
public class StickerView extends ImageView {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * mode 0 means idle: touches are taken but nothing moves. DRAG is one finger on the bitmap,
     * HANDLE is the lower-right corner and PINCH is two fingers.
     */
    public static final int DRAG = 1, HANDLE = 2, PINCH = 3;

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    /**
     * placed records that the starting matrix has been set. The handles are drawn and react to
     * touches only while inEdit is true.
     */
    public boolean placed, inEdit;
    public OperationListener operationListener;
    public int mode;
    /**
     * lastX and lastY give drag deltas; lastDistance and lastAngle give the ratio and angle change
     * that turn applies.
     */
    public float lastX, lastY, lastDistance, lastAngle;
    public final float handleRadius;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        // 12 dp converted to pixels; at density 2 the handles are 24 px in radius.
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        deletePaint.setColor(Color.BLACK);
        handlePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes a new bitmap start centred again. If the host has no width yet,
        // place returns and onSizeChanged or onDraw retries it.
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    // The sticker starts in the middle, at most half the host's width.
    public void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // For a 1080-wide host and an 800-wide bitmap, scale is min(1, 540/800) = 0.675, so the
        // sticker is 540 wide with 270 on each side. A 300-wide bitmap keeps scale 1, so it is
        // never enlarged.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    // The four corners on screen: upper-left, upper-right, lower-right, lower-left.
    public float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public boolean insideBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The touch is mapped back into the bitmap's own pixels, so the test is against the turned
        // rectangle and not its bounding box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    public boolean near(float x, float y, float px, float py) {
        // The hit circle is 1.5 times the drawn radius, for example 36 px around a 24 px handle.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    public float[] center() {
        float[] c = corners();
        // Corners 0 and 2 are opposite, and the midpoint of a diagonal of the mapped parallelogram
        // is its centre under any scale or rotation.
        return new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2};
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // place is also tried here, covering a bitmap set before the host was laid out.
        place();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last corner back to the first: i = 6 draws from the
                // lower-left to c[0], c[1], closing the frame.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a bitmap lets the touch reach the views below.
        if (bitmap == null) {
            return false;
        }
        place();
        float x = event.getX(), y = event.getY();
        // The masked action is needed to see a second finger's POINTER_DOWN and POINTER_UP with
        // the pointer index bits removed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // Delete is tested before the resize handle, and mode 0 makes the rest of that
                // gesture do nothing.
                if (inEdit && near(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    mode = 0;
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = HANDLE;
                    float[] m = center();
                    // Distance and angle from the centre are stored now, so the first move only
                    // applies the change from here.
                    lastDistance = (float) Math.hypot(x - m[0], y - m[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0]));
                } else if (insideBitmap(x, y)) {
                    mode = DRAG;
                } else {
                    // Declining the DOWN means this view gets none of the gesture and the views
                    // beneath can take it.
                    return false;
                }
                lastX = x;
                lastY = y;
                // bringToFront moves the view to the end of its parent's children, so it is drawn
                // last and tested for touches first.
                bringToFront();
                if (operationListener != null) {
                    operationListener.onTop(this);
                    operationListener.onEdit(this);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only from a drag with exactly two fingers; the angle is measured
                // from pointer 0 to pointer 1, the same as in the moves.
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = PINCH;
                    lastDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    lastAngle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == HANDLE) {
                    float[] m = center();
                    // The centre is recomputed each move; because turn scales and rotates about
                    // that centre, the centre stays put.
                    turn((float) Math.hypot(x - m[0], y - m[1]), (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0])), m);
                } else if (mode == PINCH && event.getPointerCount() > 1) {
                    turn((float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)),
                            (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))), center());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH) {
                    // Lifting one of two fingers ends the pinch without falling back to a drag;
                    // the remaining finger moves nothing until a new touch.
                    mode = 0;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                return true;
        }
        return true;
    }

    // Scales by how far the distance changed and turns by how far the angle changed, about m.
    public void turn(float distance, float angle, float[] m) {
        // Skipping a zero distance avoids dividing by zero or collapsing the matrix. Going from
        // 100 to 150 scales by 1.5, and from 10° to 30° rotates by 20°.
        if (lastDistance > 0 && distance > 0) {
            float scale = distance / lastDistance;
            matrix.postScale(scale, scale, m[0], m[1]);
        }
        // When atan2 wraps from 179° to -179°, the step is -358°, which looks the same as +2°.
        matrix.postRotate(angle - lastAngle, m[0], m[1]);
        lastDistance = distance;
        lastAngle = angle;
    }
}
