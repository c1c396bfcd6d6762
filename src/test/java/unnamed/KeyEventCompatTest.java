/*
 * Tests KeyEventCompat and ViewKeyCompat in two modes. The first runs at the SDK level the runner
 * uses, which the first test treats as API 28 or later. The second forces SDK_INT to 27 through
 * reflection, inside atSdk27. The activity and its decor view are made new for each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import isaac.dev.coderph.MainActivity;
import isaac.dev.coderph.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KeyEventCompatTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final View decor = activity.getWindow().getDecorView();

    /**
     * The real level is restored in finally, so a failing assertion cannot leave the forced level
     * for later tests.
     */
    private static void atSdk27(Runnable run) {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            run.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static boolean tracked(KeyEvent down) {
        // FLAG_START_TRACKING is set when a dispatcher state starts tracking the down, as the
        // platform's back handling does.
        return (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0;
    }

    @Test
    public void fromApi28OnlyTheHandlerGetsTheEvent() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // At this level there is no tagged view: the call returns false and creates no state tag.
        assertFalse(KeyEventCompat.dispatchToTaggedView(decor, down));
        assertNull(decor.getTag(R.id.key_state_tag));

        final List<KeyEvent> handled = new ArrayList<KeyEvent>();
        // The handler's result is returned as it is; List.add gives true.
        assertTrue(KeyEventCompat.dispatchKeyEventCompat(event -> handled.add(event), decor, activity, down));
        assertEquals(Collections.singletonList(down), handled);
        // A null handler gives false.
        assertFalse(KeyEventCompat.dispatchKeyEventCompat(null, decor, activity, down));
        // Not tracked, so the activity's own back handling never saw the event.
        assertFalse(tracked(down));
    }

    @Test
    public void below28AKeyNoViewTakesReachesTheActivity() {
        atSdk27(() -> {
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // No view takes back, so the activity does: it tracks the down, and the matching up
            // finishes the activity.
            assertTrue(activity.dispatchKeyEvent(down));
            assertTrue(tracked(down));
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void below28TheViewThatTookADownGetsItsUp() {
        View button = activity.findViewById(R.id.ovpnHeaderButton);
        atSdk27(() -> {
            // Enter on the enabled header button presses it on the down.
            assertTrue(ViewKeyCompat.tryDispatchToView(decor, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
            assertTrue(button.isPressed());
            ViewKeyCompat.ViewKeyState state = (ViewKeyCompat.ViewKeyState) decor.getTag(R.id.key_state_tag);
            assertEquals(button, state.pendingViews.get(KeyEvent.KEYCODE_ENTER).get());
            // The up goes through the activity's dispatch and reaches the button through the
            // remembered entry. The button releases and clicks, which opens the header dialog.
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        });
        assertFalse(button.isPressed());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Handling the up removed the button's entry.
        assertEquals(0, ((ViewKeyCompat.ViewKeyState) decor.getTag(R.id.key_state_tag)).pendingViews.size());
    }

    @Test
    public void below28ADialogsKeyListenerGetsTheEventFirst() {
        // A dialog with nothing set in params, so no title, view or buttons.
        DialogBuilderCompat dialog = new DialogBuilderCompat.DialogBuilder(activity).build();
        dialog.show();
        // Lets the show finish before keys are sent.
        shadowOf(Looper.getMainLooper()).idle();
        final List<KeyEvent> heard = new ArrayList<KeyEvent>();
        // List.add returns true, so the listener consumes both the down and the up, and the dialog
        // stays open.
        dialog.setOnKeyListener((d, keyCode, event) -> heard.add(event));
        atSdk27(() -> {
            assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        });
        assertEquals(2, heard.size());
        assertTrue(dialog.isShowing());
        // Dispatch created the state tag on the dialog's own decor view, not on the activity's.
        assertNotNull(dialog.getWindow().getDecorView().getTag(R.id.key_state_tag));

        // A listener returning false lets back reach the dialog's own handling, which closes it.
        dialog.setOnKeyListener((d, keyCode, event) -> false);
        atSdk27(() -> {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
        assertFalse(dialog.isShowing());
    }
}
