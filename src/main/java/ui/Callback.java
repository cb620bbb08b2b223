package ui;

import android.view.View;

/**
 * An accessibility action run on a view (AccessibilityViewCommand).
 */
public interface Callback {
    boolean perform(View view);
}
