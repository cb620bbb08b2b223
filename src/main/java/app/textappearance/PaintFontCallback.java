package app.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.bumptech.glide.d_2;

// Applies a retrieved typeface to the paint, then passes the result on to the downstream d_2.
public final class PaintFontCallback extends d_2 {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final d_2 callback;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, d_2 callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    /**
     * A failure only passes through, and the paint keeps the typeface applied earlier.
     */
    @Override
    public final void x(int reason) {
        this.callback.x(reason);
    }

    /**
     * The paint is updated before forwarding, so the downstream callback sees the paint already
     * using the new typeface.
     */
    @Override
    public final void y(Typeface typeface, boolean fromCache) {
        this.appearance.applyTypefaceToPaint(this.context, this.paint, typeface);
        this.callback.y(typeface, fromCache);
    }
}
