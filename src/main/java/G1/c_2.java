package G1;

/**
 * DataTransport's SynchronizationGuard.
 */
public interface c_2 {
}
