/*
 * When a screen reader builds the accessibility node for a search-form spinner, the default node
 * is filled in first, and then the chosen spinner's current selection is added to the spoken
 * label.
 */
package listeners;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Spinner;

import com.selritor.ies.ui.jobsearch.JobSearchFragment;

/**
 * Lets a screen reader announce a search-form spinner's selected item. kind picks the spinner:
 * 0 max experience, 1 min salary, 2 max salary, 3 other language fluency, 4 hours from, 5 hours to,
 * 6 min education, 7 max education, 8 min experience.
 */
public final class SpinnerAccessibilityDelegate extends View.AccessibilityDelegate {

    public final JobSearchFragment fragment;
    public final int kind;

    public SpinnerAccessibilityDelegate(JobSearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        Spinner spinner;
        // Any kind outside 0 to 7, including 8 and negative values, falls through to the min
        // experience spinner.
        switch (kind) {
            case 0: spinner = fragment.maxExperienceSpinner; break;
            case 1: spinner = fragment.minSalarySpinner; break;
            case 2: spinner = fragment.maxSalarySpinner; break;
            case 3: spinner = fragment.otherLangLevelSpinner; break;
            case 4: spinner = fragment.hoursFromSpinner; break;
            case 5: spinner = fragment.hoursToSpinner; break;
            case 6: spinner = fragment.minEducationSpinner; break;
            case 7: spinner = fragment.maxEducationSpinner; break;
            default: spinner = fragment.minExperienceSpinner;
        }
        Object selected = spinner.getSelectedItem();
        // With nothing selected, the node keeps the description the superclass gave it.
        if (selected != null) {
            CharSequence label = host.getContentDescription();
            // For example, a host label of "Min salary" and a selection of 10000 give "Min salary,
            // 10000". With no label, the result is just the item's toString() text.
            info.setContentDescription(label == null ? selected.toString() : label + ", " + selected);
        }
    }
}
