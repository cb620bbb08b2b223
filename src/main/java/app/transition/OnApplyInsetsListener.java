/*
 * Callback that receives a view, its insets and the padding recorded earlier, and returns insets.
 */
package app.transition;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public interface OnApplyInsetsListener {
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat originInsets, RelativePadding initialPadding);
}
