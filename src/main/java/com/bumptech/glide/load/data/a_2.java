package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * Opens a local Uri as a file descriptor (Glide's FileDescriptorLocalUriFetcher).
 */
public final class a_2 extends FileDescriptorLocalUriFetcher implements e_2<ParcelFileDescriptor> {
    public a_2(ContentResolver resolver, Uri uri, int kind) {
        super(resolver, uri);
    }
}
