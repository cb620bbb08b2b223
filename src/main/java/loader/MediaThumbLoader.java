package loader;

import android.content.Context;

/**
 * Loads media-store thumbnails with the app context; kind picks images (1) or videos (Glide's
 * MediaStore thumb loaders).
 */
public final class MediaThumbLoader implements ResourceLoader {
    public MediaThumbLoader(Context context, int kind) {
    }
}
