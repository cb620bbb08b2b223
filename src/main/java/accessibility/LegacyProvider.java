package accessibility;

import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The framework node provider that hands on to a compat provider (before API 26).
 */
public class LegacyProvider extends AccessibilityNodeProvider {
    public final Object compat;

    public LegacyProvider(Object compat) {
        this.compat = compat;
    }
}
