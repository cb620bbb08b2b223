/*
 * Wraps ResourcesCompat font lookup. loadFont loads at once, while requestFont either returns an
 * already cached font or starts a load reported through the callback.
 */
package app.resources;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** ResourcesCompat's font loading: loadFont, and requestFont from the cache or by fetching. */
public final class FontLoader {
    public static Typeface loadFont(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }

    public static Typeface requestFont(Context context, int id, TypedValue value, int style, ResourcesCompat.FontCallback callback, boolean fromLayoutInflater, boolean cachedOnly) {
        // getCachedFont gives null when the font is not in the cache yet.
        if (cachedOnly) {
            return ResourcesCompat.getCachedFont(context, id);
        }
        ResourcesCompat.getFont(context, id, callback, null);
        // The font reaches the caller only through the callback, delivered on the main thread
        // since the handler is null.
        return null;
    }
}
