package accessibility;

import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The framework node provider that hands on to a compat provider (before API 26).
 */
public class LegacyProvider extends AccessibilityNodeProvider {
    public LegacyProvider(Object compat) {
    }
}
