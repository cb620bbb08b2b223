/*
 * Shows page fragments inside a view pager whose pages are empty FrameLayout containers. fragments
 * and itemIds are parallel lists that give each position its fragment and its stable id. Binding a
 * container registers the item's fragment in fragmentsById and records the container in boundIds.
 * Attaching the container to a window adds the fragment to the host's child fragment manager and
 * moves its view into the container. Recycling or rebinding a container removes the old fragment
 * and saves its state for reuse. Removals that arrive after the manager has saved state are
 * deferred with hasPendingUpdate and finished by removeStaleFragments.
 */
package app.ui.jobcentre;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.codec.MatrixReader;

import base.BaseFragment;

import androidx.collection.LongSparseArray;
import collection.IdList;

import com.selritor.ies.ui.info.JobCentreInfoFragment;
import com.selritor.ies.ui.jobcard.JobCardFragment;
import com.selritor.ies.ui.valredex.ValreDexDetailFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import model.ClipItem;

import observer.StateObserver;

import pager.AdapterObserver;
import pager.CallbackRegistry;
import pager.FragmentMediator;
import pager.FrameViewHolder;
import pager.PageLifecycleCallback;
import pager.PlaceFragmentRunnable;

import query.QueryBuilder;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

import ui.jobcard.pager.JobCardItemFragment;

public final class JobCentreFragmentAdapter extends ItemAdapter {
    /**
     * Set by the constructor for each host type: 0 for JobCentreInfoFragment, 1 for
     * JobCardFragment, 2 for ValreDexDetailFragment.
     */
    public int type;

    /**
     * Page fragments in position order. Entry i pairs with itemIds entry i, so the two lists must
     * always change together.
     */
    public ArrayList fragments;
    /** The job card pages: the same list as fragments when the host is a JobCardFragment. */
    public ArrayList<JobCardItemFragment> pages;
    /**
     * Stable ids stored as boxed Longs. getItemId casts each entry to long, so every entry must be
     * a Long.
     */
    public ArrayList itemIds;
    /**
     * Created in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView. Non-null
     * means the adapter is attached.
     */
    public FragmentMediator fragmentMediator;

    /**
     * Fragments handed to the pager, keyed by item id. An entry can outlive its item in itemIds
     * until removeFragment drops it.
     */
    public final LongSparseArray<Object> fragmentsById = new LongSparseArray<>();
    /**
     * Saved state of fragments removed while their id was still listed. It is applied when that id
     * is bound again, and discarded once the id leaves itemIds.
     */
    public final LongSparseArray<Object> savedStatesById = new LongSparseArray<>();
    /**
     * Maps each item id to the view id of the container that holds it. getItemIdForViewId enforces
     * at most one item per container.
     */
    public final LongSparseArray<Object> boundIds = new LongSparseArray<>();
    public final CallbackRegistry pendingCallbacks;
    /**
     * While true, removeStaleFragments only removes fragments whose ids have left itemIds, and it
     * leaves hasPendingUpdate set.
     */
    public boolean restoredState = false;
    /**
     * removeStaleFragments does nothing until this flag is set.
     */
    public boolean hasPendingUpdate = false;
    public final FragmentManager fragmentManager;
    public final Lifecycle lifecycle;

    /**
     * Makes view the only child of layout. It does nothing if view is already there; otherwise it
     * clears the layout and detaches view from its old parent, because a view that still has a
     * parent cannot be added elsewhere. More than one child in the layout breaks the
     * one-view-per-container rule, so it throws.
     */
    public static void attachToLayout(final View view, final FrameLayout layout) {
        if (layout.getChildCount() > 1) throw new IllegalStateException("Design assumption violated.");

        if (view.getParent() == layout) return;

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        if (view.getParent() != null) {
            final var parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }

        layout.addView(view);
    }

    /**
     * Shared setup for all hosts. Page fragments live in the host's child fragment manager and
     * follow the host's lifecycle. Stable ids are enabled and supplied by getItemId.
     */
    public JobCentreFragmentAdapter(final BaseFragment fragment) {
        final CallbackRegistry registry = new CallbackRegistry(0);
        registry.callbacks = new CopyOnWriteArrayList<>();
        pendingCallbacks = registry;
        this.fragmentManager = fragment.getChildFragmentManager();
        this.lifecycle = fragment.getLifecycle();

        enableStableIds();
    }

    public JobCentreFragmentAdapter(final JobCentreInfoFragment fragment) {
        this((BaseFragment) fragment);
        type = 0;
        fragments = new ArrayList();
        itemIds = new ArrayList();
    }

    /**
     * pages and fragments refer to the same list, so edits through either name are seen by both.
     */
    public JobCentreFragmentAdapter(final JobCardFragment fragment) {
        this((BaseFragment) fragment);
        type = 1;
        fragments = pages = new ArrayList<>();
        itemIds = new ArrayList();
    }

