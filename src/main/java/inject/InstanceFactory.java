package inject;

/**
 * Makes the instance it stands for on each call (dagger Factory).
 */
public interface InstanceFactory {
    Object provide();
}
