package initializer;

import functions.Producer;
import kotlin.reflect.KClass;

/**
 * Builds an instance of clazz with its initializer (ViewModelInitializer).
 */
public final class ClassInitializer {
    public final KClass clazz;
    public final Producer initializer;

    public ClassInitializer(KClass clazz, Producer initializer) {
        this.clazz = clazz;
        this.initializer = initializer;
    }
}
