/*
 * Handles taps on a job card in the alert list; both modes show the loading view first. Mode 0
 * records the tapped job's id in FavouriteStore.currentKey and saves its index as the scroll
 * position. It then starts an OrderFetchThread for the tapped job, if its details are not cached,
 * and for its immediate neighbours, crossing page boundaries. Any other mode is triggered from a
 * view two levels below the card and starts a ClipListTask for that job.
 */
package app.jobalert.listener;

import entity.JobItem;

import android.view.View;

import app.clipboard.ClipListTask;
import app.soldatra.ui.OrderFetchThread;

import com.selritor.ies.ui.jobalert.JobAlertListFragment;

import store.FavouriteStore;

import java.util.ArrayList;

public final class ListNavigationClickListener implements View.OnClickListener {

    public final int mode;
    public final JobAlertListFragment fragment;

    public ListNavigationClickListener(JobAlertListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                fragment.loadingView.setVisibility(View.VISIBLE);
                FavouriteStore source = FavouriteStore.getInstance();
                // currentKey (the job the card opens) is cleared first, so if the lookup below
                // throws it stays empty rather than naming the previous job.
                source.currentKey = "";
                // The card's adapter position doubles as its index in the current page's list in
                // FavouriteStore.
                int index = fragment.recyclerView.getChildViewHolder(v).getAbsoluteAdapterPosition();
                fragment.scrollPosition = index;
                source.currentKey = ((JobItem) source.getPage(fragment.currentPage).get(index)).jobId;
                int page = fragment.currentPage;
                ArrayList<String> jobsIds = new ArrayList<>();

                int nextPosition;
                int nextPage;
                JobItem item;

                // Collect the tapped job (if not cached) and its neighbours, crossing page boundaries
                item = (JobItem) source.getPage(page).get(index);
                String currentJobId = item.jobId;
                // Only the tapped job is skipped when its details are already cached; neighbours
                // are added without that check.
                if (!source.details.containsKey(currentJobId)) {
                    jobsIds.add(item.jobId);
                }
                // The previous neighbour is the item at index - 1 on the same page, or the last
                // item of the previous page when the first card was tapped. For example, index 0
                // on page 2 adds the last job of page 1, and index 0 on page 0 adds nothing.
                if (index > 0) {
                    item = (JobItem) source.getPage(page).get(index - 1);
                    if (item != null) {
                        jobsIds.add(item.jobId);
                    }
                } else if (page > 0) {
                    nextPage = page - 1;
                    item = (JobItem) source.getPage(nextPage).get(source.getPage(nextPage).size() - 1);
                    if (item != null) {
                        jobsIds.add(item.jobId);
                    }
                }

                // The next neighbour is the item at index + 1, or the first item of the next page
                // when the last card was tapped and a later page exists.
                if (index < source.getPage(page).size() - 1) {
                    nextPosition = index + 1;
                    item = (JobItem) source.getPage(page).get(nextPosition);
                    if (item != null) {
                        jobsIds.add(item.jobId);
                    }
                } else if (page < fragment.pageCount - 1) {
                    nextPage = page + 1;
                    item = (JobItem) source.getPage(nextPage).get(0);
                    if (item != null) {
                        jobsIds.add(item.jobId);
                    }
                }
                // values holds zero to three ids, in the order tapped, previous, next.
                String[] values = jobsIds.toArray(new String[0]);

                // The thread is kept on the fragment as prefetchThread before it starts.
                fragment.prefetchThread = new OrderFetchThread(fragment, fragment.handler, values, 1);
                fragment.prefetchThread.start();
                return;
            default:
                fragment.loadingView.setVisibility(View.VISIBLE);
                // The clicked view sits two levels below the card, so getParent is called twice to
                // reach the RecyclerView child whose position is needed.
                int index2 = fragment.recyclerView.getChildViewHolder((View) v.getParent().getParent()).getAbsoluteAdapterPosition();
                FavouriteStore source2 = FavouriteStore.getInstance();
                JobItem item2 = (JobItem) source2.getPage(fragment.currentPage).get(index2);
                // The loading view is already visible at this point; the isReady check only guards
                // creating and starting the task.
                if (fragment.isReady()) {
                    ClipListTask task = new ClipListTask(fragment.requireContext(), fragment.handler);
                    task.favouriteStore = FavouriteStore.getInstance();
                    task.orderKey = item2.jobId;
                    task.position = index2;
                    fragment.cacheThread = task;
                    task.start();
                }
        }
    }
}
