package U0;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.Decoder;

/**
 * Stand-in for the code-scanner library's CodeScanner (com.budiyev.android:code-scanner): a =
 * initialize lock, e/f = preview surface holder and its callback, o = decode callback, p = decoder
 * wrapper, r = initialized, x = preview active; g() = startPreview, i(boolean) =
 * stopPreviewInternal, b() = releaseResources. With no camera, frames come from the view
 * (CodeScannerView.onFrame). Like the library's single scan mode, the preview stops after a decoded
 * frame until g() starts it again.
 */
public final class g_2 {
    public final Object a = new Object();
    public final SurfaceHolder e;
    public final SurfaceHolder.Callback f;
    public DecodeCallback o;
    public m_2 p;
    public volatile boolean r;
    public volatile boolean x;

    public g_2(Context context, CodeScannerView view) {
        this.e = view.previewView.getHolder();
        this.f = new SurfaceHolder.Callback() {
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

    public void g() {
        synchronized (a) {
            if (!r) {
                p = new m_2(new Decoder(o));
                e.addCallback(f);
                r = true;
            }
            x = true;
        }
    }

    public void i(boolean internal) {
        x = false;
    }

    public void b() {
        synchronized (a) {
            if (r) {
                e.removeCallback(f);
                x = false;
                p = null;
                r = false;
            }
        }
    }

    /** A frame from the view, decoded only while the preview runs. */
    public boolean decodeFrame(Bitmap frame) {
        m_2 decoder;
        synchronized (a) {
            decoder = (r && x) ? p : null;
        }
        if (decoder == null || !decoder.b.decode(frame)) {
            return false;
        }
        i(true);
        return true;
    }
}
