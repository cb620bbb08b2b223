package textfield;

import android.widget.EditText;

/**
 * Material's password toggle end icon of a TextInputLayout (package private there): editText is its
 * text field, refreshIconState() refreshes the icon after the toggle.
 */
public class PasswordToggleEndIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
