package I;

import androidx.core.graphics.ColorUtils;

/** ColorUtils of the ripple and shadow colours: d sets a colour's alpha. */
public final class a_2 {
    public static int d(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
