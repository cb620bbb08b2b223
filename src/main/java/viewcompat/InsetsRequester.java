package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * androidx ViewCompat.requestApplyInsets.
 */
public class InsetsRequester {
    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
