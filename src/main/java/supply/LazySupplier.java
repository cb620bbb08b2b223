package supply;

/**
 * Dagger's Lazy: provide() gives the value.
 */
public interface LazySupplier {
    Object provide();
}
