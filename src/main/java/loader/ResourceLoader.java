package loader;

/**
 * Loads data for a model (Glide's ModelLoader).
 */
public interface ResourceLoader {
}
