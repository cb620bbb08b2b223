package textfield;

import android.widget.EditText;

/**
 * Material's clear-text end icon of a TextInputLayout (package private there): editText is its text
 * field, refreshIconState() refreshes the icon after the text is cleared.
 */
public class ClearTextEndIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