    public JobCentreFragmentAdapter(final ValreDexDetailFragment fragment) {
        this((BaseFragment) fragment);
        type = 2;
        fragments = new ArrayList();
        itemIds = new ArrayList();
    }

    @Override
    public int getItemCount() {
        switch (type) {
            case 0:
                return fragments.size();
            case 1:
                return fragments.size();
            default:
                return fragments.size();
        }
    }

    @Override
    public long getItemId(final int position) {
        switch (type) {
            case 0:
                return (long) itemIds.get(position);
            case 1:
                return (long) itemIds.get(position);
            default:
                return (long) itemIds.get(position);
        }
    }

    /**
     * Only one RecyclerView may be attached at a time; a second attach before a detach throws. The
     * mediator is subscribed to page changes, to this adapter's data changes and to the host
     * lifecycle. onDetachedFromRecyclerView removes all three subscriptions.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        if (fragmentMediator != null) throw new IllegalArgumentException();
        final var fragmentMediator = this.fragmentMediator = new FragmentMediator(this);
        fragmentMediator.viewPager = FragmentMediator.inferViewPager(recyclerView);

        fragmentMediator.pageChangeCallback = new PageLifecycleCallback(fragmentMediator, 0);
        fragmentMediator.viewPager.registerOnPageChangeCallback(fragmentMediator.pageChangeCallback);

        fragmentMediator.dataObserver = new AdapterObserver(fragmentMediator, 0);
        observable.registerObserver(fragmentMediator.dataObserver);

        fragmentMediator.lifecycleObserver = new StateObserver(fragmentMediator, 1);
        lifecycle.addObserver(fragmentMediator.lifecycleObserver);
    }

    /**
     * If the container's view id still maps to another item, that item's fragment is removed
     * first, and then the container is recorded for the holder's id. The fragment for this
     * position is placed right away only if the container is already in a window; otherwise
     * onViewAttachedToWindow places it later.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final var frameHolder = (FrameViewHolder) holder;
        final long itemId = frameHolder.itemId;
        final var container = (FrameLayout) frameHolder.itemView;
        final int viewHolderId = container.getId();

        Long boundItemId = getItemIdForViewId(viewHolderId);

        // Comparing a boxed Long with a long unboxes it, so the ids are compared by value.
        if (boundItemId != null && boundItemId != itemId) {
            removeFragment(boundItemId);
            boundIds.remove(boundItemId);
        }

        boundIds.put(itemId, viewHolderId);

        long newItemId = getItemId(position);

        // Only the first bind of an id creates the entry; later binds reuse the stored fragment.
        if (fragmentsById.indexOfKey(newItemId) < 0) {
            Fragment newFragment;
            switch (type) {
                case 0:
                    newFragment = (Fragment) fragments.get(position);
                    break;
                case 1:
                    newFragment = (Fragment) fragments.get(position);
                    break;
                default:
                    newFragment = (Fragment) fragments.get(position);
                    break;
            }

            // The state is null for ids never removed before. It is applied here because
            // setInitialSavedState throws once a fragment has been added.
            newFragment.setInitialSavedState((Fragment.SavedState) savedStatesById.get(newItemId));

            fragmentsById.put(newItemId, newFragment);
        }

        if (container.isAttachedToWindow()) {
            placeFragmentInViewHolder(frameHolder);
        }

        removeStaleFragments();
    }

    /**
     * Each page is a full-size FrameLayout with a newly generated view id, and that id is the
     * value stored in boundIds. View state saving is turned off for the container itself.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent) {
        final View container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(View.generateViewId());
        container.setSaveEnabled(false);
        return new FrameViewHolder(container);
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        final var fragmentMediator = this.fragmentMediator;
        final var viewpager = FragmentMediator.inferViewPager(recyclerView);
        viewpager.unregisterOnPageChangeCallback(fragmentMediator.pageChangeCallback);
        fragmentMediator.adapter.observable.unregisterObserver(fragmentMediator.dataObserver);
        fragmentMediator.adapter.lifecycle.removeObserver(fragmentMediator.lifecycleObserver);
        fragmentMediator.viewPager = null;
        this.fragmentMediator = null;
    }

    /**
     * Returning true lets RecyclerView recycle the holder even when its view is in a transient
     * state. onViewRecycled then removes the holder's fragment.
     */
    @Override
    public boolean onFailedToRecycleView(final ItemViewHolder holder) {
        return true;
    }

    /**
     * A fragment's view is moved into a container only once that container is in a window.
     */
    @Override
    public void onViewAttachedToWindow(final ItemViewHolder holder) {
        placeFragmentInViewHolder((FrameViewHolder) holder);
        removeStaleFragments();
    }

