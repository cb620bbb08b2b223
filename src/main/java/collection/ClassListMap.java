package collection;

import androidx.collection.ArrayMap;

/**
 * androidx ArrayMap from a class triple to its resource classes.
 */
public class ClassListMap extends ArrayMap<Object, Object> {

    public ClassListMap(int capacity) {
        super(capacity);
    }
}
