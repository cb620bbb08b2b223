/*
 * Handles a click by toggling the host fragment's list view. The stored type has no effect on what
 * a click does.
 */
package app.ui.jobcentre;

import android.view.View;

import com.selritor.ies.ui.info.JobCentresFragment;

public final class JobCentresClickListener implements View.OnClickListener {
    public final int type;
    public final JobCentresFragment fragment;

    public JobCentresClickListener(final JobCentresFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.toggleList(fragment.listView);
    }
}
