package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * Replacement for Android Image Cropper's CropImageView (library not served): the same frame as
 * the SimpleCropView replacement, free or held to the aspect ratio last set.
 */
public class CropImageView extends com.isseiaoki.simplecropview.CropImageView {
    public boolean fixedAspectRatio;
    public int aspectX = 1, aspectY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCropMode(CropMode.FREE);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) setCustomRatio(aspectX, aspectY);
        else setCropMode(CropMode.FREE);
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        if (fixedAspectRatio) setCustomRatio(x, y);
    }

    /** Turns the picture by the given degrees. */
    public void rotateImage(int degrees) {
        rotateBy(degrees);
    }

    public Bitmap getCroppedImage() {
        return getCroppedBitmap();
    }
}
