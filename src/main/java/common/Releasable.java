package common;

/**
 * Something that holds a resource until closed.
 */
public interface Releasable {
    void close();
}
