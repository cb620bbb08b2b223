package viewcompat;

import android.view.View;

/**
 * Told when window insets are applied to a view (OnApplyWindowInsetsListener).
 */
public interface WindowInsetsListener {
    ViewInsets onApplyWindowInsets(View view, ViewInsets insets);
}
