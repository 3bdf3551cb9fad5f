package com.github.dhaval2404.imagepicker.constant;

/** Stand-in for the image picker library's ImageProvider: where a picture comes from. */
public enum ImageProvider {
    GALLERY,
    CAMERA,
    BOTH
}
