/*
 * Orders accessibility nodes for traversal by their bounds in the parent. It compares the top edge
 * first, then the left edge, then the bottom, then the right, and reverses the horizontal
 * comparisons when rtl is set. The two Rect fields are reused on every call, so one instance must
 * not run compare from several threads at once.
 */
package app.ui.chip;

import accessibility.NavigationHost;

import group.Owner;

import android.graphics.Rect;

import java.util.Comparator;

public final class ReadingOrderComparator implements Comparator {

    public final boolean rtl;
    public final Owner owner;
    public final Rect firstRect = new Rect();
    public final Rect secondRect = new Rect();

    public ReadingOrderComparator(boolean rtl, Owner chipGroup) {
        this.rtl = rtl;
        this.owner = chipGroup;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // This throws NullPointerException if owner is null.
        this.owner.getClass();
        ((NavigationHost) o1).getBoundsInParent(firstRect);
        ((NavigationHost) o2).getBoundsInParent(secondRect);
        if (firstRect.top < secondRect.top) return -1;
        if (firstRect.top > secondRect.top) return 1;
        // For two nodes with top 0 and left edges 10 and 40, the first sorts before the second
        // (-1) when left to right, and after it (1) when rtl is set.
        if (firstRect.left < secondRect.left) return rtl ? 1 : -1;
        if (firstRect.left > secondRect.left) return rtl ? -1 : 1;
        if (firstRect.bottom < secondRect.bottom) return -1;
        if (firstRect.bottom > secondRect.bottom) return 1;
        if (firstRect.right < secondRect.right) return rtl ? 1 : -1;
        if (firstRect.right > secondRect.right) return rtl ? -1 : 1;
        return 0;
    }
}
