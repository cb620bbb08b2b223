package I;

import androidx.core.graphics.ColorUtils;

/**
 * androidx.core's ColorUtils under its renamed name: d = setAlphaComponent.
 */
public final class a_2 {
    public static int d(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
