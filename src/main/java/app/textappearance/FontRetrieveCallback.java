/*
 * Both paths mark the appearance's font as resolved before calling on, so later loadFont and
 * fetchFont calls return the stored typeface without another request.
 */
package app.textappearance;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

// Stores the result of a font resource request in the TextAppearance and
// forwards it to the font callback.
public final class FontRetrieveCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;

    public FontRetrieveCallback(TextAppearance appearance, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        appearance.fontResolved = true;
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // The text style is applied to the fetched font before it is stored, so a bold style on a
        // regular font yields the bold variant that Typeface.create can give.
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        callback.onFontRetrieved(appearance.typeface, false);
    }
}
