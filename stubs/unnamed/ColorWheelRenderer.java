package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the flask colour picker's wheel renderer (library not served): rings of swatches,
 * hue by angle and saturation by distance from the white centre, swatches growing towards the rim.
 */
public class ColorWheelRenderer {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Each swatch as {x, y, radius, colour} for a width × height view and density rings. */
    public List<float[]> swatches(int width, int height, int density) {
        List<float[]> list = new ArrayList<>();
        float cell = Math.min(width, height) / 2f / density;
        float maxR = Math.min(width, height) / 2f - cell / 2;
        for (int i = 0; i < density; i++) {
            float r = maxR * i / Math.max(1, density - 1);
            int count = Math.max(1, (int) (2 * Math.PI * r / cell));
            float size = cell / 2 * (0.4f + 0.6f * r / maxR);
            for (int j = 0; j < count; j++) {
                double a = 2 * Math.PI * j / count;
                int colour = Color.HSVToColor(new float[]{(float) Math.toDegrees(a), r / maxR, 1f});
                list.add(new float[]{width / 2f + (float) (r * Math.cos(a)), height / 2f - (float) (r * Math.sin(a)), size, colour});
            }
        }
        return list;
    }

    public List<float[]> draw(Canvas canvas, int width, int height, int density) {
        List<float[]> list = swatches(width, height, density);
        for (float[] s : list) {
            paint.setColor((int) s[3]);
            canvas.drawCircle(s[0], s[1], s[2], paint);
        }
        return list;
    }
}
