/*
 * Plain mutable holder for four int padding sides.
 */
package app.transition;

public final class RelativePadding {
    public int left, top, right, bottom;
}
