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
            DialogBuilderCompat dialog = new DialogBuilderCompat(context);
            dialog.setIcon(params.E8y5XZk);
            dialog.setTitle(params.AjDD74o);
            dialog.setMessage(params.FyJmYa1);
            dialog.setView(params.RmUlcF9);
            if (params.quql8WS != null) {
                dialog.setButton(BUTTON_POSITIVE, params.quql8WS, params.gzbTnVT);
            }
            if (params.yFEVQAb != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.yFEVQAb, params.ICsQtcd);
            }
            return dialog;
        }
    }
}
