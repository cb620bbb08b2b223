package pager;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * Holder of one pager page: a FrameLayout container that a page fragment's view is placed in.
 */
public final class FrameViewHolder extends ItemViewHolder {
    public FrameViewHolder(View container) {
        super(container);
    }
}
