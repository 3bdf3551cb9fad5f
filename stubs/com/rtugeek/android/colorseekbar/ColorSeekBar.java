/*
 * The thumb position, from 0 to maxPosition, picks a colour by linear interpolation between
 * neighbouring seeds. The alpha position is only stored and passed to the listener, and it is
 * never applied to the colour.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Replacement for ColorSeekBar (com.rtugeek.android.colorseekbar): a bar shaded through the
// colour seeds with a thumb; dragging moves the thumb, and the colour under it is reported.
public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public int maxPosition = 100, colorBarPosition, alphaBarPosition;
    public int[] colorSeeds = {Color.BLACK, Color.WHITE};
    public float barHeight = 5, thumbHeight = 30, barMargin = 10;
    public OnColorChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    // Reads the seeds from an array resource of colours.
    public void setColorSeeds(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        colorSeeds = new int[array.length()];
        for (int i = 0; i < colorSeeds.length; i++) {
            colorSeeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        invalidate();
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(maxPosition, position));
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        }
    }

    public void setAlphaBarPosition(int position) {
        alphaBarPosition = position;
    }

    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight;
    }

    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setBarMargin(float barMargin) {
        this.barMargin = barMargin;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    // The colour at the thumb, interpolated between the two seeds around it.
    public int getColor() {
        float at = (float) colorBarPosition / maxPosition * (colorSeeds.length - 1);
        // Example: with three seeds, position 75 of 100 gives at = 1.5, so i = 1 and f = 0.5,
        // halfway between seeds 1 and 2; at position 100, at = 2, i is capped at 1 and f = 1.
        int i = Math.min((int) at, colorSeeds.length - 2);
        float f = at - i;
        int a = colorSeeds[i], b = colorSeeds[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), f), mix(Color.green(a), Color.green(b), f), mix(Color.blue(a), Color.blue(b), f));
    }

    public static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    public float barLeft() {
        return thumbHeight / 2;
    }

    public float barRight() {
        return getWidth() - thumbHeight / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float top = barMargin + (thumbHeight - barHeight) / 2, left = barLeft(), right = barRight();
        paint.setShader(new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, top + barHeight, paint);
        paint.setShader(null);
        paint.setColor(getColor());
        float x = left + (right - left) * colorBarPosition / maxPosition;
        canvas.drawCircle(x, barMargin + thumbHeight / 2, thumbHeight / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (barMargin * 2 + Math.max(barHeight, thumbHeight)), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = barRight() - barLeft();
        if (width > 0) {
            setColorBarPosition(Math.round((event.getX() - barLeft()) / width * maxPosition));
        }
        return true;
    }
}
