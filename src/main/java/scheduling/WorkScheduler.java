package scheduling;

/**
 * DataTransport's WorkInitializer.
 */
public interface WorkScheduler {
}
