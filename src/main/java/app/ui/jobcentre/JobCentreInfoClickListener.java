package app.ui.jobcentre;

import android.view.View;

import com.selritor.ies.ui.info.JobCentreInfoFragment;

public final class JobCentreInfoClickListener implements View.OnClickListener {
    public final int direction;
    public final JobCentreInfoFragment fragment;

    public JobCentreInfoClickListener(final JobCentreInfoFragment fragment, final int direction) {
        this.direction = direction;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {

        // Direction 0 steps forward and any other value steps back. startPosition changes only when
        // the new page stays inside the centres list.
        switch (direction) {
            case 0:
                if (fragment.startPosition + 1 < fragment.centres.size())
                    fragment.pager.setCurrentItem(++fragment.startPosition);
                break;
            default:
                if (fragment.startPosition > 0)
                    fragment.pager.setCurrentItem(--fragment.startPosition);
                break;

        }
    }
}
