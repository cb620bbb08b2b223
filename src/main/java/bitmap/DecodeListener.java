/*
 * Callbacks a decoder calls after reading an image's bounds and after decoding a bitmap with its
 * pool.
 */
package bitmap;

import android.graphics.Bitmap;

import pool.BitmapPool;

/**
 * Glide's Downsampler.DecodeCallbacks.
 */
public interface DecodeListener {
    void onObtainBounds();

    void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap);
}
