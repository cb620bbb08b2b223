package app.codec;

import inject.InstanceProvider;
import update.UpdateListenerRegistry;

/**
 * The app-update component's factory of the install-state listener registry (a generated Dagger
 * factory).
 */
public final class SimpleFactory implements InstanceProvider {
    public SimpleFactory(InstanceProvider contextProvider) {
    }

    @Override
    public Object get() {
        return new UpdateListenerRegistry();
    }
}
