package storage;

/**
 * Holds the mode table and url source a MatrixReader is built from.
 */
public class Storage {
    public Object modes;
    public Object url;
}
