package callback;

/**
 * Takes one value (androidx.core.util.Consumer).
 */
public interface ValueConsumer {
    void accept(Object value);
}
