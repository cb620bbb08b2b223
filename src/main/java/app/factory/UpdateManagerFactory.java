package app.factory;

import android.content.Context;

import app.update.AppUpdateManager;
import q2.c_2;

/**
 * The app-update component's factory of the update service, built on the context its provider gives
 * (a generated Dagger factory).
 */
public final class UpdateManagerFactory implements c_2 {
    public final c_2 contextProvider;

    public UpdateManagerFactory(int kind, c_2 contextProvider, c_2 connectionProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object zza() {
        return new AppUpdateManager((Context) contextProvider.zza());
    }
}
