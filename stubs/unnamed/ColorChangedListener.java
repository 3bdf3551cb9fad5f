package unnamed;

/** Stand-in for the flask colour picker's OnColorChangedListener (library not served). */
public interface ColorChangedListener {
    void onColorChanged(int color);
}
