package unnamed;

import android.content.Context;

import com.flask.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

public final class ColorPickerFactory {
    /** The names recorded so far, in order. */
    public static final List<String> recorded = new ArrayList<>();

    public static void record(String name) {
        recorded.add(name);
    }

    /**
     * Ads initialisation stand-in: there is no ad service here, so the listener is called back at
     * once with a status.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener synchronously, on the caller's thread, before returning.
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** The colour-wheel renderer (the app asks only for FLOWER). */
    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE type) {
        // Returns a new renderer on each call, whatever the type.
        return new ColorWheelRenderer();
    }
}
