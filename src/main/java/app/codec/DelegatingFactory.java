package app.codec;

import q2.c_2;

/**
 * A generated Dagger factory that binds a type to what its provider gives (kind names which).
 */
public final class DelegatingFactory implements c_2 {
    public final c_2 provider;
    public final int kind;

    public DelegatingFactory(c_2 provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object zza() {
        return provider.zza();
    }
}
