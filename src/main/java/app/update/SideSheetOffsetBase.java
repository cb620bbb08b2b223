/*
 * Declares the geometry a side sheet needs from one edge: offsets, margins, swipe direction, and
 * the decisions to settle or hide, each left to a subclass. It also holds a static update
 * component and a helper that adjusts a typeface's weight for a configuration.
 */
package app.update;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.resources.TypefaceUtils;

import common.UpdateComponent;

/** Side sheet edge geometry, with the update component and typeface weight as statics. */
public abstract class SideSheetOffsetBase {
    /**
     * Static, so one value is shared by every subclass and instance.
     */
    public static UpdateComponent component;

    public static Typeface applyLocaleTypeface(Configuration configuration, Typeface typeface) {
        // Delegates to Material's TypefaceUtils, which applies the configuration's font weight
        // adjustment to the typeface.
        return TypefaceUtils.maybeCopyWithFontWeightAdjustment(configuration, typeface);
    }

    public abstract int getMaxOffset();

    public abstract int getMinOffset();

    public abstract int getInnerMargin();

    public abstract int getViewOffset(View view);

    public abstract int getParentEdge(CoordinatorLayout coordinatorLayout);

    public abstract int getCollapsedOffset();

    public abstract int getDirectionSign();

    public abstract boolean isForwardSwipe(float velocity);

    public abstract float getSlideOffset(int offset);

    public abstract boolean shouldHide(View view);

    public abstract boolean isFlingSignificant(float xVelocity, float yVelocity);

    public abstract boolean shouldSettle(View view, float velocity);

    public abstract void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int offset, int margin);

    public abstract int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams);
}
