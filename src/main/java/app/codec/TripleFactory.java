package app.codec;

import android.content.Context;

import app.update.AppUpdateManager;
import app.update.ManagerContext;
import q2.c_2;

/**
 * The app-update component's factory of the update manager: the update service with the context it
 * runs under (a generated Dagger factory).
 */
public final class TripleFactory implements c_2 {
    public final c_2 serviceProvider;
    public final c_2 contextProvider;

    public TripleFactory(c_2 serviceProvider, c_2 registryProvider, c_2 contextProvider, int kind) {
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object zza() {
        return new ManagerContext((AppUpdateManager) serviceProvider.zza(), (Context) contextProvider.zza());
    }
}
