package dallatia.dripeffectphotoeditor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

// The photo layer of the spiral editor, which the tools turn by quarter turns and flip.
public class CustomBrush extends ImageView {
    // 1 when flipped horizontally / vertically, else 0.
    public float flipH, flipV;
    public float rotation;

    public CustomBrush(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A quarter turn anticlockwise.
    public void rotateBrush() {
        // rotation is not wrapped; four turns give -360, which draws like 0.
        rotation -= 90;
        invalidate();
    }

    // A quarter turn clockwise.
    public void rotateLeft() {
        rotation += 90;
        invalidate();
    }

    /**
     * Only the value 1 flips; onDraw treats anything else as not flipped.
     */
    public void initBrush(float flipH, float flipV) {
        this.flipH = flipH;
        this.flipV = flipV;
        invalidate();
    }

    // The horizontal flip (1 flipped, 0 not).
    public float getBrushScale() {
        return flipH;
    }

    // The vertical flip (1 flipped, 0 not).
    public float getBrushRotation() {
        return flipV;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // save/restore keeps the turn and flip from reaching later drawing on this canvas.
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        // Both happen about the centre, so the photo stays in place. With rotate before scale, the
        // flip applies to the picture before the turn.
        canvas.scale(flipH == 1 ? -1 : 1, flipV == 1 ? -1 : 1, cx, cy);
        super.onDraw(canvas);
        canvas.restore();
    }
}
