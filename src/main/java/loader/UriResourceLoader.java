package loader;

/**
 * Loads local Uris with the fetchers its factory makes (Glide's UriLoader).
 */
public final class UriResourceLoader implements ResourceLoader {
    public UriResourceLoader(FetcherFactory factory) {
    }
}
