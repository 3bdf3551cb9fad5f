/*
 * Draws a brush cursor on top of the view's image, with the shape chosen by the integer mode
 * field. onDraw lets ImageView draw the image first and returns early for mode 0. Otherwise it may
 * stroke the shared path, draws a red dot at the touch point (centerX, centerY), and draws a
 * yellow circle or red cross above that point. All positions and sizes are public pixel fields
 * scaled by density, so callers move the cursor by writing them and getting the view redrawn.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class BrushView extends ImageView {
    public Path path = new Path();
    public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    /**
     * Alpha from 0 to 255 for the circle, path and cross colors; the centre dot ignores it and is
     * always opaque.
     */
    public int alpha = 200;
    /**
     * Holds the screen density, and every size below is multiplied by it; on a 1.5x screen
     * 166*1.5 = 249 px.
     */
    public float density = displayMetrics.density;

    /**
     * Touch point in view pixels; the dot is drawn here, and the circle or cross is drawn offsetY
     * above it.
     */
    public float centerX = 166 * density;
    public float centerY = 200 * density;
    public float circleRadius = 33 * density;

    public float crossHalfSize = 33 * density;
    public final float crossOffsetAlt = 66 * density;
    /**
     * Vertical gap between the touch point and the drawn shape; at 0 the shape sits on the touch
     * point, and the dot is hidden except in the alternate cross mode.
     */
    public float offsetY = 100 * density;
    public float dotRadius = 3 * density;
    public int modeCircle = 1;
    public int modeCrossAlt = 2;
    public int modeCross = 3;
    public int mode = modeCircle;
    public int modeNone = 0;

    public BrushView(Context context) {
        super(context);
    }
    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Mode none returns after the image is drawn, so no shape, dot or path appears.
        if (mode == modeNone) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }

        // brush path outline in cross mode
        if (mode == modeCross) {
            // The path is stroked only in cross mode; its points come from callers that fill the
            // public path field.
            Paint pathPaint = new Paint();
            pathPaint.setColor(Color.argb(alpha, 255, 255, 0)); // yellow-ish transparent
            pathPaint.setStrokeWidth(density * 3);
            pathPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, pathPaint);
        }

        // centre dot while the brush is offset or in the alternate cross mode
        if (offsetY > 0 || mode == modeCrossAlt) {
            // The dot marks where the touch really is, since the shape is lifted away from it.
            Paint dotPaint = new Paint();
            dotPaint.setColor(Color.argb(255, 255, 0, 0)); // solid red
            dotPaint.setAntiAlias(true);
            canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
        }

        if (mode == modeCircle) {
            Paint circlePaint = new Paint();
            circlePaint.setColor(Color.argb(alpha, 255, 255, 0)); // semi-transparent yellow
            circlePaint.setAntiAlias(true);
            circlePaint.setStrokeWidth(density * 3);
            circlePaint.setStyle(Paint.Style.STROKE);
            // The circle's centre is lifted by offsetY: with density 1.5, centerY 300 and offsetY
            // 150, it is drawn at y 150 with a radius of 49.5 px.
            canvas.drawCircle(centerX, centerY - offsetY, circleRadius, circlePaint);
        } else if (mode == modeCross) {
            Paint crossPaint = new Paint();
            crossPaint.setColor(Color.argb(alpha, 255, 0, 0)); // semi-transparent red
            crossPaint.setStyle(Paint.Style.STROKE);
            crossPaint.setStrokeWidth(density * 4);
            crossPaint.setAntiAlias(true);
            // This overrides the width of 4 set two lines earlier, so the cross lines end up
            // one dp thick.
            crossPaint.setStrokeWidth(density * 1);
            // Each line is 2 * crossHalfSize long and centred on the lifted point, so the two
            // lines cross at (centerX, centerY - offsetY).
            canvas.drawLine(centerX - crossHalfSize, centerY - offsetY, centerX + crossHalfSize, centerY - offsetY, crossPaint);
            canvas.drawLine(centerX, centerY - crossHalfSize - offsetY, centerX, centerY + crossHalfSize - offsetY, crossPaint);
        } else if (mode == modeCrossAlt) {
            Paint crossPaint = new Paint();
            crossPaint.setColor(Color.argb(alpha, 255, 0, 0));
            crossPaint.setStyle(Paint.Style.STROKE);
            crossPaint.setStrokeWidth(density * 4);
            crossPaint.setAntiAlias(true);
            crossPaint.setStrokeWidth(density * 1);
            // This cross always sits crossOffsetAlt above the touch point, whatever offsetY holds.
            canvas.drawLine(centerX - crossHalfSize, centerY - crossOffsetAlt, centerX + crossHalfSize, centerY - crossOffsetAlt, crossPaint);
            canvas.drawLine(centerX, centerY - crossHalfSize - crossOffsetAlt, centerX, centerY + crossHalfSize - crossOffsetAlt, crossPaint);
        }
    }


    /**
     * Only stores the mode; the new shape appears on the next draw of the view.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
