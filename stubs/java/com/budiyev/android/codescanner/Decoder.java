package com.budiyev.android.codescanner;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the code-scanner library's Decoder (com.budiyev.android:code-scanner): decodes one
 * frame with ZXing and hands the result to its callback (field e).
 */
public final class Decoder {
    public DecodeCallback e;
    private final MultiFormatReader reader = new MultiFormatReader();

    public Decoder(DecodeCallback callback) {
        this.e = callback;
    }

    /** Decodes the frame; returns false when it holds no code. */
    public boolean decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException ex) {
            return false;
        } finally {
            reader.reset();
        }
        DecodeCallback callback = this.e;
        if (callback != null) {
            callback.onDecoded(result);
        }
        return true;
    }
}
