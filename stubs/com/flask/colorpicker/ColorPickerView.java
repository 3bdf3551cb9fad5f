/*
 * Touch selection picks the swatch nearest the touch by squared distance and tells every listener.
 * Drawing rings the swatch whose colour equals selectedColor, and getSelectedColor always returns
 * that colour opaque.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorChangedListener;
import unnamed.ColorWheelRenderer;

/**
 * Replacement for the flask colour picker's ColorPickerView (library not served): a square view
 * showing the renderer's wheel of swatches; touching it selects the nearest swatch and tells the
 * listeners in colorChangedListeners.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    public ColorWheelRenderer renderer;
    public int density = 10;
    public int selectedColor = Color.WHITE;
    public int[] colors = new int[]{Color.WHITE};
    public List<ColorChangedListener> colorChangedListeners = new ArrayList<>();
    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setInitialColors(int[] colors) {
        this.colors = colors;
        selectedColor = colors[0];
    }

    public int getSelectedColor() {
        return selectedColor | 0xff000000;
    }

    /** The initial colours with the first slot replaced by the selected one. */
    public Integer[] getAllColors() {
        Integer[] all = new Integer[colors.length];
        for (int i = 0; i < colors.length; i++) all[i] = colors[i];
        all[0] = getSelectedColor();
        return all;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getSize(widthSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) size = Math.min(size, MeasureSpec.getSize(heightSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (renderer == null) return;
        for (float[] s : renderer.draw(canvas, getWidth(), getHeight(), density)) {
            if ((int) s[3] == selectedColor) {
                ringPaint.setColor(Color.BLACK);
                canvas.drawCircle(s[0], s[1], s[2] + ringPaint.getStrokeWidth(), ringPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer == null) return false;
        float best = Float.MAX_VALUE;
        for (float[] s : renderer.swatches(getWidth(), getHeight(), density)) {
            float d = (s[0] - event.getX()) * (s[0] - event.getX()) + (s[1] - event.getY()) * (s[1] - event.getY());
            if (d < best) {
                best = d;
                selectedColor = (int) s[3];
            }
        }
        for (ColorChangedListener listener : colorChangedListeners) listener.onColorChanged(getSelectedColor());
        invalidate();
        return true;
    }
}
