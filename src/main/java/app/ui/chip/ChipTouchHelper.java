/*
 * Routes accessibility queries and actions for a chip's virtual views to the ExploreHelper it
 * wraps. A node request returns a copy of the node the helper builds, and a focus-type request
 * maps to the helper's accessibility-focused or hovered id. Actions on the host id go straight to
 * the host view. For virtual ids, the shared state is the helper's accessibilityFocusId, which
 * holds Integer.MIN_VALUE when nothing has focus. Each change to it here invalidates the view and
 * sends the matching accessibility event.
 */
package app.ui.chip;

import app.codec.JobCentreProcessor;

import viewsupport.ViewTags;

import accessibility.NavigationHost;

import chipview.ChipHost;

import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class ChipTouchHelper extends JobCentreProcessor {
    public final ExploreHelper host;

    public ChipTouchHelper(ExploreHelper host) {
        super(3);
        this.host = host;
    }

    @Override
    public final NavigationHost getFactory(int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) returns a new copy, so the returned wrapper does not
        // share the node held in the helper's result.
        return new NavigationHost(AccessibilityNodeInfo.obtain(host.createNodeForVirtualView(virtualViewId).info));
    }

    @Override
    public final NavigationHost getFactoryByType(int focusType) {
        final ExploreHelper host = this.host;
        // FOCUS_ACCESSIBILITY asks for the accessibility-focused id, and anything else asks for the
        // hovered id. Integer.MIN_VALUE means none, so the result is null.
        final int virtualViewId = (focusType == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY) ? host.accessibilityFocusId :
                host.hoveredId;
        return virtualViewId == Integer.MIN_VALUE ? null : getFactory(virtualViewId);
    }

    @Override
    public final boolean handleCommand(int virtualViewId, int action, Bundle arguments) {
        final ExploreHelper host = this.host;
        final View view = host.view;
        // Id -1 is the host view itself, and any other id is a virtual child handled through the
        // helper.
        switch (virtualViewId) {
            case -1 /*HOST_ID*/:
                WeakHashMap tags = ViewTags.viewMap;
                return view.performAccessibilityAction(action, arguments);
            default:
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_FOCUS:
                        return host.requestKeyboardFocus(virtualViewId);
                    case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS:
                        return host.clearKeyboardFocus(virtualViewId);
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                        final AccessibilityManager accessibilityManager = host.accessibilityManager;
                        // Focus moves only while touch exploration is on and the id is not already
                        // focused. Otherwise the break falls through to the final return false.
                        if (accessibilityManager.isEnabled()
                                && accessibilityManager.isTouchExplorationEnabled()
                                && host.accessibilityFocusId != virtualViewId) {
                            final int previousVirtualViewId = host.accessibilityFocusId;
                            // The previous holder is cleared first, so its FOCUS_CLEARED event
                            // goes out before the new FOCUSED event.
                            if (previousVirtualViewId != Integer.MIN_VALUE) {
                                host.accessibilityFocusId = Integer.MIN_VALUE;
                                host.view.invalidate();
                                host.sendEvent(previousVirtualViewId,
                                        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            }
                            host.accessibilityFocusId = virtualViewId;
                            view.invalidate();
                            host.sendEvent(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            return true;
                        }
                        break;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                        // Clearing succeeds only for the id that currently holds focus. A request
                        // for any other id returns false and leaves focus unchanged.
                        if (host.accessibilityFocusId == virtualViewId) {
                            host.accessibilityFocusId = Integer.MIN_VALUE;
                            view.invalidate();
                            host.sendEvent(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            return true;
                        }
                        break;
                    default:
                        // The cast requires the helper to also be a ChipHost at runtime; otherwise
                        // it throws ClassCastException.
                        final ChipHost chipHost = (ChipHost) host;
                        boolean handled = false;
                        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                            final Chip chip = chipHost.chip;
                            // Id 0 clicks the chip body and id 1 clicks its close icon. Any other
                            // id, or any action other than ACTION_CLICK, returns false.
                            if (virtualViewId == 0) {
                                return chip.performClick();
                            }
                            if (virtualViewId == 1) {
                                handled = chip.performCloseIconClick();
                            }
                        }
                        return handled;
                }
        }
        return false;
    }
}
