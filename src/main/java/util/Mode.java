package util;

/**
 * Maps a 1-based sort code to its 0-based position.
 */
public final class Mode {
    public static int ordinal(int code) {
        return code - 1;
    }
}
