package dallatia.dripeffectphotoeditor.blureffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The blur brush: this layer holds the sharp picture and the overlay beneath it the blurred one,
 * so each stroke uncovers the blur.
 */
public class DrawerBlurEraserView extends DrawerEraserView {

    public DrawerBlurEraserView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Takes the brush; the blurred picture is the overlay's, and the sharp layer and its strokes stay. */
    public void setBlurConfig(Bitmap blurred, ImageView overlay, float size, int brushDp, int maskDp) {
        // With redraw false, the bitmap argument is not read, so only brushSize, maskSize and the
        // paint change.
        setEraserConfig(originalBitmap, size, brushDp, maskDp, false);
    }
}
