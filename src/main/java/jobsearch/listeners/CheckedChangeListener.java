package jobsearch.listeners;

import android.widget.CompoundButton;

import com.selritor.ies.ui.jobsearch.JobSearchFragment;

/**
 * kind 0 is the exclusive-location switch and kind 1 the accept-online-application switch; each
 * writes "Y" or "N" into the criteria.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final JobSearchFragment fragment;
    public final int kind;

    public CheckedChangeListener(JobSearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (kind == 0) {
            fragment.criteria.exclusiveLocationIndicator = isChecked ? "Y" : "N";
        } else {
            fragment.criteria.acceptOnlineApplicationIndicator = isChecked ? "Y" : "N";
        }
    }
}
