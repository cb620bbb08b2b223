package loader;

import android.content.res.Resources;

/**
 * Loads a resource id through the Uri loader it is given (Glide's ResourceLoader).
 */
public class ResourceLoaderImpl implements ResourceLoader {
    public final Resources resources;
    public final ResourceLoader uriLoader;

    public ResourceLoaderImpl(Resources resources, ResourceLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
