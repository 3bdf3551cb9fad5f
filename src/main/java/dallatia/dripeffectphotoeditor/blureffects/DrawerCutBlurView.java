package dallatia.dripeffectphotoeditor.blureffects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

import unnamed.ImageHolder;

/**
 * The cut tool: the finger draws a lasso on the sharp layer, then applyCut clears the inside or
 * the outside of it so the blurred overlay beneath shows there. Cuts are kept in paths (with
 * cutInside) for undo and redo; pathActive is a lasso drawn and not yet applied.
 */
public class DrawerCutBlurView extends DrawerEraserView {

    public interface CutBlurUndoListener extends UndoRedoListener {
    }

    // 3: editing, the lasso is shown; 0: only the result
    public int mode = 3;
    public boolean cutActive = false;
    // radius of the mark at the lasso's start, where it closes
    public int radius = 20;
    // the lasso point sits this many pixels above the finger
    public int offset = 0;
    public boolean pathActive = false;
    public boolean drawing = false;
    public Path lassoPath = new Path();
    public ArrayList<Boolean> cutInside = new ArrayList<>();
    public Paint cutPaint = new Paint();
    public Paint lassoPaint = new Paint();
    public float startX, startY;

    public DrawerCutBlurView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        cutPaint.setAntiAlias(true);
        cutPaint.setStyle(Paint.Style.FILL);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        lassoPaint.setAntiAlias(true);
        lassoPaint.setStyle(Paint.Style.STROKE);
        lassoPaint.setColor(Color.WHITE);
        lassoPaint.setStrokeWidth(ImageHolder.dpToPx(context, 2));
        lassoPaint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
    }

    public void setMODE(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setCutActive(boolean active) {
        cutActive = active;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** True while a lasso is drawn and not applied. */
    public boolean getPathIs() {
        return pathActive;
    }

    @Override
    public void trimRedoHistory() {
        super.trimRedoHistory();
        // cutInside is trimmed by the same rule as paths, so index i of each list describes the
        // same cut.
        for (int i = cutInside.size() - 1; i > currentIndex; i--) {
            cutInside.remove(i);
        }
    }

    /** Clears the inside (or the outside) of the lasso from the layer and records the cut. */
    public void applyCut(boolean inside) {
        if (!pathActive) {
            return;
        }
        // The lasso is copied because lassoPath is reset below. The width is 0 because a cut fills
        // the path rather than stroking it.
        addStroke(new Path(lassoPath), 0);
        // This must follow addStroke, whose trim has already cut cutInside back to currentIndex,
        // so this entry lands at the new currentIndex.
        cutInside.add(inside);
        drawCut(currentIndex);
        lassoPath.reset();
        pathActive = false;
        invalidate();
    }

    public void drawCut(int index) {
        // The stored path is copied so that setting the fill type does not change the recorded
        // cut.
        Path cut = new Path(paths.get(index));
        // INVERSE_WINDING fills everything outside the path, so CLEAR removes the picture outside
        // the lasso.
        cut.setFillType(cutInside.get(index) ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
        drawCanvas.drawPath(cut, cutPaint);
    }

    /** Clears cuts 0..currentIndex again, on a layer the caller has just reset. */
    public void redrawPaths() {
        // Only cuts up to currentIndex are replayed; undone ones stay in the lists for redo.
        for (int i = 0; i <= currentIndex; i++) {
            drawCut(i);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cutActive) {
            // Returning false while cutting is off lets the touch reach the views below.
            return false;
        }
        float x = event.getX() * drawBitmap.getWidth() / getWidth();
        // The offset is taken off in view pixels before scaling. On a view half the picture's
        // height, an offset of 100 moves the point 200 picture pixels up.
        float y = (event.getY() - offset) * drawBitmap.getHeight() / getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lassoPath.reset();
                lassoPath.moveTo(x, y);
                startX = x;
                startY = y;
                drawing = true;
                // A new touch drops any lasso that was drawn but not applied.
                pathActive = false;
                break;
            case MotionEvent.ACTION_MOVE:
                lassoPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // close joins the last point back to the start, so a lasso left open still
                // encloses an area.
                lassoPath.close();
                drawing = false;
                pathActive = true;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 3 && (drawing || pathActive)) {
            canvas.save();
            // The lasso is stored in picture pixels, so the canvas is scaled back to view size
            // before drawing it. The start mark's radius is therefore in picture pixels too.
            canvas.scale((float) getWidth() / drawBitmap.getWidth(), (float) getHeight() / drawBitmap.getHeight());
            canvas.drawPath(lassoPath, lassoPaint);
            canvas.drawCircle(startX, startY, radius, lassoPaint);
            canvas.restore();
        }
    }
}
