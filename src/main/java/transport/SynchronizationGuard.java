package transport;

/**
 * DataTransport's SynchronizationGuard.
 */
public interface SynchronizationGuard {
}
