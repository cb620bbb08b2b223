package app.codec;

import android.content.Context;

import app.update.AppUpdateManager;
import app.update.ManagerContext;
import inject.InstanceProvider;

/**
 * The app-update component's factory of the update manager: the update service with the context it
 * runs under (a generated Dagger factory).
 */
public final class TripleFactory implements InstanceProvider {
    public final InstanceProvider serviceProvider;
    public final InstanceProvider contextProvider;

    public TripleFactory(InstanceProvider serviceProvider, InstanceProvider registryProvider, InstanceProvider contextProvider, int kind) {
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ManagerContext((AppUpdateManager) serviceProvider.get(), (Context) contextProvider.get());
    }
}
