/*
 * Wraps a provider so that its delegate is asked at most once under double-checked locking, and
 * every later get returns that first result.
 */
package inject;

/** Dagger's DoubleCheck: provider(delegate) gives a provider that asks its delegate once. */
public final class DoubleCheck implements InstanceProvider {
    private static final Object UNINITIALIZED = new Object();

    private volatile InstanceProvider delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(InstanceProvider delegate) {
        this.delegate = delegate;
    }

    public static InstanceProvider provider(InstanceProvider delegate) {
        // Wrapping an existing DoubleCheck returns it unchanged, so it is never wrapped twice.
        return delegate instanceof DoubleCheck ? delegate : new DoubleCheck(delegate);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = result;
                    // The delegate is dropped after its single use. The volatile write of instance
                    // just before publishes the result to other threads.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
