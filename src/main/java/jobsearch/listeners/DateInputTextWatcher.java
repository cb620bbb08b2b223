/*
 * Inserts a dash into the order number field as the user types, after the second and fifth
 * characters, and shows that field's clear button only while the text is non-empty. The length is
 * captured before each change so that typing can be told apart from deleting.
 */
package jobsearch.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selritor.ies.ui.jobsearch.JobSearchFragment;

public final class DateInputTextWatcher implements TextWatcher {
    public final JobSearchFragment fragment;
    public int previousLength;

    public DateInputTextWatcher(JobSearchFragment fragment) {
        this.fragment = fragment;
        previousLength = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        previousLength = fragment.orderNoInput.getText().toString().length();
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
        String currentText = fragment.orderNoInput.getText().toString();
        // Only a growing length adds the dash: typing the second digit goes from 1 to 2 characters
        // and gives "12-", while deleting back from "12-" (3 to 2) adds nothing.
        if ((currentText.length() == 2 && previousLength < currentText.length())
                || (currentText.length() == 5 && previousLength < currentText.length())) {
            fragment.orderNoInput.append("-");
        }

        fragment.orderNoClearButton.setVisibility(charSequence.length() > 0
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
