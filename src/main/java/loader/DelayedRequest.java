package loader;

import com.bumptech.glide.load.model.ModelCache;

/**
 * Glide's ModelCache of the given size, as ViewDelegate names it.
 */
public class DelayedRequest extends ModelCache {
    public DelayedRequest(long size) {
        super(size);
    }
}
