/*
 * Tests the delete and show buttons and both row adapters. Each test runs against a freshly
 * started activity. setSwitches writes the preference switches the buttons read. storeItems writes
 * the item file, so later reads use it rather than the asset. The static busy flag is reset after
 * every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ObfuscatedStrings.decode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import isaac.dev.coderph.MainActivity;
import isaac.dev.coderph.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemJobsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own started
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void notBusy() {
        // busy is static and would otherwise carry over into the next test run in the same
        // process.
        MainActivity.busy = false;
    }

    private void setSwitches(boolean deleteEnabled, boolean deleteAllowed, boolean showEnabled) {
        // commit writes synchronously, so the click handlers that follow see the new values at
        // once.
        activity.preferences.edit()
                .putBoolean(decode(-22310709449065L), deleteEnabled)
                .putBoolean(decode(-22392313827689L), deleteAllowed)
                .putBoolean(decode(-37708167205225L), showEnabled)
                .commit();
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row for the position.
        return activity.itemSpinner.getAdapter().getView(position, null, activity.itemSpinner);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void storeItems(JSONObject... items) throws Exception {
        // After this write, the store reads the file instead of the asset. reloadItems then
        // replaces itemList and the spinner's adapter.
        new JsonFileStore(activity, decode(-22216220168553L)).writeContent(new JSONArray(Arrays.asList(items)).toString());
        activity.reloadItems();
    }

    private static JSONObject item(String name, String tier, String icon) throws Exception {
        return new JSONObject().put(decode(-3069255962985L), name).put(decode(-3090730799465L), tier)
                .put(decode(-3137975439721L), icon);
    }

    @Test
    public void itemRowsShowNameTierColourAndIcon() throws Exception {
        // These are listed in the order of the shipped items, positions 0 to 3.
        int[] colours = {R.color.colorBronze, R.color.colorGold, R.color.colorPlatinum, R.color.colorSilver};
        String[] names = {"Ana Reyes", "Ben Cruz", "Cora Lim", "Dan Sy"};
        for (int i = 0; i < colours.length; i++) {
            View row = row(i);
            assertEquals(names[i], text(row, R.id.textUserDisplayName));
            assertEquals(activity.getColor(colours[i]), ((TextView) row.findViewById(R.id.textTierName)).getCurrentTextColor());
            assertTrue(((ImageView) row.findViewById(R.id.imageTierIcon)).getDrawable() != null);
        }
        // None of the shipped icons fails to resolve, so there has been no toast yet.
        assertNull(ShadowToast.getLatestToast());

        // An icon name with no matching drawable leaves the row without an image and gives a long
        // toast that names it.
        storeItems(item("Eve Tan", "Gold", "missing"));
        View row = row(0);
        assertNull(((ImageView) row.findViewById(R.id.imageTierIcon)).getDrawable());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing"));
    }

    @Test
    public void deleteRemovesTheSelectedItemAfterConfirming() throws Exception {
        // Both delete switches are on and show is off, so the delete path is the one being tested.
        setSwitches(true, true, false);
        activity.itemSpinner.setSelection(1);
        activity.findViewById(R.id.deleteButton).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the dismissal and reload finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        JSONArray stored = new JSONArray(new JsonFileStore(activity, decode(-22216220168553L)).readContent());
        // Four shipped items minus the one at position 1 leaves 3, and the item that was at
        // position 2 moves to 1.
        assertEquals(3, stored.length());
        assertEquals("Cora Lim", stored.getJSONObject(1).getString(decode(-3069255962985L)));
        assertEquals(3, activity.itemSpinner.getAdapter().getCount());
        assertEquals("Cora Lim", text(row(1), R.id.textUserDisplayName));
    }

    @Test
    public void deleteIsRefusedWithASwitchOffOrExactlyOneItem() throws Exception {
        // Each pair turns one of the two delete switches off; either way the same refusal message
        // is expected.
        for (boolean[] switches : new boolean[][] {{false, true}, {true, false}}) {
            setSwitches(switches[0], switches[1], false);
            activity.findViewById(R.id.deleteButton).performClick();
            assertEquals(decode(-22718731342185L), ShadowToast.getTextOfLatestToast());
        }
        setSwitches(true, true, false);
        // With exactly one stored item, delete is refused even though both switches are on.
        storeItems(item("Eve Tan", "Gold", "gold"));
        activity.findViewById(R.id.deleteButton).performClick();
        assertEquals(decode(-22718731342185L), ShadowToast.getTextOfLatestToast());
        // Null here means no dialog was opened anywhere in this test, including the refused clicks
        // above.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void showOpensTheSelectedItemsStatuses() {
        setSwitches(false, false, true);
        // The show path reads the spinner's selection when the button is clicked.
        activity.itemSpinner.setSelection(1);
        activity.findViewById(R.id.showButton).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The class check shows the dialog came from DialogBuilder.build, and that it is already
        // showing.
        assertTrue(dialog instanceof DialogBuilderCompat && dialog.isShowing());
        assertEquals("Ben Cruz", shadowOf(dialog).getTitle().toString());
        Spinner statuses = (Spinner) shadowOf(dialog).getView();
        // The second shipped item has three statuses, and the status spinner starts at position 0.
        assertEquals(3, statuses.getAdapter().getCount());
        assertEquals(0, statuses.getSelectedItemPosition());
    }

    @Test
    public void showIsRefusedWithItsSwitchOffOrWhileBusy() {
        // No switches have been set yet, so show is refused with the switch-off message.
        activity.findViewById(R.id.showButton).performClick();
        assertEquals(decode(-37935800471913L), ShadowToast.getTextOfLatestToast());

        setSwitches(false, false, true);
        MainActivity.busy = true;
        activity.findViewById(R.id.showButton).performClick();
        // Once the show switch is on, busy gives a different message, and still no dialog opens.
        assertEquals(decode(-37789771583849L), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void statusRowsGiveTextColourIconAndDescription() throws Exception {
        // Three statuses that differ in name, clear flag and level. The expected array gives the
        // status text, colour and icon for each row in the same order.
        ArrayList<JSONObject> statuses = new ArrayList<JSONObject>(Arrays.asList(
                status(decode(-1321204273513L) + " " + decode(-1278254600553L), true, 4),
                status("Spare", false, 2),
                status(decode(-1716341264745L), false, 7)));
        StatusItemAdapter adapter = new StatusItemAdapter(activity, statuses);
        Object[][] expected = {
                {decode(-1261074731369L), R.color.colorStatusGreen, R.drawable.icon_terminal_status},
                {decode(-1063506235753L), R.color.colorBronze, R.drawable.icon_blank},
                {decode(-994786759017L), R.color.colorStatusGray, R.drawable.icon_tank_pump}};
        for (int i = 0; i < expected.length; i++) {
            // No parent is passed; the row is inflated on its own.
            View row = adapter.getView(i, null, null);
            assertEquals(statuses.get(i).getString(decode(-891707543913L)), text(row, R.id.statusName));
            // described counts up as each status is made, so the rows carry descriptions 0, 1 and
            // 2 in order.
            assertEquals("Description " + i, text(row, R.id.statusDescription));
            assertEquals(expected[i][0], text(row, R.id.statusMsg));
            assertEquals(activity.getColor((Integer) expected[i][1]), ((TextView) row.findViewById(R.id.statusMsg)).getCurrentTextColor());
            assertEquals(expected[i][2], shadowOf(((ImageView) row.findViewById(R.id.statusIcon)).getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * This is an instance field, so it starts at 0 in each test.
     */
    private int described;

    private JSONObject status(String name, boolean clear, int level) throws Exception {
        // It sets the keys read for name, description, clear flag and level.
        return new JSONObject().put(decode(-891707543913L), name).put(decode(-913182380393L), "Description " + described++)
                .put(decode(-934657216873L), clear).put(decode(-964721987945L), level);
    }
}
