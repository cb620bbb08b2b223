package app.codec;

import android.content.Context;

import app.update.AppUpdateManager;
import app.update.ManagerContext;
import q2.c_2;

/**
 * The app-update component's factory of the update manager: the update service with the context it
 * runs under (a generated Dagger factory; kind names which). The registry provider is kept but not
 * asked, as the manager takes none.
 */
public final class TripleFactory implements c_2 {
    public final c_2 serviceProvider;
    public final c_2 registryProvider;
    public final c_2 contextProvider;
    public final int kind;

    public TripleFactory(c_2 serviceProvider, c_2 registryProvider, c_2 contextProvider, int kind) {
        this.serviceProvider = serviceProvider;
        this.registryProvider = registryProvider;
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public Object zza() {
        return new ManagerContext((AppUpdateManager) serviceProvider.zza(), (Context) contextProvider.zza());
    }
}
