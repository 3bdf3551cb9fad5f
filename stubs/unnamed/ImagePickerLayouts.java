package unnamed;

import dallatia.dripeffectphotoeditor.R;

/** Stand-in for the image picker library's R.layout: its chooser's values, here the app's. */
public final class ImagePickerLayouts {
    public static final int dialog_choose_app = R.layout.dialog_choose_app;
}
