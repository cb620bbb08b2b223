package module;

import android.content.Context;

/**
 * Stand-in for Play Core's app-update dependency module (com.google.android.play:app-update): the
 * application context the update component is built on.
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
