package transport;

/**
 * DataTransport's BackendRegistry.
 */
public interface BackendRegistry {
}
