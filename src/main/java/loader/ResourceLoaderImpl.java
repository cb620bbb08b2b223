package loader;

import android.content.res.Resources;

/**
 * Loads a resource id through the Uri loader it is given (Glide's ResourceLoader).
 */
public class ResourceLoaderImpl implements ResourceLoader {
    public ResourceLoaderImpl(Resources resources, ResourceLoader uriLoader) {
    }
}
