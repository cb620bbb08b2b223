package bytes;

import resource.Resource;

/**
 * Glide's BytesResource under the name these callers use.
 */
public class BytesResource extends com.bumptech.glide.load.resource.bytes.BytesResource implements Resource<byte[]> {
    public BytesResource(byte[] bytes) {
        super(bytes);
    }
}
