/*
 * An identity transcoder whose compressBitmap returns the very resource it is given and ignores
 * the options; one shared instance is provided.
 */
package transcode;

import options.Options;
import resource.Resource;

/**
 * Hands the resource back unchanged (Glide's UnitTranscoder).
 */
public final class PassThroughTranscoder implements ResourceTranscoder {
    public static final PassThroughTranscoder INSTANCE = new PassThroughTranscoder();

    @Override
    public Resource compressBitmap(Resource resource, Options options) {
        return resource;
    }
}
