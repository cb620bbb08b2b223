/*
 * Provides two click behaviours for SoldaTraListFragment items, both reading the current page from
 * FavouriteStore. Mode 0 shows the progress view and records the clicked item as the store's
 * current key. It then starts an OrderFetchThread in mode 0 for the item (when its details are not
 * cached) and for its previous and next neighbours, crossing page borders. Any other mode finds
 * the item from a nested view and starts a ClipListTask for it when the fragment is ready. Both
 * threads report back through the fragment's uiHandler.
 */
package app.soldatra.ui;

import app.handler.FragmentMessageHandler;

import entity.JobItem;

import android.content.Context;
import android.view.View;

import app.clipboard.ClipListTask;

import com.selritor.ies.ui.soldatra.SoldaTraListFragment;

import java.util.ArrayList;

import store.FavouriteStore;

// Clicks on a dedicated vacancy item: opens it and prefetches the neighbouring
// job orders, or starts the clip task for the item.
public final class OrderItemClickListener implements View.OnClickListener {
    public final int mode;
    public final SoldaTraListFragment fragment;

    public OrderItemClickListener(SoldaTraListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SoldaTraListFragment fragment = this.fragment;
                fragment.progressView.setVisibility(View.VISIBLE);
                FavouriteStore favouriteStore = FavouriteStore.getInstance();
                favouriteStore.currentKey = "";
                // The clicked view must be a direct child of the recycler for getChildViewHolder
                // to find its holder. The position is kept on the fragment as scrollPosition.
                fragment.scrollPosition = fragment.recyclerView.getChildViewHolder(view).getAdapterPosition();
                favouriteStore.currentKey = favouriteStore.getPage(fragment.currentPage).get(fragment.scrollPosition).key;
                int adapterPosition2 = fragment.scrollPosition;
                int currentPage2 = fragment.currentPage;
                ArrayList<String> arrayList = new ArrayList<>();
                FavouriteStore forSoldaTra2 = FavouriteStore.getInstance();
                JobItem jobItem = forSoldaTra2.getPage(currentPage2).get(adapterPosition2);
                String detail = jobItem.key;
                // The clicked item is fetched only if its key is missing from the details cache,
                // while a neighbour is added whenever it exists and is non-null.
                if (!forSoldaTra2.details.containsKey(detail)) {
                    arrayList.add(jobItem.key); // present item not in cache
                }
                if (adapterPosition2 > 0) {
                    JobItem jobItem5 = forSoldaTra2.getPage(currentPage2).get(adapterPosition2 - 1);
                    if (jobItem5 != null) {
                        arrayList.add(jobItem5.key); // previous item
                    }
                } else if (currentPage2 > 0) {
                    // For example, the first item of page 2 takes the last item of page 1 as its
                    // previous one, and the first item of page 0 has none.
                    JobItem jobItem6 = forSoldaTra2.getPage(currentPage2 - 1).get(forSoldaTra2.getPage(currentPage2 - 1).size() - 1);
                    if (jobItem6 != null) {
                        arrayList.add(jobItem6.key); // last item of previous page
                    }
                }
                if (adapterPosition2 < forSoldaTra2.getPage(currentPage2).size() - 1) {
                    JobItem jobItem7 = forSoldaTra2.getPage(currentPage2).get(adapterPosition2 + 1);
                    if (jobItem7 != null) {
                        // next item
                        arrayList.add(jobItem7.key);
                    }
                } else if (currentPage2 < fragment.pageCount - 1) {
                    // The next page is used only below pageCount - 1, so the last item of the last
                    // page has no next key; with pageCount 3, that is page 2.
                    JobItem jobItem8 = forSoldaTra2.getPage(currentPage2 + 1).get(0);
                    if (jobItem8 != null) {
                        // first item of next page
                        arrayList.add(jobItem8.key);
                    }
                }
                String[] keys = arrayList.toArray(new String[0]);
                fragment.prefetchThread = new OrderFetchThread(fragment, fragment.uiHandler, keys, 0);
                fragment.prefetchThread.start();
                break;

            default:
                SoldaTraListFragment dedicListFragment = this.fragment;
                dedicListFragment.progressView.setVisibility(View.VISIBLE);
                FavouriteStore soldaTraFavouriteStore = FavouriteStore.getInstance();
                // The clicked view sits two levels below the item's root view, and that root's
                // holder gives the position.
                int adapterPosition = dedicListFragment.recyclerView.getChildViewHolder((View) view.getParent().getParent()).getAdapterPosition();
                JobItem jobItem2 = soldaTraFavouriteStore.getPage(dedicListFragment.currentPage).get(adapterPosition);
                if (dedicListFragment.isReady()) {
                    FragmentMessageHandler fragmentMessageHandler = dedicListFragment.uiHandler;
                    Context requireContext = dedicListFragment.requireContext();
                    ClipListTask clipItemTask = new ClipListTask(requireContext, fragmentMessageHandler);
                    clipItemTask.favouriteStore = FavouriteStore.getInstance();
                    clipItemTask.orderKey = jobItem2.key;
                    clipItemTask.position = adapterPosition;
                    dedicListFragment.imageThread = clipItemTask;
                    dedicListFragment.imageThread.start();
                    break;
                }
                break;
        }
    }
}
