package imageheader;

/**
 * Glide's DefaultImageHeaderParser.Reader: reads an image header byte by byte.
 */
public interface Parser {
    short readByte() throws ReadException;

    int readShort() throws ReadException;

    long skip(long n);

    int read(int n, byte[] dest);
}
