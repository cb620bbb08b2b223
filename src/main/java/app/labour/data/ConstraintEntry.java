package app.labour.data;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * ConstraintLayout's ConstraintSet.Constraint: the view id and its layout, property, transform and
 * motion blocks, plus custom attributes.
 */
public class ConstraintEntry {
    public int viewId;
    public final Layout layout = new Layout();
    public final Block propertySet = new Block();
    public final Block transform = new Block();
    public final Block motion = new Block();
    public final HashMap customAttributes = new HashMap();

    /**
     * One block of attributes, stored by name as read from the XML.
     */
    public static class Block {
        public final HashMap<String, String> values = new HashMap<>();

        public void applyAttributes(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }

    /**
     * The layout block, which also tells guidelines and helpers apart.
     */
    public static class Layout extends Block {
        public boolean isGuideline;
        public int helperType;
    }
}
