package pool;

import java.util.ArrayList;

/**
 * GroupedLinkedMap's entry: a key, its values and the links of the list. A new entry links to
 * itself.
 */
public class LinkedEntry {
    public final PoolKey key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(PoolKey key) {
        this.key = key;
        next = this;
        prev = this;
    }
}
