package view;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Asks a view to apply its window insets again (ViewCompat). */
public final class ViewInsetsHelper {
    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
