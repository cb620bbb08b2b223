package R;

import java.util.WeakHashMap;

/**
 * ViewCompat's static per-view map.
 */
public final class M_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private M_2() {
    }
}
