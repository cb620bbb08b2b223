package flow;

/**
 * kotlinx StateFlow.
 */
public interface StateFlow {
}
