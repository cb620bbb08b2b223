package m2;

import android.widget.EditText;

/**
 * Material's clear-text end icon of a TextInputLayout (package private there): i is its text
 * field, q() refreshes the icon after the text is cleared.
 */
public class d_2 {
    public EditText i;

    public void q() {
    }
}
