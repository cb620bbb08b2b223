package query;

import java.util.Iterator;

/**
 * Builds the error thrown when the adapter's event dispatcher meets a registered callback, which
 * it has no way to run.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static RuntimeException failure(Iterator iterator) {
        return new IllegalStateException("Unsupported fragment event callback: " + iterator.next());
    }
}
