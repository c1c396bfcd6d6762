/*
 * Opens an ItemSelectDialog for the spinner's selected position when a boolean preference is on
 * and MainActivity.busy is false. Otherwise, or if building or showing the dialog throws, a
 * message goes to MainActivity.showMessage.
 */
package unnamed;

import android.view.View;

import isaac.dev.coderph.MainActivity;

public class ShowSelectedItemListener implements View.OnClickListener {

    public final MainActivity mainActivity;

    public ShowSelectedItemListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        String message;
        if (mainActivity.preferences.getBoolean(ObfuscatedStrings.decode(-37708167205225L), false)) {
            if (!MainActivity.busy) {
                try {
                    // Returning here skips the shared message call at the end.
                    new ItemSelectDialog(mainActivity, mainActivity.itemSpinner.getSelectedItemPosition(), 0).dialog.show();
                    return;
                } catch (Exception e) {
                    message = e.getMessage();
                }
            } else {
                message = ObfuscatedStrings.decode(-37789771583849L);
            }
        } else {
            message = ObfuscatedStrings.decode(-37935800471913L);
        }
        MainActivity.showMessage(message);
    }
}
