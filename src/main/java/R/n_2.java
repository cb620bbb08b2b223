package R;

import android.view.View;

/**
 * Told when window insets are applied to a view (OnApplyWindowInsetsListener).
 */
public interface n_2 {
    r0_2 l(View view, r0_2 insets);
}
