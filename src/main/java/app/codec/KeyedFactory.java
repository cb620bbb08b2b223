package app.codec;

import inject.InstanceProvider;
import service.ServiceConnector;

/**
 * The app-update component's factory of the connection to the store's update service (a
 * generated Dagger factory).
 */
public final class KeyedFactory implements InstanceProvider {
    public KeyedFactory(InstanceProvider contextProvider, int kind) {
    }

    @Override
    public Object get() {
        return new ServiceConnector();
    }
}
