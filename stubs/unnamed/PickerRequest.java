package unnamed;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

/**
 * Replacement for the image picker library's chooser callback: the provider picked in the chooser
 * dialog (null when it was cancelled) starts the picker.
 */
public class PickerRequest {
    public final ImagePickerBuilder builder;
    public final int requestCode;

    public PickerRequest(ImagePickerBuilder builder, int requestCode) {
        this.builder = builder;
        this.requestCode = requestCode;
    }

    public void onResult(ImageProvider provider) {
        builder.imageProvider = provider;
        builder.start(requestCode);
    }
}
