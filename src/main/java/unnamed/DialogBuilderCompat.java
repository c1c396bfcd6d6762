/*
 * Callers fill the public params of a DialogBuilder, and build() copies them onto a new dialog
 * that the caller then shows. Key handling follows the same two steps as MainActivity: a view
 * remembered in the decor tag first, then KeyEventCompat, which calls handleKeyEvent back.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.app.AlertController;
import android.view.KeyEvent;
import android.view.View;

/**
 * The platform's AlertDialog, built by DialogBuilder from its public params, with key events
 * dispatched through KeyEventCompat.
 */
public class DialogBuilderCompat extends AlertDialog implements KeyEventCompat.KeyEventHandler {

    public DialogBuilderCompat(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decor = getWindow().getDecorView();
        if (KeyEventCompat.dispatchToTaggedView(decor, event)) {
            return true;
        }
        return KeyEventCompat.dispatchKeyEventCompat(this, decor, this, event);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // This goes to AlertDialog's dispatch, not the override above, so the callback from
        // KeyEventCompat does not recurse.
        return super.dispatchKeyEvent(event);
    }

    public static class DialogBuilder {

        public final Context context;
        public final AlertController.AlertParams params = new AlertController.AlertParams();

        public DialogBuilder(Context context) {
            this.context = context;
        }

        /** A dialog with the icon, title, message, view and buttons set in params. */
        public DialogBuilderCompat build() {
            // Each call makes a new dialog, and params is not reset, so one builder can build
            // several dialogs with the same settings.
            DialogBuilderCompat dialog = new DialogBuilderCompat(context);
            // Icon, title, message and view are always set; the ones left unset pass 0 or null.
            dialog.setIcon(params.mIconId);
            dialog.setTitle(params.mTitle);
            dialog.setMessage(params.mMessage);
            dialog.setView(params.mView);
            // A button is added only when its text is set; its listener may still be null.
            if (params.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            }
            if (params.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            }
            return dialog;
        }
    }
}
