/*
 * Wraps a WindowInsetsCompat and exposes the top system window inset, plus a State that holds the
 * same insets for the consumed check; equality and hash code come from the wrapped insets.
 */
package viewcompat;

import androidx.core.view.WindowInsetsCompat;

/**
 * A view's window insets: getSystemWindowInsetTop() is the system window top inset,
 * state.isConsumed() whether they are consumed.
 */
public final class ViewInsets {
    public final WindowInsetsCompat insets;
    public final State state;

    public ViewInsets(WindowInsetsCompat insets) {
        this.insets = insets;
        this.state = new State(insets);
    }

    public int getSystemWindowInsetTop() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers are equal when their insets are equal, whatever State objects they hold,
        // which keeps equals consistent with hashCode.
        return other instanceof ViewInsets && insets.equals(((ViewInsets) other).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }

    /** The insets' state. */
    public static final class State {
        private final WindowInsetsCompat insets;

        State(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        public boolean isConsumed() {
            return insets.isConsumed();
        }
    }
}
