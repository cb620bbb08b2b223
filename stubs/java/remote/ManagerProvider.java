package remote;

import app.update.AppUpdateManager;
import app.update.ManagerContext;

import module.ContextModule;

/**
 * Stand-in for Play Core's provider of the app-update manager (com.google.android.play:app-update):
 * makes the manager once and hands out the same one after.
 */
public final class ManagerProvider {
    public final ContextModule module;
    private ManagerContext instance;

    public ManagerProvider(ContextModule module) {
        this.module = module;
    }

    public synchronized Object provide() {
        if (instance == null) {
            instance = new ManagerContext(new AppUpdateManager(module.context), module.context);
        }
        return instance;
    }
}
