package dallatia.dripeffectphotoeditor.blureffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

import unnamed.ImageHolder;

/**
 * A picture layer the finger clears. Each stroke erases a band of brushSize dp, feathered by the
 * mask size, so the layer below shows through. Strokes are kept in paths with their widths, and
 * currentIndex is the last one applied (-1: none); the activity's undo and redo rebuild the layer
 * from originalBitmap and replay them.
 */
public class DrawerEraserView extends ImageView {

    /** Handed in by the activity when a tool is entered; it carries no calls. */
    public interface UndoRedoListener {
    }

    public int currentIndex = -1;
    public int brushSize = 15;
    public int maskSize = 15;
    public ArrayList<Path> paths = new ArrayList<>();
    public ArrayList<Integer> strokeWidths = new ArrayList<>();
    /**
     * Ids come from nextStrokeId, which only increases, so an id is never given out again, even
     * after its stroke is undone and trimmed.
     */
    public ArrayList<Integer> strokeIds = new ArrayList<>();
    public int nextStrokeId = 0;
    public Paint eraserPaint = new Paint();
    public Canvas drawCanvas;
    public Bitmap drawBitmap;
    // the layer as it was when the finger went down; each move redraws the stroke on top of it
    public Bitmap strokeBase;
    public Path currentPath = new Path();
    public Bitmap originalBitmap;
    public UndoRedoListener undoRedoListener;

    public DrawerEraserView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Takes the brush (dp) and feather (mask seek, 0 = hard edge) for the next strokes. With redraw
     * the layer is rebuilt from bitmap and the applied strokes are erased from it again. The size
     * argument is the activity's picture-based size; strokes follow brushDp.
     */
    public void setEraserConfig(Bitmap bitmap, float size, int brushDp, int maskDp, boolean redraw) {
        brushSize = brushDp;
        maskSize = maskDp;
        if (redraw) {
            setImageBitmap(bitmap);
            // Each stroke is replayed with its own recorded width, but every stroke takes the
            // current mask size.
            for (int i = 0; i <= currentIndex; i++) {
                setBrush(strokeWidths.get(i));
                drawCanvas.drawPath(paths.get(i), eraserPaint);
            }
        }
        // The replay changed the paint, so the current brush is set again.
        setBrush(brushSize);
    }

    /** Shows a mutable copy of bitmap to draw on; bitmap itself is kept as originalBitmap. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        // The copy is mutable and ARGB_8888, so CLEAR can leave transparent pixels. Strokes are
        // drawn only on the copy, never on originalBitmap.
        drawBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(drawBitmap);
        super.setImageBitmap(drawBitmap);
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    /** Drops the strokes after currentIndex, so a new stroke after an undo ends the redo history. */
    public void trimRedoHistory() {
        // Removing from the end keeps lower indices valid. The three lists must always stay the
        // same length.
        for (int i = paths.size() - 1; i > currentIndex; i--) {
            paths.remove(i);
            strokeWidths.remove(i);
            strokeIds.remove(i);
        }
    }

    /** Width in dp; the feather is a quarter of the mask value, so the stroke's middle clears fully. */
    public void setBrush(int widthDp) {
        // With density 2, a mask of 20 becomes 40 px and a blur radius of 10 px.
        eraserPaint.setStrokeWidth(ImageHolder.dpToPx(getContext(), widthDp));
        eraserPaint.setMaskFilter(maskSize > 0 ? new BlurMaskFilter(ImageHolder.dpToPx(getContext(), maskSize) / 4f, BlurMaskFilter.Blur.NORMAL) : null);
    }

    /** Records the stroke just drawn as the newest step. */
    public void addStroke(Path path, int width) {
        trimRedoHistory();
        paths.add(path);
        strokeWidths.add(width);
        strokeIds.add(nextStrokeId++);
        currentIndex = paths.size() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches are in view pixels, the layer in picture pixels
        float x = event.getX() * drawBitmap.getWidth() / getWidth();
        float y = event.getY() * drawBitmap.getHeight() / getHeight();
        boolean lifted = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBrush(brushSize);
                // The snapshot is taken before the stroke. Each move repaints it plus the whole
                // path, so the feather does not build up where segments overlap.
                strokeBase = drawBitmap.copy(Bitmap.Config.ARGB_8888, false);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A zero-length line with round caps lets a tap with no move still clear a round
                // dot.
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lifted = true;
                break;
            default:
                // Other actions, such as a second finger, are consumed without drawing.
                return true;
        }
        // The layer is cleared first so the snapshot replaces it exactly. Drawn over the old
        // pixels, it would blend with the partly erased ones.
        drawBitmap.eraseColor(Color.TRANSPARENT);
        drawCanvas.drawBitmap(strokeBase, 0, 0, null);
        drawCanvas.drawPath(currentPath, eraserPaint);
        if (lifted) {
            // The stroke is recorded only on lift, with brushSize in dp as its width.
            addStroke(currentPath, brushSize);
        }
        invalidate();
        return true;
    }
}
