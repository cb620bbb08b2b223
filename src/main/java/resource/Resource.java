package resource;

/**
 * Glide's engine Resource under the name these callers use.
 */
public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}
