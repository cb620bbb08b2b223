package m2;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Material's end icon part of a TextInputLayout (kept package private there): h is the layout.
 */
public class q_2 {
    public final TextInputLayout h;

    public q_2(TextInputLayout h) {
        this.h = h;
    }
}
