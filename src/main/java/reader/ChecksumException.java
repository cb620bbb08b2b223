package reader;

/**
 * ZXing's ChecksumException: the symbol was read but its error correction failed.
 */
public final class ChecksumException extends Exception {
    private static final ChecksumException INSTANCE = new ChecksumException();

    private ChecksumException() {
    }

    public static ChecksumException getInstance() {
        return INSTANCE;
    }
}
