package app.jobalert.listener;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.selritor.ies.ui.jobalert.JobAlertCriteriaFragment;

/**
 * Sets a view's accessibility text from a string resource chosen by mode. Every mode above 7 uses
 * the default string.
 */
public final class CriteriaAccessibilityDelegate extends View.AccessibilityDelegate {

    public final int mode;
    public final JobAlertCriteriaFragment fragment;

    public CriteriaAccessibilityDelegate(JobAlertCriteriaFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (this.mode) {
            case 0:
                // Each branch calls the superclass first so the node gets its standard fields.
                // setText then replaces only the text; the reverse order would let the default
                // text win.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951840));
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951724));
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951725));
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951652));
                return;
            case 4:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951733));
                return;
            case 5:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951734));
                return;
            case 6:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951836));
                return;
            case 7:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951837));
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(this.fragment.getString(2131951839));
        }
    }
}
