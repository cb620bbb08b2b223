package net;

import com.android.volley.Cache;

/**
 * Volley's cache entry (etag, lastModified).
 */
public class CacheEntry extends Cache.Entry {
}
