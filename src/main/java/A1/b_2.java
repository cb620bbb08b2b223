package A1;

/**
 * Dagger's Factory: a provider of one value.
 */
public interface b_2 {
    Object get();
}
