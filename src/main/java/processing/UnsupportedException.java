package processing;

/**
 * The same exception as errors.UnsupportedException, under the name these callers use.
 */
public class UnsupportedException extends errors.UnsupportedException {
    public UnsupportedException(String message) {
        super(message);
    }
}
