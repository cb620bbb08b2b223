package component;

/**
 * What a factory's provide() hands out (see ViewDelegate.provide).
 */
public interface Component {
}
