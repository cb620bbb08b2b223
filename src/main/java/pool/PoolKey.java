package pool;

/**
 * Glide's Poolable key: offer() hands the key back to its pool.
 */
public interface PoolKey {
    void offer();
}
