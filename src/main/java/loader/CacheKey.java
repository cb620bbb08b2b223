package loader;

/**
 * Glide's Key.
 */
public interface CacheKey extends com.bumptech.glide.load.Key {
}
