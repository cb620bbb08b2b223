/*
 * Wraps a bitmap as a Glide resource, taking the pool before the bitmap and passing both on in
 * Glide's order.
 */
package bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import pool.BitmapPool;

/**
 * Glide's BitmapResource.
 */
public class BitmapHolder extends BitmapResource {

    public BitmapHolder(BitmapPool pool, Bitmap bitmap) {
        super(bitmap, pool);
    }
}
