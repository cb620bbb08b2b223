package m2;

import android.widget.EditText;

/**
 * Material's password toggle end icon of a TextInputLayout (package private there): f is its text
 * field, q() refreshes the icon after the toggle.
 */
public class u_2 {
    public EditText f;

    public void q() {
    }
}
