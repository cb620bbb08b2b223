package viewsupport;

import java.util.WeakHashMap;

/**
 * ViewCompat's static map of per-view values (transition names), keyed weakly by view.
 */
public final class ViewTags {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewTags() {
    }
}
