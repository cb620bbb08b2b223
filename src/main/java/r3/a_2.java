package r3;

/**
 * javax.inject.Provider.
 */
public interface a_2 {
    Object get();
}
