package provider;

/**
 * Builds the result of the state gathered so far.
 */
public interface Listener {
    Object buildResult();
}
