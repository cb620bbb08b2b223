/*
 * Reports a write strategy for the options and writes a resource to a file.
 */
package loader;

import java.io.File;

/**
 * Glide's ResourceEncoder.
 */
public interface ResourceWriter {
    int getWriteStrategy(LoadOptions options);

    boolean write(Object resource, File file, LoadOptions options);
}
