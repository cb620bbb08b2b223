package app.labour.data;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * ConstraintLayout's ConstraintSet: the constraints by view id.
 */
public class ConstraintStateSet {
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    /**
     * A constraint for the element's android:id, with its attributes in the layout block, or in
     * the property block for an override.
     */
    public static ConstraintEntry fromAttributes(Context context, AttributeSet attrs, boolean override) {
        ConstraintEntry constraint = new ConstraintEntry();
        constraint.viewId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", -1);
        if (override) {
            constraint.propertySet.applyAttributes(context, attrs);
        } else {
            constraint.layout.applyAttributes(context, attrs);
        }
        return constraint;
    }
}
