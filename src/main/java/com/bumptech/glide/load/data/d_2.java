package com.bumptech.glide.load.data;

/**
 * Glide's DataFetcher.DataCallback: g(data) when ready, b(e) on failure.
 */
public interface d_2 {
    void b(Exception e);

    void g(Object data);
}
