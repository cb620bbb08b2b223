package transition;

import android.view.View;

import java.util.HashMap;

/**
 * androidx.transition's TransitionValues under a renamed name: the view and the values captured
 * for it (the same map as the androidx one it wraps).
 */
public final class TransitionValues {
    public final View view;
    public final HashMap values;

    public TransitionValues(androidx.transition.TransitionValues values) {
        this.view = values.view;
        this.values = (HashMap) values.values;
    }
}
