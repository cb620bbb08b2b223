package errors;

/**
 * Thrown by a processor for an operation its kind does not support.
 */
public class UnsupportedException extends UnsupportedOperationException {
    public UnsupportedException(String message) {
        super(message);
    }
}
