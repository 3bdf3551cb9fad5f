/*
 * The crop frame is kept in bitmap pixels, and fit() maps it to view coordinates for drawing and
 * maps touches back, so frame, drawing and touch share one scale and offset. A new bitmap, mode or
 * rotation resets the frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Replacement for SimpleCropView's CropImageView (library not served): shows the picture fitted
 * in the view with a crop frame of the chosen mode's ratio, the largest one centred on the image.
 * In FREE mode the frame is dragged by its corners or moved; other modes move it.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);
        public final int degrees;
        RotateDegrees(int degrees) { this.degrees = degrees; }
    }

    public Bitmap source;
    public CropMode mode = CropMode.FIT_IMAGE;
    public int customX = 1, customY = 1;
    // The crop frame in the bitmap's pixels.
    public RectF frame = new RectF();
    public Paint dimPaint = new Paint(), framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int dragCorner = -1;
    public float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
        setCropMode(CropMode.CUSTOM);
    }

    /** Turns the picture by the given step; the frame starts again for the new shape. */
    public void rotateImage(RotateDegrees degrees) {
        rotateBy(degrees.degrees);
    }

    public void rotateBy(int degrees) {
        if (source == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true));
    }

    /** Width:height of the mode's frame; 0 for a frame as free as the image. */
    public float ratio() {
        switch (mode) {
            case RATIO_4_3: return 4f / 3f;
            case RATIO_3_4: return 3f / 4f;
            case RATIO_16_9: return 16f / 9f;
            case RATIO_9_16: return 9f / 16f;
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: return 1f;
            case CUSTOM: return (float) customX / customY;
            default: return 0f;
        }
    }

    public void resetFrame() {
        if (source == null) return;
        float w = source.getWidth(), h = source.getHeight(), r = ratio();
        float fw = w, fh = h;
        if (r > 0) {
            // Example: a 400x300 image in SQUARE mode (r = 1) has 400/300 > 1, so fw = 300 and the
            // frame spans x = 50 to 350 at full height.
            if (w / h > r) fw = h * r; else fh = w / r;
        }
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    /** The framed part of the picture; CIRCLE leaves it transparent outside the circle. */
    public Bitmap getCroppedBitmap() {
        if (source == null) return null;
        int x = Math.round(frame.left), y = Math.round(frame.top);
        int w = Math.min(Math.round(frame.width()), source.getWidth() - x);
        int h = Math.min(Math.round(frame.height()), source.getHeight() - y);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mode == CropMode.CIRCLE) {
            canvas.drawOval(new RectF(0, 0, w, h), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(source, -x, -y, paint);
        return out;
    }

    // Scale and offsets that fit the picture in the view, as FIT_CENTER draws it.
    public float[] fit() {
        float s = Math.min((float) getWidth() / source.getWidth(), (float) getHeight() / source.getHeight());
        return new float[]{s, (getWidth() - source.getWidth() * s) / 2, (getHeight() - source.getHeight() * s) / 2};
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) return;
        float[] f = fit();
        RectF r = new RectF(f[1] + frame.left * f[0], f[2] + frame.top * f[0], f[1] + frame.right * f[0], f[2] + frame.bottom * f[0]);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(f[1], f[2], f[1] + source.getWidth() * f[0], f[2] + source.getHeight() * f[0], Path.Direction.CW);
        if (mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE) outside.addOval(r, Path.Direction.CW);
        else outside.addRect(r, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(r, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || getWidth() == 0) return false;
        float[] f = fit();
        float x = (event.getX() - f[1]) / f[0], y = (event.getY() - f[2]) / f[0];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = -1;
                if (mode == CropMode.FREE) {
                    float reach = 24 * getResources().getDisplayMetrics().density / f[0];
                    float[] cx = {frame.left, frame.right, frame.left, frame.right};
                    float[] cy = {frame.top, frame.top, frame.bottom, frame.bottom};
                    for (int i = 0; i < 4; i++) {
                        // When corners overlap, as on a small frame, the last corner in reach
                        // wins.
                        if (Math.abs(x - cx[i]) < reach && Math.abs(y - cy[i]) < reach) dragCorner = i;
                    }
                }
                if (dragCorner < 0 && !frame.contains(x, y)) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    float min = Math.min(source.getWidth(), source.getHeight()) / 10f;
                    float nx = Math.max(0, Math.min(source.getWidth(), x));
                    float ny = Math.max(0, Math.min(source.getHeight(), y));
                    // Even-numbered corners are left corners and corners 0 and 1 are top corners;
                    // each side stays at least a tenth of the image's shorter side from the
                    // opposite side.
                    if (dragCorner % 2 == 0) frame.left = Math.min(nx, frame.right - min);
                    else frame.right = Math.max(nx, frame.left + min);
                    if (dragCorner < 2) frame.top = Math.min(ny, frame.bottom - min);
                    else frame.bottom = Math.max(ny, frame.top + min);
                } else {
                    float dx = Math.max(-frame.left, Math.min(source.getWidth() - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(source.getHeight() - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
