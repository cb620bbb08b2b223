package tasks;

import android.graphics.Typeface;

import graphics.FontCallback;

/**
 * Hands a retrieved typeface to the font callback.
 */
public class TaskRunnable implements Runnable {
    public final FontCallback callback;
    public final Typeface typeface;

    public TaskRunnable(int kind, FontCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onFontRetrieved(typeface);
    }
}
