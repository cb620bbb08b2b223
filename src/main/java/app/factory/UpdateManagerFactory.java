package app.factory;

import android.content.Context;

import app.update.AppUpdateManager;
import inject.InstanceProvider;

/**
 * The app-update component's factory of the update service, built on the context its provider gives
 * (a generated Dagger factory).
 */
public final class UpdateManagerFactory implements InstanceProvider {
    public final InstanceProvider contextProvider;

    public UpdateManagerFactory(int kind, InstanceProvider contextProvider, InstanceProvider connectionProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new AppUpdateManager((Context) contextProvider.get());
    }
}
