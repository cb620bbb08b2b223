package transition;

import android.view.View;

import java.util.HashMap;

/** A transition's view and the values captured for it (the map of the androidx ones it wraps). */
public final class TransitionValues {
    public final View view;
    public final HashMap values;

    public TransitionValues(androidx.transition.TransitionValues values) {
        this.view = values.view;
        this.values = (HashMap) values.values;
    }
}
