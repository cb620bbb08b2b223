package engine;

import model.FetchEntry;

/**
 * Glide's SourceGenerator state: the load in progress, the callback, the original key, the decode
 * helper and the data waiting to be cached.
 */
public class SourceLoader {
    public volatile FetchEntry loadData;
    public final FetchCallback callback;
    public DataKey originalKey;
    public final DecodeHelper helper;
    public Object dataToCache;

    public SourceLoader(DecodeHelper helper, FetchCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    /**
     * Glide's DecodeHelper: the disk cache strategy of the load.
     */
    public static class DecodeHelper {
        public CacheStrategy cacheStrategy;
    }
}
