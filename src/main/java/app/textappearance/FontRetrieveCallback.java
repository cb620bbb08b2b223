package app.textappearance;

import H.b_2;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

// Stores the result of a font resource request in the TextAppearance and
// forwards it to the font callback.
public final class FontRetrieveCallback extends b_2 {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;

    public FontRetrieveCallback(TextAppearance appearance, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    /**
     * Marks the font resolved without setting a typeface, so later loadFont calls return the
     * fallback.
     */
    @Override
    public final void h(int reason) {
        appearance.fontResolved = true;
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void i(Typeface typeface) {
        // textStyle is applied before the font is marked resolved, so later loadFont calls return
        // this same typeface.
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        callback.onFontRetrieved(appearance.typeface, false);
    }
}
