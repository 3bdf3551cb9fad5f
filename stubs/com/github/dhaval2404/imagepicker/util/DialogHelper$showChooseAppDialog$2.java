/*
 * Gallery row: reports GALLERY to the request, then closes the dialog.
 */
package com.github.dhaval2404.imagepicker.util;

import android.app.Dialog;
import android.view.View;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

import unnamed.PickerRequest;

/** Replacement for the image picker library's chooser: the Gallery row picks the gallery. */
public class DialogHelper$showChooseAppDialog$2 implements View.OnClickListener {
    public final PickerRequest request;
    public final Dialog dialog;

    public DialogHelper$showChooseAppDialog$2(PickerRequest request, Dialog dialog) {
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        request.onResult(ImageProvider.GALLERY);
        dialog.dismiss();
    }
}
