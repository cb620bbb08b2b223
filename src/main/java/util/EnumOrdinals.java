package util;

/**
 * Maps the 1-based criteria slot to its 0-based ordinal.
 */
public final class EnumOrdinals {
    public static int ordinal(int type) {
        return type - 1;
    }
}
