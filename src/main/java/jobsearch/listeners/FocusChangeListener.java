package jobsearch.listeners;

import android.view.View;

import com.selritor.ies.ui.jobsearch.JobSearchFragment;

/**
 * kind 0 is the keyword field and kind 1 the order number field. Each shows its clear button
 * only while focused and holding text, and writes its text into the criteria on leaving.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final JobSearchFragment fragment;
    public final int kind;

    public FocusChangeListener(JobSearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (kind == 0) {
            String text = fragment.keywordInput.getText().toString();
            fragment.keywordClearButton.setVisibility(hasFocus && text.length() > 0 ? View.VISIBLE : View.GONE);
            if (!hasFocus) fragment.criteria.keyword = text;
        } else {
            String text = fragment.orderNoInput.getText().toString();
            fragment.orderNoClearButton.setVisibility(hasFocus && text.length() > 0 ? View.VISIBLE : View.GONE);
            if (!hasFocus) fragment.criteria.orderNo = text;
        }
    }
}
