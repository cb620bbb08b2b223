package common;

import module.ContextModule;
import remote.ManagerProvider;

/**
 * Stand-in for Play Core's app-update component (com.google.android.play:app-update): hands out the
 * one update manager of the app through managerProvider.
 */
public final class UpdateComponent {
    public final ManagerProvider managerProvider;

    public UpdateComponent(ContextModule module) {
        this.managerProvider = new ManagerProvider(module);
    }
}
