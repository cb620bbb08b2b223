/*
 * Supplies an untyped object through its single get method.
 */
package app.codec;

/**
 * javax.inject.Provider.
 */
public interface LazyProvider {
    Object get();
}
