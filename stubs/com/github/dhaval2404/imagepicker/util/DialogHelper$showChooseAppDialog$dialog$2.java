package com.github.dhaval2404.imagepicker.util;

import android.content.DialogInterface;

import unnamed.PickerRequest;

/** Replacement for the image picker library's chooser: its Cancel button picks nothing. */
public class DialogHelper$showChooseAppDialog$dialog$2 implements DialogInterface.OnClickListener {
    public final PickerRequest request;

    public DialogHelper$showChooseAppDialog$dialog$2(PickerRequest request) {
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.onResult(null);
    }
}
