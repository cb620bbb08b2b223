package support;

import com.bumptech.glide.util.Preconditions;

/**
 * Glide's Preconditions.
 */
public class Guards {
    public static Object checkNotNull(Object value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
