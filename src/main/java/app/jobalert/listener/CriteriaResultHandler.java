/*
 * Turns background-task replies for the criteria screen into stored preferences, toasts and
 * navigation, running on the looper given at construction. Any mode other than 0 handles the reply
 * to saving the criteria: on success it stores the criteria locally and, if the user subscribes to
 * alerts, starts a PermissionCheckTask. Mode 0 handles a reply carrying a boolean under key "1"
 * and commits IES_WS_JOBALERT into IES_PREF_JOBALERT. Both paths first check fragment.isReady, so
 * replies arriving when it is false are dropped.
 */
package app.jobalert.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.Navigation;
import app.clipboard.PermissionCheckTask;
import app.jobs.search.DefaultJobSearchParams;
import app.jobs.search.JobSearchParams;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobalert.JobAlertCriteriaFragment;

import org.json.JSONException;

public final class CriteriaResultHandler extends Handler {

    public final int mode;
    public final JobAlertCriteriaFragment fragment;

    public CriteriaResultHandler(JobAlertCriteriaFragment fragment, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.mode != 0) {
            int progress = msg.getData().getInt("progress");
            int httpStatus = msg.getData().getInt("errorCode");
            if (fragment.isReady()) {
                // An errorCode of -1 means no error was reported; progress then decides between
                // success (above 0) and failure (0 or less).
                if (httpStatus == -1) {
                    if (progress > 0) {
                        // NEED_UPDATE_JOBALERT_CRITERIA is cleared on success and set to true on
                        // the failure branch below, so it stays true until a save reports progress
                        // above 0.
                        fragment.prefs2.edit().putBoolean("NEED_UPDATE_JOBALERT_CRITERIA", false).apply();
                        try {
                            // toJson is called twice, once for the backup preference and once to
                            // rebuild the search params. A JSONException from either call skips
                            // the rest of the try block and shows the failure toast.
                            fragment.prefs2.edit().putString("pref_alert_backup_criteria", fragment.alertCriteria.toJson().toString()).apply();
                            JobSearchParams criteria = new DefaultJobSearchParams();
                            criteria.readFromJson(fragment.alertCriteria.toJson());
                            // Slot 4 of searchPrefs receives a copy of the criteria rebuilt
                            // through JSON rather than the alertCriteria object itself.
                            fragment.searchPrefs.setCriteria(4, criteria);
                            if (fragment.isSubJobAlert) {
                                // IES_WS_JOBALERT is set to 1 before the task starts. Mode 0 later
                                // copies this value into IES_PREF_JOBALERT when the reply's flag
                                // "1" is true.
                                fragment.prefs2.edit().putInt("IES_WS_JOBALERT", 1).apply();
                                PermissionCheckTask task = new PermissionCheckTask(fragment.requireActivity().getApplicationContext(), fragment.mainHandler);
                                synchronized (task) {
                                    task.navigation = 2;
                                    task.types = new String[]{"1"};
                                    task.states = new Integer[]{1};
                                    task.subscriberId = fragment.localeCode;
                                    task.start();
                                }
                            } else {
                                // Without a subscription the flow ends here: hide the loading
                                // view, confirm the save, and leave the screen.
                                fragment.loadingView.setVisibility(View.GONE);
                                Toast.makeText(fragment.requireContext(), R.string.msg_job_alert_saved, Toast.LENGTH_SHORT).show();
                                Navigation.findNavController(fragment.requireView()).navigateUp();
                            }
                        } catch (JSONException e) {
                            fragment.loadingView.setVisibility(View.GONE);
                            Toast.makeText(fragment.requireContext(), R.string.msg_job_alert_save_failed, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        fragment.prefs2.edit().putBoolean("NEED_UPDATE_JOBALERT_CRITERIA", true).apply();
                        Toast.makeText(fragment.requireContext(), R.string.msg_job_alert_save_failed, Toast.LENGTH_SHORT).show();
                        fragment.loadingView.setVisibility(View.GONE);
                    }
                } else {
                    fragment.loadingView.setVisibility(View.GONE);
                    // errorCode 0 leaves through navigateBack, and 2 or 4 show the failure toast.
                    // Any other code only hides the loading view.
                    switch (httpStatus) {
                        case 0:
                            fragment.navigateBack();
                            return;
                        case 2:
                        case 4:
                            Toast.makeText(fragment.requireContext(), R.string.msg_job_alert_save_failed, Toast.LENGTH_SHORT).show();
                            return;
                        default:
                    }
                }
            }
        } else if (fragment.isReady()) {
            fragment.loadingView.setVisibility(View.GONE);
            // A progress above 0 navigates up whether the flag "1" is true or false; only the
            // toast differs. A progress of 0 or less keeps the user on the screen and shows the
            // not-updated toast through the application context.
            if (msg.getData().getInt("progress") > 0) {
                if (msg.getData().getBoolean("1")) {
                    // getInt falls back to 0 when IES_WS_JOBALERT was never written.
                    fragment.prefs2.edit().putInt("IES_PREF_JOBALERT", fragment.prefs2.getInt("IES_WS_JOBALERT", 0)).apply();
                    Toast.makeText(fragment.requireContext(), R.string.msg_job_alert_saved, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.msg_job_alert_save_failed, Toast.LENGTH_SHORT).show();
                }
                Navigation.findNavController(fragment.requireView()).navigateUp();
                return;
            }
            Toast.makeText(fragment.requireActivity().getApplicationContext(), R.string.msg_job_alert_not_updated, Toast.LENGTH_SHORT).show();
        }
    }
}
