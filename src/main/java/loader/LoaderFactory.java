package loader;

/**
 * Makes a loader from the request (Glide's ModelLoaderFactory).
 */
public interface LoaderFactory {
    ResourceLoader build(MultiLoaderFactory factory);
}
