/*
 * Shows the keyword clear button while the watched text is non-empty and hides it once the text is
 * empty, rechecking on every change through the fragment's button field.
 */
package jobsearch.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selritor.ies.ui.jobsearch.JobSearchFragment;

public final class ClearButtonTextWatcher implements TextWatcher {

    public final JobSearchFragment fragment;

    public ClearButtonTextWatcher(JobSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // GONE rather than INVISIBLE, so the button also gives up its layout space when the text
        // is emptied.
        fragment.keywordClearButton.setVisibility(charSequence.length() > 0
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
