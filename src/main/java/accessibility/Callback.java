package accessibility;

import android.view.View;

/**
 * The accessibility action SwipeDismissBehavior adds to a view: dismisses it, reporting whether
 * it could (AccessibilityViewCommand.perform).
 */
public interface Callback {
    boolean dismissView(View view);
}
