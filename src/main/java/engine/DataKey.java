package engine;

import loader.CacheKey;

/**
 * Glide's DataCacheKey.
 */
public interface DataKey extends CacheKey {
}
