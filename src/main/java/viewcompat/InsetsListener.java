package viewcompat;

import android.view.View;

import view.WindowInsetsCompat;

/**
 * androidx OnApplyWindowInsetsListener.
 */
public interface InsetsListener {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);
}
