package unnamed;

import android.content.DialogInterface;

/** Replacement for the image picker library's chooser cancel listener: cancelling picks nothing. */
public class ChooseAppItemListener implements DialogInterface.OnCancelListener {
    public final PickerRequest request;

    public ChooseAppItemListener(PickerRequest request) {
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        request.onResult(null);
    }
}
