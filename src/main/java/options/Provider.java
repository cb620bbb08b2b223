package options;

/**
 * An encoder kept in a registry by the class of data it handles.
 */
public interface Provider {
}
