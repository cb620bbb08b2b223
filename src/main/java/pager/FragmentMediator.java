/*
 * Decides which page fragment is primary and sets max lifecycles in one transaction: RESUMED for
 * the fragment at the pager's current item, STARTED for every other added fragment, with menu
 * visibility following the same choice. The page callback, adapter observer and lifecycle observer
 * held here each call updateFragmentMaxLifecycle. primaryItemId remembers the last primary, so
 * repeated calls with no data change do nothing.
 */
package pager;

import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.jobcentre.JobCentreFragmentAdapter;

import observer.StateObserver;

/**
 * Keeps the page fragments' lifecycles in step with the pager: the page shown is resumed, every
 * other added page is held at STARTED and has its menu hidden.
 */
public final class FragmentMediator {
    public final JobCentreFragmentAdapter adapter;
    public ViewPager2 viewPager;
    public PageLifecycleCallback pageChangeCallback;
    public AdapterObserver dataObserver;
    public StateObserver lifecycleObserver;
    /**
     * Stable id of the page last made primary; NO_ID until the first pass that gets past every
     * early return.
     */
    private long primaryItemId = RecyclerView.NO_ID;

    public FragmentMediator(JobCentreFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    public static ViewPager2 inferViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        // Thrown when the RecyclerView's direct parent is not a ViewPager2.
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    public void updateFragmentMaxLifecycle(boolean dataSetChanged) {
        // Returns early while state is saved, since committing then throws, while the pager is
        // absent or scrolling, or when there are no pages or fragments.
        if (adapter.fragmentManager.isStateSaved() || viewPager == null
                || viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE
                || adapter.fragmentsById.isEmpty() || adapter.getItemCount() == 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        // The current index can outrun a shrunk data set, for example item 5 after the count
        // dropped to 3.
        if (currentItem >= adapter.getItemCount()) {
            return;
        }
        long currentItemId = adapter.getItemId(currentItem);
        // The same primary with no data change has nothing to redo; a data change forces the pass
        // anyway.
        if (currentItemId == primaryItemId && !dataSetChanged) {
            return;
        }
        Fragment current = (Fragment) adapter.fragmentsById.get(currentItemId);
        if (current == null || !current.isAdded()) {
            return;
        }
        // Recorded only after the current fragment is known to be added, so an aborted attempt is
        // retried on the next call.
        primaryItemId = currentItemId;
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        Fragment toResume = null;
        for (int ix = 0; ix < adapter.fragmentsById.size(); ix++) {
            long itemId = adapter.fragmentsById.keyAt(ix);
            Fragment fragment = (Fragment) adapter.fragmentsById.valueAt(ix);
            if (!fragment.isAdded()) {
                continue;
            }
            if (itemId != primaryItemId) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                toResume = fragment;
            }
            fragment.setMenuVisibility(itemId == primaryItemId);
        }
        // RESUMED is set after the loop, as the last max-lifecycle operation in the transaction.
        if (toResume != null) {
            transaction.setMaxLifecycle(toResume, Lifecycle.State.RESUMED);
        }
        // commitNow applies the transaction synchronously; an empty transaction is not committed.
        if (!transaction.isEmpty()) {
            transaction.commitNow();
        }
    }
}
