package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

/**
 * Stand-in for the code-scanner library's CodeScanner (com.budiyev.android:code-scanner): holds the
 * preview surface holder and its callback, the decode callback and the decoder wrapper, whether it
 * is initialized and whether the preview is active; startPreview, stopPreviewInternal and
 * releaseResources as in the library. With no camera, frames come from the view
 * (CodeScannerView.onFrame). Like the library's single scan mode, the preview stops after a decoded
 * frame until startPreview() starts it again.
 */
public final class CodeScanner {
    public final Object initializeLock = new Object();
    public final SurfaceHolder surfaceHolder;
    public final SurfaceHolder.Callback surfaceCallback;
    public DecodeCallback decodeCallback;
    public DecoderWrapper decoderWrapper;
    public volatile boolean initialized;
    public volatile boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.surfaceHolder = view.previewView.getHolder();
        this.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };
        view.scanner = this;
    }

    public void startPreview() {
        synchronized (initializeLock) {
            if (!initialized) {
                decoderWrapper = new DecoderWrapper(new Decoder(decodeCallback));
                surfaceHolder.addCallback(surfaceCallback);
                initialized = true;
            }
            previewActive = true;
        }
    }

    public void stopPreviewInternal(boolean internal) {
        previewActive = false;
    }

    public void releaseResources() {
        synchronized (initializeLock) {
            if (initialized) {
                surfaceHolder.removeCallback(surfaceCallback);
                previewActive = false;
                decoderWrapper = null;
                initialized = false;
            }
        }
    }

    /** A frame from the view, decoded only while the preview runs. */
    public boolean decodeFrame(Bitmap frame) {
        DecoderWrapper wrapper;
        synchronized (initializeLock) {
            wrapper = (initialized && previewActive) ? decoderWrapper : null;
        }
        if (wrapper == null || !wrapper.decoder.decode(frame)) {
            return false;
        }
        stopPreviewInternal(true);
        return true;
    }
}
