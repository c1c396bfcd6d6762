package android.support.v7.app;

import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's AlertController, which can't be had with these members: only
 * AlertParams, with the fields that the app's dialogs set and DialogBuilderCompat reads.
 */
public class AlertController {

    public static class AlertParams {
        /** Icon resource id. */
        public int E8y5XZk;
        /** Title. */
        public CharSequence AjDD74o;
        /** Message. */
        public CharSequence FyJmYa1;
        /** Custom view. */
        public View RmUlcF9;
        /** Positive button text and listener. */
        public CharSequence quql8WS;
        public DialogInterface.OnClickListener gzbTnVT;
        /** Negative button text and listener. */
        public CharSequence yFEVQAb;
        public DialogInterface.OnClickListener ICsQtcd;
    }
}
