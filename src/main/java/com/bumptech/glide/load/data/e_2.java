package com.bumptech.glide.load.data;

import com.bumptech.glide.load.DataSource;

/** Glide's DataFetcher of the app's image loads: d() is getDataSource(). */
public interface e_2<T> extends DataFetcher<T> {
    default DataSource d() {
        return getDataSource();
    }
}
