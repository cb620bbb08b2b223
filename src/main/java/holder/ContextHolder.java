/*
 * Keeps one Context, fixed at construction, for whoever holds this object.
 */
package holder;

import android.content.Context;

/**
 * Holds a Context.
 */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
