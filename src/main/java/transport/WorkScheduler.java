package transport;

/**
 * DataTransport's WorkScheduler.
 */
public interface WorkScheduler {
}
