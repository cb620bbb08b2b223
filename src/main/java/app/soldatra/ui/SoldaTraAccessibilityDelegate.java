/*
 * Gives each search-form spinner a spoken label for accessibility services. The kind passed to the
 * constructor picks one string resource, read through the owning fragment, and that string
 * replaces the text of the node the platform builds for the host view. Kinds 0 to 7 map to their
 * own labels, and any other kind falls back to the minimum-experience label.
 */
package app.soldatra.ui;

import com.selritor.ies.R;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.selritor.ies.ui.soldatra.SoldaTraSearchFragment;

public final class SoldaTraAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Used only to resolve string resources, so the fragment must be attached to a context when
     * the node info is built.
     */
    public final SoldaTraSearchFragment fragment;
    /**
     * Fixed at construction and picks the label, so each spinner needs its own delegate instance.
     */
    public final int kind;

    public SoldaTraAccessibilityDelegate(SoldaTraSearchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        String contentDesc;
        switch (this.kind) {
            case 0:
                // Each branch first lets the base class fill in the node's standard info, and then
                // the label chosen here overwrites only its text.
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_max_experience_spinner);
                break;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_min_salary_spinner);
                break;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_max_salary_spinner);
                break;
            case 3:
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_gender_spinner);
                break;
            case 4:
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_list_spinner_first);
                break;
            case 5:
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_list_spinner_second);
                break;
            case 6:
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_min_education_spinner);
                break;
            case 7:
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_max_education_spinner);
                break;
            default:
                // Kinds outside 0 to 7, negatives included, land here.
                super.onInitializeAccessibilityNodeInfo(host, info);
                contentDesc = this.fragment.getString(R.string.a11y_min_experience_spinner);
                break;
        }
        info.setText(contentDesc);
    }
}
