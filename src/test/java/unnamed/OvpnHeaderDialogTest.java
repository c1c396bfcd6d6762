/*
 * Opens the header dialog from the main screen, fills its fields and saves. It then checks the
 * lines written into the activity's output field. Finally it reopens the dialog and checks that
 * every choice was kept between the two dialogs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import dev.rfsvsoft.tunnelraffi.R;
import isaac.dev.coderph.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OvpnHeaderDialogTest {

    @Test
    public void saveWritesTheHeaderAndTheDialogRestoresTheChoices() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ovpnHeaderButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner userAgents = (Spinner) dialog.findViewById(R.id.useragentovpnSpin);
        // The user-agent spinner stays disabled until its checkbox is checked.
        assertFalse(userAgents.isEnabled());

        ((EditText) dialog.findViewById(R.id.urlHost)).setText("example.com");
        ((Spinner) dialog.findViewById(R.id.requestMethodOvpn)).setSelection(1);
        ((RadioButton) dialog.findViewById(R.id.frontQuery)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.xHost)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.keepAlive)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.userAgentOvpn)).setChecked(true);
        // Checking the box enabled the spinner.
        assertTrue(userAgents.isEnabled());
        userAgents.setSelection(1);
        // The positive button saves; idle runs the dismissal and the write to the output field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Expected lines: the remote host, an empty custom header, the request line with the
        // chosen method, a Host header from the xHost box, the two keep-alive lines and the agent
        // line.
        assertEquals("remote example.com@host_port"
                        + "\nhttp-proxy-option CUSTOM-HEADER \"\""
                        + "\nhttp-proxy-option CUSTOM-HEADER \"GET https://example.com HTTP/1.1\""
                        + "\nhttp-proxy-option CUSTOM-HEADER Host example.com"
                        + "\nhttp-proxy-option CUSTOM-HEADER Connection Keep-Alive"
                        + "\nhttp-proxy-option CUSTOM-HEADER Proxy-Connection keep-alive"
                        + "\nhttp-proxy-option AGENT user-agent Mozilla/5.0 (Android; Mobile; rv:35.0) Gecko/35.0 Firefox/35.0",
                ((EditText) activity.findViewById(R.id.headerOutput)).getText().toString());

        activity.findViewById(R.id.ovpnHeaderButton).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("example.com", ((EditText) again.findViewById(R.id.urlHost)).getText().toString());
        // Position 1 of the method spinner is GET.
        assertEquals("GET", ((Spinner) again.findViewById(R.id.requestMethodOvpn)).getSelectedItem());
        assertTrue(((RadioButton) again.findViewById(R.id.frontQuery)).isChecked());
        // The two query radio buttons exclude each other, so normalQuery reads unchecked.
        assertFalse(((RadioButton) again.findViewById(R.id.normalQuery)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.xHost)).isChecked());
        // The referer box was never checked, so it stays unchecked.
        assertFalse(((CheckBox) again.findViewById(R.id.referer)).isChecked());
        assertTrue(again.findViewById(R.id.useragentovpnSpin).isEnabled());
        // Position 1 of the user-agent spinner is that entry, and it came back enabled and
        // selected.
        assertEquals("Firefox", ((Spinner) again.findViewById(R.id.useragentovpnSpin)).getSelectedItem());
    }
}
