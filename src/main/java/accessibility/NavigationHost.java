package accessibility;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * androidx.core's AccessibilityNodeInfoCompat under a renamed name: wraps one node (info).
 */
public class NavigationHost extends Factory {
    public final AccessibilityNodeInfo info;

    public NavigationHost(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void getBoundsInParent(Rect outBounds) {
        info.getBoundsInParent(outBounds);
    }
}
