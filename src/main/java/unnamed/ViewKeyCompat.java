/*
 * The state lives on the root view as a tag and is created on first use. Views are held through
 * weak references, so a remembered view does not keep a detached view tree alive.
 */
package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import isaac.dev.coderph.R;

/**
 * View side of KeyEventCompat below API 28: the key state kept in a root view's key_state_tag, and
 * the offer of an event that the window did not take to the views under that root.
 */
public class ViewKeyCompat {

    /** The last event seen, and per key code the view that took that key's ACTION_DOWN. */
    public static class ViewKeyState {
        public WeakReference<KeyEvent> lastEventRef;
        public SparseArray<WeakReference<View>> pendingViews;

        /** Sends the event to the view's own key callbacks. */
        public boolean dispatchKey(View view, KeyEvent event) {
            // KeyEvent.dispatch calls the view's own key callbacks with the view's dispatcher
            // state, which keeps track of a tracked press.
            return event.dispatch(view, view.getKeyDispatcherState(), view);
        }
    }

    public static boolean isViewEnabled(View view) {
        return view.isEnabled();
    }

    /**
     * Offers the event to the enabled views under root, children before their parent and the last
     * child first. The view that takes an ACTION_DOWN is remembered in root's state, so that
     * KeyEventCompat.dispatchToTaggedView sends that key's later events to it.
     */
    public static boolean tryDispatchToView(View root, KeyEvent event) {
        ViewKeyState state = (ViewKeyState) root.getTag(R.id.key_state_tag);
        if (state == null) {
            state = new ViewKeyState();
            root.setTag(R.id.key_state_tag, state);
        }
        View consumer = dispatchInOrder(state, root, event);
        // Only an ACTION_DOWN that some view took is recorded. A later ACTION_DOWN of the same key
        // code replaces the entry.
        if (consumer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (state.pendingViews == null) {
                state.pendingViews = new SparseArray<WeakReference<View>>();
            }
            state.pendingViews.put(event.getKeyCode(), new WeakReference<View>(consumer));
        }
        return consumer != null;
    }

    private static View dispatchInOrder(ViewKeyState state, View view, KeyEvent event) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Example: root holds A and then group B, and B holds C. The order is C, then B, then
            // A, then root.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View consumer = dispatchInOrder(state, group.getChildAt(i), event);
                if (consumer != null) {
                    return consumer;
                }
            }
        }
        // A disabled view is skipped itself, but its children have already been offered the event
        // above.
        return isViewEnabled(view) && state.dispatchKey(view, event) ? view : null;
    }
}
