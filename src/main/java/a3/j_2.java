package a3;

/**
 * javax.inject.Provider.
 */
public interface j_2 {
    Object get();
}
