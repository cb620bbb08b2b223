package barcode;

/**
 * ZXing's ChecksumException as ViewDelegate names it; the same as reader.ChecksumException.
 */
public final class ChecksumException extends Exception {
    private static final ChecksumException INSTANCE = new ChecksumException();

    private ChecksumException() {
    }

    public static ChecksumException getChecksumInstance() {
        return INSTANCE;
    }
}
