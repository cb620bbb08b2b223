/*
 * Wraps an input stream and records, in exception, the IOException that either read method threw
 * while still rethrowing it, so the failure can be inspected after the read has returned control.
 */
package support;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Glide's ExceptionPassthroughInputStream: remembers the IOException a read threw.
 */
public class ExceptionCatchingStream extends FilterInputStream {
    /**
     * Null until a read fails; each later failure overwrites it.
     */
    public IOException exception;

    public ExceptionCatchingStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return super.read(buffer, offset, length);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
