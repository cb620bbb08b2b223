package collection;

import java.util.LinkedHashSet;

/**
 * Set of item ids, each held once, in the order added.
 */
public final class IdList extends LinkedHashSet<Long> {
    public IdList(int capacity) {
        super(Math.max(capacity, 1));
    }
}
