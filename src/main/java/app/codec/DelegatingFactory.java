package app.codec;

import q2.c_2;

/**
 * A generated Dagger factory that binds a type to what its provider gives.
 */
public final class DelegatingFactory implements c_2 {
    public final c_2 provider;

    public DelegatingFactory(c_2 provider, int kind) {
        this.provider = provider;
    }

    @Override
    public Object zza() {
        return provider.zza();
    }
}
