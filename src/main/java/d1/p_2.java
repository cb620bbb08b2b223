package d1;

import android.content.Context;

/**
 * Loads media-store thumbnails with the app context; kind picks images (1) or videos (Glide's
 * MediaStore thumb loaders).
 */
public final class p_2 implements loader.ResourceLoader {
    public p_2(Context context, int kind) {
    }
}
