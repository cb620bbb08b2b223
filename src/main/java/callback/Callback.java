package callback;

import android.view.View;

/**
 * An accessibility action run on a view (AccessibilityViewCommand).
 */
public interface Callback {
    boolean onClick(View view);
}
