package loader;

import android.content.Context;

/**
 * Loads MediaStore thumbnails with the context it is given (Glide's MediaStore thumb loaders; the
 * int selects which).
 */
public final class ContextLoader implements ResourceLoader {
    public final Context context;
    public final int kind;

    public ContextLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
