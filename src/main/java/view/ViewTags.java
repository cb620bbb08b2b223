package view;

import java.util.WeakHashMap;

/** ViewCompat's static per-view map (also views.ViewTags). */
public final class ViewTags {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
