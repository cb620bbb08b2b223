/*
 * Single-method provider whose get returns an instance; DoubleCheck wraps one to cache its result.
 */
package inject;

/**
 * javax.inject.Provider.
 */
public interface InstanceProvider {
    Object get();
}
