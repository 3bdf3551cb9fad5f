package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogCompat extends AlertDialog {

    public AlertDialogCompat(Context context) {
        super(context);
    }

    /** Collects the parameters in params; create() applies every one of them. */
    public static class AlertDialogWrapperBuilder {
        public final AlertController.a params;

        public AlertDialogWrapperBuilder(Context context) {
            params = new AlertController.a(context);
        }

        public AlertDialogWrapperBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.i = text;
            params.j = listener;
            return this;
        }

        public AlertDialogWrapperBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.k = text;
            params.l = listener;
            return this;
        }

        public AlertDialogCompat create() {
            AlertDialogCompat dialog = new AlertDialogCompat(params.a);
            if (params.f != null) {
                dialog.setTitle(params.f);
            }
            if (params.h != null) {
                dialog.setMessage(params.h);
            }
            if (params.i != null) {
                dialog.setButton(BUTTON_POSITIVE, params.i, params.j);
            }
            if (params.k != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.k, params.l);
            }
            dialog.setCancelable(params.o);
            if (params.o) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.p);
            if (params.v != null) {
                dialog.setView(params.v);
            }
            return dialog;
        }
    }
}
