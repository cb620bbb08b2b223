/*
 * Handles every button of the job search form through one class, with each instance fixed to one
 * action by kind. All the state it touches lives on the JobSearchFragment: its inputs, criteria,
 * preferences and session manager. The search action copies the form into the criteria, saves
 * them, and hands them over before opening the results list.
 */
package jobsearch.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobsearch.JobSearchFragment;

import org.json.JSONException;

import java.util.List;

import model.LabelValuePair;

/**
 * One class serves the search form's buttons, and kind picks the action: 0 clear, 1 search,
 * 2 extra filters, 3 detail panel, 4 clear the keyword, 5 clear the order number.
 */
public final class ClickListener implements View.OnClickListener {

    public final JobSearchFragment fragment;
    public final int kind;

    public ClickListener(JobSearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.resetFilters();
                fragment.keywordInput.setText("");
                fragment.orderNoInput.setText("");
                fragment.startDateInput.setText("");
                fragment.endDateInput.setText("");
                fragment.criteria = fragment.sessionManager.newSearchCriteria();
                return;
            case 1:
                // When the check fails, the method stops here and leaves the criteria untouched;
                // validateSelections decides what counts as valid.
                if (!fragment.validateSelections()) {
                    return;
                }
                fragment.criteria.keyword = fragment.keywordInput.getText().toString();
                fragment.criteria.orderNo = fragment.orderNoInput.getText().toString();
                fragment.criteria.postDateFrom = fragment.startDateInput.getText().toString();
                fragment.criteria.postDateTo = fragment.endDateInput.getText().toString();
                // The multi-selections are sent as comma-separated ids, e.g. "101,102".
                fragment.criteria.titleId1 = joinValues(fragment.positionSpinner.getSelectedItems());
                fragment.criteria.locationId1 = joinValues(fragment.workLocSpinner.getSelectedItems());
                // A new search starts again from the first page.
                fragment.criteria.pageNumber = 0;
                try {
                    // The criteria are saved as JSON under pref_search_criteria. Because apply
                    // writes asynchronously, the navigation below does not wait for the save.
                    fragment.prefs.edit().putString("pref_search_criteria",
                            fragment.criteria.toJson().toString()).apply();
                } catch (JSONException e) {
                    // The criteria stay unsaved; the search still runs on them.
                }
                // The criteria are stored with the session manager before the navigation, so they
                // are already in place when the results screen is opened.
                fragment.sessionManager.setCriteria(1, fragment.criteria);
                NavHostFragment.findNavController(fragment).navigate(R.id.jobSearchListFragment);
                return;
            case 2:
                fragment.toggleExtraFilters();
                return;
            case 3:
                fragment.toggleDetailPanel();
                return;
            case 4:
                fragment.keywordInput.setText("");
                return;
            // Any kind other than 0 to 4 clears the order number field.
            default:
                fragment.orderNoInput.setText("");
        }
    }

    /**
     * Empty selections give an empty string. A comma goes before every value except the first, so
     * a single pick gives "101" with no trailing comma.
     */
    private static String joinValues(List<LabelValuePair> items) {
        StringBuilder ids = new StringBuilder();
        for (LabelValuePair pair : items) {
            ids.append(ids.length() > 0 ? "," : "").append(pair.value);
        }
        return ids.toString();
    }
}
