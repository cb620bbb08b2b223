package support;

import com.bumptech.glide.util.MultiClassKey;

/**
 * Glide's MultiClassKey of three classes.
 */
public class ClassTriple extends MultiClassKey {

    public ClassTriple(Class first, Class second, Class third) {
        super(first, second, third);
    }
}
