package R;

import androidx.core.view.WindowInsetsCompat;

/** A view's window insets: d() is the system window top inset, a.m() whether they are consumed. */
public final class r0_2 {
    public final WindowInsetsCompat insets;
    public final Impl a;

    public r0_2(WindowInsetsCompat insets) {
        this.insets = insets;
        this.a = new Impl(insets);
    }

    public int d() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof r0_2 && insets.equals(((r0_2) other).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }

    /** The insets' state. */
    public static final class Impl {
        private final WindowInsetsCompat insets;

        Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        public boolean m() {
            return insets.isConsumed();
        }
    }
}
