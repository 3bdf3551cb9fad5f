package unnamed;

import dallatia.dripeffectphotoeditor.R;

/** Stand-in for the image picker library's R.string: its chooser's values, here the app's. */
public final class ImagePickerStrings {
    public static final int title_choose_image_provider = R.string.title_choose_image_provider;
    public static final int action_cancel = R.string.action_cancel;
}
