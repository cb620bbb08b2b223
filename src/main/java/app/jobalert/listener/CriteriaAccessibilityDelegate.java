/*
 * Supplies screen-reader text for the spinners on the job alert criteria screen. One class serves
 * eight spinners, and the integer mode given at construction picks which one.
 * onInitializeAccessibilityNodeInfo first lets the base delegate fill the node, then replaces its
 * text with a string resource looked up through the fragment. Because getString goes through the
 * fragment, the fragment has to be attached whenever accessibility queries arrive.
 */
package app.jobalert.listener;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobalert.JobAlertCriteriaFragment;

public final class CriteriaAccessibilityDelegate extends View.AccessibilityDelegate {

    public final int mode;
    public final JobAlertCriteriaFragment fragment;

    public CriteriaAccessibilityDelegate(JobAlertCriteriaFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Each case calls super before setText so that the label set afterwards is the text left
        // on the node. Modes 0 to 7 each map to one spinner label.
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_max_experience_spinner));
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_min_salary_spinner));
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_max_salary_spinner));
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_gender_spinner));
                return;
            case 4:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_list_spinner_first));
                return;
            case 5:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_list_spinner_second));
                return;
            case 6:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_min_education_spinner));
                return;
            case 7:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_max_education_spinner));
                return;
            // Any mode outside 0 to 7, negatives included, lands here and gets the
            // minimum-experience label, so mode 8 and mode 99 both read as minimum experience.
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(R.string.a11y_min_experience_spinner));
        }
    }
}
