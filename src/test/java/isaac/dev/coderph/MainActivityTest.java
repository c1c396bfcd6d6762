/*
 * Starts the activity under Robolectric with no saved file, so the spinner shows the shipped
 * asset. The test checks the item count and the names under the decode key at the first and last
 * positions.
 */
package isaac.dev.coderph;

import static org.junit.Assert.assertEquals;

import android.widget.SpinnerAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ObfuscatedStrings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheShippedItemsInTheSpinner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SpinnerAdapter adapter = activity.itemSpinner.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals("Ana Reyes", ((JSONObject) adapter.getItem(0)).getString(ObfuscatedStrings.decode(-3069255962985L)));
        assertEquals("Dan Sy", ((JSONObject) adapter.getItem(3)).getString(ObfuscatedStrings.decode(-3069255962985L)));
    }
}
