package app.codec;

/**
 * The url source a MatrixReader is built with.
 */
public interface UrlSource {
}
