package transport;

/**
 * DataTransport's EventStore.
 */
public interface EventStore {
}
