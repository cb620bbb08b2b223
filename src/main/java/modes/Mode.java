package modes;

/**
 * The position of a job centre's record type among the types the app knows, counted from 0.
 */
public final class Mode {
    public static int ordinalOf(int type) {
        return type - 1;
    }

    public static int ordinal(int mode) {
        return ordinalOf(mode);
    }
}
