/*
 * Handles a dialog button for the criteria fragment reached through host.target. Mode 0 validates
 * and saves, as the save button does, and any other mode leaves the screen by navigating up.
 * host.target must be a JobAlertCriteriaFragment, or the casts throw ClassCastException.
 */
package app.jobalert.listener;

import androidx.navigation.Navigation;
import app.handler.ActionCallback;

import android.content.DialogInterface;

import com.selritor.ies.ui.jobalert.JobAlertCriteriaFragment;

public final class CriteriaDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ActionCallback host;

    public CriteriaDialogListener(ActionCallback host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                JobAlertCriteriaFragment fragment = (JobAlertCriteriaFragment) this.host.target;
                if (fragment.validateSelections()) {
                    fragment.saveAlertCriteria();
                    return;
                }
                return;
            default:
                // requireView throws IllegalStateException if the fragment's view no longer exists
                // when the button is pressed.
                Navigation.findNavController(((JobAlertCriteriaFragment) this.host.target).requireView()).navigateUp();
        }
    }
}
