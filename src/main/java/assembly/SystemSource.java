/*
 * Holds one shared instance in INSTANCE; the class carries no state of its own.
 */
package assembly;

/**
 * DataTransport's shared scheduler.
 */
public final class SystemSource {
    public static final SystemSource INSTANCE = new SystemSource();
}
