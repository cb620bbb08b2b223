/*
 * Wraps a Glide DiskCacheStrategy and forwards the data-cacheable question for a data source to
 * it.
 */
package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide's DiskCacheStrategy.
 */
public class CacheStrategy {
    public final DiskCacheStrategy strategy;

    public CacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * No rule is added here; the answer is the wrapped strategy's answer.
     */
    public boolean isDataCacheable(DataSource dataSource) {
        return strategy.isDataCacheable(dataSource);
    }
}
