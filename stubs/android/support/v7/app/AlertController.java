/*
 * The library's AlertParams holds many more fields and applies them itself.
 */
package android.support.v7.app;

import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's AlertController, which is package-private there: only
 * AlertParams, with the fields that the app's dialogs set and DialogBuilderCompat reads.
 */
public class AlertController {

    public static class AlertParams {
        public int mIconId;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public View mView;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }
}
