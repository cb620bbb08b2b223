/*
 * Holds a font callback and a retrieved typeface, so that running it on whatever thread it is
 * posted to delivers the typeface through onFontRetrieved.
 */
package tasks;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Hands a retrieved typeface to the font callback.
 */
public class TaskRunnable implements Runnable {
    public final ResourcesCompat.FontCallback callback;
    public final Typeface typeface;

    public TaskRunnable(int kind, ResourcesCompat.FontCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onFontRetrieved(typeface);
    }
}
