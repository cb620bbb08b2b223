package com.google.android.material.sidesheet;

import java.lang.ref.Reference;
import java.lang.reflect.Field;

/**
 * Reaches the members SideSheetBehavior keeps to its package (child width, parent width, parent
 * inner edge, inner margin, setStateInternal) and its private view reference, for the app's copies
 * of the sheet's edge and state helpers.
 */
public final class SideSheetAccess {
    public static int childWidth(SideSheetBehavior behavior) {
        return behavior.getChildWidth();
    }

    public static int parentWidth(SideSheetBehavior behavior) {
        return behavior.getParentWidth();
    }

    public static int parentInnerEdge(SideSheetBehavior behavior) {
        return behavior.getParentInnerEdge();
    }

    public static int innerMargin(SideSheetBehavior behavior) {
        return behavior.getInnerMargin();
    }

    public static void setStateInternal(SideSheetBehavior behavior, int state) {
        behavior.setStateInternal(state);
    }

    public static Reference viewRef(SideSheetBehavior behavior) {
        try {
            Field field = SideSheetBehavior.class.getDeclaredField("viewRef");
            field.setAccessible(true);
            return (Reference) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
