package app.error;

/**
 * The same exception as errors.UnsupportedException, under the name the Kotlin callers use.
 */
public class UnsupportedException extends errors.UnsupportedException {
    public UnsupportedException(String message) {
        super(message);
    }
}
