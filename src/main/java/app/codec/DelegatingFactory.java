package app.codec;

import inject.InstanceProvider;

/**
 * A generated Dagger factory that binds a type to what its provider gives.
 */
public final class DelegatingFactory implements InstanceProvider {
    public final InstanceProvider provider;

    public DelegatingFactory(InstanceProvider provider, int kind) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provider.get();
    }
}
