package F1;

/**
 * DataTransport's EventStore.
 */
public interface d_2 {
}
