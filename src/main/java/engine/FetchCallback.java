/*
 * Callbacks a fetch step uses to report ready data with its key and source, or a failed fetch with
 * its exception, or to ask for a reschedule with a reason code.
 */
package engine;

import com.bumptech.glide.load.DataSource;

import loader.CacheKey;

/**
 * Glide's DataFetcherGenerator.FetcherReadyCallback.
 */
public interface FetchCallback {
    void onFetchFailed(DataKey key, Exception e, com.bumptech.glide.load.data.DataFetcher fetcher, DataSource source);

    void onFetchReady(CacheKey key, Object data, com.bumptech.glide.load.data.DataFetcher fetcher, DataSource source,
                      DataKey attemptedKey);

    void reschedule(int reason);
}
