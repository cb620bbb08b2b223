package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.InputStream;

/**
 * Opens a local Uri as a stream (Glide's StreamLocalUriFetcher).
 */
public final class n_2 extends StreamLocalUriFetcher implements e_2<InputStream> {
    public n_2(int kind, Uri uri, ContentResolver resolver) {
        super(resolver, uri);
    }
}
