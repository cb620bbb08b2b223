package pools;

import com.bumptech.glide.util.pool.FactoryPools;

import app.codec.MatrixReader;
import cache.DigestContainer;

/**
 * Glide's FactoryPools.threadSafe: a synchronized pool filled by the factory.
 */
public class PoolFactory {
    public static Object threadSafe(int size, FactoryPools.Factory<DigestContainer> factory) {
        return new MatrixReader(FactoryPools.threadSafe(size, factory));
    }
}
