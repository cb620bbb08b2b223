package imageheader;

import java.io.IOException;

/**
 * Glide's DefaultImageHeaderParser.Reader.EndOfFileException: the header ended before a read.
 */
public final class ReadException extends IOException {
    public ReadException() {
        super("Unexpectedly reached end of a file");
    }
}
