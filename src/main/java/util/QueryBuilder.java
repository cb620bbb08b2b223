package util;

/**
 * String joining helper.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Appends first and second to builder and returns the whole text. */
    public static String join(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
