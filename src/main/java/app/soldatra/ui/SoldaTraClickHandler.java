/*
 * Handles the buttons of the saved-search form, with action choosing the behaviour. Action 0
 * clears the form and starts fresh criteria that keep only the saved keyword, 1 validates and
 * saves, 2 toggles the extra filters, and any other value toggles the detail panel. Saving reads
 * the multi-select job title and work location spinners and writes their values into the
 * fragment's savedSearch. It then hands savedSearch to sessionManager and leaves the screen
 * through the navigation controller.
 */
package app.soldatra.ui;

import android.view.View;

import androidx.navigation.Navigation;
import com.selritor.ies.ui.soldatra.SoldaTraSearchFragment;

import java.util.List;

import model.LabelValuePair;

public final class SoldaTraClickHandler implements View.OnClickListener {
    public final SoldaTraSearchFragment fragment;
    public final int action;

    public SoldaTraClickHandler(SoldaTraSearchFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // resetFilters runs before savedSearch is replaced. The fresh params carry over
                // only the saved keyword, so every other criterion starts empty.
                SoldaTraSearchFragment fragment = this.fragment;
                fragment.resetFilters();
                fragment.savedSearch = fragment.sessionManager.newAlertCriteria();
                fragment.savedSearch.listKeyword = fragment.savedKeyword;
                return;
            case 1:
                SoldaTraSearchFragment fragment2 = this.fragment;
                // When validation fails, nothing is written and the screen stays open.
                if (fragment2.validateSelections()) {
                    List<LabelValuePair> jobTitleItems = fragment2.positionSpinner.getSelectedItems();
                    List<LabelValuePair> locationItems = fragment2.workLocSpinner.getSelectedItems();

                    // Selected values are sent as comma-separated lists.
                    StringBuilder titleBuilder = new StringBuilder();
                    for (LabelValuePair pair : jobTitleItems) {
                        titleBuilder.append(pair.value);
                        titleBuilder.append(",");
                    }
                    // Strips the single trailing comma: for values 12 and 34 the builder holds
                    // "12,34," and ends as "12,34". With no selection the result is an empty
                    // string.
                    if (titleBuilder.length() > 1 && titleBuilder.charAt(titleBuilder.length() - 1) == ',') {
                        titleBuilder.deleteCharAt(titleBuilder.length() - 1);
                    }
                    fragment2.savedSearch.titleId1 = titleBuilder.toString();

                    StringBuilder locBuilder = new StringBuilder();
                    for (LabelValuePair pair : locationItems) {
                        locBuilder.append(pair.value);
                        locBuilder.append(",");
                    }
                    if (locBuilder.length() > 1 && locBuilder.charAt(locBuilder.length() - 1) == ',') {
                        locBuilder.deleteCharAt(locBuilder.length() - 1);
                    }
                    fragment2.savedSearch.locationId1 = locBuilder.toString();

                    // Both id lists are written into savedSearch before it is stored, and storing
                    // happens before the screen is left.
                    fragment2.sessionManager.setCriteria(2, fragment2.savedSearch);
                    Navigation.findNavController(fragment2.requireView()).navigateUp();
                }
                return;
            case 2:
                this.fragment.toggleExtraFilters();
                return;
            default:
                this.fragment.toggleDetailPanel();
                return;
        }
    }
}
