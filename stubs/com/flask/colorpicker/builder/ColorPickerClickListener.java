package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Stand-in for the flask colour picker's ColorPickerClickListener (library not served). */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
