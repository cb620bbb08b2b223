package z1;

/**
 * DataTransport's BackendRegistry.
 */
public interface e_2 {
}
