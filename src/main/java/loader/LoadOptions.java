/*
 * Wraps one Glide Options instance, created with each LoadOptions object.
 */
package loader;

import com.bumptech.glide.load.Options;

/**
 * Glide's Options.
 */
public class LoadOptions {
    public final Options options = new Options();
}
