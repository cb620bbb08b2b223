package engine;

/**
 * Glide's Resource.
 */
public interface ResourceHolder {
    Object get();
}
