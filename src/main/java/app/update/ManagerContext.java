/*
 * Pairs an AppUpdateManager with its Context; the main-looper Handler created in the constructor
 * is not kept.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ManagerContext {
    public final AppUpdateManager manager;

    public final Context context;

    public ManagerContext(AppUpdateManager manager, Context context) {
        new Handler(Looper.getMainLooper());
        this.manager = manager;
        this.context = context;
    }
}
