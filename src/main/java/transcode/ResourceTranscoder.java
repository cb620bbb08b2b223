package transcode;

import options.Options;
import resource.Resource;

/**
 * Turns a resource of one kind into a resource of another (Glide's ResourceTranscoder).
 */
public interface ResourceTranscoder {
    Resource compressBitmap(Resource resource, Options options);
}
