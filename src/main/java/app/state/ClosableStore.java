/*
 * Keeps tags in a bag and an insertion-ordered map, plus an ordered set of closeables and a
 * volatile cleared flag. Its one method closes a non-null resource and rethrows any Exception from
 * closing wrapped in a RuntimeException.
 */
package app.state;

import cache.DigestContainerFactory;

import app.util.QueryBuilder;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ClosableStore {
    public final DigestContainerFactory tagBag = new DigestContainerFactory(19);
    public final LinkedHashMap tagMap = new LinkedHashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();
    public volatile boolean cleared;

    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                QueryBuilder.close(autoCloseable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
