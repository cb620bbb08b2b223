package textfield;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Material's end icon part of a TextInputLayout (kept package private there): textInputLayout is
 * the layout.
 */
public class EndCompoundLayout {
    public final TextInputLayout textInputLayout;

    public EndCompoundLayout(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
