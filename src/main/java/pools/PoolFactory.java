package pools;

import com.bumptech.glide.util.pool.FactoryPools;

/**
 * Glide's FactoryPools.threadSafe: a synchronized pool filled by the factory.
 */
public class PoolFactory {
    public static Object threadSafe(int size, FactoryPools.Factory factory) {
        return FactoryPools.threadSafe(size, factory);
    }
}
