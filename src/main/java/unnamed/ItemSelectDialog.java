/*
 * The constructor takes the item at itemPosition from the activity's itemList and copies the
 * objects in its statuses array into a spinner. It preselects statusPosition and builds the dialog
 * without showing it, so the caller must call show on dialog.
 */
package unnamed;

import android.widget.Spinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import isaac.dev.coderph.MainActivity;

/**
 * A dialog titled with an item's display name that lists the item's statuses in a spinner.
 */
public class ItemSelectDialog {

    public DialogBuilderCompat dialog;

    public ItemSelectDialog(MainActivity mainActivity, int itemPosition, int statusPosition) throws JSONException {
        // An out-of-range position throws IndexOutOfBoundsException. A missing statuses array or
        // title key throws JSONException to the caller.
        JSONObject item = mainActivity.itemList.get(itemPosition);
        JSONArray statuses = item.getJSONArray("statuses");
        ArrayList<JSONObject> statusList = new ArrayList<JSONObject>();
        for (int i = 0; i < statuses.length(); i++) {
            statusList.add(statuses.getJSONObject(i));
        }
        Spinner statusSpinner = new Spinner(mainActivity);
        statusSpinner.setAdapter(new StatusItemAdapter(mainActivity, statusList));
        statusSpinner.setSelection(statusPosition);

        DialogBuilderCompat.DialogBuilder builder = new DialogBuilderCompat.DialogBuilder(mainActivity);
        builder.params.mTitle = item.getString(ObfuscatedStrings.decode(-3069255962985L));
        builder.params.mView = statusSpinner;
        dialog = builder.build();
    }
}
