package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextBuilderUtil {

    /** Tints the icon with the colour resource. */
    public static void setIconTint(Context context, int colorRes, ImageView view) {
        // colorRes must be a colour resource id, or the lookup throws.
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    /** Sets the label's text colour from the colour resource. */
    public static void setTextColorTint(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static StringBuilder create(String start) {
        // The builder starts out holding start; appends go after it.
        return new StringBuilder(start);
    }
}
