/*
 * An ImageDecoder header callback that asks the decoder for the width and height given at
 * construction once the image header has been read.
 */
package decode;

import android.graphics.ImageDecoder;

import loader.LoadOptions;

/**
 * Glide's DefaultOnHeaderDecodedListener: decodes at the requested size when one is given.
 */
public class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int width;
    public final int height;

    /**
     * The options argument is accepted but not kept.
     */
    public HeaderListener(int width, int height, LoadOptions options) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // Both sides must be positive. With either side at zero or below, the decoder keeps its
        // own size; for example, (0, 300) changes nothing.
        if (width > 0 && height > 0) {
            decoder.setTargetSize(width, height);
        }
    }
}
