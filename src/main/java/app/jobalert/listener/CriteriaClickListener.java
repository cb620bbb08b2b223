/*
 * Routes the criteria screen's button clicks to the fragment by mode. Mode 0 resets, mode 1
 * validates and then saves, mode 2 toggles the extra filters, and any other mode toggles the
 * detail panel.
 */
package app.jobalert.listener;

import android.view.View;

import com.selritor.ies.ui.jobalert.JobAlertCriteriaFragment;

public final class CriteriaClickListener implements View.OnClickListener {

    public final int mode;
    public final JobAlertCriteriaFragment fragment;

    public CriteriaClickListener(JobAlertCriteriaFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // Filters are reset first, then alertCriteria is replaced by a backup copy from
                // searchPrefs. From then on, the other listeners write into that new object.
                this.fragment.resetFilters();
                this.fragment.alertCriteria = this.fragment.searchPrefs.newBackupCriteria();
                return;
            }
            case 1:
                // Saving runs only when validateSelections returns true; on false the click ends
                // here with nothing saved.
                if (this.fragment.validateSelections()) {
                    this.fragment.saveAlertCriteria();
                    return;
                }
                return;
            case 2:
                this.fragment.toggleExtraFilters();
                return;
            default:
                this.fragment.toggleDetailPanel();
        }
    }
}
