package app.util;

/**
 * String helpers: joining parts into one text, and closing a resource.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Appends first and second to builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** Example: concat("<b>", "Full", "</b>") gives "<b>Full</b>". */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static void close(AutoCloseable closeable) throws Exception {
        closeable.close();
    }
}
