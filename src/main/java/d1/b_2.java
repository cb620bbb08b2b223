package d1;

import android.content.res.Resources;

/**
 * The same resource loader as loader.ResourceLoaderImpl, under the name the Kotlin callers use.
 */
public final class b_2 extends loader.ResourceLoaderImpl implements t_2 {
    public b_2(Resources resources, loader.ResourceLoader uriLoader) {
        super(resources, uriLoader);
    }
}
