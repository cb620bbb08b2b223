package common;

/**
 * An object kept in a small pool for reuse.
 */
public class PooledObject {
}
