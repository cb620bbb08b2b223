package model;

import loader.CacheKey;

/**
 * Glide's ModelLoader.LoadData: the source key and its fetcher.
 */
public class FetchEntry {
    public final CacheKey sourceKey;
    public final com.bumptech.glide.load.data.DataFetcher fetcher;

    public FetchEntry(CacheKey sourceKey, com.bumptech.glide.load.data.DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
