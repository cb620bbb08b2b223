package app.attrs;

import com.google.android.material.R;

/**
 * Material's styleable attribute arrays read by the app's TextAppearance copy.
 */
public final class Styleable {
    public static final int[] TEXT_APPEARANCE = R.styleable.TextAppearance;
    public static final int[] TEXT_APPEARANCE_LETTER_SPACING = R.styleable.MaterialTextAppearance;
}
