/*
 * Writes a bitmap resource to a file through one Glide BitmapEncoder built from an array pool.
 */
package bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

import java.io.File;

import loader.LoadOptions;

/**
 * Glide's BitmapEncoder.
 */
public class BitmapWriter {
    public final BitmapEncoder encoder;

    public BitmapWriter(ArrayPool arrayPool) {
        encoder = new BitmapEncoder(arrayPool);
    }

    public boolean write(BitmapHolder resource, File file, LoadOptions options) {
        // Passes on the Glide options held in LoadOptions; the result is the encoder's success
        // flag.
        return encoder.encode(resource, file, options.options);
    }
}
