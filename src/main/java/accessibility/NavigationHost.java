/*
 * Wraps one framework AccessibilityNodeInfo so callers can work with a compat-style node.
 * getBoundsInParent fills the caller's Rect from the wrapped node.
 */
package accessibility;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

/** AccessibilityNodeInfoCompat: one node (info) of the accessibility tree. */
public class NavigationHost extends Factory {
    public final AccessibilityNodeInfo info;

    public NavigationHost(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void getBoundsInParent(Rect outBounds) {
        info.getBoundsInParent(outBounds);
    }
}
