package unnamed;

import dallatia.dripeffectphotoeditor.R;

/** Stand-in for the image picker library's R.id: its chooser's values, here the app's. */
public final class ImagePickerIds {
    public static final int lytCameraPick = R.id.lytCameraPick;
    public static final int lytGalleryPick = R.id.lytGalleryPick;
}
