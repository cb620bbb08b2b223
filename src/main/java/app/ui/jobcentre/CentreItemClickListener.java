/*
 * Handles a tap on a job-centre row. It stores the list's scroll offset and the row's current
 * adapter position on the host JobCentresFragment. It then navigates to the job fairs destination,
 * passing the row's position and the full centres list in a Bundle.
 */
package app.ui.jobcentre;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;
import com.selritor.ies.R;
import com.selritor.ies.ui.info.JobCentresFragment;

public final class CentreItemClickListener implements View.OnClickListener {

    public final ValreDexListAdapter host;
    public final int position;
    public final CentreViewHolder holder;

    public CentreItemClickListener(final ValreDexListAdapter host, final int position, final CentreViewHolder holder) {
        this.host = host;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        final var fragment = (JobCentresFragment) host.fragment;
        // JobCentresLayoutListener scrolls back to this offset when a list row is next attached.
        fragment.retries = fragment.scrollView.getScrollY();
        final var bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.count = holder.getAdapterPosition();
        bundle.putParcelableArrayList("centres", fragment.centres);
        Navigation.findNavController(fragment.requireView()).navigate(R.id.nav_jobcentre_jobfairs, bundle, null);
    }
}
