package O3;

/**
 * kotlinx StateFlow.
 */
public interface f_2 {
}
