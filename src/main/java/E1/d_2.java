package E1;

/**
 * DataTransport's WorkScheduler.
 */
public interface d_2 {
}
