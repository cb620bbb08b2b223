package app.codec;

import matrix.ModeTable;

/**
 * Reads with the given mode table and url source.
 */
public class MatrixReader {
    public final ModeTable modes;
    public final UrlSource url;

    public MatrixReader(ModeTable modes, UrlSource url) {
        this.modes = modes;
        this.url = url;
    }
}
