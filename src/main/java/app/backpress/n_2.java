package app.backpress;

import androidx.activity.OnBackPressedCallback;

/**
 * androidx.activity's OnBackPressedCallback under its shrunk name: b(boolean) sets it enabled,
 * a() handles the back press.
 */
public abstract class n_2 extends OnBackPressedCallback {
    public n_2(boolean enabled) {
        super(enabled);
    }

    public final void b(boolean enabled) {
        setEnabled(enabled);
    }

    public abstract void a();

    @Override
    public final void handleOnBackPressed() {
        a();
    }
}
