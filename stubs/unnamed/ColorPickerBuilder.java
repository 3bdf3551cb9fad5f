package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

/**
 * Replacement for the flask colour picker's ColorPickerDialogBuilder (library not served): a
 * dialog builder holding a ColorPickerView; build() puts the wheel in the dialog.
 */
public class ColorPickerBuilder {
    public Context context;
    public AlertDialogCompat.AlertDialogWrapperBuilder dialogBuilder;
    public ColorPickerView colorPickerView;
    public int[] initialColors = new int[5];

    public ColorPickerBuilder(Context context) {
        this.context = context;
        dialogBuilder = new AlertDialogCompat.AlertDialogWrapperBuilder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public AlertDialogCompat build() {
        colorPickerView.setInitialColors(initialColors);
        LinearLayout layout = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        layout.addView(colorPickerView, new LinearLayout.LayoutParams(-1, -2));
        dialogBuilder.params.mView = layout;
        return dialogBuilder.create();
    }
}
