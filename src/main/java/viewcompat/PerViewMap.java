/*
 * One static weak map, in which an entry goes away once its key is garbage collected.
 */
package viewcompat;

import java.util.WeakHashMap;

/**
 * ViewCompat's static per-view map.
 */
public final class PerViewMap {
    public static final WeakHashMap map = new WeakHashMap();

    private PerViewMap() {
    }
}
