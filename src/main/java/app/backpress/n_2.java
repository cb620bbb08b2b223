package app.backpress;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** OnBackPressedCallback of a screen: b(boolean) sets it enabled, a() handles the back press. */
public abstract class n_2 extends OnBackPressedCallback {
    /** The registrations of this callback with app.backpress's dispatcher. */
    public final List<OnBackPressedCancellable> cancellables = new ArrayList<>();
    /** Told when b() changes the enabled state. */
    public Function0<Unit> onEnabledChanged;

    public n_2(boolean enabled) {
        super(enabled);
    }

    public final void b(boolean enabled) {
        setEnabled(enabled);
        if (this.onEnabledChanged != null) {
            this.onEnabledChanged.invoke();
        }
    }

    public abstract void a();

    @Override
    public final void handleOnBackPressed() {
        a();
    }
}