    @Override
    public void onViewRecycled(final ItemViewHolder holder) {
        // Recycling a container removes the fragment bound to it and clears the binding.
        final int viewHolderId = holder.itemView.getId();
        final Long boundItemId = getItemIdForViewId(viewHolderId);

        if (boundItemId != null) {
            removeFragment(boundItemId);
            boundIds.remove(boundItemId);
        }
    }

    /**
     * Appends a job card page whose id is the fragment's hashCode widened to long. Ids stay
     * distinct only while the hash codes of live fragments differ.
     */
    public void addFragment(final ClipItem clipItem) {
        final var fragment = new JobCardItemFragment(clipItem);
        fragments.add(fragment);
        itemIds.add(Long.valueOf(fragment.hashCode()));
        observable.notifyChanged();
    }

    /**
     * Works like addFragment, but inserts at position 0, which shifts every existing page and id
     * up by one.
     */
    public void addFragmentAtFront(final ClipItem clipItem) {
        final var fragment = new JobCardItemFragment(clipItem);
        fragments.add(0, fragment);
        itemIds.add(0, Long.valueOf(fragment.hashCode()));
        observable.notifyChanged();
    }

    /**
     * The long argument is boxed to Long, so contains compares it by value with the stored Longs.
     */
    public final boolean containsItem(final long itemId) {
        switch (type) {
            case 0:
                return itemIds.contains(itemId);
            case 1:
                return itemIds.contains(itemId);
            default:
                return itemIds.contains(itemId);
        }
    }

    /**
     * Runs only while a deferred removal is pending and the manager has not saved state. It first
     * collects every registered id that has left itemIds. Unless restoredState is set, it then
     * clears the flag and also collects fragments that are unbound and whose view has no parent.
     * Example: ids 5 and 7 are registered, itemIds holds only 7, and 7 is unbound with a
     * parentless view, so both are removed.
     */
    public final void removeStaleFragments() {
        if (!hasPendingUpdate || fragmentManager.isStateSaved()) {
            return;
        }

        final var toRemove = new IdList(0);

        // Ids are collected first and removed afterwards, because removeFragment edits
        // fragmentsById and would shift the indexes of this loop.
        for (int ix = 0; ix < fragmentsById.size(); ix++) {
            final long itemId = fragmentsById.keyAt(ix);
            if (!containsItem(itemId)) {
                toRemove.add(itemId);
                boundIds.remove(itemId);
            }
        }

        if (!restoredState) {
            hasPendingUpdate = false;

            for (int ix = 0; ix < fragmentsById.size(); ix++) {
                final long itemId = fragmentsById.keyAt(ix);
                if (boundIds.indexOfKey(itemId) >= 0) continue;

                final Fragment fragment = (Fragment) fragmentsById.get(itemId);

                if (fragment != null) {
                    final View view = fragment.getView();

                    if (view != null && view.getParent() != null) {
                        continue;
                    }
                }

                toRemove.add(itemId);
            }
        }

        for (final Object itemId : toRemove) {
            removeFragment((Long) itemId);
        }
    }

    /**
     * Replaces every page with one new job card page. Unlike addFragment, it does not call
     * notifyChanged.
     */
    public void setFragment(final ClipItem clipItem) {
        fragments.clear();
        itemIds.clear();
        final var fragment = new JobCardItemFragment(clipItem);
        fragments.add(fragment);
        itemIds.add(Long.valueOf(fragment.hashCode()));
    }

    /**
     * Finds the item bound to a container by scanning boundIds, and returns null if none is bound.
     * Finding the view id twice means a container holds two items, so it throws rather than pick
     * one.
     */
    public final Long getItemIdForViewId(final int viewId) {
        Long boundItemId = null;
        for (int i = 0; i < boundIds.size(); i++) {
            if ((int) boundIds.valueAt(i) != viewId) continue;

            if (boundItemId != null) {
                throw new IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
            }

            boundItemId = boundIds.keyAt(i);
        }
        return boundItemId;
    }

