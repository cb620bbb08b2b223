/*
 * Restores the job-centres screen's saved scroll offset when a child attaches to the list. It then
 * removes the fragment's scrollListener from the list.
 */
package app.ui.jobcentre;

import android.view.View;

import com.selritor.ies.ui.info.JobCentresFragment;

import java.util.ArrayList;

import recycler.ViewLayoutCallback;

public final class JobCentresLayoutListener implements ViewLayoutCallback {
    public final JobCentresFragment fragment;

    public JobCentresLayoutListener(final JobCentresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAttached(final View view) {
        // Zero means no offset was saved. The scroll is posted, so it runs later on the UI thread,
        // after the layout now in progress.
        if (fragment.retries != 0)
            fragment.scrollView.post(() -> fragment.scrollView.scrollTo(0, fragment.retries));

        // Stop listening once the first child has been attached.
        fragment.listView.removeOnChildAttachStateChangeListener(fragment.scrollListener);
    }
}
