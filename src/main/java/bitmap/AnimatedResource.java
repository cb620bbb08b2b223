package bitmap;

import android.graphics.drawable.AnimatedImageDrawable;

/**
 * Glide's AnimatedImageDrawableResource: the drawable and its size in bytes.
 */
public class AnimatedResource {
    public final AnimatedImageDrawable drawable;
    public final int size;

    public AnimatedResource(AnimatedImageDrawable drawable, int size) {
        this.drawable = drawable;
        this.size = size;
    }
}
