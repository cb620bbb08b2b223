package views;

import java.util.WeakHashMap;

/** ViewCompat's static per-view map: the same map as view.ViewTags. */
public final class ViewTags {
    public static final WeakHashMap tags = view.ViewTags.viewMap;
}
