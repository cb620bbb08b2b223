package d1;

/**
 * Builds a loader for a model class and data class (Glide's MultiModelLoaderFactory).
 */
public interface z_2 {
    loader.ResourceLoader b(Class modelClass, Class dataClass);
}
