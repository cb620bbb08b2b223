/*
 * Tracks which virtual view inside a host view has accessibility, hover and keyboard focus, and
 * turns focus changes into accessibility events. Subclasses supply a node for each virtual id.
 * sendEvent builds events from those nodes and hands them to the host's parent, and the
 * keyboard-focus methods keep keyboardFocusId in step with the events they send.
 */
package app.ui.chip;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.NavigationHost;

/** ExploreByTouchHelper: a host view's virtual views and their accessibility and hover focus. */
public abstract class ExploreHelper {
    public final View view;
    public final AccessibilityManager accessibilityManager;
    /**
     * Integer.MIN_VALUE in these ids means no virtual view holds that focus.
     */
    public int accessibilityFocusId = Integer.MIN_VALUE;
    public int hoveredId = Integer.MIN_VALUE;
    public int keyboardFocusId = Integer.MIN_VALUE;

    public ExploreHelper(View view) {
        this.view = view;
        this.accessibilityManager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** The node of one virtual view (-1 = the host). */
    public abstract NavigationHost createNodeForVirtualView(int virtualViewId);

    /** Gives the virtual view keyboard focus. */
    public final boolean requestKeyboardFocus(int virtualViewId) {
        // The host itself must hold or gain focus first; otherwise nothing changes.
        if (!view.isFocused() && !view.requestFocus()) {
            return false;
        }
        // Asking again for the id that already has focus returns false without sending an event.
        if (keyboardFocusId == virtualViewId) {
            return false;
        }
        if (keyboardFocusId != Integer.MIN_VALUE) {
            clearKeyboardFocus(keyboardFocusId);
        }
        // Passing Integer.MIN_VALUE only clears the current focus and returns false.
        if (virtualViewId == Integer.MIN_VALUE) {
            return false;
        }
        keyboardFocusId = virtualViewId;
        sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /** Takes keyboard focus from the virtual view. */
    public final boolean clearKeyboardFocus(int virtualViewId) {
        // Only the view that holds keyboard focus can lose it; any other id is a no-op that
        // returns false.
        if (keyboardFocusId != virtualViewId) {
            return false;
        }
        keyboardFocusId = Integer.MIN_VALUE;
        sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /** Sends an accessibility event for the virtual view through the host's parent. */
    public final boolean sendEvent(int virtualViewId, int eventType) {
        // No event is built when the id means none, accessibility is off, or the host has no
        // parent.
        if (virtualViewId == Integer.MIN_VALUE || !accessibilityManager.isEnabled()) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (parent == null) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        // Id -1 stands for the host, which fills in the event itself. Any other id copies text,
        // description, enabled, checked and class name from its node and names (host, id) as the
        // event's source.
        if (virtualViewId == -1) {
            view.onInitializeAccessibilityEvent(event);
        } else {
            AccessibilityNodeInfo node = createNodeForVirtualView(virtualViewId).info;
            event.getText().add(node.getText());
            event.setContentDescription(node.getContentDescription());
            event.setEnabled(node.isEnabled());
            event.setChecked(node.isChecked());
            event.setClassName(node.getClassName());
            event.setSource(view, virtualViewId);
            event.setPackageName(view.getContext().getPackageName());
        }
        return parent.requestSendAccessibilityEvent(view, event);
    }
}
