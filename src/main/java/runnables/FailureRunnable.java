/*
 * Holds a font callback and a failure reason, so that running it on whatever thread it is posted
 * to calls onFontRetrievalFailed with that reason.
 */
package runnables;

import androidx.core.content.res.ResourcesCompat;

/**
 * Hands a font retrieval failure to the font callback.
 */
public class FailureRunnable implements Runnable {
    public final ResourcesCompat.FontCallback callback;
    public final int reason;

    public FailureRunnable(ResourcesCompat.FontCallback callback, int reason, int kind) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onFontRetrievalFailed(reason);
    }
}
