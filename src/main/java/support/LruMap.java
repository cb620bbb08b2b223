package support;

import com.bumptech.glide.util.LruCache;

/**
 * Glide's LruCache.
 */
public class LruMap extends LruCache<Object, Object> {

    public LruMap(long size) {
        super(size);
    }
}
