package tasks;

/**
 * A task that yields a value.
 */
public interface Action {
    Object execute();
}
