package bitmap;

import android.graphics.drawable.AnimatedImageDrawable;

/**
 * Glide's AnimatedImageDrawableResource: the drawable and its size in bytes.
 */
public class AnimatedResource {
    public AnimatedResource(AnimatedImageDrawable drawable, int size) {
    }
}
