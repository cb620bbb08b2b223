package pager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ui.jobcentre.JobCentreFragmentAdapter;

/**
 * Places a page fragment once the fragment manager accepts transactions again, if the page's
 * container is still attached by then.
 */
public final class PlaceFragmentRunnable implements LifecycleEventObserver {
    public final JobCentreFragmentAdapter adapter;
    public final FrameViewHolder holder;

    public PlaceFragmentRunnable(JobCentreFragmentAdapter adapter, FrameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (adapter.fragmentManager.isStateSaved()) {
            return;
        }
        source.getLifecycle().removeObserver(this);
        if (holder.itemView.isAttachedToWindow()) {
            adapter.placeFragmentInViewHolder(holder);
        }
    }
}
