/*
 * Handles a click that deletes the item selected in the activity's spinner, after the user
 * confirms in a dialog. Two boolean preferences must both be true and the list must not hold
 * exactly one item. Otherwise, or if the dialog cannot be built, a message goes to
 * MainActivity.showMessage. On confirmation the JSON array in a file store is read, the entry at
 * the spinner's position is removed, the array is written back, and the activity reloads its
 * items.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import isaac.dev.coderph.MainActivity;

import org.json.JSONArray;

public class DeleteItemClickListener implements View.OnClickListener {

    /**
     * Activity whose preferences, item list, spinner and reload method this listener reads and
     * drives.
     */
    public final MainActivity mainActivity;

    public DeleteItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        String message;
        boolean enabled = mainActivity.preferences.getBoolean(ObfuscatedStrings.decode(-22310709449065L), false);
        // Deletion is refused when the list holds exactly one item, so the last entry cannot be
        // removed. An empty list still passes this check.
        boolean allowed = enabled && (mainActivity.itemList.size() != 1);
        if (allowed && mainActivity.preferences.getBoolean(ObfuscatedStrings.decode(-22392313827689L), false)) {
            try {
                DialogBuilderCompat.DialogBuilder builder = new DialogBuilderCompat.DialogBuilder(mainActivity);
                builder.params.mTitle = mainActivity.preferences.getString(ObfuscatedStrings.decode(-22443853435241L), ObfuscatedStrings.decode(-22495393042793L));
                builder.params.mMessage = ObfuscatedStrings.decode(-22499688010089L);
                builder.params.mPositiveButtonText = ObfuscatedStrings.decode(-22688666571113L);
                builder.params.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    JsonFileStore store = new JsonFileStore(mainActivity, ObfuscatedStrings.decode(-22216220168553L));
                                    JSONArray currentArray = new JSONArray(store.readContent());
                                    // The spinner position is used directly as the array index, so
                                    // the file's array must be in the same order as the spinner's
                                    // items. JSONArray.remove leaves the array unchanged for an
                                    // index out of range.
                                    currentArray.remove(mainActivity.itemSpinner.getSelectedItemPosition());
                                    store.writeContent(currentArray.toString());
                                    // Reloading after the write makes the spinner and item list
                                    // reflect the shortened file.
                                    mainActivity.reloadItems();
                                } catch (Exception e) {
                                    MainActivity.showMessage(ObfuscatedStrings.decode(-22276349710697L) + e
                                            .getMessage());
                                }
                            }
                        };
                builder.params.mNegativeButtonText = ObfuscatedStrings.decode(-22705846440297L);
                builder.params.mNegativeButtonListener = null;
                // show() returns at once. The deletion happens later in the positive listener, so
                // only construction errors reach the catch below.
                builder.build().show();
                return;
            } catch (Exception e) {
                message = e.getMessage();
            }
        } else {
            // Reached when either preference is off or the list has exactly one item; both cases
            // show the same message.
            message = ObfuscatedStrings.decode(-22718731342185L);
        }
        MainActivity.showMessage(message);
    }
}
