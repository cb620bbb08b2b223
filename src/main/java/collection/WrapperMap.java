package collection;

import androidx.collection.SimpleArrayMap;

/**
 * androidx SimpleArrayMap from a menu to its wrapper.
 */
public class WrapperMap extends SimpleArrayMap<Object, Object> {
}
