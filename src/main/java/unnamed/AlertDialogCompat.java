/*
 * Gathers alert settings in a builder whose params are filled by the chained setters or written
 * directly, then turns them into an AlertDialogCompat in one pass. Each setter returns the
 * builder, so calls can be chained before create().
 */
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
        public final AlertController.AlertParams params;

        public AlertDialogWrapperBuilder(Context context) {
            params = new AlertController.AlertParams(context);
        }

        public AlertDialogWrapperBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = text;
            params.mPositiveButtonListener = listener;
            return this;
        }

        public AlertDialogWrapperBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mNegativeButtonText = text;
            params.mNegativeButtonListener = listener;
            return this;
        }

        public AlertDialogCompat create() {
            // Each call makes a new dialog, so calling create() twice gives two separate dialogs
            // that share the same listeners.
            AlertDialogCompat dialog = new AlertDialogCompat(params.mContext);
            if (params.mTitle != null) {
                dialog.setTitle(params.mTitle);
            }
            if (params.mMessage != null) {
                dialog.setMessage(params.mMessage);
            }
            // A button is added only when its text is set; a listener given with null text is
            // dropped with the button.
            if (params.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            }
            if (params.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            }
            // When cancelable, a touch outside the dialog also cancels it. The cancel listener is
            // set either way, even when it is null.
            dialog.setCancelable(params.mCancelable);
            if (params.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.mOnCancelListener);
            if (params.mView != null) {
                dialog.setView(params.mView);
            }
            return dialog;
        }
    }
}
