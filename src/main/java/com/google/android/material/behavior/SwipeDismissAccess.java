package com.google.android.material.behavior;

/**
 * Reaches the swipe direction SwipeDismissBehavior keeps to its package.
 */
public final class SwipeDismissAccess {
    public static int swipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
