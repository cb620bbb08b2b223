package loader;

/**
 * Makes a loader from the request (Glide's ModelLoaderFactory).
 */
public interface ResourceSource {
    ResourceLoader createLoader(ResourceRequest request);
}
