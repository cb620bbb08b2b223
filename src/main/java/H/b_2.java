package H;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** ResourcesCompat.FontCallback of a text appearance's font: h on failure, i with the typeface. */
public abstract class b_2 extends ResourcesCompat.FontCallback {
    public abstract void h(int reason);

    public abstract void i(Typeface typeface);

    @Override
    public final void onFontRetrievalFailed(int reason) {
        h(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        i(typeface);
    }

    public final void a(int reason) {
        callbackFailAsync(reason, null);
    }
}