    /**
     * Chooses an action by the fragment's state. If it is added but has no view, a lifecycle
     * callback is registered and nothing more happens. If it is added with a view, the view is
     * moved into the container unless it is already there. If it is not added and state is saved,
     * a lifecycle observer is used, unless the manager is destroyed. Otherwise the fragment is
     * added and committed at once. A fragment with a view that is not added throws.
     */
    public final void placeFragmentInViewHolder(final FrameViewHolder holder) {
        final long itemId = holder.itemId;
        final var fragment = (Fragment) fragmentsById.get(itemId);

        // onBindViewHolder registers the fragment before any placement, so a missing entry means
        // the holder was never bound.
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        final var container = (FrameLayout) holder.itemView;
        final View view = fragment.getView();

        if (!fragment.isAdded() && view != null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        if (fragment.isAdded() && view == null) {
            final var callback = new MatrixReader(this, fragment, container, 3, false);
            fragmentManager.registerFragmentLifecycleCallbacks(callback, false);
            return;
        }

        if (fragment.isAdded() && view.getParent() != null) {
            if (view.getParent() != container) {
                attachToLayout(view, container);
            }

            return;
        }

        if (fragment.isAdded()) {
            attachToLayout(view, container);
            return;
        }

        // A commit after state has been saved throws, so a PlaceFragmentRunnable is registered on
        // the host lifecycle instead. A destroyed manager will never resume, so placement is
        // dropped.
        if (fragmentManager.isStateSaved()) {
            if (fragmentManager.isDestroyed()) {
                return;
            }

            final var callback = new PlaceFragmentRunnable(this, holder);
            lifecycle.addObserver(callback);
            return;

        }

        // Registered before the commit so that lifecycle events raised by the commit reach it.
        final var callback = new MatrixReader(this, fragment, container, 3, false);
        fragmentManager.registerFragmentLifecycleCallbacks(callback, false);


        final var list = new ArrayList();

        for (final Iterator iterator = ((CopyOnWriteArrayList) pendingCallbacks.callbacks).iterator(); iterator.hasNext(); ) {

            throw QueryBuilder.failure(iterator);

        }

        try {
            fragment.setMenuVisibility(false);
            final var fragmentTransaction = new androidx.fragment.app.FragmentTransactionRecord(fragmentManager);
            // Example: item id 42 gives the tag "f42".
            final String fragmentTag = "f" + holder.itemId;
            fragmentTransaction.doAddOp(0, fragment, fragmentTag, 1);
            // The cap keeps a newly added page from going past STARTED when it is added.
            fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            if (fragmentTransaction.addToBackStack) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            fragmentTransaction.allowAddToBackStack = false;
            // commitNow is synchronous, so the fragment is already added when the mediator updates
            // max lifecycles.
            fragmentTransaction.committer.commitNow(fragmentTransaction, false);
            fragmentMediator.updateFragmentMaxLifecycle(false);
        } finally {
            // Runs in finally, so the collected events are dispatched even if the commit throws.
            CallbackRegistry.dispatchPostEvents(list);
        }
    }

    /**
     * Unknown ids are ignored. Otherwise the view is taken out of its container and saved state is
     * dropped for unlisted ids. Then the method either forgets a fragment that was never added,
     * defers while state is saved, or saves state for listed ids and removes the fragment with a
     * synchronous transaction.
     */
    public final void removeFragment(final long itemId) {
        final var fragment = (Fragment) fragmentsById.get(itemId);

        if (fragment == null) {
            return;
        }

        if (fragment.getView() != null) {
            final ViewParent parent = fragment.getView().getParent();

            if (parent != null) {
                ((FrameLayout) parent).removeAllViews();
            }
        }

        // An id no longer in itemIds cannot be bound again, so its saved state is discarded.
        if (!containsItem(itemId)) {
            savedStatesById.remove(itemId);
        }

        // A fragment that was never added needs no transaction; dropping the entry lets a later
        // bind register it again.
        if (!fragment.isAdded()) {
            fragmentsById.remove(itemId);
            return;
        }

        if (fragmentManager.isStateSaved()) {
            // State is already saved; mark the fragments as stale so they are removed later.
            hasPendingUpdate = true;
            return;
        }

        if (fragment.isAdded() && containsItem(itemId)) {
            final var list = new ArrayList();

            for (final Iterator iterator = ((CopyOnWriteArrayList) pendingCallbacks.callbacks).iterator(); iterator.hasNext(); ) {

                throw QueryBuilder.failure(iterator);

            }

            // State is captured before the remove transaction, while the manager still holds the
            // fragment.
            final Fragment.SavedState savedState = fragmentManager.saveFragmentInstanceState(fragment);
            CallbackRegistry.dispatchPostEvents(list);

            savedStatesById.put(itemId, savedState);
        }

        final var list = new ArrayList();

        for (final Iterator iterator = ((CopyOnWriteArrayList) pendingCallbacks.callbacks).iterator(); iterator.hasNext(); ) {

            throw QueryBuilder.failure(iterator);

        }

        try {
            final androidx.fragment.app.FragmentTransactionRecord fragmentTransaction = new androidx.fragment.app.FragmentTransactionRecord(fragmentManager);
            fragmentTransaction.remove(fragment);
            if (fragmentTransaction.addToBackStack) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            fragmentTransaction.allowAddToBackStack = false;
            fragmentTransaction.committer.commitNow(fragmentTransaction, false);
            // The entry is dropped only after commitNow returns, so a failed commit leaves the
            // fragment registered.
            fragmentsById.remove(itemId);
        } finally {
            CallbackRegistry.dispatchPostEvents(list);
        }
    }


}
