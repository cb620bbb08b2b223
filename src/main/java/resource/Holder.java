package resource;

/**
 * A resource holder handed to JobDetailParser's holder mode.
 */
public interface Holder {
}
