/*
 * Exposes package-private parts of one RecyclerView to outside code, which works because this
 * class sits in RecyclerView's package. Children wraps its ChildHelper, LayoutCalls forwards
 * adapter changes to its layout manager, and cache wraps its recycler's cached-view list. The mark
 * methods set the flags that tell the next layout pass to rebuild. Static helpers act on a
 * ViewHolder, Recycler or LayoutParams passed in, while instance methods act on the wrapped view
 * through references taken in the constructor.
 */
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import recycler.ItemCache;
import recycler.ItemHolder;

/**
 * A RecyclerView's package-private parts (child helper, layout manager calls, recycler cache and
 * state flags) under the names WhatsnewsProcessor reads them by.
 */
public final class RecyclerHost {
    /**
     * Read once when this class is initialised, so a later change to RecyclerView's
     * verbose-logging setting does not show here.
     */
    public static final boolean VERBOSE_LOGGING = RecyclerView.sVerboseLoggingEnabled;
    public final RecyclerView view;
    public final Children children;
    public final LayoutCalls layoutCalls;
    public final ItemCache cache;

    public RecyclerHost(RecyclerView view) {
        this.view = view;
        this.children = new Children(view.mChildHelper);
        this.layoutCalls = new LayoutCalls(view);
        this.cache = new ItemCache(view.mRecycler.mCachedViews, view.mRecycler);
    }

    public static ItemHolder childHolder(View child) {
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
        // Returns null when the view has no RecyclerView holder, instead of wrapping a null
        // holder.
        return holder == null ? null : new ItemHolder(holder);
    }

    public static int positionOf(RecyclerView.ViewHolder holder) {
        // Reads the raw mPosition field, with no adjustment for adapter updates that are still
        // pending.
        return holder.mPosition;
    }

    public static boolean isInvalid(RecyclerView.ViewHolder holder) {
        return holder.isInvalid();
    }

    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        return holder.shouldIgnore();
    }

    public static void addFlags(RecyclerView.ViewHolder holder, int flags) {
        holder.addFlags(flags);
    }

    /**
     * Shifts the holder's position by offset, negative for removals. When applyToPreLayout is
     * true, the pre-layout position shifts too.
     */
    public static void offsetPosition(RecyclerView.ViewHolder holder, int offset, boolean applyToPreLayout) {
        holder.offsetPosition(offset, applyToPreLayout);
    }

    public static void recycleCachedViewAt(RecyclerView.Recycler recycler, int index) {
        recycler.recycleCachedViewAt(index);
    }

    public static android.graphics.Rect decorInsets(RecyclerView.LayoutParams params) {
        return params.mDecorInsets;
    }

    /**
     * The cast needs LayoutParams that belong to a RecyclerView child; any other type throws
     * ClassCastException.
     */
    public static void markPendingInvalidate(ViewGroup.LayoutParams params) {
        ((RecyclerView.LayoutParams) params).mPendingInvalidate = true;
    }

    /**
     * These mark methods only set flags. A layout pass, such as the one requestLayout schedules,
     * is what acts on them, so call it after setting them.
     */
    public void markStructureChanged() {
        view.mState.mStructureChanged = true;
    }

    public void markItemsChanged() {
        view.mItemsChanged = true;
    }

    public void markItemsAddedOrRemoved() {
        view.mItemsAddedOrRemoved = true;
    }

    public void requestLayout() {
        view.requestLayout();
    }

    /** The RecyclerView's children, hidden ones included. */
    public static final class Children {
        private final ChildHelper helper;
        /**
         * This is the helper's own list, not a copy. It holds children hidden from the normal
         * child count, such as views still animating out.
         */
        public final List hiddenViews;

        Children(ChildHelper helper) {
            this.helper = helper;
            this.hiddenViews = helper.mHiddenViews;
        }

        /**
         * Counts the hidden children too, unlike the RecyclerView's getChildCount.
         */
        public int getAllChildCount() {
            return helper.getUnfilteredChildCount();
        }

        public View getAllChildAt(int index) {
            return helper.getUnfilteredChildAt(index);
        }
    }

    /** Adapter changes handed on to the layout manager. */
    public static final class LayoutCalls {
        private final RecyclerView view;

        LayoutCalls(RecyclerView view) {
            this.view = view;
        }

        /**
         * Each LayoutCalls method calls the view's current layout manager and throws
         * NullPointerException if none is set.
         */
        public void onItemsAdded(int positionStart, int itemCount) {
            view.mLayout.onItemsAdded(view, positionStart, itemCount);
        }

        public void onItemsRemoved(int positionStart, int itemCount) {
            view.mLayout.onItemsRemoved(view, positionStart, itemCount);
        }

        public void onItemsUpdated(int positionStart, int itemCount) {
            view.mLayout.onItemsUpdated(view, positionStart, itemCount);
        }

        /**
         * The item count is fixed at 1, so each call reports a single moved item.
         */
        public void onItemsMoved(int from, int to) {
            view.mLayout.onItemsMoved(view, from, to, 1);
        }
    }
}
