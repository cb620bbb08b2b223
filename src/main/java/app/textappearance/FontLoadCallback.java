package app.textappearance;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

// Hands the retrieved typeface, or the fallback typeface on failure, to the
// holder unless cancelled; the holder is refreshed when it accepts the typeface.
public final class FontLoadCallback extends TextAppearanceFontCallback {
    public final FontStateRef cacheHolder;
    public final Typeface typeface;
    public boolean cancelled;

    public FontLoadCallback(FontStateRef cacheHolder, Typeface typeface) {
        this.typeface = typeface;
        this.cacheHolder = cacheHolder;
    }

    /**
     * On failure the reason is ignored and the fallback typeface given at construction is offered
     * instead. A cancelled callback does nothing.
     */
    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            // holder must be a FontStateHolder or the cast throws. Loading is cleared only when
            // the holder accepts the typeface.
            FontStateHolder stateHolder = (FontStateHolder) cacheHolder.holder;
            if (stateHolder.acceptTypeface(typeface)) {
                stateHolder.setLoading(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromCache) {
        if (!cancelled) {
            FontStateHolder stateHolder = (FontStateHolder) cacheHolder.holder;
            if (stateHolder.acceptTypeface(typeface)) {
                stateHolder.setLoading(false);
            }
        }
    }
}
