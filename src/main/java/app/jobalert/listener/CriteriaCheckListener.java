/*
 * Writes a checkbox's state into the fragment's shared alertCriteria as the string flag "Y" or
 * "N". Mode 0 targets the exclusive-location flag, and any other mode targets the
 * online-application flag.
 */
package app.jobalert.listener;

import android.widget.CompoundButton;

import com.selritor.ies.ui.jobalert.JobAlertCriteriaFragment;

public final class CriteriaCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final JobAlertCriteriaFragment fragment;

    public CriteriaCheckListener(JobAlertCriteriaFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // The write goes to whatever object fragment.alertCriteria holds at click time, so
                // a replaced criteria object receives later toggles.
                this.fragment.alertCriteria.exclusiveLocationIndicator = isChecked ? "Y" : "N";
                return;
            default:
                this.fragment.alertCriteria.acceptOnlineApplicationIndicator = isChecked ? "Y" : "N";
        }
    }
}
