package loader;

import android.content.Context;

/**
 * Loads MediaStore thumbnails with the context it is given (Glide's MediaStore thumb loaders; the
 * int selects which).
 */
public final class ContextLoader implements ResourceLoader {
    public ContextLoader(Context context, int kind) {
    }
}
