package R1;

/**
 * A role MultiAdapter stands in for.
 */
public interface a_2 {
}
