package view;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * androidx.core's ViewCompat insets request under a renamed name.
 */
public final class ViewInsetsHelper {
    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
