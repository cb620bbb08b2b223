/*
 * Handles clicks on job search result rows in one of two ways, chosen by the action type. For type
 * 0 it records the tapped row's adapter position and job id in the fragment and in the shared
 * FavouriteStore. It then starts a background OrderFetchThread to fetch details for that job and
 * its neighbours in list order. For any other type the clicked view sits two levels inside the
 * row. In that case it starts a ClipListTask for that row's job when the fragment allows a new
 * request.
 */
package jobsearch.listeners;

import app.handler.FragmentMessageHandler;
import app.clipboard.ClipListTask;
import app.soldatra.ui.OrderFetchThread;

import android.view.View;

import com.selritor.ies.ui.jobsearch.JobSearchListFragment;

import entity.JobItem;
import store.FavouriteStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class JobSearchItemClickListener implements View.OnClickListener {
    public final JobSearchListFragment fragment;
    public final int actionType;

    public JobSearchItemClickListener(JobSearchListFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        switch(actionType) {
            case 0:
                fragment.loadingView.setVisibility(View.VISIBLE);
                FavouriteStore jobStore = FavouriteStore.getInstance();
                jobStore.currentKey = "";
                // The adapter position is also used as the index into the store's current page
                // list, so list rows and page items must line up.
                fragment.scrollPosition = fragment.recyclerView.getChildViewHolder(view).getAdapterPosition();
                jobStore.currentKey =
                        jobStore.getPage(fragment.currentPage).get(fragment.scrollPosition).jobId;
                int position = fragment.scrollPosition;
                int page = fragment.currentPage;
                List<String> arrayList = new ArrayList<>();
                JobItem item = jobStore.getPage(page).get(position);
                String jobId = item.jobId;
                Map<?, ?> cachedDetails = jobStore.details;
                // Only the selected job is skipped when already in details; neighbours are
                // added without that check.
                if (!cachedDetails.containsKey(jobId)) {
                    arrayList.add(item.jobId);
                }
                // Also prefetch the neighbouring jobs, crossing page boundaries when needed
                if (position > 0) {
                    JobItem neighbour = jobStore.getPage(page).get(position - 1);
                    if (neighbour != null) {
                        arrayList.add(neighbour.jobId);
                    }
                } else if (page > 0) {
                    JobItem neighbour =
                            jobStore.getPage(page - 1).get(jobStore.getPage(page - 1).size() - 1);
                    if (neighbour != null) {
                        arrayList.add(neighbour.jobId);
                    }
                }
                // The mirror case: the last row of a page takes the first job of the next page,
                // unless the page is the last one by pageCount.
                if (position < jobStore.getPage(page).size() - 1) {
                    JobItem neighbour = jobStore.getPage(page).get(position + 1);
                    if (neighbour != null) {
                        arrayList.add(neighbour.jobId);
                    }
                } else if (page < fragment.pageCount - 1) {
                    JobItem neighbour = jobStore.getPage(page + 1).get(0);
                    if (neighbour != null) {
                        arrayList.add(neighbour.jobId);
                    }
                }
                String[] array =
                        arrayList.toArray(new String[0]);
                FragmentMessageHandler fragmentMessageHandler =
                        fragment.handler;
                // The thread gets the ids in the order selected, previous, next, which can be
                // fewer than three. It reports through the fragment's handler and is kept on the
                // fragment as its prefetch thread.
                fragment.prefetchThread= new OrderFetchThread(fragment, fragmentMessageHandler, array, 2);
                fragment.prefetchThread.start();
                break;
            default:
                fragment.loadingView.setVisibility(View.VISIBLE);
                FavouriteStore store = FavouriteStore.getInstance();
                // The clicked view is nested two levels inside the row, so the row's view holder
                // is found through its grandparent.
                int childAdapterPosition =
                        fragment.recyclerView.getChildViewHolder(((View) view.getParent().getParent())).getAdapterPosition();
                JobItem jobItem = store.getPage(fragment.currentPage).get(childAdapterPosition);
                if (fragment.canStartRequest()) {
                    FragmentMessageHandler messageHandler =
                            fragment.handler;
                    // The task takes the row's job id as its key and the row position, and is kept
                    // on the fragment as its list thread.
                    ClipListTask task = new ClipListTask(fragment.requireContext(), messageHandler);
                    task.favouriteStore = FavouriteStore.getInstance();
                    task.orderKey = jobItem.jobId;
                    task.position = childAdapterPosition;
                    fragment.listThread = task;
                    task.start();
                }
                break;

        }
    }

}
