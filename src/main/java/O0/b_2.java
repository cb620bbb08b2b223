package O0;

/**
 * The same one-argument function as functions.Producer, under its shrunk name.
 */
public interface b_2 extends functions.Producer {
}
