package app.codec;

import q2.c_2;
import service.ServiceConnector;

/**
 * The app-update component's factory of the connection to the store's update service (a
 * generated Dagger factory).
 */
public final class KeyedFactory implements c_2 {
    public KeyedFactory(c_2 contextProvider, int kind) {
    }

    @Override
    public Object zza() {
        return new ServiceConnector();
    }
}
