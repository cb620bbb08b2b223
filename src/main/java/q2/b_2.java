package q2;

/** Dagger's DoubleCheck: a(provider) gives a provider that asks its delegate once. */
public final class b_2 implements c_2 {
    private static final Object UNINITIALIZED = new Object();

    private volatile c_2 delegate;
    private volatile Object instance = UNINITIALIZED;

    private b_2(c_2 delegate) {
        this.delegate = delegate;
    }

    public static c_2 a(c_2 delegate) {
        return delegate instanceof b_2 ? delegate : new b_2(delegate);
    }

    @Override
    public Object zza() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.zza();
                    instance = result;
                    delegate = null;
                }
            }
        }
        return result;
    }
}
