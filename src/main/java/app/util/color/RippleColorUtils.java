/*
 * Builds ripple color state lists from a given list. createRippleColorStateList reads its colors
 * for selected-pressed, focused and pressed states and maps them to the selected, focused and
 * default states, with each alpha doubled and capped at 255. The helpers return a transparent list
 * for null input and test whether a state set is both enabled and active.
 */
package app.util.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class RippleColorUtils {
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_PRESSED =
            new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = new int[] {android.R.attr.state_selected};
    public static final int[] STATE_ENABLED_PRESSED =
            new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = RippleColorUtils.class.getSimpleName();

    /**
     * Entry order matters, because ColorStateList returns the first entry that matches. Selected
     * wins over focused, and StateSet.NOTHING comes last to match every other state. Example: a
     * view that is both selected and focused gets the selected-pressed color.
     */
    public static ColorStateList createRippleColorStateList(ColorStateList rippleColor) {
        int[][] stateSet = new int[3][];
        int[] stateColors = new int[3];
        int i = 0;

        stateSet[i] = STATE_SELECTED;
        stateColors[i] = getStateColor(rippleColor, STATE_SELECTED_PRESSED);
        i++;

        stateSet[i] = STATE_FOCUSED;
        stateColors[i] = getStateColor(rippleColor, STATE_FOCUSED);
        i++;

        stateSet[i] = StateSet.NOTHING;
        stateColors[i] = getStateColor(rippleColor, STATE_PRESSED);

        return new ColorStateList(stateSet, stateColors);
    }

    /**
     * Null input gives color 0, which stays 0 after doubling. Example: alpha 100 becomes 200,
     * while alpha 200 is capped at 255.
     */
    public static int getStateColor(ColorStateList rippleColor, int[] state) {
        int color = 0;
        if (rippleColor != null) {
            color = rippleColor.getColorForState(state, rippleColor.getDefaultColor());
        }
        int alpha = Math.min(Color.alpha(color) * 2, 255);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static ColorStateList nonNullColorStateList(ColorStateList rippleColor) {
        if (rippleColor != null) {
            // Warns only on API 27 or lower, and only when the default color is fully transparent
            // but the enabled-pressed color is not. The list is returned unchanged either way.
            if (Build.VERSION.SDK_INT <= 27
                    && Color.alpha(rippleColor.getDefaultColor()) == 0
                    && Color.alpha(rippleColor.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
                Log.w(
                        TAG,
                        "Use a non-transparent color for the default color as it will be used to"
                                + " finish ripple animations.");
            }
            return rippleColor;
        }
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    /**
     * True only when state_enabled appears together with at least one of focused, pressed or
     * hovered. Example: {enabled, pressed} is true, while {pressed} alone is false.
     */
    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean stateEnabled = false;
        boolean stateActive = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                stateEnabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                stateActive = true;
            }
        }
        return stateEnabled && stateActive;
    }
}
