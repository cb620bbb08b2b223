package loader;

/**
 * Builds a loader for a model class and data class (Glide's MultiModelLoaderFactory).
 */
public interface MultiLoaderFactory {
    ResourceLoader build(Class modelClass, Class dataClass);
}
