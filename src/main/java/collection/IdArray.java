package collection;

import androidx.collection.LongSparseArray;

/**
 * Map from item id to a value (a fragment, its saved state or a container view id).
 */
public final class IdArray extends LongSparseArray<Object> {
}
