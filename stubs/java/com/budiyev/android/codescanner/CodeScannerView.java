package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Stand-in for the code-scanner library's CodeScannerView (com.budiyev.android:code-scanner, not
 * served by any registry here). There is no camera: a frame reaches the view as a Bitmap through
 * {@link #onFrame(Bitmap)}, and while its scanner's preview runs the frame is decoded with ZXing
 * and the scanner's decode callback is told the result, as the camera preview would.
 */
public final class CodeScannerView extends FrameLayout {
    public final SurfaceView previewView;
    public CodeScanner scanner;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One camera frame; returns true when it was decoded. */
    public boolean onFrame(Bitmap frame) {
        CodeScanner scanner = this.scanner;
        return scanner != null && scanner.decodeFrame(frame);
    }
}
