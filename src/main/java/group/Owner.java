package group;

/**
 * The chip group a reading-order comparator sorts for.
 */
public class Owner {
}
