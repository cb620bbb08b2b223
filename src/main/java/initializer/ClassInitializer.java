package initializer;

import functions.Producer;
import kotlin.jvm.internal.d_2;

/**
 * Builds an instance of clazz with its initializer (ViewModelInitializer).
 */
public final class ClassInitializer {
    public final d_2 clazz;
    public final Producer initializer;

    public ClassInitializer(d_2 clazz, Producer initializer) {
        this.clazz = clazz;
        this.initializer = initializer;
    }
}
