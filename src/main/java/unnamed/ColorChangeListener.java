package unnamed;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// Tints both spiral layers with the colour picked on the slider.
public class ColorChangeListener implements ColorSeekBar.OnColorChangeListener {
    /**
     * The activity is not kept; the spiral views are static on Activity_EditImage.
     */
    public ColorChangeListener(Activity_EditImage activity) {
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        // Both layers get the same colour, so they match.
        Activity_EditImage.backSpiralView.setColorFilter(color);
        Activity_EditImage.frontSpiralView.setColorFilter(color);
    }
}
