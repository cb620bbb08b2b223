package app.codec;

import android.content.Context;

import q2.c_2;
import service.ServiceConnector;

/**
 * The app-update component's factory of the connection to the store's update service, built on the
 * context its provider gives (a generated Dagger factory; kind names which).
 */
public final class KeyedFactory implements c_2 {
    public final c_2 contextProvider;
    public final int kind;

    public KeyedFactory(c_2 contextProvider, int kind) {
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public Object zza() {
        return new ServiceConnector((Context) contextProvider.zza());
    }
}
