package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Holds the parameters an alert dialog is built from (appcompat's own is package-private). */
public class AlertController {

    /** Dialog parameters, read by AlertDialogCompat.AlertDialogWrapperBuilder.create(). */
    public static class a {
        public Context a;
        /** Title. */
        public CharSequence f;
        /** Message. */
        public CharSequence h;
        /** Positive button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Negative button text and listener. */
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean o = true;
        public DialogInterface.OnCancelListener p;
        /** Layout resource of the content view, and the view. */
        public int u;
        public View v;
        /** Whether the view has spacing of its own. */
        public boolean w;

        public a(Context context) {
            this.a = context;
        }
    }
}
