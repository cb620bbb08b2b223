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

/**
 * actionType 0 opens a job and prefetches details for it and its neighbours. Any other value
 * starts a ClipListTask for the row holding the tapped control.
 */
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
                JobSearchListFragment fragment1 = fragment;
                fragment1.loadingView.setVisibility(View.VISIBLE);
                FavouriteStore jobStore = FavouriteStore.getInstance();
                jobStore.currentKey = "";
                fragment1.scrollPosition = fragment1.recyclerView.getChildViewHolder(view).getAdapterPosition();
                jobStore.currentKey =
                        ((JobItem) jobStore.getPage(fragment1.currentPage).get(fragment1.scrollPosition)).jobId;
                int position = fragment1.scrollPosition;
                int page = fragment1.currentPage;
                List<String> arrayList = new ArrayList<>();
                FavouriteStore jobStore1 = FavouriteStore.getInstance();
                JobItem item = ((JobItem) jobStore1.getPage(page).get(position));
                String newApplicantNumber = item.jobId;
                Map<?, ?> cachedDetails = jobStore1.details;
                // Only the selected job is skipped when already in details; neighbours are
                // added without that check.
                if (!cachedDetails.containsKey(newApplicantNumber)) {
                    arrayList.add(item.jobId);
                }
                // Also prefetch the neighbouring jobs, crossing page boundaries when needed
                if (position > 0) {
                    JobItem item1 = (JobItem) jobStore1.getPage(page).get(position - 1);
                    if (item1 != null) {
                        arrayList.add(item1.jobId);
                    }
                } else if (page > 0) {
                    JobItem item1 =
                            (JobItem) jobStore1.getPage(page - 1).get(jobStore1.getPage(page - 1).size() - 1);
                    if (item1 != null) {
                        arrayList.add(item1.jobId);
                    }
                }
                // Crosses page edges: position 0 on page 2 takes the last item of page 1, and the
                // last item of a page takes item 0 of the next page while page < pageCount - 1.
                if (position < jobStore1.getPage(page).size() - 1) {
                    JobItem item1 = (JobItem) jobStore1.getPage(page).get(position + 1);
                    if (item1 != null) {
                        arrayList.add(item1.jobId);
                    }
                } else if (page < fragment1.pageCount - 1) {
                    JobItem item1 = (JobItem) jobStore1.getPage(page + 1).get(0);
                    if (item1 != null) {
                        arrayList.add(item1.jobId);
                    }
                }
                String[] array =
                        arrayList.toArray(new String[0]);
                FragmentMessageHandler fragmentMessageHandler =
                        fragment1.handler;
                // The prefetch thread is kept on the fragment so it outlives this click.
                fragment1.prefetchThread= new OrderFetchThread(fragment1, fragmentMessageHandler, array, 2);
                fragment1.prefetchThread.start();
                break;
            default:
                fragment1 = fragment;
                fragment1.loadingView.setVisibility(View.VISIBLE);
                FavouriteStore jobStore2 = FavouriteStore.getInstance();
                int childAdapterPosition =
                        fragment1.recyclerView.getChildViewHolder(((View) view.getParent().getParent())).getAdapterPosition();
                JobItem jobItem = (JobItem) jobStore2.getPage(fragment1.currentPage).get(childAdapterPosition);
                // A task starts only when canStartRequest returns true, and it is stored in
                // fragment.listThread.
                if (fragment1.canStartRequest()) {
                    FragmentMessageHandler messageHandler =
                            fragment1.handler;
                    ClipListTask dialplateHub = new ClipListTask(fragment1.requireContext(), messageHandler);
                    dialplateHub.favouriteStore = FavouriteStore.getInstance();
                    dialplateHub.orderKey = jobItem.jobId;
                    dialplateHub.position = childAdapterPosition;
                    fragment1.listThread = dialplateHub;
                    dialplateHub.start();
                }
                break;

        }
    }

}
