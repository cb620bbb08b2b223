package inject;

/**
 * Holds the instance it was created with.
 */
public class InstanceHolder {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }
}
