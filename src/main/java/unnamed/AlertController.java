package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Holds the parameters an alert dialog is built from (appcompat's own is package-private). */
public class AlertController {

    /** Dialog parameters, read by AlertDialogCompat.AlertDialogWrapperBuilder.create(). */
    public static class AlertParams {
        /**
         * The dialog is created on this context; it is set only by the constructor.
         */
        public Context mContext;
        /** Title. */
        public CharSequence mTitle;
        /** Message. */
        public CharSequence mMessage;
        /** Positive button text and listener. */
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        /** Negative button text and listener. */
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        /**
         * Defaults to true. create() then also lets a touch outside cancel the dialog.
         */
        public boolean mCancelable = true;
        /**
         * create() passes this on even when it is null.
         */
        public DialogInterface.OnCancelListener mOnCancelListener;
        /** Layout resource of the content view, and the view. */
        public int mViewLayoutResId;
        public View mView;
        /** Whether the view has spacing of its own. */
        public boolean mViewSpacingSpecified;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }
}
