package loader;

import android.net.Uri;

/**
 * Makes the fetcher for a local Uri (Glide's UriLoader.LocalUriFetcherFactory).
 */
public interface FetcherFactory {
    com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri);
}
