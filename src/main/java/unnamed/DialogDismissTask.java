package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/** Posted with a delay: closes the progress dialog unless it or its activity is already gone. */
public class DialogDismissTask implements Runnable {
    public final Activity activity;
    public final ProgressDialog dialog;

    public DialogDismissTask(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Dismissing once the activity is finishing or destroyed can throw
        // IllegalArgumentException because its window is gone, so those cases are skipped.
        if (dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
