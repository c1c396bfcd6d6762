/*
 * Routes a key event through an activity's or dialog's own dispatch chain on versions before
 * Android P, and straight to a caller-supplied handler on P and later. For an activity, the menu
 * key is first offered to the action bar through a method found by reflection. The event then goes
 * to the window, the decor view and finally KeyEvent.dispatch. For a dialog, its key listener,
 * read from a private field by reflection, comes first. The reflection results are looked up once
 * and cached in static fields, and dispatchToTaggedView keeps per-view state in a view tag to
 * resend a key to the view remembered for that key code.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import isaac.dev.coderph.R;

public class KeyEventCompat {

    /**
     * Dispatches a key event to the view remembered in the key-state tag of the given view.
     *
     * @param view View whose key-state tag is looked up.
     * @param event KeyEvent to dispatch to the remembered view.
     * @return true if a remembered view was found, false otherwise.
     */
    public static boolean dispatchToTaggedView(View view, KeyEvent event) {
        // On P and later this path is skipped and the event is reported as not handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return false;
        }
        // The state is created lazily and stored in the view's tag, so it persists across calls
        // for the same view.
        ViewKeyCompat.ViewKeyState state = (ViewKeyCompat.ViewKeyState) view.getTag(R.id.key_state_tag);
        if (state == null) {
            state = new ViewKeyCompat.ViewKeyState();
            view.setTag(R.id.key_state_tag, state);
        }

        // The same event is only handled once.
        if (state.lastEventRef != null && state.lastEventRef.get() == event) {
            return false;
        }

        // A weak reference is used so the state does not keep the event alive; it only detects the
        // same event object arriving again.
        state.lastEventRef = new WeakReference(event);
        if (state.pendingViews == null) {
            state.pendingViews = new SparseArray();
        }

        SparseArray<WeakReference<View>> pendingViews = state.pendingViews;
        WeakReference<View> pendingRef = null;

        // On key up, the remembered view for that key code is removed, so the entry serves one
        // press. Other actions leave the entry in place and only look it up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int index = pendingViews.indexOfKey(event.getKeyCode());
            if (index >= 0) {
                pendingRef = pendingViews.valueAt(index);
                pendingViews.removeAt(index);
            }
        }
        // After a key up with no entry this also finds nothing; it matters for key down and repeat
        // events.
        if (pendingRef == null) {
            pendingRef = pendingViews.get(event.getKeyCode());
        }
        if (pendingRef == null) {
            return false;
        }
        View pendingView = pendingRef.get();
        // A view that has been garbage-collected or is not enabled receives nothing, yet true is
        // still returned because an entry existed.
        if (pendingView != null && ViewKeyCompat.isViewEnabled(pendingView)) {
            state.dispatchKey(pendingView, event);
        }
        return true;
    }

    /**
     * Dispatches a key event through an activity, a dialog or the given view before
     * falling back to the handler.
     */
    public static boolean dispatchKeyEventCompat(KeyEventHandler eventHandler,
            View decorContent, Window.Callback windowCallback, KeyEvent keyEvent) {
        // With no handler, nothing is dispatched, not even to the activity or dialog.
        if(eventHandler == null)
        {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return eventHandler.handleKeyEvent(keyEvent);
        }

        if (windowCallback instanceof Activity) {
            Activity activity = (Activity) windowCallback;

            // Called before any dispatch, as Activity.dispatchKeyEvent does.
            activity.onUserInteraction();
            final Window win = activity.getWindow();

            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                // Let the action bar handle the menu key first.

                final ActionBar actionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The flag is set even when the lookup fails, so the lookup runs only once.
                    // Later calls reuse the cached Method, or skip this step when it is null.
                    if (!menuMethodLookedUp) {
                        try {
                            onMenuKeyEventMethod = actionBar.getClass().getMethod(
                                    "onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException nsme) {
                        }
                        menuMethodLookedUp = true;
                    }
                    if (onMenuKeyEventMethod != null) {
                        try {
                            // A false result or a reflective exception falls through to the normal
                            // window dispatch below.
                            boolean result = (Boolean) onMenuKeyEventMethod.invoke(actionBar, keyEvent);
                            if (result) {
                                return true;
                            }
                        } catch (IllegalAccessException e) {
                        } catch (InvocationTargetException e) {
                        }
                    }
                }
            }

            // The window first offers the event to its view hierarchy. If no view takes it, the
            // decor view's tagged-view path and then KeyEvent.dispatch, which calls the activity's
            // key callbacks, get a turn.
            if (win.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            View decor = win.getDecorView();
            if(ViewKeyCompat.tryDispatchToView(decor, keyEvent))
            {
                return true;
            }

            return keyEvent.dispatch(activity, decor != null
                    ? decor.getKeyDispatcherState() : null, activity);
        }

        if (windowCallback instanceof Dialog) {
            Dialog dialog = ((Dialog) windowCallback);
            // As with the menu method, the private field is looked up only once. setAccessible is
            // required before it can be read.
            if (!dialogListenerLookedUp) {
                try {
                    dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogOnKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                dialogListenerLookedUp = true;
            }
            DialogInterface.OnKeyListener onKeyListener = null;
            if (dialogOnKeyListenerField != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) dialogOnKeyListenerField
                            .get(dialog);
                } catch (IllegalAccessException e) {
                }
            }
            // The dialog's listener sees the event before the window, so a listener returning true
            // stops all further dispatch.
            if (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.getKeyCode(),
                    keyEvent)) {
                return true;
            }

            Window win = dialog.getWindow();
            if (win.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            View decor = win.getDecorView();

            if(ViewKeyCompat.tryDispatchToView(decor, keyEvent))
            {
                return true;
            }
            return keyEvent.dispatch(dialog, decor != null
                    ? decor.getKeyDispatcherState() : null, dialog);
        }

        // Reached when the callback is neither an activity nor a dialog; the decor content view
        // gets the tagged-view path before the handler.
        if (decorContent != null && ViewKeyCompat.tryDispatchToView(decorContent, keyEvent)) {
            return true;
        }

        return eventHandler.handleKeyEvent(keyEvent);
    }

    /**
     * Lookup flags and their cached reflective results; being static, they are shared by every
     * call in the process.
     */
    public static boolean dialogListenerLookedUp;
    public static boolean menuMethodLookedUp;
    public static Field dialogOnKeyListenerField;
    public static Method onMenuKeyEventMethod;

    /**
     * Callback for {@link #dispatchKeyEventCompat(KeyEventHandler, View, Window.Callback, KeyEvent)}.
     */
    public interface KeyEventHandler {
        /**
         * Perform key event processing.
         *
         * @param event the key event to handle
         *
         * @return true if the event was handled, false otherwise
         */
        public boolean handleKeyEvent(KeyEvent event);
    }
}
