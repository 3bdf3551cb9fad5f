package com.flask.colorpicker.builder;

import android.content.DialogInterface;

import unnamed.ColorPickerBuilder;

/**
 * Replacement for the flask colour picker dialog's positive button (library not served): hands
 * the wheel's selected colour to the listener.
 */
public class ColorPickerDialogBuilder$1 implements DialogInterface.OnClickListener {
    public ColorPickerBuilder builder;
    public ColorPickerClickListener listener;

    public ColorPickerDialogBuilder$1(ColorPickerBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, builder.colorPickerView.getSelectedColor(), builder.colorPickerView.getAllColors());
    }
}
